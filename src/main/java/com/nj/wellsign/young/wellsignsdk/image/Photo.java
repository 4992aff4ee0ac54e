/*
 * Picture entry: path, selection flag and order, plus one shared static count.
 */
package com.nj.wellsign.young.wellsignsdk.image;

/**
 * 图片对象
 */
public class Photo {
    public static int selectCount;
    public boolean isSelected;
    public String photoPath;
    public int orderOdSelection;
}
