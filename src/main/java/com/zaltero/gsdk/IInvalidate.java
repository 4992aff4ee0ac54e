package com.zaltero.gsdk;

import android.graphics.RectF;

/**
 * The interface callback for refresh the view to display the new render result.
 *
 */
public abstract class IInvalidate {
	
	/**
     * Callback method to refresh specified view.
     * 
     * @param clientData the client data set by the caller
     * @param pageIndex  the index of the with new render result be displayed
     * @param rect       the re-render area. All in device coordinate.
     */
    public abstract void invalidateRect(Object clientData, int pageIndex, RectF rect);
    /**
     * The customer data which the user set into the object, 
     * it can be used as the environment context.
     */
    public Object clientData = null;
}
