/*
 * Represents a filled shape defined by twelve control points. It can paint the shape on an Android
 * Canvas, export it as a closed PDF path, and save or load it through a binary stream or a
 * Line2Json bean. Points are kept unscaled in the inherited points list. Both draw and
 * writeToPdfPath map each point by scale / zoomScale and then offset it by originX and originY, so
 * the two outputs agree. The shape is always four cubic Bezier segments that start and end at
 * point 0. writeTo, toJson and the two reading constructors all share one field order: version,
 * color, thickness, tool ordinal, then the 24 coordinates.
 */
package com.nj.wellsign.young.quill;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPath;
import com.zaltero.gsdk.pdf.pageobjects.PathObject;
import com.nj.wellsign.young.wellsignsdk.bean.Line2Json;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LineAnnotation extends Annotation {
    /**
     * Reused for every draw; its color, width and cap come only from applyStyle.
     */
    private final Paint strokePaint = new Paint();

    /**
     * Reused between draws and rewound at the start of each one, so segments never pile up.
     */
    private Path outline = new Path();
    /**
     * Divides the inherited scale when points are mapped. It stays 1 unless the coordinate or
     * Line2Json constructor sets it, and a zero value would make every mapped coordinate infinite or NaN.
     */
    private float zoomScale = 1.0F;
    float offsetX = 0.0F;
    float offsetY = 0.0F;
    private float offsetAngle = 0.0F;
    public boolean enabled = true;

    private int penColor;
    private float penThickness;
    private Anchor anchor;



    protected LineAnnotation(LineMarker marker, float scaleFactor, float accuracyScale, float strokeWidth, int marginYOffset) {
        super(ItemKind.ToolMode.LINE);
    }

    public LineAnnotation(Line2Json line2Json, float zoom) throws IOException {
        super(ItemKind.ToolMode.LINE);
        // Format version 1 is the newest one read; a greater type is rejected before any other
        // field is used.
        if (line2Json.getType() > 1) throw new IOException("Unknown line version!");
        this.zoomScale = zoom;

        penColor = line2Json.getPenColor();
        penThickness = line2Json.getPenThickness();
        // An ordinal outside the ToolMode range throws ArrayIndexOutOfBoundsException here, before
        // the LINE check runs.
        kind = ItemKind.ToolMode.values()[line2Json.getOrdinal()];
        if (kind != ItemKind.ToolMode.LINE) throw new IOException("Unknown tool type!");

        // The list must hold at least 24 values, x then y for each point in drawing order. A
        // shorter list throws IndexOutOfBoundsException, and any extra values are ignored.
        List<Float> pointList = line2Json.getPointList();

        points.add(new Anchor(pointList.get(0), pointList.get(1)));
        points.add(new Anchor(pointList.get(2), pointList.get(3)));
        points.add(new Anchor(pointList.get(4), pointList.get(5)));
        points.add(new Anchor(pointList.get(6), pointList.get(7)));
        points.add(new Anchor(pointList.get(8), pointList.get(9)));
        points.add(new Anchor(pointList.get(10), pointList.get(11)));
        points.add(new Anchor(pointList.get(12), pointList.get(13)));
        points.add(new Anchor(pointList.get(14), pointList.get(15)));
        points.add(new Anchor(pointList.get(16), pointList.get(17)));
        points.add(new Anchor(pointList.get(18), pointList.get(19)));
        points.add(new Anchor(pointList.get(20), pointList.get(21)));
        points.add(new Anchor(pointList.get(22), pointList.get(23)));
        // Sets up strokePaint from the stored color and thickness and flags the annotation dirty.
        applyStyle(penThickness, penColor);
    }

    /**
     * Arguments are the twelve points in drawing order: point 1 starts and ends the outline, and
     * each following group of three points forms one cubic segment. scaleFactor becomes zoomScale,
     * the divisor used when points are mapped for drawing or export.
     */
    public LineAnnotation(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
                          float x5, float y5, float x6, float y6, float x7, float y7, float x8, float y8,
                          float x9, float y9, float x10, float y10, float x11, float y11, float x12, float y12,
                          float penThickness, int penColor, float scaleFactor) {
        super(ItemKind.ToolMode.LINE);

        this.zoomScale = scaleFactor;


        float pointL1[] = {x1, y1};
        float pointL2[] = {x2, y2};
        float pointL3[] = {x3, y3};
        float pointL4[] = {x4, y4};
        float pointL5[] = {x5, y5};
        float pointL6[] = {x6, y6};
        float pointL7[] = {x7, y7};
        float pointL8[] = {x8, y8};
        float pointL9[] = {x9, y9};
        float pointL10[] = {x10, y10};
        float pointL11[] = {x11, y11};
        float pointL12[] = {x12, y12};

        Anchor anchorL1 = new Anchor(pointL1[0], pointL1[1]);
        Anchor anchorL2 = new Anchor(pointL2[0], pointL2[1]);
        Anchor anchorL3 = new Anchor(pointL3[0], pointL3[1]);
        Anchor anchorL4 = new Anchor(pointL4[0], pointL4[1]);
        Anchor anchorL5 = new Anchor(pointL5[0], pointL5[1]);
        Anchor anchorL6 = new Anchor(pointL6[0], pointL6[1]);
        Anchor anchorL7 = new Anchor(pointL7[0], pointL7[1]);
        Anchor anchorL8 = new Anchor(pointL8[0], pointL8[1]);
        Anchor anchorL9 = new Anchor(pointL9[0], pointL9[1]);
        Anchor anchorL10 = new Anchor(pointL10[0], pointL10[1]);
        Anchor anchorL11 = new Anchor(pointL11[0], pointL11[1]);
        Anchor anchorL12 = new Anchor(pointL12[0], pointL12[1]);

        this.points.add(anchorL1);
        this.points.add(anchorL2);
        this.points.add(anchorL3);
        this.points.add(anchorL4);
        this.points.add(anchorL5);
        this.points.add(anchorL6);
        this.points.add(anchorL7);
        this.points.add(anchorL8);
        this.points.add(anchorL9);
        this.points.add(anchorL10);
        this.points.add(anchorL11);
        this.points.add(anchorL12);
        applyStyle(penThickness, penColor);
    }


    /**
     * Reads the layout that writeTo produces. Any failure leaves through rethrow unchecked, since
     * this constructor declares no exceptions. That includes the IOExceptions thrown here for an
     * unknown version or tool, and an EOFException when the stream ends early.
     */
    public LineAnnotation(DataInputStream stream) {
        super(ItemKind.ToolMode.LINE);
        try {
            int version = stream.readInt();
            if (version > 1)
                throw new IOException("Unknown line version!");
            penColor = stream.readInt();
            penThickness = stream.readFloat();
            kind = ItemKind.ToolMode.values()[stream.readInt()];
            if (kind != ItemKind.ToolMode.LINE)
                throw new IOException("Unknown tool type!");

            Anchor anchorL1 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL2 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL3 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL4 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL5 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL6 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL7 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL8 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL9 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL10 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL11 = new Anchor(stream.readFloat(), stream.readFloat());
            Anchor anchorL12 = new Anchor(stream.readFloat(), stream.readFloat());

            this.points.add(anchorL1);
            this.points.add(anchorL2);
            this.points.add(anchorL3);
            this.points.add(anchorL4);
            this.points.add(anchorL5);
            this.points.add(anchorL6);
            this.points.add(anchorL7);
            this.points.add(anchorL8);
            this.points.add(anchorL9);
            this.points.add(anchorL10);
            this.points.add(anchorL11);
            this.points.add(anchorL12);
            applyStyle(penThickness, penColor);
        } catch (Throwable throwable) {
            // Written as a throw so the compiler treats the constructor as ending here; rethrow
            // itself never returns.
            throw rethrow(throwable);
        }
    }

    /**
     * Stores the style and copies the packed ARGB color into strokePaint one channel at a time.
     * Round caps and anti-aliasing are set on every call. The dirty flag is also set every time,
     * even when the values have not changed.
     */
    void applyStyle(float size, int color) {
        this.penThickness = size;
        this.penColor = color;

        this.strokePaint.setARGB(Color.alpha(this.penColor), Color.red(this.penColor), Color.green(this.penColor), Color.blue(this.penColor));
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(this.penThickness);
        this.dirty = true;
    }

    /**
     * Paints the twelve points as one filled closed shape. Each point (px, py) is mapped to (px *
     * ds + originX, py * ds + originY). Example: scale 2 and zoomScale 1 give ds 2, so point (10,
     * 5) with origin (100, 50) lands at (120, 60).
     */
    public void draw(Canvas canvas, RectF clipRect) {
        this.getStrokeWidth();
        this.outline.rewind();

        // FILL, so the area inside the outline is painted in the pen color, not just its edge.
        this.strokePaint.setStyle(Paint.Style.FILL);
        float ds = this.scale / this.zoomScale;

        // Closed outline: four cubic segments through the twelve stored points
        float x1 = this.points.get(0).x;
        float y1 = this.points.get(0).y;

        float x2 = x1 * ds + this.originX;
        float y2 = y1 * ds + this.originY;

        float x3 = this.points.get(1).x;
        float y3 = this.points.get(1).y;

        float x4 = x3 * ds + this.originX;
        float y4 = y3 * ds + this.originY;

        float x5 = this.points.get(2).x;
        float y5 = this.points.get(2).y;


        float x6 = x5 * ds + this.originX;
        float y6 = y5 * ds + this.originY;

        float x7 = this.points.get(3).x;
        float y7 = this.points.get(3).y;


        float x8 = x7 * ds + this.originX;
        float y8 = y7 * ds + this.originY;



        float x9 = this.points.get(4).x;
        float y9 = this.points.get(4).y;


        float x10 = x9 * ds + this.originX;
        float y10 = y9 * ds + this.originY;


        float x12 = this.points.get(5).x;
        float y12 = this.points.get(5).y;

        float x13 = x12 * ds + this.originX;
        float y13 = y12 * ds + this.originY;



        float x14 = this.points.get(6).x;
        float y14 = this.points.get(6).y;


        float x15 = x14 * ds + this.originX;
        float y15 = y14 * ds + this.originY;



        float x16 = this.points.get(7).x;
        float y16 = this.points.get(7).y;


        float x17 = x16 * ds + this.originX;
        float y17 = y16 * ds + this.originY;


        float x19 = this.points.get(8).x;
        float y19 = this.points.get(8).y;

        float x20 = x19 * ds + this.originX;
        float y20 = y19 * ds + this.originY;



        float x21 = this.points.get(9).x;
        float y21 = this.points.get(9).y;


        float x22 = x21 * ds + this.originX;
        float y22 = y21 * ds + this.originY;


        float x23 = this.points.get(10).x;
        float y23 = this.points.get(10).y;


        float x24 = x23 * ds + this.originX;
        float y24 = y23 * ds + this.originY;

        float x25 = x24;
        float y25 = y24;


        float x26 = this.points.get(11).x;
        float y26 = this.points.get(11).y;

        float x27 = x26 * ds + this.originX;
        float y27 = y26 * ds + this.originY;


        // Point 0 again, so the last segment closes the shape where moveTo started it.
        float x28 = this.points.get(0).x;
        float y28 = this.points.get(0).y;


        float x29 = x28 * ds + this.originX;
        float y29 = y28 * ds + this.originY;


        this.outline.moveTo(x2, y2);
        Path outline = this.outline;

        // Segment 1 has controls at points 1 and 2 and ends at point 3; the next segments use
        // points 4-6, 7-9, and 10, 11, 0.
        outline.cubicTo(x4, y4, x6, y6, x8, y8);

        outline = this.outline;
        outline.cubicTo(x10, y10, x13, y13, x15, y15);

        outline = this.outline;
        outline.cubicTo(x17, y17, x20, y20, x22, y22);

        outline = this.outline;
        outline.cubicTo(x25, y25, x27, y27, x29, y29);

        canvas.drawPath(this.outline, this.strokePaint);
    }

    /**
     * Builds the same closed outline as draw into pdfPath, mapping each scaled and offset point
     * through matrix into PDF space. Both fill and stroke colors are the pen color. A PDFException
     * is printed and swallowed, so pdfPath may hold only the segments added before the failure.
     */
    public void writeToPdfPath(PathObject pathObject, PDFPath pdfPath, Matrix matrix) {
        try {
            float ds = this.scale / this.zoomScale;


            pathObject.setStrokeColor(penColor);
            pathObject.setFillColor(penColor);


            float x1 = this.points.get(0).x;
            float y1 = this.points.get(0).y;
            float pt[] = {x1*ds+this.originX,y1*ds+this.originY};

            // Only the start point is mapped now; it is needed for moveTo and is reused as the end
            // of the last segment.
            matrix.mapPoints(pt);
            pdfPath.moveTo(new PointF(pt[0], pt[1]));

            float x2 = this.points.get(1).x;
            float y2 = this.points.get(1).y;
            float pt2[] = {x2*ds+this.originX,y2*ds+this.originY};

            float x3 = this.points.get(2).x;
            float y3 = this.points.get(2).y;
            float pt3[] = {x3*ds+this.originX,y3*ds+this.originY};

            float x4 = this.points.get(3).x;
            float y4 = this.points.get(3).y;
            float pt4[] = {x4*ds+this.originX,y4*ds+this.originY};

            matrix.mapPoints(pt2);
            matrix.mapPoints(pt3);
            matrix.mapPoints(pt4);
            pdfPath.cubicBezierTo(new PointF(pt2[0], pt2[1]), new PointF(pt3[0], pt3[1]), new PointF(pt4[0], pt4[1]));

            float x5 = this.points.get(4).x;
            float y5 = this.points.get(4).y;
            float pt5[] = {x5*ds+this.originX,y5*ds+this.originY};

            float x6 = this.points.get(5).x;
            float y6 = this.points.get(5).y;
            float pt6[] = {x6*ds+this.originX,y6*ds+this.originY};

            float x7 = this.points.get(6).x;
            float y7 = this.points.get(6).y;
            float pt7[] = {x7*ds+this.originX,y7*ds+this.originY};

            matrix.mapPoints(pt5);
            matrix.mapPoints(pt6);
            matrix.mapPoints(pt7);
            pdfPath.cubicBezierTo(new PointF(pt5[0], pt5[1]), new PointF(pt6[0], pt6[1]), new PointF(pt7[0], pt7[1]));


            float x8 = this.points.get(7).x;
            float y8 = this.points.get(7).y;
            float pt8[] = {x8*ds+this.originX,y8*ds+this.originY};

            float x9 = this.points.get(8).x;
            float y9 = this.points.get(8).y;
            float pt9[] = {x9*ds+this.originX,y9*ds+this.originY};

            float x10 = this.points.get(9).x;
            float y10 = this.points.get(9).y;
            float pt10[] = {x10*ds+this.originX,y10*ds+this.originY};

            matrix.mapPoints(pt8);
            matrix.mapPoints(pt9);
            matrix.mapPoints(pt10);
            pdfPath.cubicBezierTo(new PointF(pt8[0], pt8[1]), new PointF(pt9[0], pt9[1]), new PointF(pt10[0], pt10[1]));


            float x11 = this.points.get(10).x;
            float y11 = this.points.get(10).y;
            float pt11[] = {x11*ds+this.originX,y11*ds+this.originY};

            float x12 = this.points.get(11).x;
            float y12 = this.points.get(11).y;
            float pt12[] = {x12*ds+this.originX,y12*ds+this.originY};


            matrix.mapPoints(pt11);
            matrix.mapPoints(pt12);
            // pt was mapped once already, so passing it again ends the shape exactly at its start
            // without mapping it twice.
            pdfPath.cubicBezierTo(new PointF(pt11[0], pt11[1]), new PointF(pt12[0], pt12[1]), new PointF(pt[0], pt[1]));


            // Closes the figure explicitly in the PDF path, in addition to the last segment ending
            // at point 0.
            pdfPath.closeFigure();
        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeTo(DataOutputStream stream) throws IOException {
        stream.writeInt(1);
        stream.writeInt(penColor);
        stream.writeFloat(penThickness);
        stream.writeInt(kind.ordinal());

        stream.writeFloat(this.points.get(0).x);
        stream.writeFloat(this.points.get(0).y);
        stream.writeFloat(this.points.get(1).x);
        stream.writeFloat(this.points.get(1).y);
        stream.writeFloat(this.points.get(2).x);
        stream.writeFloat(this.points.get(2).y);

        stream.writeFloat(this.points.get(3).x);
        stream.writeFloat(this.points.get(3).y);
        stream.writeFloat(this.points.get(4).x);
        stream.writeFloat(this.points.get(4).y);
        stream.writeFloat(this.points.get(5).x);
        stream.writeFloat(this.points.get(5).y);

        stream.writeFloat(this.points.get(6).x);
        stream.writeFloat(this.points.get(6).y);
        stream.writeFloat(this.points.get(7).x);
        stream.writeFloat(this.points.get(7).y);
        stream.writeFloat(this.points.get(8).x);
        stream.writeFloat(this.points.get(8).y);

        stream.writeFloat(this.points.get(9).x);
        stream.writeFloat(this.points.get(9).y);
        stream.writeFloat(this.points.get(10).x);
        stream.writeFloat(this.points.get(10).y);
        stream.writeFloat(this.points.get(11).x);
        stream.writeFloat(this.points.get(11).y);
    }

    @Override
    protected Anchor getAnchor() {
        return anchor;
    }

    @Override
    protected float getHandleOffset() {
        return -this.getStrokeWidth() / 2.0F - 1.0F;
    }

    public int getPenColor() {
        return penColor;
    }

    /**
     * The width follows the current scale; getHandleOffset derives its value from it.
     */
    public float getStrokeWidth() {
        return GeometryUtil.scaledWidth(this.scale, this.penThickness);
    }

    /**
     * Returns the live list, not a copy, so changes to it show up in the next draw, export or
     * save.
     */
    public LinkedList<Anchor> getPoints() {
        return points;
    }


    /**
     * Mirrors writeTo field for field with type 1, so the Line2Json constructor can rebuild the
     * same annotation.
     */
    public Line2Json toJson() {
        Line2Json line2Json = new Line2Json();
        line2Json.setType(1);
        line2Json.setPenColor(penColor);
        line2Json.setPenThickness(penThickness);
        line2Json.setOrdinal(kind.ordinal());

        List<Float> pointBuffer = new ArrayList<>();
        pointBuffer.add(this.points.get(0).x);
        pointBuffer.add(this.points.get(0).y);
        pointBuffer.add(this.points.get(1).x);
        pointBuffer.add(this.points.get(1).y);
        pointBuffer.add(this.points.get(2).x);
        pointBuffer.add(this.points.get(2).y);

        pointBuffer.add(this.points.get(3).x);
        pointBuffer.add(this.points.get(3).y);
        pointBuffer.add(this.points.get(4).x);
        pointBuffer.add(this.points.get(4).y);
        pointBuffer.add(this.points.get(5).x);
        pointBuffer.add(this.points.get(5).y);

        pointBuffer.add(this.points.get(6).x);
        pointBuffer.add(this.points.get(6).y);
        pointBuffer.add(this.points.get(7).x);
        pointBuffer.add(this.points.get(7).y);
        pointBuffer.add(this.points.get(8).x);
        pointBuffer.add(this.points.get(8).y);

        pointBuffer.add(this.points.get(9).x);
        pointBuffer.add(this.points.get(9).y);
        pointBuffer.add(this.points.get(10).x);
        pointBuffer.add(this.points.get(10).y);
        pointBuffer.add(this.points.get(11).x);
        pointBuffer.add(this.points.get(11).y);
        line2Json.setPointList(pointBuffer);
        return line2Json;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked exception passes
        // through without a throws clause. The cast is unchecked and erased, so the original
        // exception object is thrown unchanged.
        throw (T) thrown;
    }
}
