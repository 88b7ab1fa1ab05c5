/*
 * A ViewPager page transformer that shrinks and fades pages as they slide away from the centre.
 * Position 0 is the centred page, and -1 and 1 are pages one full width to either side. Beyond
 * that range, pages are held at 70% scale and half alpha.
 */
package com.sytalor.comm.views;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.70f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) {
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // Modify the default slide transition to
            // shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Example: a 1000 × 1600 page at position 0.2 gets scaleFactor 0.8 and margins of 100
            // and 160. That gives translationX -100 + 80 = -20, scale 0.94 and alpha about 0.67.
            // Alpha follows scaleFactor, which stays at 0.7 once |position| reaches 0.3.
            float vMargin = pageHeight * (1 - scaleFactor) / 2;
            float hMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(hMargin - vMargin / 2);
                // Scale falls linearly from 1 at the centre to 0.7 at ±1, and translationX pulls
                // the page toward the centre.
                view.setScaleX((1 - MIN_SCALE) * position + 1);
                view.setScaleY((1 - MIN_SCALE) * position + 1);
            } else {
                view.setTranslationX(-hMargin + vMargin / 2);
                view.setScaleX(1 - (1 - MIN_SCALE) * position);
                view.setScaleY(1 - (1 - MIN_SCALE) * position);
            }

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
