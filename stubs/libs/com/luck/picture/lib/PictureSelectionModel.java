/*
 * Replaces PictureSelector's PictureSelectionModel (io.github.lucksiege:pictureselector v2.7.3-rc10
 * is served, but its model lacks closeAndroidQChangeWH and closeAndroidQChangeVideoWH, which the
 * app's chains call): the class is built from this file instead of the library's, with the
 * constructor and theme(int) the library's PictureSelector calls and the options the app sets.
 * Each option goes into the library's PictureSelectionConfig, which its screens read; forResult
 * starts the library's gallery, openExternalPreview and externalPictureVideo its preview and player. The served version turns rotated
 * pictures and videos itself, so the two closeAndroidQ flags are kept here and steer nothing.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelectionConfig selectionConfig;
    private final PictureSelector selector;
    private boolean closeAndroidQChangeWH;
    private boolean closeAndroidQChangeVideoWH;

    public PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        selectionConfig = PictureSelectionConfig.getCleanInstance();
        selectionConfig.chooseMode = chooseMode;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        selectionConfig.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        selectionConfig.requestedOrientation = requestedOrientation;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        PictureSelectionConfig.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return imageEngine(engine);
    }

    public PictureSelectionModel isNotPreviewDownload(boolean b) {
        selectionConfig.isNotPreviewDownload = b;
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean b) {
        selectionConfig.isWeChatStyle = b;
        return this;
    }

    public PictureSelectionModel isPageStrategy(boolean b) {
        selectionConfig.isPageStrategy = b;
        return this;
    }

    public PictureSelectionModel isWithVideoImage(boolean b) {
        selectionConfig.isWithVideoImage = b;
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean b) {
        selectionConfig.isMaxSelectEnabledMask = b;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int n) {
        selectionConfig.maxSelectNum = n;
        return this;
    }

    public PictureSelectionModel minSelectNum(int n) {
        selectionConfig.minSelectNum = n;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int n) {
        selectionConfig.maxVideoSelectNum = n;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int n) {
        selectionConfig.imageSpanCount = n;
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean b) {
        selectionConfig.returnEmpty = b;
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeWH(boolean b) {
        closeAndroidQChangeWH = b;
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean b) {
        closeAndroidQChangeVideoWH = b;
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean b) {
        selectionConfig.isOriginalControl = b;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionConfig.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean b) {
        selectionConfig.isSingleDirectReturn = b;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean b) {
        selectionConfig.enablePreview = b;
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean b) {
        selectionConfig.enPreviewVideo = b;
        return this;
    }

    public PictureSelectionModel isEnablePreviewAudio(boolean b) {
        selectionConfig.enablePreviewAudio = b;
        return this;
    }

    public PictureSelectionModel isCamera(boolean b) {
        selectionConfig.isCamera = b;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean b) {
        selectionConfig.zoomAnim = b;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean b) {
        selectionConfig.enableCrop = b;
        return this;
    }

    public PictureSelectionModel isCompress(boolean b) {
        selectionConfig.isCompress = b;
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        selectionConfig.compressQuality = quality;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean b) {
        selectionConfig.synOrAsy = b;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean b) {
        selectionConfig.hideBottomControls = b;
        return this;
    }

    public PictureSelectionModel isGif(boolean b) {
        selectionConfig.isGif = b;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) {
        selectionConfig.freeStyleCropEnabled = b;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean b) {
        selectionConfig.circleDimmedLayer = b;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean b) {
        selectionConfig.showCropFrame = b;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean b) {
        selectionConfig.showCropGrid = b;
        return this;
    }

    public PictureSelectionModel isOpenClickSound(boolean b) {
        selectionConfig.openClickSound = b;
        return this;
    }

    public PictureSelectionModel selectionData(List<LocalMedia> list) {
        selectionConfig.selectionMedias = list == null ? new ArrayList<LocalMedia>() : new ArrayList<>(list);
        return this;
    }

    public PictureSelectionModel cutOutQuality(int quality) {
        selectionConfig.cropCompressQuality = quality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        selectionConfig.minimumCompressSize = kb;
        return this;
    }

    /** Opens the gallery; the picked media come back to the listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        // Unlike the library's forResult, this one has no guard against a second call in quick
        // succession and sets no enter animation, so each call opens another gallery.
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        PictureSelectionConfig.listener = listener;
        selectionConfig.isCallbackMode = true;
        activity.startActivity(galleryIntent(activity));
    }

    /** Opens the gallery; the picked media come back in onActivityResult (obtainMultipleResult). */
    public void forResult(int requestCode) {
        // The library sends the request through the fragment when the selector was made from one;
        // here the activity always starts it, so the result reaches the activity's
        // onActivityResult, not the fragment's.
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        selectionConfig.isCallbackMode = false;
        activity.startActivityForResult(galleryIntent(activity), requestCode);
    }

    private Intent galleryIntent(Activity activity) {
        return new Intent(activity, selectionConfig.isWeChatStyle
                ? PictureSelectorWeChatStyleActivity.class : PictureSelectorActivity.class);
    }

    /** Plays the video at the path. */
    public void externalPictureVideo(String path) {
        selector.externalPictureVideo(path);
    }

    /** Shows the pictures full screen, from the one at position. */
    public void openExternalPreview(int position, List<LocalMedia> list) {
        selector.externalPicturePreview(position, list, 0);
    }
}
