/*
 * Navigation bar settings: a colour string and an opacity that starts at -1.
 */
package com.nj.wellsign.young.wellsignsdk.entrance;

public class ReaderNavbarOptions
{
    private String barColor = "#EFAD00";

    private int barOpacity = -1 ; //透明度

    public String getBarColor() {
        return barColor;
    }

    public int getBarOpacity() {
        return barOpacity;
    }

    public void setBarColor(String barColor) {
        // Prefixes # when it is missing, so "EFAD00" is stored as "#EFAD00".
        if(!barColor.startsWith("#")){
            barColor = "#" + barColor;
        }
        this.barColor = barColor;
    }

    public void setBarOpacity(int barOpacity) {
        this.barOpacity = barOpacity;
    }
}
