package com.zaltero.gsdk.pdf;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;

/**
 * <p>
 * PDFPath class contains a closed set of nodes which is represented as subpaths
 * (or figures) in the form of lines, rectangles and curves.
 * </p>
 * <p>
 * A point in a PDFPath instance is indicated by one of the point types in
 * PDFPoint, which in turn specifies the drawing operation.
 * </p>
 */
public class PDFPath {
	/**
	 * The type must be one of the TYPE_* codes; -1 means it has not been set. setPoint accepts
	 * types 1 to 6 only.
	 */
	public static class PDFPoint {
		public static final int TYPE_LINETO = 2;
		public static final int TYPE_MOVETO = 6;
		public static final int TYPE_BEZIERTO = 4;
		public static final int TYPE_CLOSEFIGURE = 1;
		private PointF value = new PointF();
		private int type = -1;

		public int getType() {
			return this.type;
		}

		/**
		 * Return the point value.
		 */
		public PointF getValue() {
			return this.value;
		}

		/**
		 * Set the point type of drawing operation.
		 */
		public void setType(int type) {
			this.type = type;
		}

		/**
		 * The point is stored by reference without a copy, and it may be set to null. setPoint
		 * rejects a null value.
		 */
		public void setValue(PointF value) {
			this.value = value;
		}
	}

	protected static native int Na_create(Long param);

	protected native int Na_addPointsCount(long param0, int param1);

	protected native int Na_appendEllipse(long param0, RectF param1);

	protected native int Na_appendRect(long param0, RectF param1);

	protected native int Na_clear(long param);

	protected native int Na_closeFigure(long param);

	protected native int Na_countPoints(long param, Integer param1);

	protected native int Na_cubicBezierTo(long param, PointF param1,
			PointF param2, PointF param3);

	protected native int Na_getPoint(long param0, int param1, PDFPoint param2);

	protected native int Na_lineTo(long param, PointF param1);

	protected native int Na_moveTo(long param, PointF param1);

	protected native int Na_release(long param);

	protected native int Na_removePoint(long param0, int param1);

	protected native int Na_setPoint(long param0, int param1, PDFPoint param2);

	protected native int Na_transform(long param, Matrix param1);

	/**
	 * This is a native path handle. A value of 0 means the path has been released, and every
	 * method then throws 9999.
	 */
	protected long handle = 0;

	protected PDFPath(long handle) {
		this.handle = 0;
		this.handle = handle;
	}

	/**
	 * Create and return a empty PDFPath instance.
	 */
	public static PDFPath create() throws PDFException {
		Long lHandle = new Long(0);
		int result = Na_create(lHandle);
		if (result != 0) {
			throw new PDFException(result);
		}
		// The handle Long is unboxed into the constructor. The path owns the handle until
		// release() is called.
		return new PDFPath(lHandle);
	}

	/**
	 * Allocates more points for a PDFPath instance.
	 */
	public void addPointsCount(int nPoints) throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		// A count of zero is allowed and passed through to native code; only negative counts are
		// rejected.
		if (nPoints < 0) {
			throw new PDFException(-9);
		}
		int result = this.Na_addPointsCount(this.handle, nPoints);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Append an ellipse that is bounded by this rectangle.
	 */
	public void appendEllipse(RectF rectangle) throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		if (rectangle == null) {
			throw new PDFException(-9);
		}
		int result = this.Na_appendEllipse(this.handle, rectangle);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Append a rectangle.
	 */
	public void appendRect(RectF rectangle) throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		if (rectangle == null) {
			throw new PDFException(-9);
		}
		int result = this.Na_appendRect(this.handle, rectangle);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Delete all points of a PDFPath instance.
	 */
	public void clear() throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		int result = this.Na_clear(this.handle);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Sets the last point defined for a PDFPath instance as the end point of a
	 * figure, resulting in a closed figure.
	 * 
	 * @return A boolean value which indicates whether the operation success or
	 *         not.
	 */
	public boolean closeFigure() throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		int result = this.Na_closeFigure(this.handle);
		// The -14 result means there is no figure to close, and false is returned.
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * Returns the number of points in a PDFPath instance.
	 */
	public int countPoints() throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		Integer nCount = new Integer(0);
		int result = this.Na_countPoints(this.handle, nCount);
		if (result != 0) {
			throw new PDFException(result);
		}
		return nCount.intValue();
	}

	/**
	 * Appends a cubic Bezier curve from the current point to a given end point
	 * by using the two given points as control points.
	 */
	public void cubicBezierTo(PointF c1, PointF c2, PointF e)
			throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		if ((c1 == null) || (c2 == null) || (e == null)) {
			throw new PDFException(-9);
		}
		int result = this.Na_cubicBezierTo(this.handle, c1, c2, e);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	public long getHandle() {
		return this.handle;
	}

	/**
	 * Get point information specified by the given index.
	 * 
	 * @return the corresponding point information.
	 */
	public PDFPoint getPoint(int index) throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		// A negative index returns null without a native call. An index past the end gives -14,
		// which also returns null.
		if (index < 0) {
			return null;
		}
		PDFPoint ret = new PDFPoint();
		int result = this.Na_getPoint(this.handle, index, ret);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		if (result == -14) {
			return null;
		}
		return ret;
	}

	/**
	 * Appends a line segment from the current point to the specified end point.
	 */
	public void lineTo(PointF pt) throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		if (pt == null) {
			throw new PDFException(-9);
		}
		int result = this.Na_lineTo(this.handle, pt);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Starts a new figure at a specific point.
	 */
	public void moveTo(PointF pt) throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		if (pt == null) {
			throw new PDFException(-9);
		}
		int result = this.Na_moveTo(this.handle, pt);
		if (result != 0) {
			throw new PDFException(result);
		}
	}

	/**
	 * Finalize a PDFPath instance, release the previous handle.
	 */
	public void release() throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		int result = this.Na_release(this.handle);
		if (result != 0) {
			throw new PDFException(result);
		}
		this.handle = 0;
	}

	/**
	 * Removes the point specified by the given index.
	 * 
	 * @return A boolean value which indicate whether the point has been removed
	 *         successfully or not.
	 */
	public boolean removePoint(int index) throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		if (index < 0) {
			return false;
		}
		int result = this.Na_removePoint(this.handle, index);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * Set the point's information specified by the given index.
	 * 
	 * @return A boolean value which indicate whether the point has been set
	 *         successfully or not.
	 */
	public boolean setPoint(int index, PDFPoint point) throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		// The point is validated before the index, so an invalid point throws even when the index
		// is negative. The range 1 to 6 also lets through type codes such as 3 and 5 that have no
		// named constant.
		if ((point == null) || (point.value == null) || (point.type < 1)
				|| (point.type > 6)) {
			throw new PDFException(-9);
		}
		// A negative index returns false rather than throwing.
		if (index < 0) {
			return false;
		}
		int result = this.Na_setPoint(this.handle, index, point);
		if ((result != 0) && (result != -14)) {
			throw new PDFException(result);
		}
		return result != -14;
	}

	/**
	 * Applies a transformation matrix to a PDFPath instance.
	 */
	public void transform(Matrix matrix) throws PDFException {
		if (this.handle == 0) {
			throw new PDFException(9999);
		}
		if (matrix == null) {
			throw new PDFException(-9);
		}
		// The matrix is applied to the stored points in place.
		int result = this.Na_transform(this.handle, matrix);
		if (result != 0) {
			throw new PDFException(result);
		}
	}
}
