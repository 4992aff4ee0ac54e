package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPath;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Ink annotation whose ink list is exchanged with native code as a PDFPath handle.
 */
public class Ink extends Markup {
  protected Ink(long annotHandle) {
    super(annotHandle);
  }

  /**
   * Wraps a native path handle using PDFPath's non-public long constructor.
   */
  private PDFPath createPath(long pathHandle) throws IllegalAccessException, InstantiationException,
      NoSuchMethodException, InvocationTargetException {
    PDFPath path = null;

    Constructor<PDFPath> c = PDFPath.class.getDeclaredConstructor(long.class);
    c.setAccessible(true);
    path = (PDFPath) c.newInstance(pathHandle);
    c.setAccessible(false);

    return path;
  }

  protected native int Na_getInkList(long handle, Long pathHandle);

  protected native int Na_setInkList(long handle, long pathHandle);

  /**
   * Get ink list in the form of {@link PDFPath}.
   * 
   * @return An {@link PDFPath} object corresponding to the ink list of this annotation.
   * @throw {@link PDFException}
   */
  public PDFPath getInkList() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // Native code writes the path handle into this boxed Long.
    Long pathHandle = new Long(0L);
    int nRet = Na_getInkList(mAnnotHandle, pathHandle);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    PDFPath path = null;
    // A result of -14 means no ink list exists, and null is returned.
    if (nRet == -14) {
      return null;
    }
    // If reflective construction fails, the exception is printed and null is returned rather than
    // thrown.
    try {
      path = createPath(pathHandle);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return path;
  }

  /**
   * Reset the appearance of an annotation. After calling this method, the /AP dictionary of the
   * annotation may be created or modified.
   * 
   * @throw {@link PDFException}
   */
  public void resetAppearance() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    int nRet = Na_resetAppearance(mAnnotHandle);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set ink list.
   * 
   * @param path A {@link PDFPath} object corresponding to the ink list to be set.
   * @throw {@link PDFException}
   */
  public void setInkList(PDFPath path) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // Only null is checked here. A path with a zero handle is passed through to native code.
    if (path == null) {
      throw new PDFException(-9);
    }
    int nRet = Na_setInkList(mAnnotHandle, path.getHandle());
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }
}
