package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.PDFException;

/**
 * This class represents a destination in the file. A destination defines a particular
 * view of a PDF document, consisting of PageIndex, zoom mode and some parameters for these modes.
 */
public class PDFDestination {
	/**
	 * Means zoom the page to center factor.
	 */
	public static final int ZOOM_FACTOR 	  = 1;
	/**
	 * Means zoom the page to fit to the window width and height.
	 */
	public static final int ZOOM_FITPAGE 	  = 2;
	/**
	 * Means zoom the page to fit to the window width.
	 */
	public static final int ZOOM_FITWIDTH 	  = 3;
	/**
	 * Means zoom the page to fit to the window height.
	 */
	public static final int ZOOM_FITHEIGHT 	  = 4;
	/**
	 * Means zoom the page to the left, top, right, bottom.
	 */
	public static final int ZOOM_FITRECT 	  = 5;
	/**
	 * Means zoom the page to fit to the content's width and height.
	 */
	public static final int ZOOM_FITCONTENT 	  = 6;
	/**
	 * Means zoom the page to fit to the content's width.
	 */
	public static final int ZOOM_FITCONTENTWIDTH 	  = 7;
	/**
	 * Means zoom the page to fit to the content's height.
	 */
	public static final int ZOOM_FITCONTENTHEIGHT 	  = 8;
	
	/**
	 * Constructor
	 */
	protected PDFDestination() {
		
	}
	
	/**
	 * This stores the values as given, with no validation. The params array is kept by reference,
	 * not copied.
	 */
	protected PDFDestination(int pageIndex, int zoomMode, float[] params){
		this.pageIndex = pageIndex;
		this.zoomMode = zoomMode;
		this.params = params;
	}
	
	/**
	 * Create a PDFDestination instance
	 * @param pageIndex [in] The 0-based page index in a document.
	 * @param pZoomMode [in] A zoom mode.
	 * @param pParams [in] An array include parameters for the zoom method.
	 * @return	If the method succeeds, return A valid PDFDestination,
	 *          otherwise throw an exception.
	 * @throws PDFException
	 */
	public static PDFDestination create(int pageIndex, int pZoomMode, float [] pParams) throws PDFException{
	
		// Only FITPAGE and FITCONTENT may omit params. Any other mode with null params fails with
		// -9, before the mode range check.
		if (pParams == null && pZoomMode != PDFDestination.ZOOM_FITPAGE && pZoomMode != PDFDestination.ZOOM_FITCONTENT) {
            throw new PDFException(-9);
        }
		
		// Valid modes run from ZOOM_FACTOR (1) to ZOOM_FITCONTENTHEIGHT (8). Anything outside that
		// range is error -16.
		if (pZoomMode < 1 || pZoomMode > 8) {
            throw new PDFException(-16);
        }
		
		// Required params lengths are: FACTOR 3, FITRECT 4, and the width or height fits 1.
		// FITPAGE and FITCONTENT accept any array, or none.
		switch (pZoomMode){
		case PDFDestination.ZOOM_FACTOR:
			if(pParams == null){
				throw new PDFException(-9);
			}
			if(pParams.length != 3){
				throw new PDFException(-9);
			}		
			break;
		case PDFDestination.ZOOM_FITWIDTH:
		case PDFDestination.ZOOM_FITHEIGHT:
		case PDFDestination.ZOOM_FITCONTENTWIDTH:
		case PDFDestination.ZOOM_FITCONTENTHEIGHT:
			if(pParams == null){
				throw new PDFException(-9);
			}
			if(pParams.length != 1){
				throw new PDFException(-9);
			}		
			break;			
		case PDFDestination.ZOOM_FITRECT:
			if(pParams == null){
				throw new PDFException(-9);
			}
			if(pParams.length != 4){
				throw new PDFException(-9);
			}			
			break;	
		}
	
		// The caller's array is kept by reference, so changing it later changes this destination.
		return new PDFDestination(pageIndex, pZoomMode, pParams);
        		
    }

	/**
	 * Get a destination's page index.
	 * @return	The 0-based page index.
	 */
	public int getPageIndex() {
		return this.pageIndex;
	}

	/**
	 * Get a destination's parameters.
	 * @return	The parameters as an array, or null if none are set.
	 */
	public float[] getParams() {
		return this.params;
	}

	/**
	 * Get a destination's zoom mode.
	 * @return	The zoom mode as an integer, or 0 if none is set.
	 */
	public int getZoomMode() {

		return zoomMode;
	}

	/**
	 * Set a destination's page index.
	 * @param nPageIndex [in] Page index.
	 */
	public void setPageIndex(int nPageIndex) {
		this.pageIndex = nPageIndex;
	}

	/**
	 * Set a destination's parameters.
	 * @param pParams	[in] A float array to describe corresponding parameters.
	 * @throws PDFException if the parameters do not match the zoom mode.
	 */
	public void setParams(float[] pParams) throws PDFException{

		// The check uses the zoom mode already set. Call setZoomMode first when changing both, or
		// a valid array may be rejected.
		if (pParams == null){
			if(zoomMode != ZOOM_FITPAGE && zoomMode != ZOOM_FITCONTENT){
				throw new PDFException(-9);
			}
		}	
		
		switch (zoomMode){
		case PDFDestination.ZOOM_FACTOR:
			if(pParams == null){
				throw new PDFException(-9);
			}
			if(pParams.length != 3){
				throw new PDFException(-9);
			}		
			break;
		case PDFDestination.ZOOM_FITWIDTH:
		case PDFDestination.ZOOM_FITHEIGHT:
		case PDFDestination.ZOOM_FITCONTENTWIDTH:
		case PDFDestination.ZOOM_FITCONTENTHEIGHT:
			if(pParams == null){
				throw new PDFException(-9);
			}
			if(pParams.length != 1){
				throw new PDFException(-9);
			}		
			break;			
		case PDFDestination.ZOOM_FITRECT:
			if(pParams == null){
				throw new PDFException(-9);
			}
			if(pParams.length != 4){
				throw new PDFException(-9);
			}			
			break;	
		}
		
		// The array is stored without copying.
		this.params = pParams;
		
	}

	/**
	 * Set a destination's zoom mode.
	 * @param nMode	[in] A zoom mode.
	 * @throws PDFException if the zoom mode is not supported.
	 */
	public void setZoomMode(int nMode) throws PDFException {

        // Changing the mode does not re-check the current params. A destination can hold a mode
        // and params that don't match.
        if (nMode < 1 || nMode > 8) {
            throw new PDFException(-16);
        }

        zoomMode = nMode;
	}

	private int pageIndex = 0;
	/**
	 * 0 means no mode is set. The no-argument constructor leaves it at 0, and the native layer
	 * fills it in later.
	 */
	private int zoomMode = 0;
	private float[] params = null;

}
