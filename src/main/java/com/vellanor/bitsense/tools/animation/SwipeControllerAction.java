/*
 * Callbacks a SwipeController makes after a swipe; each receives a valid adapter position.
 */
package com.vellanor.bitsense.tools.animation;

/**
 * What a row swipe does: left and right, with the row's adapter position.
 */
public abstract class SwipeControllerAction {

    public abstract void onLeftClicked(int position);

    public abstract void onRightClicked(int position);
}
