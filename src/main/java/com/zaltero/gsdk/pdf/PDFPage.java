package com.zaltero.gsdk.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.archive.Archive;
import com.zaltero.gsdk.pdf.action.PDFAction;
import com.zaltero.gsdk.pdf.annots.Annot;
import com.zaltero.gsdk.pdf.form.PDFFormControl;
import com.zaltero.gsdk.pdf.pageobjects.PageObjects;
import com.zaltero.gsdk.pdf.signature.Signature;
import com.zaltero.gsdk.utils.SizeF;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/** 
 * <P>
 *    This class is defined to realize some basic operations on the target page. For example: rendering page, 
 *    setting page display rotation, counting and manipulating annotations, counting and manipulating actions,
 *    manipulating page objects, transformation between device coordinates and PDF coordinates and so on. 
 * <P>
 *    In most cases, to manipulate pages in PDF documents, you should first use the getPage 
 *    method, which is defined in PDFDocument class, to get PDFPage object. Then you can realize these operations
 *    with functions in PDFPage.
 **/
public class PDFPage {

	/**
	 * create an annotation instance, or return the cached one for this handle.
	 */
	private Annot createAnnot(Long handle) {
		// Annotation wrappers are cached by native handle, so asking for the same native
		// annotation again returns the same Java object. A zero handle returns null and is never
		// cached. Callers hold the load lock; this method also locks the cache itself, since
		// removeAnnot and empty() change it.
		synchronized (mAnnots) {
			if (handle == 0) {
				return null;
			}
			Annot annot = (Annot) mAnnots.get(handle);
			if (null != annot) {
				return annot;
			}

			try {
				// Annot.create is not public, so it is reached by reflection. Access is turned
				// back off after the call. If any reflective step fails, the trace is printed and
				// annot stays null.
				Method method = Annot.class.getDeclaredMethod("create", long.class);
				method.setAccessible(true);
				try {
					annot = (Annot) method.invoke(null, handle);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				method.setAccessible(false);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Whatever was built, including null, is stored under the handle. Later lookups for
			// that handle return it until removeAnnot or empty() drops the entry.
			mAnnots.put(handle, annot);
			return annot;
		}
	}

	/**
	 * create an instance of PageObjects
	 *
	 * @param page
	 *                [in] the PDFPage object
	 * @param handle
	 *                [in] the handle of a PageObjects
	 * @exception IllegalAccessException
	 *                    {"same with java.lang.reflect.Constructor::newInstance"}.
	 * @exception InvocationTargetException
	 *                    {"same with java.lang.reflect.Constructor::newInstance"}.
	 * @exception InstantiationException
	 * @exception NoSuchMethodException
	 */
	private PageObjects createPageObjects(PDFPage page, long handle) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException {
		// The PageObjects constructor taking (PDFPage, long) is not public, so reflection opens it
		// for this one call only. Its exceptions reach the caller, which here is only
		// getPageObjects.
		Constructor<PageObjects> con = PageObjects.class.getDeclaredConstructor(PDFPage.class, long.class);
		con.setAccessible(true);
		PageObjects obj = con.newInstance(page, handle);
		con.setAccessible(false);

		return obj;
	}

	private void setPageObjects(PageObjects object) {
		pageObjects = object;
	}

	/**
	 * Add an annotation object to the page.
	 *
	 * @param rect
	 *                [in] The rectangle of the new annotation in PDF coordinates system.
	 * @param name
	 *                [in] The new annotation's name, unique to a page.
	 * @param type
	 *                [in] The new annotation's type.
	 * @param color
	 *                [in] The new annotation's color.  0xRRGGBB.
	 * @exception PDFException
	 *                    {"When attempting to add the invalid annot, this function will throw PDFException"}.
	 * @return {"@link Annot Annot}. The new created Annot object."}
	 */
	public Annot addAnnot(RectF rect, String name, String type, int color) throws PDFException {
		// Every annotation operation runs under the load lock. Checks happen in a fixed order:
		// page handle, then loaded state, then arguments. The error a caller sees therefore
		// depends on that order.
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}

			// The name must have non-whitespace content. A name of only spaces trims to length 0
			// and is rejected like null.
			if (name == null || name.trim().length() == 0 || rect == null) {
				throw new PDFException(-9);
			}

			// The native call writes the new annotation handle into this Long. createAnnot then
			// wraps it and caches it.
			Long handle = new Long(0);

			int error_code = Na_addAnnot(mPageHandle, rect, name, type, color, handle);
			if (error_code != 0) {
				throw new PDFException(error_code);
			}

			return createAnnot(handle);
		}
	}

	protected native int Na_addAnnot(long pageHandle, RectF rect, String name, String type, int color, Long handle);

	/**
	 * Unlike the annotation methods, this does not check or lock isLoaded.
	 */
	public Signature addSignature(RectF rect) throws PDFException {
		if (0 == this.mPageHandle) {
			throw new PDFException(9999);
		}

		if (null == rect) {
			throw new PDFException(-9);
		}

		Long longHandle = new Long(0);
		int iErrorCode = Na_addSignature(mPageHandle, rect, longHandle);
		if (iErrorCode != 0) {
			throw new PDFException(iErrorCode);
		}
		// A success code alone is not enough. A zero handle after a zero return is still raised,
		// as -1.
		if (0 == longHandle) {
			throw new PDFException(-1);
		}

		// Signature is built from the owning document and the handle, not from this page. Its
		// constructor is reached by reflection.
		Class<?>[] parameterTypes = new Class[] { PDFDocument.class, long.class };
		try {
			Constructor<Signature> con = Signature.class.getDeclaredConstructor(parameterTypes);
			if (null != con) {
				con.setAccessible(true);
				Object[] parametersObj = new Object[] { this.mDocument, longHandle };
				try {
					Signature signature = con.newInstance(parametersObj);
					con.setAccessible(false);
					return signature;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		return null;
	}

	protected native int Na_addSignature(long pageHandle, RectF rect, Long handle);

	/**
	 * Calculate content bounding box.
	 *
	 * @param bboxType
	 *                [in] The type of bounding box. The value should be one of the following two: <br>
	 *                {@link #MARGIN_CONTENTSBBOX #MARGIN_CONTENTSBBOX} <br>
	 *                {@link #MARGIN_DETECTION #MARGIN_DETECTION}.
	 * @exception PDFException
	 *                    {"When the parameters of this function is invalid, there is no valid bboxType in the provided bboxType,
	 *                    and this function will throw PDFException"}.
	 * @return {"CBBox: calculate the contents size and displayed on one page, it may be one graphic,
	 *                    may be one picture, may be a piece of text. It does not include the page margin dimensions. The content
	 *                    size without page margin dimensions is as follows:<br>
	 *                    CBBox.left: the leftmost coordinates of the content bounding box.<br>
	 *                    CBBox.bottom: the bottom bounding box coordinates.<br>
	 *                    CBBox.right: the rightmost coordinates of bounding box.<br>
	 *                    CBBox.top: the top bounding box coordinates.<br>
	 *                "}
	 */
	public RectF calcContentBBox(int bboxType) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}
		// Only 0 and 1 are accepted, which are MARGIN_CONTENTSBBOX and MARGIN_DETECTION.
		if (bboxType < 0 || bboxType > 1) {
			throw new PDFException(-9);
		}
		// The native call fills this RectF in place. A fresh one is returned on every call.
		RectF rectF = new RectF();
		int errorCode = Na_calcContentBBox(mPageHandle, bboxType, rectF);
		if (errorCode != 0) {
			throw new PDFException(errorCode);
		}
		return rectF;
	}

	protected native int Na_calcContentBBox(long pageHandle, int bboxType, RectF bbox);

	/**
	 * Count the amount of actions under specified trigger type bound with the page.
	 *
	 * @param trigger
	 *                [in] The specified trigger type. The value should be one of the following two: <br>
	 *                {@link #TRIGGER_PAGE_PO #TRIGGER_PAGE_PO} <br>
	 *                {@link #TRIGGER_PAGE_PC #TRIGGER_PAGE_PC}.
	 * @exception PDFException
	 *                    {"When the parameters of this function is invalid, there is no valid trigger in the provided trigger,
	 *                    and this function will throw PDFException"}.
	 * @return {"The action count under specified trigger type bound with the page"}.
	 */
	public int countActions(int trigger) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Only TRIGGER_PAGE_PO (0) and TRIGGER_PAGE_PC (1) are accepted.
		if ((trigger != 0) && (trigger != 1)) {
			throw new PDFException(-9);
		}
		// The native call writes the count into this Integer.
		Integer countObj = new Integer(0);
		int errorCode = Na_countActions(mPageHandle, trigger, countObj);
		if (errorCode != 0) {
			throw new PDFException(errorCode);
		}
		return countObj.intValue();
	}

	protected native int Na_countActions(long pageHandle, int trigger, Integer resultObj);

	/**
	 * count the amount of annotations with the target name. If there are multiple annotations are marked as the same name, one page maybe has two or more annotations.
	 *
	 * @param name
	 *                [in] The target name. if name is NULL, count all the annotations.
	 * @exception PDFException
	 *                    {"When the page handle is invalid, the annotations are not loaded, or counting fails,
	 *                    this function will throw PDFException"}.
	 * @return {"The annotation counts."}
	 */
	public int countAnnots(String name) throws PDFException {
		// A null name is passed through unchanged. Per the contract above, it counts every
		// annotation.
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}

			Integer obj = new Integer(0);
			int error_code = Na_countAnnots(mPageHandle, name, obj);
			if (error_code != 0) {
				throw new PDFException(error_code);
			}

			return obj;
		}
	}

	/**
	 * <P>
	 *    Count the watermarks in this page.
	 *
	 * @exception PDFException
	 *                    {"When the page handle is invalid, and this function will throw PDFException"}.
	 * @return {@link int int}. The count of watermarks in this page."}
	 */
	public int countWatermarks() throws PDFException {
		if (0 == mPageHandle) {
			throw new PDFException(9999);
		}
		// The native call writes the count into this Integer.
		Integer obj = new Integer(0);
		int errorCode = Na_countWatermarks(mPageHandle, obj);
		if (errorCode != 0) {
			throw new PDFException(errorCode);
		}
		return obj;
	}

	protected native int Na_countAnnots(long pageHandle, String name, Integer resultObj);

	protected native int Na_countWatermarks(long pageHandle, Integer countObj);

	/**
	 * <P>
	 *    Deserialize an annotation object from the archive.
	 *
	 * @param ar
	 *                [in] The archive from which the annotation object is to be deserialized, must contain valid data.
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrParam)
	 *                    {"The parameter Is invalid"}.
	 * @exception com.zaltero.gsdk.PDFException
	 *                    {"The annotation has not be loaded"}.
	 * @return {@link Annot Annot}. The new created Annot object."}
	 */
	public Annot deserializeAnnot(Archive ar) throws PDFException {
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}

			// The archive must carry a non-zero native handle, not just be non-null.
			if (ar == null || ar.getHandle() == 0) {
				throw new PDFException(-9);
			}

			Long handle = new Long(0);
			int error_code = Na_deserializeAnnot(mPageHandle, ar.getHandle(), handle);
			if (error_code != 0) {
				throw new PDFException(error_code);
			}

			// The deserialized annotation goes through the same cache as added ones.
			return createAnnot(handle);
		}
	}

	/**
	 * <P>
	 *    This function does sequentially execute each JavaScript action in a page trigger which is registered in a proper point.
	 *
	 * @param trigger
	 *                [in] The trigger which is corresponding to a set of ordered JavaScript. The value should be one of the following two: <br>
	 *                {@link #TRIGGER_PAGE_PO #TRIGGER_PAGE_PO} <br>
	 *                {@link #TRIGGER_PAGE_PC #TRIGGER_PAGE_PC}.
	 * @exception com.zaltero.gsdk.PDFException
	 *                    {"The page handle or the trigger is invalid"}.
	 * @return {@link boolean boolean}. "True if the JavaScript be evaluated, or false if not."
	 */
	public boolean doJavaScriptAction(int trigger) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		if (trigger != 1 && trigger != 0) {
			throw new PDFException(-9);
		}

		int error_code = Na_doJavaScriptAction(mPageHandle, trigger);
		// A return of -14 is not raised. It becomes a false result. Any other non-zero code
		// throws.
		if (error_code != 0 && -14 != error_code) {
			throw new PDFException(error_code);
		}

		return -14 == error_code ? false : true;
	}

	/**
	 * <P>
	 *    Empty page means unload annotations data.
	 */
	protected void empty() {
		// The loaded flag is cleared before the wrapper cache, both under the locks the annotation
		// methods use. No other thread sees the flag still true after the cache has been emptied.
		synchronized (mLoadLock) {
			isLoaded = false;
			synchronized (mAnnots) {
				if (null != mAnnots) {
					if (!mAnnots.isEmpty()) {
						mAnnots.clear();
					}
				}
			}
		}

		// Dropping the cached PageObjects makes the next getPageObjects call fetch a new handle
		// from native code.
		if (null != pageObjects) {
			pageObjects = null;
		}
	}

	/**
	 * Flatten the specified annotations and/or formControls to current page content.
	 *
	 * @param flags
	 *            [in] A combined flag that contains a series of bits to
	 *            specify which kind of object will be flattened to page content.<br>
	 *            The value should contains some of more following values:<br>
	 *            {@link #FLATTENFLAG_NOANNOT #FLATTENFLAG_NOANNOT} <br>
	 *            {@link #FLATTENFLAG_NOFORMCONTROL #FLATTENFLAG_NOFORMCONTROL} <br>
	 *            {@link #FLATTENFLAG_PRINT #FLATTENFLAG_PRINT} <br>
	 *            {@link #FLATTENFLAG_DISPLAY #FLATTENFLAG_DISPLAY}.
	 * @exception PDFException
	 *                {"When the parameters of this function are invalid, and
	 *				   this function will throw PDFException"}.
	 */
	public void flatten(int flags) throws PDFException {
		if (0 == mPageHandle) {
			throw new PDFException(9999);
		}

		// The upper bound is 0x2|0x4|0x1 = 7. FLATTENFLAG_DISPLAY is 0, so any combination from 0
		// to 7 passes. For example, NOANNOT|NOFORMCONTROL = 6 is accepted, while 8 or any negative
		// value is rejected.
		if (flags < 0 || flags > (FLATTENFLAG_NOANNOT | FLATTENFLAG_NOFORMCONTROL | FLATTENFLAG_PRINT)) {
			throw new PDFException(-9);
		}

		int errorCode = Na_flatten(mPageHandle, flags);
		if (errorCode != 0) {
			throw new PDFException(errorCode);
		}
	}

	protected native int Na_getAnnot(long pageHandle, String name, int index, Long annot);

	protected native int Na_flatten(long pageHandle, int flags);

	/**
	 * begin parsing the page content.
	 *
	 * @param parseFlag
	 *                [in] The parse method. The value should be one of the following two: <br>
	 *                {@link #PARSEFLAG_NORMAL #PARSEFLAG_NORMAL} <br>
	 *                {@link #PARSEFLAG_TEXTONLY #PARSEFLAG_TEXTONLY}.
	 * @exception PDFException
	 *                    {"When the parameters of this function are invalid, and this function will throw PDFException"}.
	 * @return {@link Progress Progress}. "A object that contains the information of the progress."
	 */
	public Progress startParse(int parseFlag) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}
		// Only PARSEFLAG_NORMAL (0) and PARSEFLAG_TEXTONLY (1) are accepted.
		if ((parseFlag != 0) && (parseFlag != 1)) {
			throw new PDFException(-9);
		}

		Long handle = new Long(0);
		int errorCode = Na_startParse(mPageHandle, parseFlag, handle);
		// A return of 2 is treated as success. In that case the handle given to Progress is
		// replaced by -1, so Progress receives that marker instead of whatever native code wrote.
		if (2 == errorCode) {
			handle = -1L;
		}

		// Only 0 and 2 get past this point. Every other code throws.
		if ((errorCode != 0) && (errorCode != 2)) {
			throw new PDFException(errorCode);
		}

		return new Progress(handle);
	}

	protected native int Na_startParse(long pageHandle, int parseFlag, Long handle);

	protected native int Na_continueParse(long progressHandle, int pause);

	protected native int Na_closeParseProgess(long pageHandle, long progressHandle);

	/**
	 * begin rendering page content inside the specific rectangle. Note that the rendering process will not render annotations and form controls.
	 *
	 * @param context
	 *                [in] The rendering context in which the rendering will be continued.
	 * @param renderer
	 *                [in] The rendering method to be used.
	 * @param renderFlags
	 *                [in] The render flags. The value should be one of the following two: <br>
	 *                {@link #RENDERFLAG_NORMAL #RENDERFLAG_NORMAL} <br>
	 *                {@link #RENDERFLAG_QUICKDRAW #RENDERFLAG_QUICKDRAW}.
	 * @exception com.zaltero.gsdk.PDFException
	 *                    {"Please provide the valid handle parameters or flag parameters and so on."}.
	 * @return {"A object that contains the information of the progress."}
	 */
	public Progress startRender(RenderContext context, Renderer renderer, int renderFlags) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Both native handles must be non-zero. The flag bound is
		// RENDERFLAG_NORMAL|RENDERFLAG_QUICKDRAW = 1, so only 0 and 1 pass.
		if (null == context //
				|| context.getHandle() == 0 //
				|| renderer == null //
				|| renderer.getHandle() == 0//
				|| renderFlags < 0//
				|| renderFlags > (RENDERFLAG_NORMAL | RENDERFLAG_QUICKDRAW)) {
			throw new PDFException(-9);
		}

		Long handle = new Long(0);
		int errorCode = Na_Render_StartPage(mPageHandle, context.getHandle(), renderer.getHandle(), renderFlags, handle);
		if (errorCode != 0) {
			throw new PDFException(errorCode);
		}

		return new Progress(handle);
	}

	protected native int Na_Render_StartPage(long pageHandle, long contextHandle, long renderHandle, int renderFlags,
			Long handle);

	protected native int Na_render(long pageHandle, Rect rect, Matrix matrix, Bitmap bitmap, int flags);

	/**
	 * Render the specified annotations of current page, it support displaying annot's appearance by displaying flags.
	 *
	 * @param context
	 *                [in] The rendering context in which the rendering will be continued.
	 * @param renderer
	 *                [in] The rendering method to be used.
	 * @param annots
	 *                [in] The handles of specified the annotations array to be draw.
	 * @exception PDFException
	 *                    {"When the parameters of this function are invalid, and this function will throw PDFException"}.
	 * @return {@link Progress Progress}. The object that contains the information of the progress.
	 */
	public Progress startRenderAnnots(RenderContext context, Renderer renderer, Annot[] annots) throws PDFException {
		// Rendering selected annotations needs annotations loaded. Rendering form controls below
		// does not.
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}

			// An empty array is rejected the same way as null.
			if (context == null//
					|| context.getHandle() == 0//
					|| renderer == null//
					|| renderer.getHandle() == 0//
					|| null == annots//
					|| annots.length <= 0) {
				throw new PDFException(-9);
			}

			// Every element is checked before native code runs. One null or zero-handle annotation
			// rejects the whole call, and nothing is rendered.
			for (int i = 0; i < annots.length; i++) {
				if (null == annots[i] || 0 == annots[i].getHandle()) {
					throw new PDFException(-9);
				}
			}

			Long handle = new Long(0);
			// Native code writes a second handle here, alongside the progress handle. It is passed
			// on to Progress through setAnnotHandle.
			Long annotHandle = new Long(0);
			int errorCode = Na_startRenderAnnots(mPageHandle, //
					context.getHandle(), //
					renderer.getHandle(), //
					annots, //
					annots.length, //
					handle, //
					annotHandle);

			if (errorCode != 0) {
				throw new PDFException(errorCode);
			}

			Progress progress = new Progress(handle);
			progress.setAnnotHandle(annotHandle);
			return progress;
		}
	}

	protected native int Na_startRenderAnnots(long pageHandle, //
			long contextHandle, //
			long rendererHandle, //
			Annot[] annotsHandle, //
			int nAnnots, //
			Long pHandle, //
			Long pAnnotHandle);

	/**
	 * Render the specified formControls of a page to a bitmap, it does not display data about selected and focused.
	 *
	 * @param context
	 *                [in] The rendering context in which the rendering will be continued.
	 * @param renderer
	 *                [in] The rendering method to be used.
	 * @param formControls
	 *                [in] The handles of form controls which would be draw.
	 * @exception PDFException
	 *                    {"When the parameters of this function are invalid, and this function will throw PDFException"}.
	 * @return {@link Progress Progress}. {@link Progress#setFormControlHandle Progress#setFormControlHandle }.
	 *                    The handle of failed form control may only return through this function when there is an exception."}
	 */
	public Progress startRenderFormControls(RenderContext context, Renderer renderer, PDFFormControl[] formControls)
			throws PDFException {
		// This method does not touch isLoaded or the annotation lock.
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		if (null == context //
				|| context.getHandle() == 0//
				|| renderer == null//
				|| renderer.getHandle() == 0//
				|| formControls == null//
				|| formControls.length <= 0) {
			throw new PDFException(-9);
		}

		Long handle = new Long(0);
		// The control handles are copied into a long array in the same order as the input. Like
		// the annotation case, a null or zero-handle element rejects the whole call before native
		// code runs.
		long[] formControlHandle = new long[formControls.length];
		for (int i = 0; i < formControlHandle.length; i++) {
			if (null == formControls[i] || 0 == formControls[i].getHandle()) {
				throw new PDFException(-9);
			}
			formControlHandle[i] = formControls[i].getHandle();
		}

		// Native code fills this with a form-control handle. Per the contract above, it matters
		// when rendering fails. Here it is handed to Progress only on success.
		Long formControlHandleLong = new Long(0);
		// The page handle is not passed. The call works only from the control handles, context and
		// renderer.
		int errorCode = Na_startRenderFormControls(context.getHandle(), //
				renderer.getHandle(), //
				formControlHandle, //
				handle, //
				formControlHandleLong);

		if (errorCode != 0) {
			throw new PDFException(errorCode);
		}

		Progress progress = new Progress(handle);
		progress.setFormControlHandle(formControlHandleLong);
		return progress;
	}

	protected native int Na_startRenderFormControls(long contextHandle, //
			long rendererHandle, //
			long[] formControlsHandle, //
			Long handle, //
			Long errorFormControlHandle);

	/**
	 * Render all annotations on the page.
	 *
	 * @param context
	 *                [in] The rendering context in which the rendering will be continued.
	 * @param renderer
	 *                [in] The rendering method to be used.
	 * @exception PDFException
	 *                    {"When the parameters of this function are invalid, and this function will throw PDFException"}.
	 * @return {@link Progress Progress}. "A object that contains the information of the progress."
	 */
	public Progress startRenderPageAnnots(RenderContext context, Renderer renderer) throws PDFException {
		// Needs annotations loaded, so it takes the load lock and checks isLoaded like the other
		// annotation methods.
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}

			if (context == null || context.getHandle() == 0 || renderer == null || renderer.getHandle() == 0) {
				throw new PDFException(-9);
			}

			Long handle = new Long(0);
			int errorCode = Na_startRenderPageAnnots(mPageHandle, context.getHandle(), renderer.getHandle(), handle);
			if (errorCode != 0) {
				throw new PDFException(errorCode);
			}

			return new Progress(handle);
		}
	}

	protected native int Na_startRenderPageAnnots(long pageHandle, long contextHandle, long rendererHandle, Long handle);

	/**
	 * Render all form controls of one page into a bitmap, it does not display data about selected and focused.
	 *
	 * @param context
	 *                [in] The rendering context in which the rendering will be continued.
	 * @param renderer
	 *                [in] The rendering method to be used.
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrParam)
	 *                    {"The parameter is invalid"}.
	 * @return {@link Progress Progress}. "A object that contains the information of the progress."
	 */
	public Progress startRenderPageFormControls(RenderContext context, Renderer renderer) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Both the context and the renderer must be non-null and carry non-zero native handles.
		if (context == null || context.getHandle() == 0 || renderer == null || renderer.getHandle() == 0) {
			throw new PDFException(-9);
		}

		Long handle = new Long(0);
		int errorCode = Na_startRenderPageFormControls(mPageHandle, //
				context.getHandle(), //
				renderer.getHandle(), //
				handle);

		if (errorCode != 0) {
			throw new PDFException(errorCode);
		}

		return new Progress(handle);
	}

	protected native int Na_startRenderPageFormControls(long pageHandle, //
			long contextHandle, //
			long rendererHandle, //
			Long handle);

	/**
	 * Render all signatures of one page into a bitmap, it does not display data about selected and focused.
	 *
	 * @param context
	 *                [in] The rendering context in which the rendering will be continued.
	 * @param renderer
	 *                [in] The rendering method to be used.
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrParam)
	 *                    {"The parameter is invalid"}.
	 * @return {@link Progress Progress}. "A object that contains the information of the progress."
	 */
	public Progress startRenderPageSignatures(RenderContext context, Renderer renderer) throws PDFException {
		if (0 == mPageHandle) {
			throw new PDFException(9999);
		}

		if (null == context//
				|| 0 == context.getHandle()//
				|| null == renderer//
				|| 0 == renderer.getHandle()) {
			throw new PDFException(-9);
		}

		Long longHandle = new Long(0);
		int iErrorCode = Na_startRenderPageSignatures(mPageHandle, context.getHandle(), renderer.getHandle(),
				longHandle);
		if (iErrorCode != 0) {
			throw new PDFException(iErrorCode);

		}
		// As in addSignature, a zero progress handle after a success code is raised as -1.
		if (0 == longHandle) {
			throw new PDFException(-1);
		}

		return new Progress(longHandle);
	}

	protected native int Na_startRenderPageSignatures(long nPageHandle, //
			long nContextHandle, //
			long nRenderHandle, //
			Long pHandle);

	/**
	 * Transform the deviceRect to pageRect.
	 *
	 * @param deviceRect
	 *                [in] The rectangle of the area in device coordinates system to be transformed.
	 * @param pageRect
	 *                [out] Receives the rectangle of the area of this calculation output and the unit is pdf coordinates.
	 * @param rotate
	 *                [in] The display rotation. The value should be one of the following four: <br>
	 *                {@link #ROTATION_0 #ROTATION_0} <br>
	 *                {@link #ROTATION_90 #ROTATION_90} <br>
	 *                {@link #ROTATION_180 #ROTATION_180} <br>
	 *                {@link #ROTATION_270 #ROTATION_270}.
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrParam)
	 *                    {"The parameter is invalid"}.
	 * @return {@link Matrix Matrix}. "The transformation matrix."
	 */
	public Matrix transformDeviceToPage(Rect deviceRect, RectF pageRect, int rotate) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Rotation must be 0 to 3, matching ROTATION_0 through ROTATION_270. Both rectangles must
		// be non-null, because native code fills pageRect in place.
		if (null == deviceRect || pageRect == null || rotate < 0 || rotate > 3) {
			throw new PDFException(-9);
		}
		Matrix pageMatrix = new Matrix();

		// This call does not pass the page handle. The page handle is checked above only to
		// enforce that the page is still open.
		int error_code = Na_transformDeviceToPage(deviceRect, pageRect, rotate, pageMatrix);
		if (error_code != 0) {
			throw new PDFException(error_code);
		}

		return pageMatrix;
	}

	protected native int Na_transformDeviceToPage(Rect deviceRect, RectF pageRect, int rotate, Matrix matrix);

	/**
	 * Transform the pageRect to deviceRect.
	 *
	 * @param pageRect
	 *                [in] The rectangle of the area in pdf coordinates system to be transformed.
	 * @param deviceRect
	 *                [out] Receives the rectangle of the area of this calculation output and the unit is device coordinates.
	 * @param rotate
	 *                [in] The display rotation. The value should be one of the following four: <br>
	 *                {@link #ROTATION_0 #ROTATION_0} <br>
	 *                {@link #ROTATION_90 #ROTATION_90} <br>
	 *                {@link #ROTATION_180 #ROTATION_180} <br>
	 *                {@link #ROTATION_270 #ROTATION_270}.
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrParam)
	 *                    {"The parameter is invalid"}.
	 * @return {@link Matrix Matrix}. "The transformation matrix."
	 */
	public Matrix transformPageToDevice(RectF pageRect, Rect deviceRect, int rotate) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Same range and null rules as transformDeviceToPage. Here deviceRect is the one filled
		// in.
		if (null == pageRect || deviceRect == null || rotate < 0 || rotate > 3) {
			throw new PDFException(-9);
		}

		Matrix pageMatrix = new Matrix();
		int error_code = Na_transformPageToDevice(pageRect, deviceRect, rotate, pageMatrix);
		if (error_code != 0) {
			throw new PDFException(error_code);
		}

		return pageMatrix;
	}

	protected native int Na_transformPageToDevice(RectF pageRect, Rect deviceRect, int rotate, Matrix matrix);

	/**
	 * Unload annotations data of this page.
	 *
	 * @exception PDFException
	 *                    {"When there is an exception of this function, and this function will throw PDFException"}.
	 */
	public void unloadAnnots() throws PDFException {
		// Calling this when nothing is loaded is a no-op rather than an error.
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				return;
			}

			int error_code = Na_unloadAnnots(mPageHandle);
			if (error_code != 0) {
				throw new PDFException(error_code);
			}

			// Only the flag is cleared here. Cached Annot wrappers stay in mAnnots until empty()
			// clears them.
			isLoaded = false;
		}
	}

	protected native int Na_unloadAnnots(long pageHandle);

	/**
	 * Remove an annotation in the page.
	 *
	 * @param annot
	 *                [in] The target annotation.
	 * @exception PDFException
	 *                    {"When the parameters of this function is invalid, and this function will throw PDFException"}.
	 */
	public void removeAnnot(Annot annot) throws PDFException {
		// Requires loaded annotations, like the other annotation edits.
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}

			if (annot == null || annot.getHandle() == 0) {
				throw new PDFException(-9);
			}

			int error_code = Na_removeAnnot(mPageHandle, annot.getHandle());
			if (error_code != 0) {
				throw new PDFException(error_code);
			}
			// The cache entry is removed only after native removal succeeds. On failure, the same
			// wrapper is still returned for that handle.
			synchronized (mAnnots) {
				mAnnots.remove(annot.getHandle());
			}
		}
	}

	protected native int Na_removeAnnot(long pageHandle, long annotHandle);

	/**
	 * <P>
	 *    Remove the watermark at the specific index in this page.
	 *
	 * @param watermarkIndex
	 *                [in] index of an watermark.
	 * @exception PDFException
	 *                    {"When the page handle is invalid, or removing fails, this function will throw PDFException"}.
	 * @return {@link boolean boolean}. "True if the watermark is removed, or false if it is not found."
	 */
	public boolean removeWatermark(int watermarkIndex) throws PDFException {
		if (0 == mPageHandle) {
			throw new PDFException(9999);
		}

		// Negative indexes return false without a native call.
		if (watermarkIndex < 0) {
			return false;
		}

		int errorCode = Na_removeWatermark(mPageHandle, watermarkIndex);

		// A return of -14 means the result is false instead of an exception.
		if (-14 == errorCode) {
			return false;
		} else if (errorCode != 0) {
			throw new PDFException(errorCode);
		}
		return true;
	}

	/** <P>
	 *    Remove the watermarks in this page.
	 *
	 * @exception PDFException
	 *                    {"When the page handle is invalid, this function will throw PDFException"}.
	 */
	public void removeWatermarks() throws PDFException {
		if (0 == mPageHandle) {
			throw new PDFException(9999);
		}
		int errorCode = Na_removeWatermarks(mPageHandle);
		if (errorCode != 0) {
			throw new PDFException(errorCode);
		}
	}

	protected native int Na_removeWatermark(long nPageHandle, int nWatermarkIndex);

	protected native int Na_removeWatermarks(long nPageHandle);

	/**
	 * <P>
	 *    Serialize an annotation object to archive.
	 * @param ar
	 *                [out] The archive to which the annotation object is to be serialized. Archive can not be null.
	 * @param annot
	 *                [in] The annotation to be serialized. Annot could not be null.
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrParam)
	 *                    {"The parameter is invalid"}.
	 * @exception com.zaltero.gsdk.PDFException
	 *                    {"The annotation has not be loaded"}.
	 */
	public void serializeAnnot(Archive ar, Annot annot) throws PDFException {
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}

			// Both the archive and the annotation must carry non-zero native handles.
			if (ar == null || ar.getHandle() == 0 || annot == null || annot.getHandle() == 0) {
				throw new PDFException(-9);
			}

			int error_code = Na_serializeAnnot(mPageHandle, ar.getHandle(), annot.getHandle());
			if (error_code != 0) {
				throw new PDFException(error_code);
			}
		}
	}

	protected native int Na_deserializeAnnot(long page, long archive, Long annot);

	protected native int Na_serializeAnnot(long pageHandle, long archiveHandle, long annotHandle);

	/**
	 * Insert an action into the page.
	 *
	 * @param type
	 *                [in] The action target position, only support {@link #TRIGGER_PAGE_PO #TRIGGER_PAGE_PO} or {@link #TRIGGER_PAGE_PC #TRIGGER_PAGE_PC}.
	 * @param index
	 *                [in] The specified index in which the action is to be added.
	 * @param action
	 *                [in] The action to be added.
	 * @exception PDFException
	 *                    {"When the parameters of this function is invalid, and this function will throw PDFException"}.
	 */
	public void insertAction(int type, int index, PDFAction action) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// The index is passed to native code without any range check here. Only the trigger type
		// and the action are validated.
		if (!(type == 0 || type == 1) || action == null || action.getHandle() == 0) {
			throw new PDFException(-9);
		}

		int error_code = Na_insertAction(mPageHandle, type, index, action.getHandle());
		if (error_code != 0) {
			throw new PDFException(error_code);
		}
	}

	protected native int Na_insertAction(long pageHandle, int type, int index, long actionHandle);

	/**
	 * Judge whether the page has been parsed.
	 *
	 * @exception PDFException
	 *                    {"If the page does not exists, or there are errors(e.g. time out) happened in parsing procedure."}.
	 * @return {@link boolean boolean}. "True if has been parsed, or false if not."
	 */
	public boolean isParsed() throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// The native call writes the result into this Boolean.
		Boolean obj = new Boolean(false);
		int error_code = Na_isParsed(mPageHandle, obj);
		if (error_code != 0) {
			throw new PDFException(error_code);
		}

		return obj;
	}

	/**
	 * Get the box of this page according to boxType.
	 *
	 * @param boxType
	 *				[in] The type of the box.those values in the guide are defined in type definition.<br>
	 *                   {@link #BOX_MEDIABOX #BOX_MEDIABOX} <br>
	 *                   {@link #BOX_CROPBOX #BOX_CROPBOX} <br>
	 *                   {@link #BOX_TRIMBOX #BOX_TRIMBOX} <br>
	 *                   {@link #BOX_ARTBOX #BOX_ARTBOX} <br>
	 *                   {@link #BOX_BLEEDBOX #BOX_BLEEDBOX}.
	 * @exception PDFException
	 *                    {"When the page handle is invalid, or the parameter is invalid, this function will throw PDFException."}.
	 * @return {@link RectF RectF}. "The rectangular box."
	 */
	public RectF getBox(int boxType) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Box types run from 0 to 4, BOX_MEDIABOX through BOX_BLEEDBOX.
		if (boxType < 0 || boxType > 4) {
			throw new PDFException(-9);
		}

		RectF rect = new RectF();
		int error_code = Na_getBox(mPageHandle, boxType, rect);
		// A return of -14 is not raised. The caller then gets the untouched RectF, which is still
		// all zeros from its constructor.
		if (error_code != 0 && -14 != error_code) {
			throw new PDFException(error_code);
		}

		return rect;
	}

	protected native int Na_isParsed(long pageHandle, Boolean obj);

	protected native int Na_getBox(long pageHandle, int boxIndex, RectF rect);

	/**
	 * Set the box of this page according to boxType.
	 *
	 * @param boxType
	 *                [in] The type of the box, one of the BOX_ constants.
	 * @param rect
	 *                [in] The new box rectangle.
	 * @exception PDFException
	 *                    {"When the page handle is invalid, or the parameters are invalid, this function will throw PDFException."}.
	 */
	public void setBox(int boxType, RectF rect) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Uses the same 0 to 4 box range as getBox. The rect must be non-null.
		if (rect == null || boxType < 0 || boxType > 4) {
			throw new PDFException(-9);
		}

		int error_code = Na_setBox(mPageHandle, boxType, rect);
		if (error_code != 0) {
			throw new PDFException(error_code);
		}
	}

	/**
	 * get display matrix because of the rotation of the page.
	 *
	 * @param startX
	 *                [in] The start X of displaying.
	 * @param startY
	 *                [in] The start Y of displaying.
	 * @param width
	 *                [in] The width of the page after being displayed.
	 * @param height
	 *                [in] The height of the page after being displayed.
	 * @param rotate
	 *                [in] The display rotation. The value should be one of the following four: <br>
	 *                {@link #ROTATION_0 #ROTATION_0} <br>
	 *                {@link #ROTATION_90 #ROTATION_90} <br>
	 *                {@link #ROTATION_180 #ROTATION_180} <br>
	 *                {@link #ROTATION_270 #ROTATION_270}.
	 * @exception PDFException
	 *                    {"When the parameters of this function is invalid, and this function will throw PDFException"}.
	 * @return {@link Matrix Matrix}. "The rendering matrix after the rotation of the display."
	 */
	public Matrix getDisplayMatrix(int startX, int startY, int width, int height, int rotate) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Only the rotation is range-checked. The origin and size are passed through as given,
		// including zero or negative values.
		if (rotate < 0 || rotate > 3) {
			throw new PDFException(-9);
		}

		Matrix rotationMatrix = new Matrix();
		int error_code = Na_getDisplayMatrix(mPageHandle, startX, startY, width, height, rotate, rotationMatrix);

		if (error_code != 0) {
			throw new PDFException(error_code);
		}

		return rotationMatrix;
	}

	protected native int Na_getDisplayMatrix(long pageHandle, int left, int top, int width, int height, int rotate,
			Matrix rotationMatrix);

	/**
	 * load annotations data of this page.
	 *
	 * @exception PDFException
	 *                    {"When the page handle is invalid or does not exist, or there are errors happened in the procedure of loading annotations, this function will throw PDFException"}.
	 */
	public void loadAnnots() throws PDFException {
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			// Loading is idempotent. A second call returns without calling native code.
			if (isLoaded) {
				return;
			}

			int error_code = Na_loadAnnots(mPageHandle);

			if (error_code != 0) {
				throw new PDFException(error_code);
			}

			// The flag is set only after native loading succeeds. A failed load leaves the page
			// unloaded, so the call can be retried.
			isLoaded = new Boolean(true);
		}
	}

	protected native int Na_loadAnnots(long pageHandle);

	protected native int Na_setBox(long pageHandle, int boxIndex, RectF bbox);

	/**
	 * <P>
	 *	Remove the action bound to this specific position of this page.
	 *
	 * @param type
	 *                [in] The specified position, including two types: {@link #TRIGGER_PAGE_PO #TRIGGER_PAGE_PO} and {@link #TRIGGER_PAGE_PC #TRIGGER_PAGE_PC}.
	 * @param index
	 *                [in] The specified action index.
	 * @exception PDFException
	 *                    {"When the parameters of this function are invalid, and this function will throw PDFException"}.
	 */
	public boolean removeAction(int type, int index) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		if (type != 0 && type != 1) {
			throw new PDFException(-9);
		}

		// A negative index returns false without a native call.
		if (index < 0) {
			return false;
		}

		int errorCode = Na_removeAction(mPageHandle, type, index);
		if ((errorCode != 0) && (-14 != errorCode)) {
			throw new PDFException(errorCode);
		}
		// Returns true for success and false for -14. Every other code has already thrown.
		return -14 != errorCode;
	}

	protected native int Na_removeAction(long pageHandle, int type, int index);

	/**
	 * <P>
	 *    Remove all actions bound to this specific position of this page.
	 *
	 * @param type
	 *                [in] The specified position, including two types: {@link #TRIGGER_PAGE_PO #TRIGGER_PAGE_PO} and {@link #TRIGGER_PAGE_PC #TRIGGER_PAGE_PC}.
	 * @exception PDFException
	 *                    {"When the parameters of this function are invalid, and this function will throw PDFException"}.
	 */
	public boolean removeAllActions(int type) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		if (type != 0 && type != 1) {
			throw new PDFException(-9);
		}

		int errorCode = Na_removeAllActions(mPageHandle, type);

		if ((errorCode != 0) && (errorCode != -14)) {
			throw new PDFException(errorCode);
		}

		// Returns true only when native code reported success. A return of -14 gives false.
		return -14 != errorCode;
	}

	protected native int Na_removeAllActions(long pageHandle, int type);

	protected native int Na_getPageObjects(long pageHandle, Long object);

	/** <P>
	 *    Get the rotation value specified in this page's dictionary.
	 *
	 * @exception PDFException
	 *                    {"When the page handle is invalid, this function will throw PDFException"}.
	 * @return {@link int int}. The rotation of the page."}
	 */
	public int getRotation() throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Starts at -1. A value of -1 is returned only if native code reports success without
		// writing a rotation.
		Integer obj = new Integer(-1);
		int error_code = Na_getRotation(mPageHandle, obj);
		if (error_code != 0) {
			throw new PDFException(error_code);
		}
		return obj;
	}

	protected native int Na_getRotation(long pageHandle, Integer obj);

	/**
	 * <P>
	 *    Set the rotation of this page.
	 *
	 * @param rotate
	 *                [in] The rotation, one of the ROTATION_ constants.
	 * @exception PDFException
	 *                    {"When the page handle or the rotation is invalid, this function will throw PDFException"}.
	 */
	public void setRotation(int rotate) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Only values 0 to 3 are accepted, matching the ROTATION_ constants.
		if (rotate < 0 || rotate > 3) {
			throw new PDFException(-9);
		}

		int error_code = Na_setRotation(mPageHandle, rotate);
		if (error_code != 0) {
			throw new PDFException(error_code);
		}
	}

	/**
	 * <P>
	 *    Get the view size of this page.
	 *
	 * @exception PDFException
	 *                    {"When the page handle is invalid, this function will throw PDFException"}.
	 * @return {@link SizeF SizeF}. "The size of the page."
	 */
	public SizeF getSize() throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		SizeF sizeObj = new SizeF();
		int error_code = Na_getSize(mPageHandle, sizeObj);
		if (error_code != 0) {
			throw new PDFException(error_code);
		}

		return sizeObj;
	}

	protected native int Na_getSize(long pageHandle, SizeF size);

	/**
	 * <P>
	 *    Set the size of this page.
	 *
	 * @param width
	 *                [in] The new width, not negative.
	 * @param height
	 *                [in] The new height, not negative.
	 * @exception PDFException
	 *                    {"When the page handle or the size is invalid, this function will throw PDFException"}.
	 */
	public void setSize(float width, float height) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Zero width or height is accepted. Only negative values are rejected.
		if (width < 0.0f || height < 0.0f) {
			throw new PDFException(-9);
		}

		int error_code = Na_setSize(mPageHandle, width, height);
		if (error_code != 0) {
			throw new PDFException(error_code);
		}
	}

	/**
	 * Get the action by the specified trigger type bound with the page.
	 *
	 * @param trigger
	 *                [in] The specified trigger type. The value should be one of the following two: <br>
	 *                {@link #TRIGGER_PAGE_PO #TRIGGER_PAGE_PO} <br>
	 *                {@link #TRIGGER_PAGE_PC #TRIGGER_PAGE_PC}.
	 * @param index
	 *                [in] The specified action index in trigger ranges.
	 * @exception PDFException
	 *                    {"When the parameters of this function are invalid, and this function will throw PDFException"}.
	 * @return {@link PDFAction PDFAction}. "The action bound with the page, return null if there is no action."
	 */
	public PDFAction getAction(int trigger, int index) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		if ((trigger != 0) && (trigger != 1)) {
			throw new PDFException(-9);
		}
		// A negative index returns null before any native call.
		if (index < 0) {
			return null;
		}

		Long lReturnVale = new Long(0);
		int errorCode = Na_getAction(mPageHandle, trigger, index, lReturnVale);
		if ((errorCode != 0) && (errorCode != -14)) {
			throw new PDFException(errorCode);
		}

		// A return of -14 yields null. Callers cannot tell this apart from a reflection failure
		// below, which also yields null.
		if (-14 == errorCode) {
			return null;
		}

		PDFAction action = null;

		try {
			// PDFAction.getAction is not public, so it is reached by reflection. Its PDFException
			// is passed on; other failures are printed and leave action null.
			Method method = PDFAction.class.getDeclaredMethod("getAction", long.class);
			method.setAccessible(true);
			try {
				action = (PDFAction) method.invoke(null, lReturnVale);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof PDFException) {
					throw (PDFException) e.getCause();
				}
				e.printStackTrace();
			}
			method.setAccessible(false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return action;
	}

	protected native int Na_getAction(long pageHandle, int type, int index, Long lHandle);

	/**
	 * get all of the annots which could draw which displaying type in this page.
	 * 
	 * @param type
	 *            [in] The displaying type or null when you don't care about
	 *            annot type.
	 * @exception PDFException
	 *                It will cause an exception : if the page already been
	 *                destroyed before will cause e_ErrHandle;if the page's
	 *                annots are not loaded will cause e_ErrNotLoaded.
	 * @return An annotation array object.
	 */
	public Annot[] getAllAnnotsByTabOrder(String type) throws PDFException {
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}
			// Native code reports its status through this Integer, because the return value
			// carries the handle array.
			Integer errorCode = new Integer(0);
			long[] annotHandle = null;
			Annot[] annot = null;
			annotHandle = Na_getAllAnnotsByTabOrder(mPageHandle, type, errorCode);
			if ((errorCode != 0) && (errorCode != -14)) {
				throw new PDFException(errorCode);
			}
			// A return of -14 and a null array both yield null, not an empty array.
			if (-14 == errorCode) {
				return null;
			}
			if (null == annotHandle) {
				return null;
			}
			// The result keeps the native tab order. Each handle goes through the cache, so
			// repeated calls return the same wrapper objects.
			annot = new Annot[annotHandle.length];
			for (int i = 0; i < annotHandle.length; i++) {
				annot[i] = createAnnot(annotHandle[i]);
			}
			return annot;
		}
	}

	protected native long[] Na_getAllAnnotsByTabOrder(long pageHandle, String type, Integer code);

	/**
	 * get the annot with the index in this page.
	 * 
	 * @param type
	 *            [in] The displaying type or null when you don't care about
	 *            annot type.
	 * @param index
	 *            [in] The index of annot.
	 * @exception PDFException
	 *                It will cause an exception : if the page already been
	 *                destroyed before will cause e_ErrHandle;if the page's
	 *                annots are not loaded will cause e_ErrNotLoaded.
	 * @return An annotation object.
	 */
	public Annot getAnnot(String type, int index) throws PDFException {
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}

			// A negative index returns null without a native call.
			if (index < 0) {
				return null;
			}

			Long annotObj = new Long(0);
			int error_code = Na_getAnnot(mPageHandle, type, index, annotObj);
			if (error_code != 0 && error_code != -14) {
				throw new PDFException(error_code);
			}

			// A return of -14 maps to null. Otherwise the handle is wrapped, and a zero handle
			// also gives null through createAnnot.
			if (-14 == error_code) {
				return null;
			}

			return createAnnot(annotObj);
		}
	}

	/**
	 * <P>
	 *    Get the annotation object specified by device position.
	 *
	 * @param type
	 *                [in] The displaying type or null when you don't care about annot type.
	 * @param deviceMatrix
	 *                [in] The device matrix. 
	 * @param pointF
	 *                [in] A point object specified device position, in device coordinates system.
	 * @param tolerance
	 *                [in] The tolerance, this value is in range 0.0f to 30.0f.
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrParam)
	 *                    {"The parameter is invalid"}.
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrNotLoaded)
	 *                    {"The annotation is not loaded."}.
	 * @return {@link Annot Annot}. "An annotation object or null if it does not exist."
	 */
	public Annot getAnnotAtDevicePos(String type, Matrix deviceMatrix, Point pointF, float tolerance)
			throws PDFException {
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}

			// The tolerance must lie in the inclusive range 0 to 30. For example, both 0.0f and
			// 30.0f pass, while 30.5f is rejected.
			if (null == deviceMatrix || null == pointF || tolerance < 0 || tolerance > 30.0f) {
				throw new PDFException(-9);
			}

			Long annotObj = new Long(0);
			int error_code;

			// The position comes from an integer Point, so the x and y passed on are whole device
			// pixels.
			error_code = Na_getAnnotAtDevicePos(mPageHandle, type, deviceMatrix, pointF.x, pointF.y, tolerance,
					annotObj);

			if (error_code != 0 && -14 != error_code) {
				throw new PDFException(error_code);
			}

			if (-14 == error_code) {
				return null;
			}
			return createAnnot(annotObj);
		}
	}

	/**
	 * <P>
	 *    Get the annotation object specified by page position.
	 *
	 * @param type
	 *                [in] The displaying type or null when you don't care about annot type.
	 * @param pointF
	 *                [in] A point object specified the location of the annotation to search for, in pdf coordinates system.
	 * @param tolerance
	 *                [in]The tolerance, this value is in range 0.0f to 30.0f.
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrParam)
	 *                    {"The parameter is invalid"}.
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrNotLoaded)
	 *                    {"The annotation is not loaded."}.
	 * @return {@link Annot Annot}. "An annotation object or null if it does not exist."
	 */
	public Annot getAnnotAtPos(String type, PointF pointF, float tolerance) throws PDFException {
		synchronized (mLoadLock) {
			if (mPageHandle == 0) {
				throw new PDFException(9999);
			}

			if (!isLoaded) {
				throw new PDFException(-18);
			}

			// Same inclusive 0 to 30 tolerance rule as the device-position lookup. Here the point
			// is in PDF coordinates.
			if (null == pointF || tolerance < 0 || tolerance > 30.0f) {
				throw new PDFException(-9);
			}

			Long annotObj = new Long(0);
			int error_code = Na_getAnnotAtPos(mPageHandle, type, pointF.x, pointF.y, tolerance, annotObj);
			if (error_code != 0 && -14 != error_code) {
				throw new PDFException(error_code);
			}

			if (-14 == error_code) {
				return null;
			}

			return createAnnot(annotObj);
		}
	}

	protected native int Na_getAnnotAtPos(long pageHandle, String type, float x, float y, float tolerance, Long annotObj);

	/** 
	 * The native handle of the page.
	 */
	private long mPageHandle = 0;

	/**
	 * The index of page, start from 0.
	 */
	private int mPageindex = 0;

	private PageObjects pageObjects = null;

	private PDFDocument mDocument = null;

	/**
	 * Keys are native annotation handles and values are Annot wrappers. The map is created in the
	 * constructor and is also used as the lock object for the cache.
	 */
	private HashMap<Long, Object> mAnnots = null;

	/**
	 * This tracks whether annotations are loaded. Every annotation method that requires loaded
	 * data checks it first.
	 */
	private Boolean isLoaded = new Boolean(false);

	/**
	 * Lock for the annotation operations of this page. It is never reassigned.
	 */
	private final Object mLoadLock = new Object();

	protected boolean isNewCreated = false;

	protected native int Na_getAnnotAtDevicePos(long pageHandle, String type, Matrix deviceMatrix, int pos_x, int pos_y,
			float tolerance, Long annotObj);

	/**
	 * Set the index of this page.
	 *
	 * @param index
	 *                [in] The new page index, not negative.
	 * @exception PDFException
	 *                    {"When the page handle or the index is invalid, this function will throw PDFException"}.
	 */
	public void setIndex(int index) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// The index is stored locally only after native code accepts it. A failed call keeps the
		// old getIndex() value.
		if (index < 0) {
			throw new PDFException(-9);
		}

		int error_code = Na_setIndex(mPageHandle, index);
		if (error_code != 0) {
			throw new PDFException(error_code);
		}

		mPageindex = index;
	}

	protected native int Na_setIndex(long pageHandle, int index);

	protected native int Na_setRotation(long pageHandle, int rotate);

	protected native int Na_setSize(long pageHandle, float width, float height);

	protected native int Na_doJavaScriptAction(long page, int trigger);

	/**
	 * Replace the action at the specified index bound with the page.
	 *
	 * @param type
	 *                [in] The action target position, only support {@link #TRIGGER_PAGE_PO #TRIGGER_PAGE_PO} or {@link #TRIGGER_PAGE_PC #TRIGGER_PAGE_PC}.
	 * @param index
	 *                [in] The specified action index.
	 * @param action
	 *                [in] The action to be set.
	 * @exception PDFException
	 *                    {"When the parameters of this function is invalid, and this function will throw PDFException"}.
	 * @return {@link boolean boolean}. "True if the action is set, or false if the index is not found."
	 */
	public boolean setAction(int type, int index, PDFAction action) throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// Same validation as insertAction: the trigger type must be 0 or 1 and the action must
		// have a non-zero handle.
		if (!(type == 0 || type == 1) || action == null || action.getHandle() == 0) {
			throw new PDFException(-9);
		}

		// A negative index returns false without a native call.
		if (index < 0) {
			return false;
		}

		int errorCode = Na_setAction(mPageHandle, type, index, action.getHandle());
		if ((errorCode != 0) && (errorCode != -14)) {
			throw new PDFException(errorCode);
		}

		// Returns true on success and false for -14.
		return -14 != errorCode;
	}

	protected native int Na_setAction(long pageHandle, int type, int index, long actionHandle);

	/**
	 * The cache map is created here, before any method can look up or lock it.
	 */
	protected PDFPage(PDFDocument doc, long handle, int pageIndex) {
		mDocument = doc;
		mPageHandle = handle;
		mPageindex = pageIndex;
		mAnnots = new HashMap<Long, Object>();
	}

	/**
	 * Setting 0 makes every public method that checks the handle throw 9999 from then on.
	 */
	protected void setHandle(long h) {
		mPageHandle = h;
	}

	public long getHandle() {
		return mPageHandle;
	}

	public int getIndex() {
		return mPageindex;
	}

	public PDFDocument getDocument() {
		return mDocument;
	}

	/**
	 * <P>
	 *	Get the handle to this page's PageObjects, {@link #Na_getPageObjects Na_getPageObjects} function will be called
	 *    if there is no PageObjects in this page.
	 *
	 * @exception com.zaltero.gsdk.PDFException(Constants.e_ErrHandle)
	 *                    {"The page handle Is invalid"}.
	 * @return {@link com.zaltero.gsdk.pdf.pageobjects.PageObjects PageObjects}. "the handle to page objects."
	 */
	public PageObjects getPageObjects() throws PDFException {
		if (mPageHandle == 0) {
			throw new PDFException(9999);
		}

		// The first successful fetch is cached. Later calls return the same PageObjects until
		// empty() clears it.
		if (null != pageObjects) {
			return pageObjects;
		}

		Long object = new Long(0);
		int errorCode = Na_getPageObjects(mPageHandle, object);
		if (errorCode != 0) {
			throw new PDFException(errorCode);
		}

		// If constructing the wrapper fails, the trace is printed and the cached field stays null.
		// This call then returns null, and the next call asks native code again.
		try {
			setPageObjects(createPageObjects(this, object));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageObjects;
	}

	/** 
	 * render the whole page which the rendering method is normal collective.
	 */
	public static final int RENDERFLAG_NORMAL = 0;

	/** 
	 * render the whole page which the rendering method is quickdraw.
	 */
	public static final int RENDERFLAG_QUICKDRAW = 1;

	/** 
	 * defined the display rotation to be 0 degree.
	 */
	public static final int ROTATION_0 = 0;

	/** 
	 * defined the display rotation to be 90 degree.
	 */
	public static final int ROTATION_90 = 1;

	/** 
	 * defined the display rotation to be 180 degree.
	 */
	public static final int ROTATION_180 = 2;

	/** 
	 * defined the display rotation to be 270 degree.
	 */
	public static final int ROTATION_270 = 3;

	/** 
	 * Flatten flag: flatten for display.
	 */
	public static final int FLATTENFLAG_DISPLAY = 0x0;

	/** 
	 * Flatten flag: flatten for print.
	 */
	public static final int FLATTENFLAG_PRINT = 0x1;

	/** 
	 * Flatten flag: do not flatten annotations.
	 */
	public static final int FLATTENFLAG_NOANNOT = 0x2;

	/** 
	 * Flatten flag: do not flatten form controls.
	 */
	public static final int FLATTENFLAG_NOFORMCONTROL = 0x4;

	/** 
	 * Content boundary: the boundary of the content described by the graphical object on the page.
	 */
	public static final int MARGIN_CONTENTSBBOX = 0;

	/** 
	 * Content boundary: the boundary detected from the page content.
	 */
	public static final int MARGIN_DETECTION = 1;

	/**
	 * Trigger type: when the page is opened.
	 */
	public static final int TRIGGER_PAGE_PO = 0;

	/** 
	 * Trigger type: when the page is closed.
	 */
	public static final int TRIGGER_PAGE_PC = 1;

	/** 
	 * Parsing method: normal parsing method.
	 */
	public static final int PARSEFLAG_NORMAL = 0x00;

	/** 
	 * Parsing method: only parse text from the page.
	 */
	public static final int PARSEFLAG_TEXTONLY = 0x01;

	/** 
	 * Page box index: cropbox index in page box array.
	 */
	public static final int BOX_CROPBOX = 0x01;

	/** 
	 * Page box index: mediabox index in page box array.
	 */
	public static final int BOX_MEDIABOX = 0x00;

	/** 
	 * Page box index: trimbox index in page box array.
	 */
	public static final int BOX_TRIMBOX = 0x02;

	/** 
	 * Page box index: artbox index in page box array.
	 */
	public static final int BOX_ARTBOX = 0x03;

	/** 
	 * Page box index: bleedbox index in page box array.
	 */
	public static final int BOX_BLEEDBOX = 0x04;
}
