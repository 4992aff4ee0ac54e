package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFAttachment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * File attachment annotation wrapping a native annotation handle. Every public method first
 * rejects a zero handle with error 9999 before reaching native code.
 */
public class FileAttachment extends Markup {
  protected FileAttachment(long annotHandle) {
    super(annotHandle);
  }

  /**
   * Builds a PDFAttachment around a native handle through its non-public long constructor.
   * Accessibility is switched back off afterwards, but only when construction succeeds.
   */
  private PDFAttachment createAttachment(long handleAttachment) throws IllegalAccessException, InstantiationException,
      NoSuchMethodException, InvocationTargetException {
    PDFAttachment attachment = null;

    Constructor<PDFAttachment> c = PDFAttachment.class.getDeclaredConstructor(long.class);
    c.setAccessible(true);
    attachment = (PDFAttachment) c.newInstance(handleAttachment);
    c.setAccessible(false);

    return attachment;
  }

  protected native int Na_getAttachment(long handle, Long handleAttachment);

  protected native int Na_setAttachment(long handle, long handleAttachment);

  static final public String ICONNAME_GRAPH = "Graph";
  static final public String ICONNAME_PAPERCLIP = "PaperClip";
  static final public String ICONNAME_PUSHPIN = "PushPin";
  static final public String ICONNAME_TAG = "Tag";

  /**
   * Get attachment.
   * 
   * @return {@link PDFAttachment} object corresponding to this annotation.
   * @throw {@link PDFException}
   */
  public PDFAttachment getAttachment() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }

    PDFAttachment attachment = null;

    // The native call fills this boxed Long in place, so it must be passed as an object rather
    // than as a primitive.
    Long handle = new Long(0L);
    int nRet = Na_getAttachment(mAnnotHandle, handle);
    // A result of -14 means no attachment is present. It is reported as a null return, not as an
    // exception.
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    if (nRet == -14) 
    	return attachment;

    // Reflection failures are printed and swallowed, so callers also get null when the wrapper
    // cannot be built.
    try {
      attachment = createAttachment(handle);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return attachment;
  }

  /**
   * Get icon name.
   * 
   * @return icon name.
   * @throw {@link PDFException}
   */
  public String getIconName() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // Native code writes its status into this boxed Integer. The returned name is only meaningful
    // when the status is 0 or -14.
    Integer nRet = new Integer(0);
    String iconname = Na_GetIconName(mAnnotHandle, nRet);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    return iconname;
  }

  /**
   * Reset appearance for a annotation, after setting attachment or icon name.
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
   * Set attachment for a file attachment annotation.
   * 
   * @param attachment {@link PDFAttachment} object to be set.
   * @throw {@link PDFException}
   */
  public void setAttachment(PDFAttachment attachment) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // Both a missing object and an attachment with a zero handle are rejected as invalid arguments
    // (-9).
    if (attachment == null || attachment.getHandle() == 0L) {
      throw new PDFException(-9);
    }

    int nRet = Na_setAttachment(mAnnotHandle, attachment.getHandle());
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * Set icon name for a file attachment annotation.
   * 
   * @param name icon name.
   * @throw {@link PDFException}
   */
  public void setIconName(String name) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // Only the four ICONNAME_* constants are accepted, compared case-sensitively. Null or any
    // other name fails with -9.
    if (!ICONNAME_GRAPH.equals(name) && !ICONNAME_PAPERCLIP.equals(name) && !ICONNAME_PUSHPIN.equals(name)
        && !ICONNAME_TAG.equals(name)) {
      throw new PDFException(-9);
    }

    int nRet = Na_setIconName(mAnnotHandle, name);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }
}
