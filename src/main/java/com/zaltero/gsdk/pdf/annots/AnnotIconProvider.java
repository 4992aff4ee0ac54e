package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.utils.SizeF;

/**
 * This class represents the customized annotation icon provider.
 * In order to provider custom icon, please extend this class, and referring to {@link com.zaltero.gsdk.pdf.PDFPage} class to implement icon.
 * @see Annot#setIconProvider(AnnotIconProvider)
 */
public abstract class AnnotIconProvider
{
	/** Attached client data, which will be passed to callback methods when the callback methods is executed. The client data should be initialized before called by Zaltero SDK. */
	public Object clientData = null;
	
	/**
	 * Callback method to check whether the color of the icon for given annotation can be changed.
	 * 
	 * @param  clientData The attached client data.
	 * @param  type The annotation type.
	 * @param  iconName The icon name of the annotation.
	 * @return true if the color can be changed, false otherwise.
	 */
	public abstract boolean canChangeColor(Object clientData, String type, String iconName);
	/**
	 * Callback method to get icon's default display size.
	 * 
	 * @param  clientData The attached client data.
	 * @param  type The annotation type.
	 * @param  iconName The icon name of the annotation.
	 * @return the icon's default display size.
	 */
	public abstract SizeF getDisplaySize(Object clientData, String type, String iconName);
	/**
	 * Callback method to get the PDF page object for given annotation.
	 * 
	 * @param  clientData The attached client data.
	 * @param  type The annotation type.
	 * @param  iconName The icon name of the annotation.
	 * @param  annotHandle The annotation handle.
	 * @return PDF page of the annotation on success, null on failure.
	 */
	public abstract PDFPage getIcon(Object clientData, String type, String iconName, long annotHandle); 
	/**
	 * Callback method to get the icon ID name.<br/>
	 *
	 * @param  clientData The attached client data.
	 * @return String on success, empty string("") by default.
	 */
	public abstract String getProviderIDName(Object clientData);
	/**
	 * Callback method to get the icon version.
	 * 
	 * @param  clientData The attached client data.
	 * @return version on success, 0 on failure.
	 */
	public abstract int getProviderVersion(Object clientData);
	/**
	 * Destroys and releases the client data.
	 * 
	 * @param  clientData The attached client data.
	 */
	public abstract void release(Object clientData);
	
	/**
	 * Callback method to check if there is the icon for given annotation in the pdf page.
	 * 
	 * @param  clientData The attached client data.
	 * @param  type The annotation type.
	 * @param  iconName The icon name of the annotation.
	 * @return true on success, false on failure.
	 */
	public abstract boolean hasIcon(Object clientData, String type, String iconName);
	/**
	 * Callback method to get the shading color for the icon.
	 * 
	 * @param  clientData The attached client data.
	 * @param  type The annotation type.
	 * @param  iconName The icon name of the annotation.
	 * @param annotHandle The annotation handle.
	 * @param nNum The number of the direction which control the shading of color.
	 * @return the two colors for shading.
	 */
	public abstract ShadingColor setShadingColor(Object clientData, String type,
			String iconName, long annotHandle, int nNum);

	/**
	 * The ShadingColor represents the two colors for graying shading.
	 */
	public class ShadingColor {
		/**
		 * Both colors default to 0. They are returned from setShadingColor and use the same long
		 * color format as the annotation colors.
		 */
		public long firstColor = 0;
		public long secondColor = 0;
	}

}
