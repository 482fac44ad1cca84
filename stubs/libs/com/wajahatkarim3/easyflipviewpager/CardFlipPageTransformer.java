/*
 * Stand-in for com.wajahatkarim3.easyflipviewpager.CardFlipPageTransformer (the "easy flip view
 * pager" library, which no registry serves here). Only the members the app calls, written from
 * those calls: a ViewPager page transformer that turns the pages like the two faces of one card,
 * optionally shrinking them while they turn.
 */
package com.wajahatkarim3.easyflipviewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardFlipPageTransformer implements ViewPager.PageTransformer {
    private boolean scalable = true;

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    @Override
    public void transformPage(View page, float position) {
        // Every page stays where the current one is; only its turn differs.
        page.setTranslationX(-position * page.getWidth());
        page.setCameraDistance(20000 * page.getResources().getDisplayMetrics().density);
        // Only the face turned toward the viewer shows (and takes touches).
        page.setVisibility(Math.abs(position) <= 0.5f ? View.VISIBLE : View.INVISIBLE);
        if (position < -1 || position > 1) {
            return;
        }
        page.setRotationY(180 * position);
        float scale = scalable ? 1 - 0.3f * Math.abs(position) : 1;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
