/*
 * Keeps one page's images and works out where they land on the canvas. load stores either the base
 * image (when positiontop) or a detail bitmap. For a non-dirty load it derives the unscaled page
 * size by dividing bitmap pixels by the mapper's scale, then lays the page out. layout computes a
 * centering offset at baseScale and the on-screen bounds under the current mapper. draw paints the
 * base image into those bounds and, when needed, the detail bitmap over it. The constructors
 * always lay out once, so the size setters and setOffset can relayout afterwards.
 */
package com.nj.wellsign.young.quill.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import com.nj.wellsign.young.quill.CoordinateMapper;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;

public class PageView {
	private Bitmap bitmap = null;   //基础层
	/**
	 * Base image drawn stretched into bounds; it is replaced only by a load with positiontop, and
	 * the old one is not recycled.
	 */
	private Bitmap initBitmap = null;
	private CoordinateMapper transform;
	private RectF bounds;
	/**
	 * Centering offsets in baseScale pixels; a value of 0 means "not computed yet", so layout
	 * recalculates it.
	 */
	private int topOffset, leftOffset;
	private float baseScale;
	/**
	 * When false, a complete redraw stops after the base image and skips the detail bitmap.
	 */
	private boolean dirty = false;
	private float scale;

	/**
	 * Pixel size of the first non-dirty bitmap loaded; later loads keep the first value.
	 */
	private int fullHeight;
	private int fullWidth;
	private int viewHeight;
	private int viewWidth;
	private Context context;

	private boolean clipped = false;

	/**
	 * Once topOffset is nonzero, a new height does not recenter the page; it only rebuilds bounds.
	 */
	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
		layout(transform);
	}

	public void setViewSize(int viewWidth, int viewHeight) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		layout(transform);
	}

	private int scaledTop;
	private int scaledLeft;
	private float pageWidth, pageHeight;

	private boolean vertical;

	public PageView(Bitmap bitmap, CoordinateMapper transform,
			float baseScale, boolean vertical,Context context) {
		this.baseScale = baseScale;
		this.context = context;
		this.vertical = vertical;
		load(bitmap, transform, false, true);//加载positiontop的图片
	}


    /**
     * vertical stays false here, so layout centers the page horizontally within viewWidth.
     */
    public PageView(Bitmap bitmap, CoordinateMapper transform,
                    float baseScale,Context context) {
        this.baseScale = baseScale;
        this.context = context;
        load(bitmap, transform, false, true);//加载positiontop的图片
    }


	public void setBitmapWithTransform(Bitmap bitmap, CoordinateMapper transform) {

		// Fills the page size only while none is known; a mapper scale of exactly 1 is skipped.
		if (pageWidth == 0.0f && pageHeight == 0.0f && transform.scale != 1.0f) {
			pageWidth = bitmap.getWidth() / transform.scale;
			pageHeight = bitmap.getHeight() / transform.scale;
		}

		layout(transform);
		scale = transform.scale;
	}



	/**
	 * A detail load recycles the previous detail bitmap first. With dirty true, size and layout
	 * are left untouched.
	 */
	public void load(Bitmap bitmap, CoordinateMapper transform, boolean dirty,boolean positiontop) {
		this.dirty = dirty;
		scale = transform.scale;
		if(positiontop){
			this.initBitmap = bitmap;
		}else {
			if (this.bitmap != null && !this.bitmap.isRecycled()) {
				this.bitmap.recycle();
				this.bitmap = null;
			}
			this.bitmap = bitmap;
		}
		if (!dirty) {
			// For example, a 1200-pixel-wide bitmap at scale 2 gives pageWidth 600.
			pageWidth = bitmap.getWidth() / transform.scale;
			pageHeight = bitmap.getHeight() / transform.scale;
			if (fullHeight == 0) {
				fullHeight = bitmap.getHeight();
			}
			if (fullWidth == 0) {
				fullWidth = bitmap.getWidth();
			}
			setBitmapWithTransform(bitmap, transform);
		}
	}

	public void draw(Canvas canvas, RectF region, boolean completeRedraw) {

		if(initBitmap!=null){
			if(!initBitmap.isRecycled()) {
				canvas.drawBitmap(initBitmap, null, bounds, null);
				Log.e("rect_offset_y", String.valueOf(bounds.top));
			}
		}else {
			System.out.println("initBitmap为null");
		}
		// A complete redraw of a clean page needs only the base image.
		if (!dirty && completeRedraw)
			return;

		// Orientation 2 is landscape; with uploads enabled, the detail bitmap is drawn at the
		// canvas origin at its own size and ignores bounds.
		if(context.getResources().getConfiguration().orientation==2 && AppConfig.isUploadEnabled){
			if (bitmap!=null){
				Log.e("bitmapHeight",String.valueOf(bitmap.getHeight()));
				Log.e("viewHeight",String.valueOf(viewHeight));

				RectF rectF=new RectF(0,0, bitmap.getWidth(), bitmap.getHeight());
				if (bitmap.isRecycled()) {
					return;
				}
				canvas.drawBitmap(bitmap, null, rectF, null);
			}
		}else if(bitmap != null){
			RectF rect = null;
			if (vertical) {
				// Shifts the detail bitmap along the layout axis to the page's visible leading
				// edge, clamped at 0 when the page starts above the canvas.
				float offset = bounds.top <0 ? 0: bounds.top;
				rect = new RectF(0, offset, bitmap.getWidth(),
						bitmap.getHeight() + offset);
			} else {
				float offset = bounds.left < 0? 0: bounds.left;
				rect = new RectF(offset, 0, bitmap.getWidth() + offset,
						bitmap.getHeight());
			}
			if (bitmap.isRecycled()) {
				return;
			}
			// The detail bitmap is painted only while zoom differs from the base scale.
			if(scale!=baseScale){
				System.out.println("走局部渲染了");
				canvas.drawBitmap(bitmap, null, rect, null);
			}
		}else {
			System.out.println("bitmap为null");
		}
		// A partial redraw leaves the page dirty, so the next complete redraw still paints the
		// detail bitmap.
		dirty = !completeRedraw;
	}

	public void layout(CoordinateMapper transform) {
		this.transform = transform;
		if(context.getResources().getConfiguration().orientation==2 && AppConfig.isUploadEnabled){
			topOffset = 0;
			scaledTop = 0;
			leftOffset = 0;
		}else if (vertical) {
			// 竖向排列时让页面在视图高度内居中
			if (topOffset == 0 && viewHeight > 0) {
				leftOffset = 0;
				clipped = false;
				// Example: viewHeight 1000, pageHeight 400, baseScale 2 gives topOffset 100; a
				// negative result is clamped to 0.
				topOffset = (int) ((viewHeight - pageHeight * baseScale)/2);
				if (topOffset < 0) {
					topOffset = 0;
				}
			}
		} else {
			if (leftOffset == 0 && viewWidth > 0) {
				clipped = false;
				topOffset = 0;
				// Same centering as the vertical case but across viewWidth.
				leftOffset = (int) ((viewWidth - pageWidth * baseScale)/2);
				if (leftOffset < 0) {
					leftOffset = 0;
				}
			}
		}

		System.out.println("pdfbackground里面的viewHeight为："+viewHeight);


		// Converts offsets to the current zoom: topOffset 100, mapper scale 4 and baseScale 2 give
		// scaledTop 200.
		scaledTop = (int) (topOffset * (transform.scale / baseScale));
		scaledLeft = (int) (leftOffset * (transform.scale / baseScale));
		if(scaledLeft<0){
			scaledLeft = 0;
		}
		if(scaledTop<0){
			scaledTop = 0;
		}

		// Set bounds where image will be drawn to on screen
		scale = transform.scale;
		// Screen rectangle is the mapper's pan plus the scaled offset, sized by the page at
		// current scale.
		bounds = new RectF(
				transform.offsetX+ scaledLeft,
				transform.offsetY+ scaledTop,
				pageWidth * transform.scale +transform.offsetX+ scaledLeft,
				pageHeight * transform.scale +transform.offsetY+ scaledTop);
		System.out.println("pdfbackground里面设置了top:"+topOffset);
	}

	public boolean isVertical() {
		return vertical;
	}

	public int getBottom() {
		// Recomputes the scaled offset without the clamp at 0 that layout applies.
		int offset = (int) (topOffset * (transform.scale / baseScale));
		return (int) (pageHeight * transform.scale + transform.offsetY + offset);
	}

	public int getRight() {
		int offset = (int) (leftOffset * (transform.scale / baseScale));
		return (int) (pageWidth * transform.scale + transform.offsetX + offset);
	}

	public int getTopOffset() {
		return topOffset;
	}

	public int getLeftOffset() {
		return leftOffset;
	}

	public int getFullHeight() {
		return fullHeight;
	}

	public int getFullWidth() {
		return fullWidth;
	}

	public RectF getBounds() {
		return bounds;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Bitmap getInitBitmap() {
		return initBitmap;
	}

	public void recycleAll() {
		if (initBitmap!=null) {
			initBitmap.recycle();
			initBitmap = null;
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void recycleBitmap(){
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public boolean isClipped() {
		return clipped;
	}
	/** 释放位图：recycleAll 的另一个名字 */
	public void recycle() {
		recycleAll();
	}

	/** 可见高度（视图高度的另一个名字） */
	public void setVisibleHeight(int visibleHeight) {
		setViewHeight(visibleHeight);
	}

	/** 页面原始大小（基础缩放下的像素） */
	public int getWidth() {
		// Page size at baseScale, independent of the current zoom.
		return (int) (pageWidth * baseScale);
	}

	public int getHeight() {
		return (int) (pageHeight * baseScale);
	}

	public int getScaledWidth() {
		// Uses the scale stored by the last load, setBitmapWithTransform or layout.
		return (int) (pageWidth * scale);
	}

	public int getScaledHeight() {
		return (int) (pageHeight * scale);
	}

	public int getOriginalHeight() {
		return fullHeight;
	}

	public float getPageWidth() {
		return pageWidth;
	}

	public float getPageHeight() {
		return pageHeight;
	}

	/** 按当前坐标映射重新计算显示区域 */
	public void refresh() {
		if (transform != null) {
			layout(transform);
		}
	}

	/** 按宽度/高度适配时的页面大小 */
	public int getFitWidth() {
		return getWidth();
	}

	public int getFitHeight() {
		return getHeight();
	}

	/** 页面顶部偏移 */
	public void setOffset(int offset) {
		// In vertical mode a nonzero offset is kept as is, because layout only recenters while
		// topOffset is 0.
		this.topOffset = offset;
		if (transform != null) {
			layout(transform);
		}
	}
}
