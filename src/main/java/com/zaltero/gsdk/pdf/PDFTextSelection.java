/*
 * Wraps a native text-selection handle and exposes its pieces, bounding box, characters, layers
 * and visible subset through JNI calls. Every public method first rejects a zero handle with
 * PDFException(9999). It then calls a matching native method and rethrows any nonzero error code
 * as a PDFException. Piece-level queries return a sentinel for a negative index without calling
 * native code. release() zeroes the handle, so every later public call on this object throws
 * PDFException(9999).
 */
package com.zaltero.gsdk.pdf;

import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.layer.Layer;
import com.zaltero.gsdk.pdf.layer.LayerContext;
import com.zaltero.gsdk.pdf.layer.LayerNode;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PDFTextSelection {

  /**
   * Zero means no selection or an already released one; this handle is the only state the class
   * keeps.
   */
  private long mSelectionHandle = 0;

  /**
   * Leaves the handle at zero, so every public method on such an instance throws
   * PDFException(9999).
   */
  protected PDFTextSelection(){
    mSelectionHandle = 0;
  }

  protected PDFTextSelection(long handle) {
    mSelectionHandle = handle;
  }

  /**
   * Wraps a native layer handle through the non-public Layer constructor.
   */
  private Layer create(long handle) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
    Class<Layer> layerClass = Layer.class;
    Constructor<Layer> constructor = layerClass.getDeclaredConstructor(long.class);
    constructor.setAccessible(true);
    Layer layer = constructor.newInstance(handle);
    constructor.setAccessible(false);
    return layer;
  }
  
  protected native int Na_countPieces(long selectionHandle, Integer result);
  public int countPieces() throws PDFException {
    if (mSelectionHandle == 0)
      throw new PDFException(9999);
    // Boxed out-parameter passed for the native call to fill with the count; the int return
    // carries only the error code.
    Integer count = new Integer(0);
    int errCode = Na_countPieces(mSelectionHandle, count);
    if (errCode != 0)
      throw new PDFException(errCode);
    return (int) count;
  }

  protected native int Na_getBBox(long selectionHandle, RectF bbox);
  public RectF getBBox() throws PDFException {
    if (mSelectionHandle == 0)
      throw new PDFException(9999);
    // The native call writes the box into this RectF, and each call returns a new RectF.
    RectF bbox = new RectF();
    int errCode = Na_getBBox(mSelectionHandle, bbox);
    if (errCode != 0)
      throw new PDFException(errCode);
    return bbox;
  }

  protected native String Na_getChars(long selectionHandle, Integer result);
  public String getChars() throws PDFException {
    if (mSelectionHandle == 0)
      throw new PDFException(9999);
    // Here the roles are swapped: the native method returns the characters and the boxed Integer
    // carries the error code.
    Integer errCode = new Integer(0);
    String selectionCharacters = Na_getChars(mSelectionHandle, errCode);
    if(errCode != 0)
      throw new PDFException(errCode);
    return selectionCharacters;
  }

  protected native long[] Na_getLayerArray(long selectionHandle, long layerNodeHandle, Integer result);
  public Layer[] getLayerArray(LayerNode layerNode) throws PDFException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
    if (mSelectionHandle == 0)
      throw new PDFException(9999);
    // A null node, or one whose handle is zero, is rejected with code -9 before any native call.
    if (layerNode == null || layerNode.getHandle() == 0)
      throw new PDFException(-9);
    Integer errCode = new Integer(-1);
    long[] layerHandles = Na_getLayerArray(mSelectionHandle, layerNode.getHandle(), errCode);
    if (errCode != 0)
      throw new PDFException(errCode);
    // Each native handle is wrapped one-to-one in a Layer through the reflective create helper. An
    // empty handle array gives an empty Layer array, and a reflection failure aborts the whole
    // call.
    Layer[] layers = new Layer[layerHandles.length];
    for(int count = 0; count < layers.length; count++){
      Layer layer = create(layerHandles[count]);
      layers[count] = layer;
    }
    return layers;
  }

  protected native int Na_getPieceCharRange(long selectionHandle, int piece, Integer strtChar, Integer endChar);
  public int getPieceCharRange(int piece, Integer charRange) throws PDFException {
    if (mSelectionHandle == 0)
      throw new PDFException(9999);
    // A negative piece index returns -1 without a native call.
    if(piece < 0)
      return -1;
    Integer endChar = new Integer(-1);
    Integer strtChar = new Integer(-1);
    int errCode = Na_getPieceCharRange(mSelectionHandle, piece, strtChar, endChar);
    // Code -14 is not treated as an error here; the method then returns whatever endChar holds,
    // which starts at -1.
    if(errCode != 0 && errCode != -14)
      throw new PDFException(errCode);
    return endChar;
  }

  protected native int Na_getPieceRect(long selectionHandle, int piece, RectF rect);
  public RectF getPieceRect(int piece) throws PDFException {
    if (mSelectionHandle == 0)
      throw new PDFException(9999);
    // A negative index, and error code -14 below, both give null instead of an exception, so
    // callers must check the result for null.
    if(piece < 0)
      return null;
    RectF rect = new RectF();
    int errCode = Na_getPieceRect(mSelectionHandle, piece, rect);
    if(errCode == -14)
      return null;
    else if(errCode != 0)
      throw new PDFException(errCode);
    return rect;
  }

  protected native int Na_getPieceRotation(long selectionHandle, int piece, Integer rotation);
  public int getPieceRotation(int piece) throws PDFException {
    if (mSelectionHandle == 0)
      throw new PDFException(9999);
    if(piece < 0)
      return -1;
    Integer result = new Integer(-1);
    int errCode = Na_getPieceRotation(mSelectionHandle, piece, result);
    // As in getPieceCharRange, -14 passes through and the returned value is whatever result holds,
    // starting at -1.
    if(errCode != 0 && errCode != -14)
      throw new PDFException(errCode);
    return result;
  }

  protected native int Na_getVisibleSelection(long selectionHandle, long layerContextHandle, Long result);
  public PDFTextSelection getVisibleSelection(LayerContext layerContext) throws PDFException {
    if (mSelectionHandle == 0)
      throw new PDFException(9999);
    if (layerContext == null || layerContext.getHandle() == 0)
      throw new PDFException(-9);
    Long selectionHandle = new Long(0);
    int errCode = Na_getVisibleSelection(mSelectionHandle, layerContext.getHandle(), selectionHandle);
    if (errCode != 0)
      throw new PDFException(errCode);
    // The new object has its own handle field, so calling release() on it resets only that field;
    // each selection is released separately.
    PDFTextSelection textSelection = new PDFTextSelection(selectionHandle);
    return textSelection;
  }

  protected native int Na_release(long selectionHandle);
  public void release() throws PDFException {
    if (mSelectionHandle == 0)
      throw new PDFException(9999);
    int errCode = Na_release(mSelectionHandle);
    if (errCode != 0)
      throw new PDFException(errCode);
    // Cleared only after a successful native release, so a failed release leaves the handle set
    // and release() can be called again.
    mSelectionHandle = 0;
  }
}
