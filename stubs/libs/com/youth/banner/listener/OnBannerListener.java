/*
 * Replacement for the youth Banner library's (1.4.x API) OnBannerListener: the registries here serve only
 * the 2.x library, whose API differs. Told which image of the banner was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** @param position index of the tapped image in the list given to Banner.setImages */
    void OnBannerClick(int position);
}
