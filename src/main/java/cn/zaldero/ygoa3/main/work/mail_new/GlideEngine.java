/*
 * Adapts Glide to the image-loading interface of the PictureSelector picker, covering full
 * previews, album covers and grid thumbnails. A lazily built, double-checked singleton hands out
 * one shared instance. The preview overload reports the start and end of loading through an
 * optional callback. When the picker's long-image view is visible, it decodes a full-size bitmap
 * into that view instead of the ordinary ImageView.
 */
package cn.zaldero.ygoa3.main.work.mail_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 选图库（PictureSelector）用 Glide 加载图片
 */
public class GlideEngine implements ImageEngine {

    /**
     * Read without a lock in the first check of createGlideEngine; the synchronized second check
     * makes sure only one instance is built when two threads arrive together.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 预览大图
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图（长图时库用它自己的视图，这里加载到库显示的那个视图）
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // Loading is shown before the request starts; each branch below hides it on failure or
        // once a non-null resource is set.
        if (callback != null) {
            callback.onShowLoading();
        }
        if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
            // 长图时 imageView 已隐藏（GONE），量不到尺寸，按原图大小加载
            Glide.with(context).asBitmap().load(url).override(Target.SIZE_ORIGINAL).into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                protected void setResource(Bitmap resource) {
                    // Only a non-null bitmap is handed to the long view, and only then is loading
                    // hidden.
                    if (resource != null) {
                        // The bitmap goes to the long view, not to the target's ImageView, which
                        // is left as it was.
                        longImageView.setImage(ImageSource.cachedBitmap(resource));
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }
                }
            });
        } else {
            Glide.with(context).load(url).into(new ImageViewTarget<Drawable>(imageView) {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                protected void setResource(Drawable resource) {
                    // view is the ImageView given to the target; unlike the long-image branch it
                    // is set even when resource is null, which clears the image.
                    view.setImageDrawable(resource);
                    if (resource != null && callback != null) {
                        callback.onHideLoading();
                    }
                }
            });
        }
    }

    /**
     * 相册目录的封面
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // sizeMultiplier 0.5 asks Glide for half the target view's size, so a 160-pixel cover view
        // gets an 80-pixel bitmap before the centre crop.
        Glide.with(context).asBitmap().load(url).centerCrop().sizeMultiplier(0.5f).into(imageView);
    }

    /**
     * 相册列表的小图
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid thumbnails are decoded at a fixed 200 by 200 pixels and then centre-cropped,
        // whatever the cell size.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
