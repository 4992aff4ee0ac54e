package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.action.PDFAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Link annotation. Actions are addressed by an event type in the range 0 to 9 and an index within
 * that event.
 */
public class Link extends Annot {
  protected Link(long annotHandle) {
    super(annotHandle);
  }

  /**
   * Count the actions of a link annotation.
   * 
   * @param event The event whose actions are counted, from 0 to 9.
   * @return Count of actions.
   * @throw {@link PDFException}
   */
  public int countActions(int event) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // An event outside 0 to 9 fails with -9. Unlike the other getters, native -14 is not tolerated
    // here and throws.
    if (event < 0 || 9 < event) {
      throw new PDFException(-9);
    }
    Integer count = new Integer(0);
    int nRet = Na_countActions(mAnnotHandle, event, count);
    if (nRet != 0)
      throw new PDFException(nRet);
    return count;
  }

  /**
   * Get an action for an annotation.
   * 
   * @param event The event type that indicates when the action will be triggered, from 0 to 9.
   * @param index Index of the action. Index starts at 0.
   * @return Action specified by action type and index.
   * @throw {@link PDFException}
   */
  public PDFAction getAction(int event, int index) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    if (event < 0 || 9 < event) {
      throw new PDFException(-9);
    }

    PDFAction action = null;
    // A negative index returns null without throwing and without calling native code.
    if (index < 0) {
      return action;
    }

    Long handle = new Long(0L);
    int nRet = Na_getAction(mAnnotHandle, event, index, handle);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    // A result of -14 means no action exists at that event and index, so null is returned.
    if (nRet == -14) {
      return action;
    }

    // create action object.
    Method m;
    try {
      // The action is built through PDFAction's static getAction(long) factory, presumably so the
      // concrete subclass matches the handle. Its PDFException is passed on; any other reflection
      // failure is rethrown as an unchecked exception.
      m = PDFAction.class.getDeclaredMethod("getAction", new Class[] { long.class });
      m.setAccessible(true);
      try {
        action = (PDFAction) m.invoke(null, new Object[] { handle });
      } catch (IllegalArgumentException e) {
        throw new IllegalStateException(e);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      } catch (InvocationTargetException e) {
        if (e.getCause() instanceof PDFException) {
          throw (PDFException) e.getCause();
        }
        throw new IllegalStateException(e);
      }
      m.setAccessible(false);
    } catch (SecurityException e) {
      throw new IllegalStateException(e);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }

    return action;
  }

  /**
   * Get the highlighting mode for the link.
   * 
   * @return Highlighting mode.
   * @throw {@link PDFException}
   */
  public int getHighlightingMode() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }

    // With -14 the initial 0 is returned as the mode.
    Integer mode = new Integer(0);
    int nRet = Na_getHighLightingMode(mAnnotHandle, mode);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    return mode;
  }

  /**
   * Get array of quadrilaterals representing the link's activation region.
   * 
   * @return An array of {@link Annot.QuadpointsF}.
   * @throw {@link PDFException}
   */
  public Annot.QuadpointsF[] getQuadPoints() throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }

    Integer nRet = new Integer(0);
    Annot.QuadpointsF[] quadPoints = Na_getQuadPoints(mAnnotHandle, nRet);
    if (nRet != 0 && nRet != -14)
      throw new PDFException(nRet);

    // A result of -14 means no quadrilaterals are set, and null is returned.
    if (nRet == -14)
      return null;
    return quadPoints;

  }

  /**
   * Insert an action to an annotation.
   * 
   * @param eventType The event type that indicates when the action will be triggered, from 0 to 9.
   * @param index Index of the action to be inserted. Index starts at 0.
   * @param action Action to be inserted.
   * @throw {@link PDFException}
   */
  public void insertAction(int eventType, int index, PDFAction action) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // Null actions, actions with a zero handle and events outside 0 to 9 all fail with -9. The
    // index is not checked here and is left for native code to validate.
    if (action == null || action.getHandle() == 0L || eventType < 0
        || eventType > 9) {
      throw new PDFException(-9);
    }
    
    int nRet = Na_insertAction(mAnnotHandle, eventType, index, action.getHandle());
    if (nRet != 0)
      throw new PDFException(nRet);
  }

  /**
   * Remove an action of a link annotation.
   * 
   * @param eventType The event type corresponding to the action to be removed, from 0 to 9.
   * @param index Index of the action in the specified action type to be removed.
   * @return A boolean value indicating whether removing action is successful.
   * @throw {@link PDFException}
   */
  public boolean removeAction(int eventType, int index) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    if (eventType < 0 || 9 < eventType) {
      throw new PDFException(-9);
    }
    // A negative index returns false without calling native code.
    if (index < 0) {
      return false;
    }
    int nRet = Na_removeAction(mAnnotHandle, eventType, index);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    // A result of true means an action was removed. A result of false means nothing was at that
    // index (-14).
    return nRet != -14;
  }

  /**
   * Remove all actions of a link annotation with the specified event type.
   * 
   * @param eventType The event type corresponding to actions to be removed, from 0 to 9.
   * @return A boolean value indicate whether actions removed successfully.
   * @throw {@link PDFException}
   */
  public boolean removeAllActions(int eventType) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    if (eventType < 0 || 9 < eventType) {
      throw new PDFException(-9);
    }

    int nRet = Na_removeAllActions(mAnnotHandle, eventType);
    if (nRet != 0 && nRet != -14) {
      throw new PDFException(nRet);
    }
    // A result of false means there were no actions for this event (-14).
    return nRet != -14;
  }

  /**
   * Reset the appearance of an annotation. After calling this method, the <code>AP</code> dictionary
   * of the annotation may be created or modified.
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
   * Set an action for an annotation.
   * 
   * @param eventType The event triggering the action, from 0 to 9.
   * @param index Index of the action to be set. Index starts at 0.
   * @param action Action to be set.
   * @return true if set successfully, otherwise false.
   * @throw {@link PDFException}
   */
  public boolean setAction(int eventType, int index, PDFAction action) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    if (action == null || action.getHandle() == 0L || eventType < 0
        || eventType > 9) {
      throw new PDFException(-9);
    }

    // A negative index returns false rather than throwing, unlike the argument checks above it.
    if (index < 0) {
      return false;
    }

    int nRet = Na_setAction(mAnnotHandle, eventType, index, action.getHandle());
    if (nRet != 0 && nRet != -14)
      throw new PDFException(nRet);
    // A result of false means no action exists at the index to replace (-14).
    return nRet != -14;
  }

  /**
   * Set the highlighting mode for the link.
   * 
   * @param highlightingMode Highlighting mode.
   * @throw {@link PDFException}
   */
  public void setHighLightingMode(int highlightingMode) throws PDFException {
    if (mAnnotHandle == 0L) {
        throw new PDFException(9999);
      }

    // Modes 0 to 3 are accepted. Mode 4 passes the range check but is refused with -16, and
    // anything outside 0 to 4 gives -9.
    if (highlightingMode > 4 || highlightingMode < 0) {
      throw new PDFException(-9);
    }
    if (highlightingMode == 4) {
      throw new PDFException(-16);
    }

    int nRet = Na_setHighLightingMode(mAnnotHandle, highlightingMode);
    if (nRet != 0) {
      throw new PDFException(nRet);
    }
  }

  /**
   * 
   * Sets array of quadrilaterals representing the link's activation region.
   * 
   * @param quadPoints An array of {@link Annot.QuadpointsF} to be set.
   * @throw {@link PDFException}
   */
  public void setQuadPoints(Annot.QuadpointsF[] quadPoints) throws PDFException {
    if (mAnnotHandle == 0L) {
      throw new PDFException(9999);
    }
    // At least one quadrilateral is required, and no element may be null. Any violation fails with
    // -9.
    if (quadPoints == null || quadPoints.length == 0) {
      throw new PDFException(-9);
    }
    for (int i = 0; i < quadPoints.length; i++) {
      if (quadPoints[i] == null) {
        throw new PDFException(-9);
      }
    }

    int nRet = Na_setQuadPoints(mAnnotHandle, quadPoints);
    if (nRet != 0)
      throw new PDFException(nRet);
  }
}
