/*
 * Turns one- and two-finger touches on the page view into panning, pinch zoom and taps that select
 * an annotation. On each move, onTouchEvent sends one pointer to panView and two pointers to
 * applyZoom. Both update the page transform, rebuild the cached bitmap and record the scroll or
 * offset values that the up events later pass to canvasView.redraw. The prev* and cur*
 * coordinates, the two pointer ids and the zooming flag are shared by all three paths. A tap is
 * resolved through findHitPoint, which picks the nearest anchor on the newest annotation whose
 * padded bounds contain the touch. A progress dialog shows the zoom percentage during a pinch and
 * is dismissed through progressHandler.
 */
package com.nj.wellsign.young.quill;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nj.wellsign.young.quill.Annotation.Anchor;
import com.nj.wellsign.young.quill.ItemKind.ToolMode;
import com.nj.wellsign.young.wellsignsdk.R;
import com.nj.wellsign.young.wellsignsdk.dialog.TransparentDialog;
import com.nj.wellsign.young.wellsignsdk.util.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PageZoomGestureHandler extends PageTouchHandler {
    @SuppressLint("HandlerLeak")
	private Handler progressHandler = new Handler() {
        // Message 1 carries the page scale in obj, which must be a Float, and shows it relative to
        // the base zoom. Message 2 dismisses the dialog. Background threads post here so that the
        // dialog is changed on the handler's thread.
        public void handleMessage(Message msg) {
        	if (msg.what == 1) {
				// For example, a scale of 1.5 at a zoom of 1.0 gives 1.5 / 1.0 * 100 = 150, shown
				// as "150%".
				String text = (int) ((float) msg.obj / getPage().getZoom() * 100)
						+ "%";
				progressDialog.setMessage(text);
			} else if (msg.what == 2) {
				progressDialog.dismiss();
			}
        }
    };
    @SuppressLint("HandlerLeak")
	private Handler refreshHandler = new Handler() {
        // Refreshes the canvas whenever any message reaches this handler.
        public void handleMessage(Message msg) {
        	canvasView.refresh();
        }
    };
    
    private View view;
    private float downX;
    private long downTime;
    private long upTime;
    /**
     * The cur* values are the latest pointer positions and the prev* values are those from the
     * previous move. The fields with suffix 2 belong to the secondary pointer. Pinch factors and
     * pan deltas are measured between the two sets.
     */
    private float curX, prevX, curX2, prevX2;
    private float curY, prevY, curY2, prevY2;

    // 最后按下去的时间
    private long pressTime;
    // 水平滚动量
    private int scrollX;
    // 垂直滚动量
    private int scrollY;
    // 上一次的scrollX值
    private int lastScrollX;
    private long startTime;
    // 是否移动过
    private boolean moved;
    // 主要的指针id, -1表示尚未初始化
    private int primaryPointerId = -1;

    // 辅助的指针id, -1表示尚未初始化
    private int secondaryPointerId = -1;

    private float zoomScale;

    /**
     * Offsets saved by applyZoom and passed to redraw when a pinch pointer lifts. Each is clamped
     * to at most 0 along the axis that is not derived from the new midpoint.
     */
    private int offsetX;
    private int offsetY;

    // 是否在放大缩小中
    private boolean zooming = false;

    /**
     * Created and shown here so that applyZoom can show it and message 2 can dismiss it.
     */
    private TransparentDialog progressDialog;

    protected PageZoomGestureHandler(HandWriterView handWriterEngineView) {
        super(handWriterEngineView);
        moved=false;
        view = handWriterEngineView;
        progressDialog = TransparentDialog.show(this.getContext(),
				R.layout.dialog_scale);
    }

    /**
     * 计算当前缩放值
     * @return 当前缩放值
     */
    private float computeScaleFactor() {
        // Finger spacing at the previous move. Below 10 px the ratio is treated as too unstable,
        // so the factor is 1.
        float dx2 = prevX - prevX2;
        float dy2 = prevY - prevY2;
        float prevDistance = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
        if (prevDistance < 10) {
            return 1;
        }
        dx2 = curX - curX2;
        dy2 = curY - curY2;
        float curDistance = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
        float diff_offset = Math.abs((dx2 + dy2) / 2);
		// newAmp is the page scale relative to the base zoom, multiplied by this step's spacing
		// ratio. It is only compared with 10 here.
		float newAmp = (float) ((float) getPage().getCoordinates().scale
				/ (float) getPage().getZoom() * (curDistance / prevDistance));
		if (diff_offset < (float) 0.0) {
			newAmp = 1;
		} else if (newAmp > 10f) {
			newAmp = (float) ((float) 10 / ((float) getPage()
					.getCoordinates().scale / (float) getPage().getZoom()));
		} else
			// 缩放倍率
		newAmp = curDistance / prevDistance;
        return newAmp;
    }
    /**
     * 双指缩放页面
     */
    private void applyZoom() {
        final HandWriterPage page = this.getPage();
        // 当前坐标和缩放因子
        float initX = page.transform.offsetX;
        float initY = page.transform.offsetY;
        float initScale = page.transform.scale;
        // The factor is incremental, because prev* is set to cur* at the end of every call, so
        // each move scales the current transform again.
        float deltaScale = this.computeScaleFactor();
        float newScale = initScale * deltaScale;
        float midX = (this.prevX + this.prevX2) / 2;
        float midY = (this.prevY + this.prevY2) / 2;
        // 双指中心点的坐标
        float curMidX = (this.curX + this.curX2) / 2;
        float curMidY = (this.curY + this.curY2) / 2;
        // 重设缩放因子和坐标
        float newMidX = initX * deltaScale - midX * deltaScale + curMidX;
        float newMidY = initY * deltaScale - midY * deltaScale + curMidY;
        // 实际设置缩放因子和坐标
        page.setTransform(newMidX, newMidY, newScale, this.canvasView.cacheBitmap);

        // 设置画笔宽度
        if (page.getZoom() >= newScale) {
            this.canvasView.setPenThickness(this.canvasView.getInitPenThickness());
        } else {
            float thickness = this.canvasView.getInitPenThickness();
            thickness *= page.getZoom() / newScale;
            this.canvasView.setPenThickness(thickness);
        }
        page.applyBrush(this.canvasView.cacheBitmap);
        // 刷新画布
        this.canvasView.clearCache();
        // At or below the base zoom the page is redrawn at its plain size. Above it, the page is
        // redrawn at its scaled size, using the bounds origin and newScale truncated to an int.
        if (newScale <= page.getZoom()) {
            this.canvasView.redraw(page.getPageView().getWidth(),
                    page.getPageView().getHeight(), page.isLandscape(),
                    this.getContext());
        } else {
            this.canvasView.redraw(page.getPageView().getScaledWidth(), page
                    .getPageView().getScaledHeight(), page.isLandscape(),
                    this.getContext(), (int) page.getPageView().getBounds().left,
                    (int) page.getPageView().getBounds().top, (int) newScale);
        }
        // Advancing prev* makes the next move measure only the change since this one.
        this.prevX = this.curX;
        this.prevX2 = this.curX2;
        this.prevY = this.curY;
        this.prevY2 = this.curY2;
        // In landscape the x offset follows the zoom midpoint and y follows the page bounds. In
        // portrait the roles are swapped. These values feed the redraw on ACTION_POINTER_UP.
        if (page.isLandscape()) {
            offsetX = (int) newMidX;
            offsetY = (int) page.getPageView().getBounds().top;
            if (offsetY > 0) {
                offsetY = 0;
            }
        } else {
            offsetX = (int) page.getPageView().getBounds().left;
            offsetY = (int) newMidY;
            if (offsetX > 0) {
                offsetX = 0;
            }
        }
        progressDialog.show();
		// Posts the current scale as message 1 so that the dialog text is updated by
		// progressHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				message.obj = getPage().getCoordinates().scale;
				progressHandler.sendMessage(message);
			}
		}).start();
        Log.e("x", String.valueOf(offsetX));
        Log.e("y", String.valueOf(offsetY));
        
        // 父级视图不要拦截点击事件
        this.view.getParent().requestDisallowInterceptTouchEvent(true);
        // Marks the gesture as a pinch so that ACTION_UP skips the tap hit test.
        this.zooming = true;
    }

    /**
     * 单指平移页面
     */
    private void panView() {
        // Delta since the previous move. onTouchEvent copies cur* into prev* after each call.
        float dx = this.curX - this.prevX;
        float dy = this.curY - this.prevY;
        HandWriterPage page = this.getPage();
        Log.i("move", "dx:" + dx + ",dy:" + dy);
        System.out.println("dx:" + dx + ",dy:" + dy);
        if (page.getPageView() == null) {
            return;
        }
        page.setTransform(page.transform.translated(dx, dy), this.canvasView.cacheBitmap);
        // In landscape with uploads enabled, the page may not move down past offsetY 0.
        if(this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                AppConfig.isUploadEnabled)
        {
    		if(page.transform.offsetY > 0)
   				page.setTransform(page.transform.offsetX, 0, page.transform.scale);
        }
        page.applyBrush(this.canvasView.cacheBitmap);
        this.canvasView.invalidate();
        CoordinateMapper cMapper = page.getCoordinates();
        // Records the scroll position later passed to redraw on ACTION_UP. The axis along the page
        // comes from the mapper offset, while the cross axis comes from the page bounds and is
        // clamped to at most 0 except in the landscape upload case.
        if(this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                AppConfig.isUploadEnabled)
        {
        	this.scrollX = (int) cMapper.offsetX;
			this.scrollY = (int) page.getPageView().getBounds().top;
        }
        else
        {
	        if (page.isLandscape()) {
	            this.scrollX = (int) cMapper.offsetX;
	            this.scrollY = (int) page.getPageView().getBounds().top;
	            if (this.scrollY > 0) {
	                this.scrollY = 0;
	            }
	        } else {
	            this.scrollX = (int) page.getPageView().getBounds().left;
	            this.scrollY = (int) cMapper.offsetY;
	            if (this.scrollX > 0) {
	                this.scrollX = 0;
	            }
	        }
        }
        // While the horizontal scroll keeps changing, the parent may not intercept the gesture.
        // Once it stops changing, the parent may take the touch over.
        if (this.lastScrollX != this.scrollX) {
            this.view.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (this.lastScrollX == this.scrollX) {
            this.view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        this.lastScrollX = scrollX;
    }
    /**
     * Returns the nearest anchor of the first hit annotation, or null when no padded bounds
     * contain the touch.
     */
    protected Anchor findHitPoint(float x, float y) {
		CoordinateMapper cMapper = this.getPage().getCoordinates();
		float mx = cMapper.mapX(x);
		float my = cMapper.mapY(y);
		float radius = this.getScaledRadius();

		// 查找命中的锚点列表
		List<? extends Annotation> scratches = this.collectItems();
		// Sorts by date, newest first, so that the most recent annotation wins where items
		// overlap. Every item must be an ItemKind with a non-null date, or this comparator throws.
		Collections.sort(scratches, new Comparator() {
			public int compare(Object o1, Object o2) {
				int result = 0;
				ItemKind item1 = (ItemKind) o1;
				ItemKind item2 = (ItemKind) o2;
				java.util.Date date1 = item1.getDate();
				java.util.Date date2 = item2.getDate();
				if (date1.getTime() > date2.getTime())
					result = -1;
				else if (date1.getTime() < date2.getTime())
					result = 1;
				else
					result = 0;
				return result;
			}
		});

		for (Iterator<? extends Annotation> it = scratches.iterator(); it
				.hasNext();) {
			Annotation scratch = it.next();

			// 命中区域
			RectF scrRect = (RectF) scratch.getBounds();
			float sl = scrRect.left;
			float st = scrRect.top;
			float sr = scrRect.right;
			float sb = scrRect.bottom;
			// The bounds are padded by the base radius of 15 on each side, so a touch slightly
			// outside an item still hits it.
			RectF hitRect = new RectF(sl - this.getBaseRadius(), st
					- this.getBaseRadius(), sr + this.getBaseRadius(), sb
					+ this.getBaseRadius());

			// 转为实际坐标
			float[] temp = new float[] { x, y };
			// The raw touch point is mapped through the item's own matrix before the padded-bounds
			// test.
			Matrix mat = scratch.getMatrix();
			mat.mapPoints(temp);

			if (hitRect.contains(temp[0], temp[1])) {
				// 找离的最近的点
				List<Float> hitList = new ArrayList<Float>();
				// Anchors are keyed by squared distance. When two anchors are equally far away,
				// the later one replaces the earlier in the map and is returned.
				Map<Float, Anchor> hitMap = new HashMap<Float, Anchor>();
				for (Iterator<Anchor> it2 = scratch.anchors.iterator(); it2
						.hasNext();) {
					Anchor anc = it2.next();
					PointF ancPoint = new PointF(anc.x, anc.y);
					Float dis = (mx - ancPoint.x) * (mx - ancPoint.x)
							+ (my - ancPoint.y) * (my - ancPoint.y);
					hitList.add(dis);
					hitMap.put(dis, anc);
				}
				// An item with no anchors makes Collections.min throw NoSuchElementException.
				return hitMap.get(Collections.min(hitList));
			}
		}
		return null;

	}
    
	/**
	 * Example: a base radius of 15, a density of 2 and a scale of 3 give 15 * 2 / 3 = 10.
	 */
	protected float getScaledRadius() {
		CoordinateMapper cMapper = this.getPage().getCoordinates();
		return (float) (this.getBaseRadius() * this.canvasView.densityFactor / cMapper.scale);
	}

	protected float getBaseRadius() {
		return 15;
	}

	/**
	 * Builds a new list, so sorting it in findHitPoint does not reorder the page's own lists.
	 */
	protected LinkedList<? extends Annotation> collectItems() {
		LinkedList<Annotation> items = new LinkedList<Annotation>();
		items.addAll(this.getPage().texts);
		items.addAll(this.getPage().images);
		items.addAll(this.getPage().shapes);
		return items;
	}
    @Override
    protected void onDrawPage(Canvas canvas, Bitmap pageImage) {
        // 画出画布
        canvas.drawBitmap(pageImage, 0, 0, null);
    }

    @Override
    protected void onReset() {
    }
    @Override
    protected boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action){
            // A new touch resets the moved flag and the pointer ids, and lets the parent intercept
            // again until panning or zooming forbids it.
            case MotionEvent.ACTION_DOWN:
            	System.out.println("手指按下了");
            	moved = false;
                this.view.getParent().requestDisallowInterceptTouchEvent(false);
                
				// prev* equals cur* here, so the first move produces a delta measured from the
				// touch-down point.
				this.downX = this.curX = this.prevX = event.getX();
                this.curY = this.prevY = event.getY();
                this.downTime = System.currentTimeMillis();
                this.pressTime = System.currentTimeMillis();
                this.startTime = this.downTime;
                this.primaryPointerId = event.getPointerId(0);
                this.secondaryPointerId = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
            	moved = true;
            	System.out.println("手指移动了");
                this.view.getParent().requestDisallowInterceptTouchEvent(false);
                
				// A primary id of -1 means a lifted pinch pointer has ended tracking, so moves are
				// ignored until the next ACTION_DOWN.
				if (this.primaryPointerId == -1) {
                    return true;
                }
                // A one-finger move dismisses the dialog and pans.
                if (this.secondaryPointerId == -1) {
                	new Thread(new Runnable() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 2;
							progressHandler.sendMessage(message);
						}
					}).start();
                	
                    int pointerIndex = event.findPointerIndex(this.primaryPointerId);
                    if (pointerIndex == -1) {
                        return true;
                    }
                    this.curX = event.getX(pointerIndex);
                    this.curY = event.getY(pointerIndex);
		            // In landscape with uploads enabled the page always pans. Otherwise it pans
		            // only while zoomed beyond the base zoom.
		            if(this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && 
		            		AppConfig.isUploadEnabled)
		            {
		            	// 平移
		            	this.panView();
		            }
		            else
		            {
		            	if(this.getPage().transform.scale > this.getPage().getZoom())
		            	{
		            		// 平移
		            		System.out.println("倍率大于初始scale，移动");
		            		this.panView();
		            	}
		            	else
		            	{
		            		System.out.println("倍率小于或者等于初始scale");
		            	}
		            }
                    this.prevX = this.curX;
                    this.prevY = this.curY;
                    
                } else {
                    // If either tracked pointer has no index in this event, the move is ignored.
                    int pointerIndex1 = event.findPointerIndex(this.primaryPointerId);
                    int pointerIndex2 = event.findPointerIndex(this.secondaryPointerId);
                    if (pointerIndex1 == -1 || pointerIndex2 == -1) {
                        return true;
                    }
                    this.curX = event.getX(pointerIndex1);
                    this.curY = event.getY(pointerIndex1);
                    this.curX2 = event.getX(pointerIndex2);
                    this.curY2 = event.getY(pointerIndex2);
                    this.applyZoom();
                }
                return true;
            case MotionEvent.ACTION_UP:
            	// 判断点中的物体
	        	this.upTime = System.currentTimeMillis();
			    // A tap is tested only when there was one finger, no pinch occurred, and the press
			    // lasted under 150 ms since ACTION_DOWN.
			    if (this.secondaryPointerId == -1 && !this.zooming) {
				    // 不是多点触摸
			    	if (this.upTime - this.pressTime < 150) {
			    		// 不是长按
	                    // 设置锚点
	                    Anchor anchor = this.findHitPoint(event.getX(), event.getY());
	                    // A tap on empty space reports a cleared selection. Otherwise the hit item
	                    // is selected and opened in the editor for its type, with the matching
	                    // tool mode.
	                    if (anchor == null) {
	                        canvasView.modifiedListener.notifyCleared();
	                    } else {
	                    	canvasView.modifiedListener.notifyChanged(false);
	                    	// 如果点击物体
				        	if (anchor.getItem() instanceof TextSticker)
				        	{
				        		this.canvasView.getPage().setSelected(anchor.getItem());
				        		this.canvasView.editTextSticker((TextSticker)anchor.getItem(),true);
				        		this.canvasView.setToolType(ToolMode.TEXT);
				        		anchor.getItem().setSelected(true);
				        	}
				        	if(anchor.getItem() instanceof ImageAnnotation)
				        	{
				        		this.canvasView.getPage().setSelected(anchor.getItem());
				        		this.canvasView.editImage((ImageAnnotation)anchor.getItem(),false);
				        		this.canvasView.setToolType(ToolMode.IMAGE);
				        		anchor.getItem().setSelected(true);
				        	}
				        	if (anchor.getItem() instanceof SignatureAnnotation)
				        	{
				        		this.canvasView.getPage().setSelected(anchor.getItem());
				        		this.canvasView.editSignature((SignatureAnnotation)anchor.getItem(),false);
				        		this.canvasView.setToolType(ToolMode.SIGNAREA);
				        		anchor.getItem().setSelected(true);
				        	}
	                    	// 刷新一下
				        	canvasView.getPage().applyBrush(this.canvasView.cacheBitmap);
				        	canvasView.invalidate();
	                    }
			    	}
			    }
			    // Reset here so that the next gesture can be treated as a tap again.
			    this.zooming = false;
			    
			    // A touch without movement ends after the tap handling.
			    if(!this.moved)
			    	return true;
			    
			    // At the base zoom there is nothing to redraw, so only the dialog is closed.
			    if (secondaryPointerId == -1
				    		&& this.getPage().getZoom() == this.getPage().getCoordinates().scale) 
			    {
			    	//点击画布
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 2;
							progressHandler.sendMessage(message);
						}
					}).start();
					return true;
				} 
			    else 
			    {
			    	//手指放开了
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 2;
							progressHandler.sendMessage(message);
						}
					}).start();
					if (this.primaryPointerId == -1) {
						return true;
					}
					// When a second pointer was still tracked, both ids are cleared and the view
					// is only invalidated.
					if (this.secondaryPointerId != -1) {
						// 恢复图片坐标
						this.secondaryPointerId = -1;
						this.primaryPointerId = -1;
						this.canvasView.invalidate();
						return true;
					}
					this.curX = event.getX();
					this.curY = event.getY();
					this.secondaryPointerId = -1;
					this.primaryPointerId = -1;
					// Redraws at the scroll position recorded by panView, with the scale relative
					// to the base zoom as the ratio.
					this.canvasView.redraw(
							this.scrollX,
							this.scrollY,
							this.getPage().getCoordinates().scale
									/ this.getPage().getZoom(), true);
				}
				return true;
            // A second finger is accepted only when zoom is enabled, one pointer is tracked, and
            // no secondary pointer is tracked yet.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!this.isZoomEnabled()) {
                    return true;
                }
                if (this.primaryPointerId == -1) {
                    return true;
                }
                if (this.secondaryPointerId != -1) {
                    return true;
                }

                int ptrIndex = event.getActionIndex();
                // Setting prev2 equal to cur2 makes the first computeScaleFactor call compare
                // spacings that share the same starting point.
                this.curX2 = this.prevX2 = event.getX(ptrIndex);
                this.curY2 = this.prevY2 = event.getY(ptrIndex);
                this.secondaryPointerId = event.getPointerId(ptrIndex);
                return true;
            // Lifting either tracked pointer clears both ids, so a remaining finger neither pans
            // nor zooms until the next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                if (!this.isZoomEnabled()) {
                    return true;
                }
                if (this.primaryPointerId == -1) {
                    return true;
                }
                // 多点结束
                int upPointer = event.getPointerId(event.getActionIndex());
                if (this.primaryPointerId == upPointer
                        || this.secondaryPointerId == upPointer) {
                    this.secondaryPointerId = -1;
                    this.primaryPointerId = -1;
                    // Redraws at the offsets that applyZoom stored, at the final relative scale.
                    this.canvasView.redraw(
                            this.offsetX,
                            this.offsetY,
                            this.getPage().getCoordinates().scale
                                    / this.getPage().getZoom(), true);
                    Log.e("zoomScale",String.valueOf(this.zoomScale));
                    Log.e("initScale",String.valueOf(this.getPage().getZoom()));
                    Log.e("zoom",String.valueOf(this.zoomScale/this.getPage().getZoom()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Pointer ids and zooming are reset and the dialog is closed.
                this.secondaryPointerId = -1;
                this.primaryPointerId = -1;
                this.zooming = false;
                progressHandler.sendEmptyMessage(2);
                return true;
        }
        return true;
    }
}
