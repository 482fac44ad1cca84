/*
 * Animates a RangeSeekBar's left thumb linearly between two values. Start it with the seek bar's
 * startAnimation after setting a duration; the platform then calls applyTransformation once per
 * frame.
 */
package com.vellanor.bitsense.tools.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.jaygoo.widget.RangeSeekBar;

/**
 * Moves the left value of a RangeSeekBar from one value to another over the animation's duration.
 */
public class RangeSeekBarAnimation extends Animation {
    private final RangeSeekBar rangeSeekBar;
    private final float from;
    private final float to;

    public RangeSeekBarAnimation(RangeSeekBar rangeSeekBar, float from, float to) {
        this.rangeSeekBar = rangeSeekBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // With interpolatedTime 0.5, a from of 20 and a to of 80 give 20 + 60 × 0.5 = 50.
        rangeSeekBar.setProgressLeft(from + (to - from) * interpolatedTime);
    }
}
