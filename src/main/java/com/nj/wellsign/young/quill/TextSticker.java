/*
 * Represents a text annotation whose box is four corner anchors plus a center anchor. The box can
 * be rotated by degree around the center. Each draw lays the text out with StaticLayout at the
 * box's top-edge width, then grows or shrinks textSize until the text height matches the box's
 * left-edge height. Along the way it records each line's text, baseline and x offset. Instances
 * are built at a point, from a Text2Json bean, or from a DataInputStream; toJson and writeTo emit
 * corner coordinates with the page offsets removed. updateOffsets caches center-relative and
 * corner-to-corner vectors that onHandleDrag and adjustHandle replay, so it must run again after
 * any corner moves.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.nj.wellsign.young.quill.units.ScreenUnits;
import com.nj.wellsign.young.wellsignsdk.bean.Text2Json;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;

import junit.framework.Assert;

/**
 * Extends Annotation in text tool mode; topLeft, topRight, bottomLeft, bottomRight, center,
 * anchors, degree, scale, zoom, pageHeight, mapper, selected and the two icons are inherited
 * fields assigned or read here.
 */
public class TextSticker extends Annotation {
	/**
	 * Both paints are configured once in initPaints; strokePaint draws the selection frame in
	 * draw.
	 */
	private final Paint fillPaint = new Paint();
	private final Paint strokePaint = new Paint();

	private boolean flipped;
	/**
	 * Copy of topRight taken by every updateOffsets, so during a rotation drag it holds topRight's
	 * position from before the current step.
	 */
	public Anchor rotateHandle;
	/**
	 * Copy of topRight at the current rotation step, compared with rotateHandle to get the step's
	 * angle.
	 */
	private Anchor rotatedHandle;
	private String text = "";

	/** 绘制刷新标志位 */
	private boolean needsInit = true;
	protected boolean enabled = true;
	private boolean visible = true;
	private EditText editText = null;	// 编辑文本框

	/**
	 * -1 means unset; setOffset shifts the anchors only once this holds a real value, dividing the
	 * page offsets by it.
	 */
	private float verticalScale = -1;		// 竖屏比例
	/**
	 * Filled from the JSON bean or the stream and otherwise only stored here.
	 */
	public int top = 0;		// 图层

	/** 锁定标志 **/
	private boolean locked = false;

	// Remember base distances to maintain rectangular state
	private float bottomRightTop_dx;
	private float bottomRightTop_dy;

	/**
	 * Each dx/dy pair is a corner-to-corner vector in anchor coordinates, refreshed by
	 * updateOffsets. adjustHandle adds or subtracts these vectors so the other three corners
	 * follow a dragged corner without changing shape.
	 */
	private float bottomRightLeft_dx;
	private float bottomRightLeft_dy;

	private float bottomRightRight_dx;
	private float bottomRightRight_dy;

	private float topRightTop_dx;
	private float topRightTop_dy;

	private float topRightBottom_dx;
	private float topRightBottom_dy;

	private float topRightLeft_dx;
	private float topRightLeft_dy;

	private float topLeftBottom_dx;
	private float topLeftBottom_dy;

	private float topLeftRight_dx;
	private float topLeftRight_dy;

	/**
	 * Despite the name, this pair holds bottomRight minus topLeft, the box diagonal; onHandleDrag
	 * tests its dy to choose between adjustHandle and the flat-box branch.
	 */
	private float topLeftTop_dx;
	private float topLeftTop_dy;

	/** 绘制区域 */
	private final Rect rectBounds = new Rect();
	/**
	 * Unrotated frame in screen pixels, centered on center with the edge lengths as width and
	 * height. Draw strokes it while the canvas is still rotated, so the visible frame follows the
	 * box's rotation.
	 */
	private final RectF boundsF = new RectF();

	/** 最后的高度 */
	private float lastHeight;

	/** 绘制属性 */
	private int color = Color.parseColor("#333333");
	/**
	 * Baseline of the first laid-out line from the most recent non-empty draw.
	 */
	private int baseline = 0;				// 起始基准线位置
	/**
	 * Changed in 1px steps by draw's fitting loops; baseTextSize keeps the size given at
	 * construction or by setTextLayout.
	 */
	private float textSize;
	private float baseTextSize;
	/**
	 * Pixel size of the last layout drawn; resetRotation divides these by ScreenUnits.density to
	 * size the box in anchor units.
	 */
	private float layoutWidth;
	private float layoutHeight;
	private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;		// 默认居左
	public UUID groupUuid;		// 所属分组UUID

	/** 相对偏移 (x, y) */
	private float offsetX;
	/**
	 * Page offsets in anchor units, applied to the anchors once by setOffset and subtracted again
	 * in toJson and writeTo, so stored coordinates stay page-relative.
	 */
	private float offsetY;

	private int lineCount = 1;					// 行数
	/**
	 * Layout width in pixels from setTextLayout; setText reuses it, and it is 0 until
	 * setTextLayout runs.
	 */
	private int maxWidth;						// 最大宽度
	private StaticLayout layout;				// 文字排版
	private List<String> lines = new ArrayList<>();		// 保存每行的文字
	private List<Integer> baselines = new ArrayList<>();		// 保存每行基准线
	/**
	 * Filled only in draw and never serialized, so it stays empty after import until the first
	 * non-empty draw.
	 */
	private List<Integer> lineOffsets = new ArrayList<>();  // 保存每行的x偏移量
	/** 相对X, Y偏移量（中点出发，不考虑旋转） */
	private float[] offsetN;
	/**
	 * Corner-minus-center vectors (N top-left, O top-right, L bottom-left, M bottom-right) that a
	 * center drag adds back to the moved center.
	 */
	private float[] offsetO;
	private float[] offsetL;
	private float[] offsetM;

	/** 初始缩放 */
	private float initScale = 0;

	/** 当前状态是否修改 */
	public boolean dirty = true;
	private boolean layoutDirty = true;
	private float layoutHeightPx; 	// 当前绘制内容（文字）的高度

	/**
	 * Created lazily by getUuid, which initPaints calls, so every constructor ends with a non-null
	 * uuid.
	 */
	protected UUID uuid = null;							// 文本的标签
	public long createdAt;						// 记录创建时间

	private float anchorX = 0;
	private float anchorY = 0;

	/** 记录每次手勢被按下时的触摸點,用于计算平移 */
	private Anchor dragAnchor;

	/**
	 * All five anchors start at the same point, so the box has zero size until setText,
	 * setTextLayout or the first draw's resetRotation gives it one.
	 */
	public TextSticker(CoordinateMapper mapper, float _x, float _y) {
		super(ItemKind.ToolMode.TEXT);
		setMapper(mapper);
		bottomLeft = new Anchor(mapper, _x, _y);
		bottomRight = new Anchor(mapper, _x, _y);
		topLeft = new Anchor(mapper, _x, _y);
		topRight = new Anchor(mapper, _x, _y);
		center = new Anchor(mapper, _x, _y);

		anchors.add(bottomLeft);
		anchors.add(bottomRight);
		anchors.add(topLeft);
		anchors.add(topRight);
		anchors.add(center);

		initPaints();
		// Must come after the anchors exist, since it reads all five and copies topRight into
		// rotateHandle.
		updateOffsets();
	}

	/**
	 * layoutType: 0表示居左，1表示居中，2表示居右
	 */
	public TextSticker(CoordinateMapper mapper, float _x, float _y, int layoutType) {
		// Same as the point constructor; layoutType 0, 1 or 2 picks left, centered or opposite
		// alignment, and any other value keeps ALIGN_NORMAL.
		super(ItemKind.ToolMode.TEXT);
		setMapper(mapper);
		bottomLeft = new Anchor(mapper, _x, _y);
		bottomRight = new Anchor(mapper, _x, _y);
		topLeft = new Anchor(mapper, _x, _y);
		topRight = new Anchor(mapper, _x, _y);
		center = new Anchor(mapper, _x, _y);

		anchors.add(bottomLeft);
		anchors.add(bottomRight);
		anchors.add(topLeft);
		anchors.add(topRight);
		anchors.add(center);

		initPaints();
		updateOffsets();

		if(layoutType == 0) {
			alignment = Layout.Alignment.ALIGN_NORMAL;
		}
		if(layoutType == 1) {
			alignment = Layout.Alignment.ALIGN_CENTER;
		}
		if(layoutType == 2) {
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
		}
	}

	/** 通过Json进行构造 */
	public TextSticker(Text2Json json) {
		super(ItemKind.ToolMode.TEXT);
		// Restores a saved sticker. Coordinates are page-relative here because offsetX and offsetY
		// are 0 until setOffset applies them.
		uuid = UUID.fromString(json.getUuid());
		top = json.getTop();
		text = json.getInputString();
		textSize = json.getTextSize();
		degree = json.getDegree();
		initScale = json.getInitScale();
		verticalScale = json.getVerticalScale();			// 添加竖屏比例导入
		baseTextSize = textSize;

		float _topLeftX = json.getTopLeftX();
		float _topLeftY = json.getTopLeftY();
		float _topRightX = json.getTopRightX();
		float _topRightY = json.getTopRightY();
		float _bottomLeftX = json.getBottomLeftX();
		float _bottomLeftY = json.getBottomLeftY();
		float _bottomRightX = json.getBottomRightX();
		float _bottomRightY = json.getBottomRightY();

		bottomLeft = new Anchor(mapper, _bottomLeftX, _bottomLeftY);
		bottomRight = new Anchor(mapper, _bottomRightX, _bottomRightY);
		topLeft = new Anchor(mapper, _topLeftX, _topLeftY);
		topRight = new Anchor(mapper, _topRightX, _topRightY);
		center = new Anchor(mapper, (_topLeftX + _bottomRightX) / 2, (_topLeftY + _bottomRightY) / 2);			// 中点应该在左上角和右下角延长线交点上

		anchors.add(bottomLeft);
		anchors.add(bottomRight);
		anchors.add(topLeft);
		anchors.add(topRight);
		anchors.add(center);

		selected = false;
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);	// 颜色
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(textSize);				// 使用绝对像素
		// This local StaticLayout shadows the field, so the field stays null until draw. It only
		// measures the text height at the top edge's screen length.
		StaticLayout layout = new StaticLayout(text,textPaint,(int)distance(topLeft,topRight), alignment, 1, 0, false);	// 初始行数
		// Both start at the measured pixel height; the next draw overwrites lastHeight with the
		// box's current left-edge screen length.
		lastHeight = layoutHeightPx = layout.getHeight();

		// 导入line相关
		lineCount = json.getCount();
		// The imported lists replace the empty defaults; lineOffsets stays empty until a draw.
		baselines = json.getBaseLineheightList();
		lines = json.getTextList();

		initPaints();
		updateOffsets();
		updateBounds();
		// Cleared after import because the state now matches what was stored.
		dirty = false;
	}

	/** 通过存储进行导入 */
	public TextSticker(DataInputStream in, float viewZoom) {
		super(ItemKind.ToolMode.TEXT);

		try {
			// Reads fields in the exact order writeTo writes them: uuid, color, createdAt, an int,
			// text, textSize, degree, a scale float, verticalScale, eight corner floats, then the
			// line count, baselines and lines. Any failure, such as an EOFException on a short
			// stream or an IllegalArgumentException from a malformed uuid string, reaches the
			// catch below and is rethrown unchanged through sneakyThrow.
			uuid = UUID.fromString(in.readUTF());
			color = in.readInt();

			createdAt = in.readLong();
			top = in.readInt();

			text = in.readUTF();
			textSize = in.readFloat();
			degree = in.readFloat();
			initScale = in.readFloat();
			verticalScale = in.readFloat();			// 添加竖屏比例导入
			baseTextSize = textSize;

			float _topLeftX = in.readFloat();
			float _topLeftY = in.readFloat();
			float _topRightX = in.readFloat();
			float _topRightY = in.readFloat();
			float _bottomLeftX = in.readFloat();
			float _bottomLeftY = in.readFloat();
			float _bottomRightX = in.readFloat();
			float _bottomRightY = in.readFloat();

			bottomLeft = new Anchor(mapper, _bottomLeftX, _bottomLeftY);
			bottomRight = new Anchor(mapper, _bottomRightX, _bottomRightY);
			topLeft = new Anchor(mapper, _topLeftX, _topLeftY);
			topRight = new Anchor(mapper, _topRightX, _topRightY);
			center = new Anchor(mapper, (_topLeftX + _bottomRightX) / 2, (_topLeftY + _bottomRightY) / 2);			// 中点应该在左上角和右下角延长线交点上

			anchors.add(bottomLeft);
			anchors.add(bottomRight);
			anchors.add(topLeft);
			anchors.add(topRight);
			anchors.add(center);

			selected = false;
			TextPaint textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(Color.BLACK);	// 颜色
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setTextSize(textSize);				// 使用绝对像素
			StaticLayout layout = new StaticLayout(text,textPaint,(int)distance(topLeft,topRight), alignment, 1, 0, false);	// 初始行数
			lastHeight = layoutHeightPx = layout.getHeight();

			// 导入line相关
			lineCount = in.readInt();
			// Baselines are read as lineCount ints, then lines as lineCount strings, the same
			// order and count writeTo emits them.
			for(int i = 0; i < lineCount; i++) {
				baselines.add(in.readInt());
			}
			for(int i = 0; i < lineCount; i++) {
				lines.add(in.readUTF());
			}

			initPaints();
			updateOffsets();
			updateBounds();
			dirty = false;
		} catch (Throwable e) {
			// 不包装，直接抛出原异常
			throw sneakyThrow(e);
		}
	}

	/**
	 * hh and ww are half the left-edge and top-edge lengths in screen pixels. Example: topLeft
	 * (100,100), bottomLeft (100,140), topRight (200,100) and center (150,120) give hh 20 and ww
	 * 50, so the bounds are left 100, right 200, top 100, bottom 140.
	 */
	private void updateBounds() {
		float hh = (float)Math.sqrt((topLeft.getScreenX() - bottomLeft.getScreenX())*(topLeft.getScreenX() - bottomLeft.getScreenX()) + (topLeft.getScreenY() - bottomLeft.getScreenY())*(topLeft.getScreenY() - bottomLeft.getScreenY()))/2;
		float ww = (float)Math.sqrt((topLeft.getScreenX() - topRight.getScreenX())*(topLeft.getScreenX() - topRight.getScreenX()) + (topLeft.getScreenY() - topRight.getScreenY())*(topLeft.getScreenY() - topRight.getScreenY()))/2;

		boundsF.bottom = center.getScreenY() + hh;
		boundsF.top = center.getScreenY() - hh;
		boundsF.left = center.getScreenX() - ww;
		boundsF.right = center.getScreenX() + ww;

		// 排序
		boundsF.sort();
		// Rounds the float frame into the integer rectBounds.
		boundsF.round(rectBounds);
	}

	/**
	 * Besides the handle and frame paints, this calls getUuid so each construction path ends with
	 * an identifier.
	 */
	private void initPaints() {
		// Paint for active handles
		fillPaint.setARGB(0xff, 0x5f, 0xff, 0x5f);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeWidth(4);
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setARGB(0xcc, 0xdd, 0x44, 0x4b);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		getUuid();
	}

	// Get the edges and corners relative to the center
	private void updateOffsets() {
		// These vectors use anchor coordinates (x, y), not screen pixels.
		offsetN = new float[]{ topLeft.x - center.x, topLeft.y - center.y};
		offsetO = new float[]{ topRight.x - center.x, topRight.y - center.y};
		offsetL = new float[]{ bottomLeft.x - center.x, bottomLeft.y - center.y};
		offsetM = new float[]{ bottomRight.x - center.x, bottomRight.y - center.y};

		topLeftRight_dx = topRight.x - topLeft.x;
		topLeftRight_dy = topRight.y - topLeft.y;
		topLeftBottom_dx = bottomLeft.x - topLeft.x;
		topLeftBottom_dy = bottomLeft.y - topLeft.y;
		topLeftTop_dx = bottomRight.x - topLeft.x;
		topLeftTop_dy = bottomRight.y - topLeft.y;

		topRightLeft_dx = topLeft.x - topRight.x;
		topRightLeft_dy = topLeft.y - topRight.y;
		topRightBottom_dx = bottomLeft.x - topRight.x;
		topRightBottom_dy = bottomLeft.y - topRight.y;
		topRightTop_dx = bottomRight.x - topRight.x;
		topRightTop_dy = bottomRight.y - topRight.y;

		bottomRightLeft_dx = topLeft.x - bottomRight.x;
		bottomRightLeft_dy = topLeft.y - bottomRight.y;
		bottomRightRight_dx = topRight.x - bottomRight.x;
		bottomRightRight_dy = topRight.y - bottomRight.y;
		bottomRightTop_dx = bottomLeft.x - bottomRight.x;
		bottomRightTop_dy = bottomLeft.y - bottomRight.y;

		// A fresh copy is made so later moves of topRight do not change this snapshot.
		rotateHandle = new Anchor(topRight);
	}

	/**
	 * Example: Math.PI / 2 gives 90.0.
	 */
	public static double toDegrees(double a) {
		return a * 180.0 / Math.PI;
	}

	/**
	 * Euclidean distance in screen pixels, which depend on the mapper's current transform.
	 */
	private float distance(Anchor src, Anchor dst) {
		float dx = dst.getScreenX() - src.getScreenX();
		float dy = dst.getScreenY() - src.getScreenY();
		return (float)Math.sqrt(dx * dx + dy * dy);
	}

	public float getInitScale() {
		return initScale;
	}

	public float getDegree() {
		return degree;
	}

	//通过对象输出json文件
	public Text2Json toJson() {
		// The initScale slot is filled from scale, not from the initScale field.
		Text2Json json = new Text2Json();
		json.setUuid(uuid.toString());
		json.setInputString(text);
		json.setTextSize(textSize);
		json.setDegree(degree);
		json.setInitScale(scale);
		json.setVerticalScale(verticalScale);			// 添加竖屏比例导出
		// 锚点的xy坐标去掉偏移后导出
		json.setTopLeftX(topLeft.x - offsetX);
		json.setTopLeftY(topLeft.y  - offsetY);
		json.setTopRightX(topRight.x - offsetX);
		json.setTopRightY(topRight.y - offsetY);
		json.setBottomLeftX(bottomLeft.x - offsetX);
		json.setBottomLeftY(bottomLeft.y - offsetY);
		json.setBottomRightX(bottomRight.x - offsetX);
		json.setBottomRightY(bottomRight.y - offsetY);
		// 排版信息
		json.setCount(lineCount);
		json.setBaseLineheightList(baselines);
		json.setTextList(lines);
		return json;
	}

	/**
	 * Takes effect on the next draw, where a value of 0 is drawn as black.
	 */
	public void setTextColor(int color) {
		this.color = color;
	}

	/** 记录页面偏移 */
	public void setOffset(int _offsetY, int _offsetX) {
		// Each axis is shifted once, only while its offset is still 0 and verticalScale is set.
		// Example: pageHeight 600 and verticalScale 2 give offsetY 300, which is added to the y of
		// all five anchors. If the result is 0, for instance _offsetX 0, the offset stays 0 and a
		// later call may apply it again.
		pageHeight = _offsetY;
		// 当前位置向下偏移
		if(offsetY == 0 && verticalScale != -1) {
			offsetY = pageHeight / verticalScale;
			center.y += offsetY;
			topLeft.y += offsetY;
			topRight.y += offsetY;
			bottomLeft.y += offsetY;
			bottomRight.y += offsetY;
			updateOffsets();
			dirty = true;
		}
		if(offsetX == 0 && verticalScale != -1) {
			offsetX = _offsetX / verticalScale;
			topLeft.x += offsetX;
			topRight.x += offsetX;
			bottomLeft.x += offsetX;
			bottomRight.x += offsetX;
			center.x += offsetX;
			updateOffsets();
			dirty = true;
		}
	}

	/**
	 * Steps in order: refresh cached vectors, lay out and fit the text to the box, record per-line
	 * data, draw inside a canvas rotated by degree, draw the frame and icons, and on the first
	 * draw resize the box to the layout through resetRotation.
	 */
	public void draw(Canvas canvas, RectF viewport) {
		updateOffsets();
		if(needsInit) {
			// On the first draw scale becomes the screen density and the fitting loops are
			// skipped, so the text keeps its size and the box is fitted to it instead.
			scale = ScreenUnits.density;
		}
		// 记录当前文本框高度
		lastHeight = distance(topLeft, bottomLeft);
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor((color != 0) ? color : Color.BLACK);	// 颜色为0时设置为黑色
		textPaint.setStyle(Paint.Style.FILL);
		Log.e("lastScale", "" + initScale);
		textPaint.setTextSize(textSize);				// 使用绝对像素
		// The layout width is the top edge's screen length, so a wider box wraps the text into
		// fewer lines.
		layout = new StaticLayout(text,textPaint,(int)distance(topLeft,topRight), alignment, 1, 0, false);

		// The first loop grows textSize by 1 while the layout is more than 1px shorter than the
		// box; the second shrinks it while the layout is taller. Example: box height 100 and
		// layout height 80 grow until the height reaches at least 99, and an overshoot past 100 is
		// then walked back down. Each step rebuilds the layout, so wrapping can change as the size
		// changes.
		if(!needsInit) {
			// 调整文字大小以适应文本框高度
			if (layout.getHeight() < distance(topLeft, bottomLeft) - 1) {
				while(layout.getHeight() < distance(topLeft, bottomLeft) - 1) {
					textSize += 1;
					textPaint.setTextSize(textSize);
					layout = new StaticLayout(text,textPaint,(int)distance(topLeft,topRight), alignment, 1, 0, false);
				}
			}
			if(layout.getHeight() > distance(topLeft, bottomLeft)) {
				while(layout.getHeight() > distance(topLeft, bottomLeft)) {
					textSize -= 1;
					textPaint.setTextSize(textSize);
					layout = new StaticLayout(text,textPaint,(int)distance(topLeft,topRight), alignment, 1, 0, false);
				}
			}
		}
		// Taken from the final fitted layout and used for the per-line loop below.
		lineCount = layout.getLineCount();

		// View rotate
		canvas.rotate(degree, center.getScreenX(), center.getScreenY());
		canvas.save();
		float[] xy = { topLeft.getScreenX(), topLeft.getScreenY() };				// 将文本层级的绘制原点变为文本框左上角
		Matrix matrix = new Matrix();
		// Un-rotating topLeft around the center gives the top-left of the unrotated box, which
		// becomes the layout's origin inside the rotated canvas.
		matrix.setRotate(-degree, center.getScreenX(), center.getScreenY());
		matrix.mapPoints(xy);
		canvas.translate(xy[0], xy[1]);

		layoutWidth = layout.getWidth();
		layoutHeight = layout.getHeight();

		// 记录每一行的文字、偏移和基准线
		if(!TextUtils.isEmpty(text)) {
			lines.clear();
			baselines.clear();
			lineOffsets.clear();
			// Only the first line's baseline is kept in this field; the loop stores every line's
			// baseline in the list.
			baseline = layout.getLineBaseline(0);
			for (int i = 0; i < lineCount; i++) {
				lines.add(text.substring(layout.getLineStart(i), layout.getLineEnd(i)));
				if(alignment == Layout.Alignment.ALIGN_NORMAL) {
					lineOffsets.add(0);
				}
				// Centered lines are offset by half the unused width, and a fixed 14 is subtracted
				// first when the line contains a newline. Example: layout width 300, a measured
				// line of 200 and scale equal to density give (300 - 200) / 2 = 50.
				if(alignment == Layout.Alignment.ALIGN_CENTER) {
					if (text.substring(layout.getLineStart(i), layout.getLineEnd(i)).contains("\n")) {
						// 每行内容前面的留白 * 缩放
						lineOffsets.add(i, (int)(((layout.getEllipsizedWidth()
								- textPaint.measureText(text.substring(layout.getLineStart(i), layout.getLineEnd(i))) - 14)/2) * (scale/ScreenUnits.density)));
					}
					else {
						lineOffsets.add(i, (int)(((layout.getEllipsizedWidth() - textPaint.measureText(text.substring(layout.getLineStart(i), layout.getLineEnd(i))))/2) * (scale/ScreenUnits.density)));
					}
				}
				// Opposite alignment uses the whole unused width as the offset, with the same
				// newline adjustment and scale factor.
				if(alignment == Layout.Alignment.ALIGN_OPPOSITE) {
					// 还包含换行符
					if (text.substring(layout.getLineStart(i), layout.getLineEnd(i)).contains("\n")) {
						lineOffsets.add((int)((layout.getEllipsizedWidth() - textPaint.measureText(text.substring(layout.getLineStart(i), layout.getLineEnd(i))) - 14)*(scale/ScreenUnits.density)));
					}
					else {
						lineOffsets.add((int)((layout.getEllipsizedWidth() - textPaint.measureText(text.substring(layout.getLineStart(i), layout.getLineEnd(i))))*(scale/ScreenUnits.density)));
					}
				}
				// Baselines and offsets are stored scaled by scale/ScreenUnits.density; with scale 3 and
				// density 3 they equal the layout pixels, with scale 6 they double.
				baselines.add((int)(layout.getLineBaseline(i) * (scale/ScreenUnits.density)));
			}
		}

		System.out.println("最终画的时候，textsize为：" + textSize);
		System.out.println("设置的大小为：" + textPaint.getTextSize());
		// Draws at the translated origin in the rotated canvas.
		layout.draw(canvas);				// 绘制

		canvas.restore();

		// 对绘制区域进行刷新
		updateBounds();

		if (selected) {
			// Draw the frame around the text
			canvas.drawRoundRect(boundsF, 2, 2, strokePaint);
		}

		// 绘制图标之前，需要取消旋转
		canvas.rotate(-degree, center.getScreenX(), center.getScreenY());

		// Draw scale and rotate icons
		if (selected) {
			// Drawn after undoing the rotation, centered on the screen positions of bottomRight
			// (scale icon) and topRight (rotate icon), and only when the bitmap is usable and the
			// text is non-empty.
			if (scaleIcon != null && !scaleIcon.isRecycled() && !TextUtils.isEmpty(text)) {
				canvas.drawBitmap(scaleIcon, bottomRight.getScreenX() - scaleIcon.getWidth() / 2,
						bottomRight.getScreenY() - scaleIcon.getHeight() / 2, null);
			}
			if (rotateIcon != null && !rotateIcon.isRecycled() && !TextUtils.isEmpty(text)) {
				canvas.drawBitmap(rotateIcon, topRight.getScreenX() - rotateIcon.getWidth() / 2,
						topRight.getScreenY() - rotateIcon.getHeight() / 2, null);
			}
		}
		updateOffsets();
		if(needsInit) {
			// 首次绘制后按排版大小复位锚点，并显示控制点
			resetRotation();
			topRight.setVisible(true);
			bottomRight.setActive(true);
			needsInit = false;
		}
	}

	/**
	 * After the superclass handling, reshapes the box according to which anchor is the handle:
	 * center moves it, topRight rotates it, the other three corners resize or move it, and any
	 * other anchor pans it from a remembered drag point.
	 */
	@Override
	public void onHandleDrag(Anchor handle) {
		super.onHandleDrag(handle);

		if (handle == center) {
			// Reverse the offsets
			topLeft.x = center.x + offsetN[0];
			topLeft.y = center.y + offsetN[1];
			topRight.x = center.x + offsetO[0];
			topRight.y = center.y + offsetO[1];
			bottomLeft.x = center.x + offsetL[0];
			bottomLeft.y = center.y + offsetL[1];
			bottomRight.x = center.x + offsetM[0];
			bottomRight.y = center.y + offsetM[1];

			rotateHandle = new Anchor(topRight);
			layoutDirty = false;
		} else if (handle == topRight) {
			// Rotate the shape around the center
			layoutDirty = false;
			rotatedHandle = new Anchor(topRight);

			// take 3 points a (A) and b (rotateHandle) and c (rotatedHandle) from center it make trangle
			double side_a = distance(center, rotateHandle);
			double side_b = distance(rotateHandle, rotatedHandle);
			double side_c = distance(center, rotatedHandle);

			double quo = (side_a * side_a + side_c * side_c - side_b * side_b) / (2 * side_a * side_c);
			if (!(quo < 1)) {
				quo = 1;
			} else if (quo < -1) {
				quo = -1;
			}

			float angle = (float)toDegrees(Math.acos(quo));
			final PointF a = new PointF(rotateHandle.x - center.x, rotateHandle.y - center.y);
			final PointF b = new PointF(rotatedHandle.x - center.x, rotatedHandle.y - center.y);
			// The sign of the z cross product of the two center-relative vectors sets the
			// direction, so the angle matches the positive-clockwise rotation that
			// Matrix.setRotate applies on a y-down screen.
			float cross_z = a.x * b.y - a.y * b.x;
			if (cross_z < 0) {
				angle = -angle;
			}
			degree += angle;

			// The other three corners are rotated in screen space and converted back through
			// center.toLocalX/Y. topRight is then set as the reflection of bottomLeft through the
			// center rather than rotated.
			Matrix matrix1 = new Matrix();
			matrix1.setRotate(angle, center.getScreenX(), center.getScreenY());
			float[] n = new float[] { topLeft.getScreenX(), topLeft.getScreenY() };
			float[] l = new float[] { bottomLeft.getScreenX(), bottomLeft.getScreenY() };
			float[] m = new float[] { bottomRight.getScreenX(), bottomRight.getScreenY() };
			matrix1.mapPoints(n);
			matrix1.mapPoints(l);
			matrix1.mapPoints(m);

			topLeft.x = center.toLocalX(n[0]);
			topLeft.y = center.toLocalY(n[1]);
			bottomLeft.x = center.toLocalX(l[0]);
			bottomLeft.y = center.toLocalY(l[1]);
			bottomRight.x = center.toLocalX(m[0]);
			bottomRight.y = center.toLocalY(m[1]);
			topRight.x = center.x * 2 - bottomLeft.x;
			topRight.y = center.y * 2 - bottomLeft.y;
			updateOffsets();
		} else if (handle == topLeft || handle == bottomLeft || handle == bottomRight) {
			// 进行位移和缩放
			Anchor opposite = oppositeHandle(handle);
			// A nonzero diagonal dy hands the work to adjustHandle. A flat box, such as a new one
			// whose anchors all coincide, instead uses the axis-aligned branch below, which
			// enforces a minimum size.
			if(topLeftTop_dy != 0) {
				adjustHandle(handle);
			} else {
				float dx = opposite.x - handle.x;			// x差值
				float dy = opposite.y - handle.y;			// y差值
				// The minimum span is 30 divided by zoom in anchor units. Example: zoom 2 gives
				// 15, so a dx of 4 becomes 15 and the opposite corner is moved to match. A dx of
				// exactly 0 stays 0 because Math.signum(0) is 0.
				float bound = 30 / zoom;
				// 限制
				if(-bound <= dx && dx <= bound) {
					dx = Math.signum(dx) * bound;
					opposite.x = handle.x + dx;
				}
				if(-bound <= dy && dy <= bound) {
					dy = Math.signum(dy) * bound;
					opposite.y = handle.y + dy;
				}
				// 对绘制区域进行刷新
				boundsF.bottom = opposite.y;
				boundsF.top = opposite.y - dy;
				boundsF.left = opposite.x;
				boundsF.right = opposite.x - dx;

				boundsF.sort();

				bottomRight.y = bottomLeft.y = boundsF.bottom;
				topRight.y = topLeft.y = boundsF.top;
				bottomRight.x = topRight.x = boundsF.right;
				bottomLeft.x = topLeft.x = boundsF.left;
				center.x = boundsF.left + (boundsF.right - boundsF.left)/2;
				center.y = boundsF.bottom + (boundsF.top - boundsF.bottom)/2;
			}
		} else {		// 使用锚点拖动法拖动文本框
			// 平移
			if(dragAnchor != null) {
				layoutDirty = false;
				float dx = handle.x - dragAnchor.x;
				float dy = handle.y - dragAnchor.y;
				topLeft.x += dx;
				topRight.x += dx;
				bottomLeft.x += dx;
				bottomRight.x += dx;
				topLeft.y += dy;
				topRight.y += dy;
				bottomLeft.y += dy;
				bottomRight.y += dy;
				center.x += dx;
				center.y += dy;
				dragAnchor.x = handle.x;
				dragAnchor.y = handle.y;
			}
			else {
				dragAnchor = new Anchor(mapper, handle.getScreenX(), handle.getScreenY());
				layoutDirty = false;
			}
		}

	}

	/**
	 * Returns the diagonal partner of a corner, center for center, and null for any other anchor;
	 * onHandleDrag calls it only with topLeft, bottomLeft or bottomRight.
	 */
	private Anchor oppositeHandle(Anchor handle) {
		if (handle == bottomRight) {
			return topLeft;
		}
		if (handle == bottomLeft) {
			return topRight;
		}
		if (handle == topRight) {
			return bottomLeft;
		}
		if (handle == topLeft) {
			return bottomRight;
		}
		if (handle == center) {
			return center;
		}
		return null;
	}

	// 调整文本框
	private void adjustHandle(Anchor handle) {
		if (handle == bottomRight) {
			layoutDirty = true;
			// By the anchors they measure, blBr is the right edge (topRight to bottomRight) and
			// trBr is the bottom edge (bottomLeft to bottomRight).
			float tlTr = distance(topLeft, topRight);		// 顶边
			float tlBl = distance(topLeft, bottomLeft);		// 左边
			float blBr = distance(bottomRight, topRight);
			float trBr = distance(bottomLeft, bottomRight);

			float[] tr = new float[] { topRight.getScreenX(), topRight.getScreenY() };
			float[] br = new float[] { bottomRight.getScreenX(), bottomRight.getScreenY() };
			float[] bl = new float[] { bottomLeft.getScreenX(), bottomLeft.getScreenY() };
			float[] tl = new float[] { topLeft.getScreenX(), topLeft.getScreenY() };
			// Un-rotating all four corners around the center lets the crossing and size tests
			// below compare plain x and y in the box's own frame.
			Matrix matrix = new Matrix();
			matrix.setRotate(-degree, center.getScreenX(), center.getScreenY());
			matrix.mapPoints(tr);
			matrix.mapPoints(br);
			matrix.mapPoints(bl);
			matrix.mapPoints(tl);

			// 右下角越过右上角时取负
			if (br[1] <= tr[1] + 10) {
				// A negative length guarantees the minimum-size clamp below runs when the corner
				// comes within 10px of, or crosses, the opposite edge.
				blBr = -blBr;
			}

			// 右下角越过左下角时取负
			if (br[0] <= bl[0] + 10) {
				trBr = -trBr;
			}

			// 文本框不小于 100 x 40
			if (blBr < 40 || trBr < 100) {
				// The box is rebuilt from topLeft in the unrotated frame, then rotated by degree
				// around its new center. Example: tl (0,0), top edge 150 and height below 40 give
				// tr2 (150,0), br2 (150,40), bl2 (0,40) and center (75,20).
				if (blBr < 40 && trBr >= 100) {
					float[] tr2 = { tl[0] + tlTr, tl[1] };
					float[] br2 = { tr2[0], tr2[1] + 40 };
					float[] bl2 = { tl[0], br2[1] };
					float cx2 = (br2[0] + tl[0]) / 2;
					float cy2 = (br2[1] + tl[1]) / 2;
					Matrix matrix1 = new Matrix();
					matrix1.setRotate(degree, cx2, cy2);
					matrix1.mapPoints(bl2);
					matrix1.mapPoints(br2);
					matrix1.mapPoints(tr2);
					bottomRight.x = topLeft.toLocalX(br2[0]);
					bottomRight.y = topLeft.toLocalY(br2[1]);
					bottomLeft.x = topLeft.toLocalX(bl2[0]);
					bottomLeft.y = topLeft.toLocalY(bl2[1]);
					topRight.x = topLeft.toLocalX(tr2[0]);
					topRight.y = topLeft.toLocalY(tr2[1]);

				} else if (trBr < 100 && blBr >= 40) {
					float[] tr2 = { tl[0] + 100, tl[1] };
					float[] br2 = { tr2[0], tr2[1] + tlBl };
					float[] bl2 = { tl[0], br2[1] };
					float cx2 = (br2[0] + tl[0]) / 2;
					float cy2 = (br2[1] + tl[1]) / 2;
					Matrix matrix1 = new Matrix();
					matrix1.setRotate(degree, cx2, cy2);
					matrix1.mapPoints(bl2);
					matrix1.mapPoints(br2);
					matrix1.mapPoints(tr2);
					bottomRight.x = topLeft.toLocalX(br2[0]);
					bottomRight.y = topLeft.toLocalY(br2[1]);
					bottomLeft.x = topLeft.toLocalX(bl2[0]);
					bottomLeft.y = topLeft.toLocalY(bl2[1]);
					topRight.x = topLeft.toLocalX(tr2[0]);
					topRight.y = topLeft.toLocalY(tr2[1]);

				} else if (blBr < 40 && trBr < 100) {
					float[] tr2 = { tl[0] + 100, tl[1] };
					float[] br2 = { tr2[0], tr2[1] + 40 };
					float[] bl2 = { tl[0], br2[1] };
					float cx2 = (br2[0] + tl[0]) / 2;
					float cy2 = (br2[1] + tl[1]) / 2;
					Matrix matrix1 = new Matrix();
					matrix1.setRotate(degree, cx2, cy2);
					matrix1.mapPoints(bl2);
					matrix1.mapPoints(br2);
					matrix1.mapPoints(tr2);
					bottomRight.x = topLeft.toLocalX(br2[0]);
					bottomRight.y = topLeft.toLocalY(br2[1]);
					bottomLeft.x = topLeft.toLocalX(bl2[0]);
					bottomLeft.y = topLeft.toLocalY(bl2[1]);
					topRight.x = topLeft.toLocalX(tr2[0]);
					topRight.y = topLeft.toLocalY(tr2[1]);
				}
				// The center is recomputed from the clamped diagonal before the offsets refresh,
				// and the method then returns early.
				center.x = (bottomRight.x + topLeft.x) / 2;
				center.y = (bottomRight.y + topLeft.y) / 2;
				updateOffsets();
				return;
			} else {
				// In the normal resize, topLeft and bottomRight are un-rotated about the diagonal
				// midpoint, the other two corners are formed by swapping their coordinates, and
				// the result is rotated back. Example: at degree 0, topLeft (0,0) and bottomRight
				// (100,50) give bottomLeft (0,50) and topRight (100,0).
				center.x = (topLeft.x + bottomRight.x) / 2;
				center.y = (topLeft.y + bottomRight.y) / 2;

				//求中点
				float[] Mn = new float[] { this.topLeft.x, this.topLeft.y };
				float[] Mt = new float[] { this.bottomRight.x, this.bottomRight.y };

				matrix.setRotate(-degree, center.x, center.y);
				matrix.mapPoints(Mn);
				matrix.mapPoints(Mt);

				//把四个顶点做相同的旋转
				float[] Mr = new float[] { Mn[0], Mt[1] };
				float[] Ml = new float[] { Mt[0], Mn[1] };

				matrix.setRotate(degree, center.x, center.y);
				matrix.mapPoints(Mr);
				matrix.mapPoints(Ml);
				topRight.x = Ml[0];
				topRight.y = Ml[1];
				bottomLeft.x = Mr[0];
				bottomLeft.y = Mr[1];

				float heightNow = distance(topRight, bottomRight);
				float heightThan = lastHeight;

				// textSize is floored at 30 whenever a resize passes the size check.
				if (textSize < 30)
					textSize = 30;

				TextPaint textPaint = new TextPaint();
				textPaint.setAntiAlias(true);
				textPaint.setColor(Color.BLACK);
				textPaint.setStyle(Paint.Style.FILL);
			}
		} else if (handle == topLeft) {
			// Each corner keeps its cached vector from topLeft, so dragging topLeft moves the
			// whole box without resizing. Example: topLeftRight_dx 100 puts topRight.x at
			// topLeft.x + 100.
			layoutDirty = false;
			topRight.x = topLeft.x + topLeftRight_dx;
			topRight.y = topLeft.y + topLeftRight_dy;

			bottomLeft.x = topLeft.x + topLeftBottom_dx;
			bottomLeft.y = topLeft.y + topLeftBottom_dy;

			bottomRight.x = topLeft.x + topLeftTop_dx;
			bottomRight.y = topLeft.y + topLeftTop_dy;

			center.x = (topLeft.x + bottomRight.x) / 2;
			center.y = (topLeft.y + bottomRight.y) / 2;

		} else if (handle == bottomLeft) {
			// Subtracting the vectors that end at bottomLeft recovers each corner from
			// bottomLeft's new position, which again is a rigid move.
			layoutDirty = false;
			topLeft.x = bottomLeft.x - topLeftBottom_dx;
			topLeft.y = bottomLeft.y - topLeftBottom_dy;

			topRight.x = bottomLeft.x - topRightBottom_dx;
			topRight.y = bottomLeft.y - topRightBottom_dy;

			bottomRight.x = bottomLeft.x - bottomRightTop_dx;
			bottomRight.y = bottomLeft.y - bottomRightTop_dy;

			center.x = (topLeft.x + bottomRight.x) / 2;
			center.y = (topLeft.y + bottomRight.y) / 2;
		}
		// Refreshes the cached vectors, so the next drag step is measured from the shape just
		// produced.
		updateOffsets();
	}

	/**
	 * Filled only during draw and returned as the live list.
	 */
	public List<Integer> getLineOffsets() {
		return lineOffsets;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeUTF(uuid.toString());
		out.writeInt(color);
		out.writeLong(createdAt);
		out.writeInt(pageHeight);
		out.writeUTF(text);
		out.writeFloat(textSize);
		out.writeFloat(degree);
		out.writeFloat(scale);
		out.writeFloat(verticalScale);						// 添加竖屏比例导出
		// The page offsets are removed so a reloaded sticker can have them reapplied by setOffset.
		out.writeFloat(topLeft.x - offsetX);
		out.writeFloat(topLeft.y - offsetY);
		out.writeFloat(topRight.x - offsetX);
		out.writeFloat(topRight.y - offsetY);
		out.writeFloat(bottomLeft.x - offsetX);
		out.writeFloat(bottomLeft.y - offsetY);
		out.writeFloat(bottomRight.x - offsetX);
		out.writeFloat(bottomRight.y - offsetY);
		// Using the smaller list size keeps both loops in range when the baseline and line lists
		// differ in length, for example after a JSON import.
		int count = Math.min(baselines.size(), lines.size());
		out.writeInt(count);
		// The written count equals the number of entries in each loop, matching what the reader
		// expects.
		for(int i = 0; i < count; i++) {
			out.writeInt(baselines.get(i));
		}
		for(int i = 0; i < count; i++) {
			out.writeUTF(lines.get(i));
		}
	}

	/**
	 * Rebuilds an axis-aligned box around the current center: width maxWidth / scale and height
	 * the laid-out pixel height / scale, then rotated by degree. Example: maxWidth 600 and scale 3
	 * give a half-width of 100 units. It relies on maxWidth and scale having been set through
	 * setTextLayout.
	 */
	public void setText(String _text) {
		text = _text;

		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);	// 颜色
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(textSize);				// 使用绝对像素

		// 文本改变，需要让后续绘制位置判断失效
		layoutDirty = true;
		StaticLayout layout =	new StaticLayout(_text, textPaint, maxWidth, alignment, 1, 0, false);
		float textHeight = layout.getHeight();
		layoutHeightPx = textHeight;
		lastHeight = textHeight;
		topRight.x = bottomRight.x = center.x + maxWidth/scale/2;
		bottomLeft.x = topLeft.x = center.x - maxWidth/scale/2;
		bottomLeft.y = bottomRight.y = center.y + textHeight/scale/2;
		topRight.y = topLeft.y = center.y - textHeight/scale/2;

		center.x = (topLeft.x + bottomRight.x) / 2;
		center.y = (topLeft.y + bottomRight.y) / 2;

		// The corners are rotated in screen space around the center's screen point and converted
		// back through center.toLocalX/Y, so the new box keeps the current rotation.
		Matrix matrix1 = new Matrix();
		matrix1.setRotate(degree, center.getScreenX(), center.getScreenY());
		float[] n = new float[] { topLeft.getScreenX(), topLeft.getScreenY() };
		float[] l = new float[] { bottomLeft.getScreenX(), bottomLeft.getScreenY() };
		float[] m = new float[] { bottomRight.getScreenX(), bottomRight.getScreenY() };
		float[] o = new float[] { topRight.getScreenX(), topRight.getScreenY() };
		matrix1.mapPoints(n);
		matrix1.mapPoints(l);
		matrix1.mapPoints(m);
		matrix1.mapPoints(o);

		topLeft.x = center.toLocalX(n[0]);
		topLeft.y = center.toLocalY(n[1]);
		bottomLeft.x = center.toLocalX(l[0]);
		bottomLeft.y = center.toLocalY(l[1]);
		bottomRight.x = center.toLocalX(m[0]);
		bottomRight.y = center.toLocalY(m[1]);
		topRight.x = center.toLocalX(o[0]);
		topRight.y = center.toLocalY(o[1]);

		updateOffsets();
		updateBounds();
	}

	/**
	 * Stores the text, size, width and scale (scale also becomes initScale) and then rebuilds the
	 * box the same way setText does. With _loadFlag the center first moves up by pageHeight /
	 * _scale; for example, pageHeight 900 and scale 3 lift it by 300 units.
	 */
	public void setTextLayout(String _text, float _textSize, int _maxWidth, float _scale, boolean _loadFlag) {
		text = _text;
		textSize = _textSize;
		baseTextSize = _textSize;
		maxWidth = _maxWidth;
		scale = _scale;
		initScale = _scale;

		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);	// 颜色
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(_textSize);				// 使用绝对像素

		if(_loadFlag) {
			center.y -= pageHeight/_scale;
		}
		else {
			// 文本改变，需要让后续绘制位置判断失效
			layoutDirty = true;
		}
		StaticLayout layout =	new StaticLayout(_text, textPaint, _maxWidth, alignment, 1, 0, false);
		float textHeight = layout.getHeight();
		layoutHeightPx = textHeight;
		lastHeight = textHeight;
		topRight.x = bottomRight.x = center.x + _maxWidth/_scale/2;
		bottomLeft.x = topLeft.x = center.x - _maxWidth/_scale/2;
		bottomLeft.y = bottomRight.y = center.y + textHeight/_scale/2;
		topRight.y = topLeft.y = center.y - textHeight/_scale/2;

		center.x = (topLeft.x + bottomRight.x) / 2;
		center.y = (topLeft.y + bottomRight.y) / 2;

		Matrix matrix1 = new Matrix();
		matrix1.setRotate(degree, center.getScreenX(), center.getScreenY());
		float[] n = new float[] { topLeft.getScreenX(), topLeft.getScreenY() };
		float[] l = new float[] { bottomLeft.getScreenX(), bottomLeft.getScreenY() };
		float[] m = new float[] { bottomRight.getScreenX(), bottomRight.getScreenY() };
		float[] o = new float[] { topRight.getScreenX(), topRight.getScreenY() };
		matrix1.mapPoints(n);
		matrix1.mapPoints(l);
		matrix1.mapPoints(m);
		matrix1.mapPoints(o);

		topLeft.x = center.toLocalX(n[0]);
		topLeft.y = center.toLocalY(n[1]);
		bottomLeft.x = center.toLocalX(l[0]);
		bottomLeft.y = center.toLocalY(l[1]);
		bottomRight.x = center.toLocalX(m[0]);
		bottomRight.y = center.toLocalY(m[1]);
		topRight.x = center.toLocalX(o[0]);
		topRight.y = center.toLocalY(o[1]);

		updateOffsets();
		updateBounds();
	}

	/**
	 * Same as the five-argument setTextLayout, and also records the flipped flag.
	 */
	public void setTextLayout(String _text, float _textSize, int _maxWidth, float _scale, boolean _loadFlag, boolean _flipped) {
		flipped = _flipped;
		text = _text;
		textSize = _textSize;
		baseTextSize = _textSize;
		maxWidth = _maxWidth;
		scale = _scale;
		initScale = _scale;

		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);	// 颜色
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(_textSize);				// 使用绝对像素

		if(_loadFlag) {
			center.y -= pageHeight/_scale;
		}
		else {
			// 文本改变，需要让后续绘制位置判断失效
			layoutDirty = true;
		}
		StaticLayout layout =	new StaticLayout(_text, textPaint, _maxWidth, alignment, 1, 0, false);
		float textHeight = layout.getHeight();
		layoutHeightPx = textHeight;
		lastHeight = textHeight;
		topRight.x = bottomRight.x = center.x + _maxWidth/_scale/2;
		bottomLeft.x = topLeft.x = center.x - _maxWidth/_scale/2;
		bottomLeft.y = bottomRight.y = center.y + textHeight/_scale/2;
		topRight.y = topLeft.y = center.y - textHeight/_scale/2;

		center.x = (topLeft.x + bottomRight.x) / 2;
		center.y = (topLeft.y + bottomRight.y) / 2;

		Matrix matrix1 = new Matrix();
		matrix1.setRotate(degree, center.getScreenX(), center.getScreenY());
		float[] n = new float[] { topLeft.getScreenX(), topLeft.getScreenY() };
		float[] l = new float[] { bottomLeft.getScreenX(), bottomLeft.getScreenY() };
		float[] m = new float[] { bottomRight.getScreenX(), bottomRight.getScreenY() };
		float[] o = new float[] { topRight.getScreenX(), topRight.getScreenY() };
		matrix1.mapPoints(n);
		matrix1.mapPoints(l);
		matrix1.mapPoints(m);
		matrix1.mapPoints(o);

		topLeft.x = center.toLocalX(n[0]);
		topLeft.y = center.toLocalY(n[1]);
		bottomLeft.x = center.toLocalX(l[0]);
		bottomLeft.y = center.toLocalY(l[1]);
		bottomRight.x = center.toLocalX(m[0]);
		bottomRight.y = center.toLocalY(m[1]);
		topRight.x = center.toLocalX(o[0]);
		topRight.y = center.toLocalY(o[1]);

		updateOffsets();
		updateBounds();
	}

	/** 由于文本被偏转了，因此必须得反向偏转进行取点，然后再偏转回来 */
	public float[] getOffsetPoint(float addedSize) {
		float[] xy = { topLeft.getScreenX(), topLeft.getScreenY() };
		Matrix matrix = new Matrix();
		matrix.setRotate(-degree, center.getScreenX(), center.getScreenY());
		matrix.mapPoints(xy);
		xy = new float[]{ xy[0], xy[1] + addedSize};
		matrix.setRotate(degree, center.getScreenX(), center.getScreenY());
		matrix.mapPoints(xy);
		return xy;
	}

	public void setVerticalScale(float verticalScale) {
		this.verticalScale = verticalScale;
	}

	/**
	 * The value is replaced by a copy of topRight at the next updateOffsets.
	 */
	public void setRotateHandle(float _top, float _left) {
		rotateHandle = new Anchor(_top, _left);
	}

	/** 设置文本排版 */
	public void setAlignment(int position) {
		// 居中居左居右
		if(position == 0) {
			alignment = Layout.Alignment.ALIGN_NORMAL;
		}
		if(position == 1) {
			alignment = Layout.Alignment.ALIGN_CENTER;
		}
		if(position == 2) {
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
		}
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/** 由于文本被偏转了，因此必须得反向偏转进行取点，然后再偏转回来 */
	public float[] getOffsetPointXY(float addedX, float addedY) {
		// Like getOffsetPoint but with offsets on both box axes; at degree 0 it returns the
		// top-left screen point plus (addedX, addedY).
		float[] xy = { topLeft.getScreenX(), topLeft.getScreenY() };
		Matrix matrix = new Matrix();
		matrix.setRotate(-degree, center.getScreenX(), center.getScreenY());
		matrix.mapPoints(xy);
		xy = new float[]{ xy[0] + addedX, xy[1] + addedY};
		matrix.setRotate(degree, center.getScreenX(), center.getScreenY());
		matrix.mapPoints(xy);
		return xy;
	}

	@Override
	protected Anchor getLastHandle() {
		return bottomRight;
	}

	@Override
	public RectF getBounds() {
		RectF bounds = new RectF();
		ListIterator<Anchor> itr = anchors.listIterator();
		Assert.assertTrue(itr.hasNext());
		Anchor first = itr.next();
		float left = first.getScreenX();
		float right = left;
		float top = first.getScreenY();
		float bottom = top;
		while (itr.hasNext()) {
			Anchor next = itr.next();
			float x = next.getScreenX();
			left = Math.min(left, x);
			right = Math.max(right, x);
			float y = next.getScreenY();
			top = Math.min(top, y);
			bottom = Math.max(bottom, y);
		}
		bounds.set(left, top, right, bottom);
		return bounds;
	}

	@Override
	public void clearDragAnchor() {
		dragAnchor = null;
	}

	public boolean isLocked() {
		return locked;
	}

	public int getColor() {
		return color;
	}

	/** 获取当前Annotation对应的关键标识符 */
	public UUID getUuid() {
		if(uuid == null) {
			uuid = UUID.randomUUID();
		}
		return uuid;
	}

	public String getText() {
		return text;
	}

	public float getTextSize() {
		return textSize;
	}

	// 复位旋转 - 左上角，未进行放缩状态
	public void resetRotation() {
		float[] Ln = new float[] { this.topLeft.x, this.topLeft.y };
		Matrix matrix = new Matrix();
		matrix.setRotate(-degree, center.x, center.y);
		matrix.mapPoints(Ln);

		topLeft.x = Ln[0];
		topLeft.y = Ln[1];

		float[] xy = new float[8];
		xy[0] = topLeft.x;
		xy[1] = topLeft.y;

		xy[2] = topLeft.x + layoutWidth / ScreenUnits.density;
		xy[3] = topLeft.y;

		xy[4] = topLeft.x;
		xy[5] = topLeft.y + layoutHeight / ScreenUnits.density;

		xy[6] = topLeft.x + layoutWidth / ScreenUnits.density;
		xy[7] = topLeft.y + layoutHeight / ScreenUnits.density;

		center.x = (topLeft.x + xy[6]) / 2;
		center.y = (topLeft.y + xy[7]) / 2;

		Matrix matrix1 = new Matrix();
		matrix1.setRotate(degree, center.x, center.y);

		matrix1.mapPoints(xy);

		topLeft.x = xy[0];
		topLeft.y = xy[1];

		topRight.x = xy[2];
		topRight.y = xy[3];

		bottomLeft.x = xy[4];
		bottomLeft.y = xy[5];

		bottomRight.x = xy[6];
		bottomRight.y = xy[7];

		updateOffsets();
	}

	/**
	 * Returns the center in screen pixels as a new two-element array.
	 */
	public float[] getCenter() {
		return new float[] {center.getScreenX(), center.getScreenY()};
	}

	public int getLineCount() {
		return lineCount;
	}

	public List<String> getLines() {
		return lines;
	}

	public List<Integer> getBaselines() {
		return baselines;
	}

	/**
	 * The cast to T is unchecked and erased, so the original Throwable, checked or not, is thrown
	 * without wrapping. The RuntimeException return type lets callers write throw sneakyThrow(e)
	 * so the compiler treats that path as ending.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
