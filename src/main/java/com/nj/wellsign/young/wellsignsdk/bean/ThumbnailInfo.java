/*
 * Data holder pairing a page number with a thumbnail bitmap, its file path and two save flags.
 */
package com.nj.wellsign.young.wellsignsdk.bean;

import android.graphics.Bitmap;

//缩略图信息
public class ThumbnailInfo {
    /**
     * Holds a reference to the bitmap; this class never recycles or copies it.
     */
    private Bitmap thumbnailBitmap;
    private String filePath;//缩略图路径
    private int pageNum;// 页号
    /**
     * Both flags start false and change only through setOldSave and setNewSave.
     */
    private boolean oldSave;
    private boolean newSave;

    public String getFilePath() {
        return filePath;
    }

    public int getPageNum() {
        return pageNum;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public boolean isNewSave() {
        return newSave;
    }

    public boolean isOldSave() {
        return oldSave;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setNewSave(boolean newSave) {
        this.newSave = newSave;
    }

    public void setOldSave(boolean oldSave) {
        this.oldSave = oldSave;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }


}
