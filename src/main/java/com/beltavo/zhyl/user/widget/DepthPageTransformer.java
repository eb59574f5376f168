package com.beltavo.zhyl.user.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change animation: the page leaving to the left slides away as usual, while the page coming
 * from the right sits still behind it, fading in and growing from 3/4 of its size.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            // Off screen
            page.setAlpha(0f);
        } else if (position <= 0) {
            // The page on the left moves normally
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // The page on the right: cancel its slide, fade and shrink it by its distance
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
