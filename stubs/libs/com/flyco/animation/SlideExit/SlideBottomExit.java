/*
 * Replacement for FlycoAnimation's SlideBottomExit (not served): the dialog's view slides down off
 * the screen, fading out.
 */
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, 250 * view.getResources().getDisplayMetrics().density),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
