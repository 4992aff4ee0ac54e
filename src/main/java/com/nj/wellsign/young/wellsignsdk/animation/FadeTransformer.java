/*
 * Page transformer for a ViewPager that fades each page, cancels the horizontal swipe offset and
 * slides the page vertically instead.
 */
package com.nj.wellsign.young.wellsignsdk.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 *  透明渐变翻页动画
 */

public class FadeTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float alpha = 0;
        // Outside (-1, 1] alpha stays 0; for example, position 0.25 gives alpha 0.75 and a
        // translationY of a quarter of the page height.
        if (0 <= position && position <= 1) {
            // [0,1]
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            // [-1,0]
            alpha = position + 1;
        }
        page.setAlpha(alpha);
        // 设置画面内容的偏移，抵消X轴坐标平移效果
        page.setTranslationX(page.getWidth() * -position);
        // 设置画面内容的偏移，调整Y轴坐标平移效果
        float transY = position * page.getHeight();
        page.setTranslationY(transY);
    }
}
