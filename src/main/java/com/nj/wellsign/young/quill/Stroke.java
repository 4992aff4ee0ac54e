/*
 * Holds one handwritten stroke as parallel lists of x, y and pressure in page coordinates,
 * together with one LineAnnotation outline per segment. buildLines regenerates those outlines, and
 * it runs after every constructor and after setPoints, so points and outlines stay in step. The
 * stroke can be built from screen points through transform, from a Stroke2Json, or from a stream
 * with version 1 or lower; write and toJson emit colour, thickness, tool ordinal and the points.
 * Drawing, PDF path export, scale and origin changes are each passed to every LineAnnotation in
 * turn.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.zaltero.gsdk.pdf.PDFPath;
import com.zaltero.gsdk.pdf.pageobjects.PathObject;
import com.nj.wellsign.young.wellsignsdk.bean.Stroke2Json;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 一笔手写：按页面坐标保存的点和压力，每两点之间生成一段带宽度的轮廓（LineAnnotation），
 * 绘制和固化都按这些轮廓进行。
 */
public class Stroke extends ItemKind {
    private int penColor;
    private float penThickness;
    private int smoothFilter;
    private ToolMode toolType;
    /** 页面坐标 */
    private List<Float> xList = new ArrayList<>();
    private List<Float> yList = new ArrayList<>();
    private List<Float> pressureList = new ArrayList<>();
    /**
     * One outline per segment between consecutive points, or one for a stroke with a single point.
     */
    private final LinkedList<LineAnnotation> lines = new LinkedList<>();
    public final CoordinateMapper transform = new CoordinateMapper();

    public boolean dirty = false;
    public boolean fromStylus = false;
    public int offsetX = 0;
    public int offsetY = 0;

    /**
     * 由屏幕坐标创建：按 transform 换算成页面坐标保存
     */
    public Stroke(ToolMode toolType, float penThickness, int penColor, CoordinateMapper transform,
                  List<Float> xs, List<Float> ys, List<Float> pressures, int smoothFilter) {
        super(ToolMode.FOUNTAINPEN);
        this.toolType = toolType;
        this.penThickness = penThickness;
        this.penColor = penColor;
        this.smoothFilter = smoothFilter;
        // The transform must be set before setPoints, because that call converts the screen points
        // with it.
        this.transform.assignFrom(transform);
        setPoints(xs, ys, pressures);
    }

    public Stroke(Stroke2Json json) {
        super(ToolMode.FOUNTAINPEN);
        this.penColor = json.getPenColor();
        this.penThickness = json.getPenThickness();
        // Tool is stored as an enum ordinal; an ordinal out of range throws
        // ArrayIndexOutOfBoundsException.
        this.toolType = ToolMode.values()[json.getToolInt()];
        this.xList = new ArrayList<>(json.getxList());
        this.yList = new ArrayList<>(json.getyList());
        this.pressureList = json.getPressureList() == null ? new ArrayList<Float>() : new ArrayList<>(json.getPressureList());
        buildLines();
    }

    public Stroke(DataInputStream in) {
        super(ToolMode.FOUNTAINPEN);
        try {
            int version = in.readInt();
            // Versions above 1 are rejected; the IOException is rethrown below as
            // IllegalStateException, so this constructor declares no checked exception.
            if (version > 1) {
                throw new IOException("Unknown stroke version!");
            }
            penColor = in.readInt();
            penThickness = in.readFloat();
            toolType = ToolMode.values()[in.readInt()];
            date = new java.util.Date(in.readLong());
            int n = in.readInt();
            // Each point is read as three floats in the order x, y, pressure, matching the order
            // in write.
            for (int i = 0; i < n; i++) {
                xList.add(in.readFloat());
                yList.add(in.readFloat());
                pressureList.add(in.readFloat());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        buildLines();
    }

    public void write(DataOutputStream out) throws IOException {
        // Field order here must match the stream constructor: version, colour, thickness, tool
        // ordinal, date in milliseconds, count, then the point triples.
        out.writeInt(1);
        out.writeInt(penColor);
        out.writeFloat(penThickness);
        out.writeInt(toolType.ordinal());
        out.writeLong(date.getTime());
        out.writeInt(xList.size());
        for (int i = 0; i < xList.size(); i++) {
            out.writeFloat(xList.get(i));
            out.writeFloat(yList.get(i));
            out.writeFloat(pressureList.get(i));
        }
    }

    public Stroke2Json toJson() {
        Stroke2Json json = new Stroke2Json();
        json.setPenColor(penColor);
        json.setPenThickness(penThickness);
        json.setToolInt(toolType.ordinal());
        // New lists are handed over, so later edits to the stroke do not alter the JSON object.
        json.setxList(new ArrayList<>(xList));
        json.setyList(new ArrayList<>(yList));
        json.setPressureList(new ArrayList<>(pressureList));
        return json;
    }

    /** 屏幕坐标的点换算为页面坐标，重建轮廓 */
    public void setPoints(List<Float> xs, List<Float> ys, List<Float> pressures) {
        xList = new ArrayList<>();
        yList = new ArrayList<>();
        pressureList = new ArrayList<>();
        // Only indices present in both xs and ys are kept; a missing pressure defaults to 1.
        // Example for y: offsetY 100, scale 2 and screen y 300 give page y 100.
        for (int i = 0; i < xs.size() && i < ys.size(); i++) {
            xList.add(transform.toCanvasX(xs.get(i)));
            yList.add((ys.get(i) - transform.offsetY) / transform.scale);
            pressureList.add(i < pressures.size() ? pressures.get(i) : 1f);
        }
        buildLines();
    }

    /**
     * 每两点之间一段：两侧直边和两端半圆（三次贝塞尔）组成的闭合轮廓，宽度随压力变化
     */
    private void buildLines() {
        lines.clear();
        // A zero scale is treated as 1 so that the radius division below cannot divide by zero.
        float scale = transform.scale == 0 ? 1 : transform.scale;
        int n = xList.size();
        for (int i = 0; i < n; i++) {
            float x0 = xList.get(i), y0 = yList.get(i);
            float x1 = i + 1 < n ? xList.get(i + 1) : x0;
            float y1 = i + 1 < n ? yList.get(i + 1) : y0;
            // With more than one point the last index adds no segment, so n points yield n − 1
            // outlines; a single point gives one zero-length outline, a round dot.
            if (i + 1 >= n && n > 1) {
                break;
            }
            float p0 = pressureList.get(i);
            float p1 = i + 1 < n ? pressureList.get(i + 1) : p0;
            // Half the pressure-weighted width, with total width never below 0.5, divided by
            // scale. Example: thickness 4, pressure 0.5, scale 2 gives max(2, 0.5) / 2 / 2 = 0.5.
            float r0 = Math.max(penThickness * p0, 0.5f) / 2f / scale;
            float r1 = Math.max(penThickness * p1, 0.5f) / 2f / scale;
            float dx = x1 - x0, dy = y1 - y0;
            float len = (float) Math.hypot(dx, dy);
            // A zero-length segment uses the direction (1, 0) instead of dividing by zero, which
            // would give NaN coordinates.
            float ux = len == 0 ? 1 : dx / len, uy = len == 0 ? 0 : dy / len;
            float nx = -uy, ny = ux;
            // 0.5523 is the usual cubic Bézier factor for approximating a quarter circle; here it
            // places the control points of the rounded caps.
            float k = 0.5523f;
            // The points run along the +normal side from start to end with controls at a third of
            // the segment, around the end cap, back along the −normal side, and around the start
            // cap, closing at the first point.
            LineAnnotation line = new LineAnnotation(
                    x0 + nx * r0, y0 + ny * r0,
                    x0 + nx * r0 + dx / 3, y0 + ny * r0 + dy / 3,
                    x1 + nx * r1 - dx / 3, y1 + ny * r1 - dy / 3,
                    x1 + nx * r1, y1 + ny * r1,
                    x1 + nx * r1 + ux * r1 * k * 2, y1 + ny * r1 + uy * r1 * k * 2,
                    x1 - nx * r1 + ux * r1 * k * 2, y1 - ny * r1 + uy * r1 * k * 2,
                    x1 - nx * r1, y1 - ny * r1,
                    x1 - nx * r1 - dx / 3, y1 - ny * r1 - dy / 3,
                    x0 - nx * r0 + dx / 3, y0 - ny * r0 + dy / 3,
                    x0 - nx * r0, y0 - ny * r0,
                    x0 - nx * r0 - ux * r0 * k * 2, y0 - ny * r0 - uy * r0 * k * 2,
                    x0 + nx * r0 - ux * r0 * k * 2, y0 + ny * r0 - uy * r0 * k * 2,
                    penThickness, penColor, 1f);
            line.setTransform(transform);
            lines.add(line);
        }
    }

    /**
     * Replaces the stroke's own mapping and each outline's; both are needed because getBounds uses
     * transform while drawing uses the lines.
     */
    public void setTransform(CoordinateMapper mapper) {
        transform.assignFrom(mapper);
        for (LineAnnotation line : lines) {
            line.setTransform(mapper);
        }
    }

    /** 页面缩放变化时（PageView 有偏移）按新比例绘制 */
    public void applyScale(float scale) {
        // Only the outlines receive the new scale; transform is unchanged, so getBounds still maps
        // with the old scale.
        for (LineAnnotation line : lines) {
            line.scale = scale;
        }
    }

    /**
     * Parameters come as (top, left); each outline's origin becomes transform's offset plus that
     * shift, while the public offsetX and offsetY fields are not used.
     */
    public void setOffset(int top, int left) {
        for (LineAnnotation line : lines) {
            line.originX = transform.offsetX + left;
            line.originY = transform.offsetY + top;
        }
    }

    public void draw(Canvas canvas, RectF clipRect) {
        for (LineAnnotation line : lines) {
            line.draw(canvas, clipRect);
        }
    }

    public void addToPath(PathObject pathObject, PDFPath path, Matrix matrix) {
        for (LineAnnotation line : lines) {
            line.addToPath(pathObject, path, matrix);
        }
    }

    /** 屏幕坐标下的外框 */
    public RectF getBounds() {
        // With no points the rectangle stays at (0, 0, 0, 0), and the inset below turns it into a
        // square of ±penThickness around the origin.
        RectF r = new RectF();
        for (int i = 0; i < xList.size(); i++) {
            float x = transform.toScreenX(xList.get(i));
            float y = transform.toScreenY(yList.get(i));
            if (i == 0) {
                r.set(x, y, x, y);
            } else {
                r.union(x, y);
            }
        }
        // Grown by the full thickness on each side in screen units, whatever the scale.
        r.inset(-penThickness, -penThickness);
        return r;
    }

    public List<LineAnnotation> getLines() {
        // Returns the live list, so callers see every later rebuild.
        return lines;
    }

    public List<Float> getXList() {
        return xList;
    }

    public List<Float> getYList() {
        return yList;
    }

    public List<Float> getPressureList() {
        return pressureList;
    }

    public int getPenColor() {
        return penColor;
    }

    public float getPenThickness() {
        return penThickness;
    }

    public ToolMode getToolType() {
        return toolType;
    }
}
