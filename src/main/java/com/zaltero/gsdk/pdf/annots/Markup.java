package com.zaltero.gsdk.pdf.annots;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.utils.DateTime;

/**
 * <p>{@link Markup} represents annotations whose purpose is to mark the page for various reasons.</p>
 *
 */
public class Markup extends Annot {

    /**
     * Indicates the style of "marked" state of this annotation.
     */
    public static final int STATE_MARKED_MARKED     = 0x0000;
    
    /**
     * Indicates the style of "unmarked" state of this annotation.
     */
    public static final int STATE_MARKED_UNMARKED   = 0x0001;
    
    /**
     * Indicates the state model "Marked".
     */
    public static final int STATEMODEL_MARKED       = 0x0000;
    
    /**
     * Indicates the style of "accept" state of this annotation.
     */
    public static final int STATE_REVIEW_ACCEPTED   = 0x0000;
    
    /**
     * Indicates the style of "reject" state of this annotation.
     */
    public static final int STATE_REVIEW_REJECTED   = 0x0001;
    
    /**
     * Indicates the style of "cancel" state of this annotation.
     */
    public static final int STATE_REVIEW_CANCELLED  = 0x0002;
    
    /**
     * Indicates the style of "completed" state of this annotation.
     */
    public static final int STATE_REVIEW_COMPLETED  = 0x0003;
    
    /**
     * Indicates the style of "none" state of this annotation.
     */
    public static final int STATE_REVIEW_NONE       = 0x0004;

    /**
     * Indicates the state model "review".
     */
    public static final int STATEMODEL_REVIEW       = 0x0001;
    
    /**
     * Indicates typewriter free text.
     */
    public static final String INTENTNAME_FREETEXT_TYPEWRITER = "FreeTextTypewriter";

    /**
     * Indicates callout free text.
     */
    public static final String INTENTNAME_FREETEXT_CALLOUT = "FreeTextCallout";

    /**
     * Indicates dimension line.
     */
    public static final String INTENTNAME_LINE_DIMENSION = "LineDimension";

    /**
     * Indicates arrow line.
     */
    public static final String INTENTNAME_LINE_ARROW = "LineArrow";

    /**
     * Indicates dimension polygon.
     */
    public static final String INTENTNAME_POLYGON_DIMENSION = "PolygonDimension";

    /**
     * Indicates dimension polygon cloud.
     */
    public static final String INTENTNAME_POLYGON_CLOUD = "PolygonCloud";

    /**
     * Indicates dimension polyline.
     */
    public static final String INTENTNAME_POLYLINE_DIMENSION = "PolyLineDimension";

    /**
     * A line with no line ending (line ending style only).
     */
    public static final String LINEENDINGSTYLE_NONE                 = "None";
    
    /**
     * A square filled with the annotation's interior color, if any.
     */
    public static final String LINEENDINGSTYLE_SQUARE               = "Square";
    
    /**
     * A circle filled with the annotation's interior color, if any.
     */
    public static final String LINEENDINGSTYLE_CIRCLE               = "Circle";
    
    /**
     * A diamond shape filled with the annotation's interior color, if any.
     */
    public static final String LINEENDINGSTYLE_DIAMOND              = "Diamond";
    
    /**
     * Two short lines meeting in an acute angle to form an open arrowhead.
     */
    public static final String LINEENDINGSTYLE_OPENARROW            = "OpenArrow";
    
    /**
     * Two short lines meeting in an acute angle as in the OpenArrow style (see above) and connected by a third line to form a triangular closed arrowhead filled with the annotation's interior color, if any.
     */
    public static final String LINEENDINGSTYLE_CLOSEDARROW          = "ClosedArrow";
    
    /**
     * Two short lines meeting in an acute angle as in the OpenArrow style (see above) and connected by a third line to form a reverse open arrowhead.
     */
    public static final String LINEENDINGSTYLE_REVERSEOPENARROW     = "ROpenArrow";
    
    /**
     * Two short lines meeting in an acute angle as in the OpenArrow style (see above) and connected by a third line to form a reverse closed arrowhead filled with the annotation's interior color, if any.
     */
    public static final String LINEENDINGSTYLE_REVERSECLOSEDARROW   = "RClosedArrow";
    
    /**
     * A short line at the end point perpendicular to the line itself.
     */
    public static final String LINEENDINGSTYLE_BUTT                 = "Butt";
    
    /**
     * A short line at the end point bisecting the acute angle between the annotated line (see above) and the end of the line parallel to the line itself.
     */
    public static final String LINEENDINGSTYLE_SLASH                = "Slash";

    /**
     * Protected constructor of Markup objects.<br><br>
     * @param hHandle   The native handle.
     */
    protected Markup(long hHandle) {
        super(hHandle);
    }
    
    /**
     * Group two or more {@link Markup} objects into a markup group
     * @param markups               An array of markup objects.
     * @param headerIndex The index that indicates which markup object is the header of all markup objects.
     * @return the err code. if successful, the return value is 0; otherwise, it is an error code.
     */
    protected native static int Na_setGroup(Markup[] markups, int headerIndex);
    /**
     * Validates on the Java side before the native call, so only a non-null array of at least two
     * live markups and an in-range header index reach native code; each failed check throws -9.
     */
    public static void setGroup(Markup[] markups,int headerIndex)
            throws PDFException {
        // Grouping needs at least two members, so a null, empty or single-element array is
        // rejected.
        if (markups == null || markups.length < 2)
            throw new PDFException(-9);

        // Every element is checked, since one null entry or one zero handle is enough to reject
        // the whole group before native code sees it.
        for (int i = 0; i < markups.length; i++) {
            if (markups[i] == null || markups[i].getHandle() == 0)
                throw new PDFException(-9);
        }

        // The header index must point into the array: for three markups only 0, 1 and 2 are
        // accepted.
        if (headerIndex < 0 || headerIndex >= markups.length)
            throw new PDFException(-9);

        // Any nonzero native result is thrown as is; unlike the getters, -14 is not treated as a
        // soft outcome here.
        int errCode = Na_setGroup(markups, headerIndex);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }
    }
    
    /**
     * Adds a 'state' to this annotation.
     * @param stateModel    The state model.
     * @param state         The state.
     * @return              An annotation object which represents the added 'state' or null.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     * @see #STATEMODEL_MARKED
     * @see #STATEMODEL_REVIEW
     */
    public Markup addState(int stateModel, int state) throws PDFException {
        // A zero handle means there is no native annotation behind this object; every method in
        // this class checks this first and throws 9999.
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Invalid model/state pairs are rejected here so the native layer only receives
        // combinations listed by checkState.
        if (!checkState(stateModel, state)) {
            throw new PDFException(-9);
        }

        // The native call writes the new handle into this boxed Long; a value of 0 is passed in as
        // the starting handle.
        Long hHandle = new Long(0);
        int errCode = Na_addState(mAnnotHandle, stateModel, state, hHandle);
        if (errCode != 0 && errCode != -14)
            throw new PDFException(errCode);

        // -14 means no state annotation was produced, so the caller gets null instead of an
        // exception.
        if (errCode == -14)
            return null;

        return new Markup(hHandle);
    }
    
    protected native int Na_addState(long hAnnot, int stateModel, int state,
            Long hHandle);
    
    /**
     * The Marked model allows only values 0 and 1. The Review model allows 0 through 4, because
     * the range check works out to state > -1 && state < 5. Any other model value is rejected.
     */
    protected boolean checkState(int stateModel, int state) {
        if ((stateModel == STATEMODEL_MARKED && (state == STATE_MARKED_UNMARKED || state == STATE_MARKED_MARKED))
                || (stateModel == STATEMODEL_REVIEW && (state > STATE_REVIEW_ACCEPTED - 1 && state < STATE_REVIEW_NONE + 1))) {
            return true;
        }
        return false;
    }
    
    /**
     * Gets the number of replies attached to this annotation.
     * @return              The number of replies attached to this annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public int countReplies() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // The count is returned through this boxed Integer; it starts at 0.
        Integer replyCount = new Integer(0);
        int errCode = Na_countReplies(mAnnotHandle, replyCount);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        // Auto-unboxes the boxed count. Any nonzero code has already thrown above.
        return replyCount;
    }
    protected native int Na_countReplies(long hAnnot, Integer count);
    
    /**
     * Gets the number of annotations representing the states that have been specified for this annotation.
     * @param stateModel    The state model. The defined values are:<br>
     *                          {@link #STATEMODEL_MARKED}<br>
     *                          {@link #STATEMODEL_REVIEW}<br>
     * @return              The number of annotations representing the states that have been specified for this annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public int countStateAnnots(int stateModel)
            throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Only the two defined state models, 0 and 1, are accepted.
        if (stateModel < 0 || stateModel > 1)
            throw new PDFException(-9);

        Integer stateAnnotCount = new Integer(0);
        int errCode = Na_countStateAnnots(mAnnotHandle, stateModel, stateAnnotCount);
        // -14 does not throw here, so the method returns the count as it stands, which may still
        // be the initial 0.
        if (errCode != 0 && errCode != -14) {
            throw new PDFException(errCode);
        }

        return stateAnnotCount;
    }
    protected native int Na_countStateAnnots(long hAnnot, int stateModel,
            Integer count);

    /**
     * Gets creation date of this annotation.
     * @return              The creation date of this annotation or null.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public DateTime getCreationDateTime() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // The native call fills this empty DateTime; it is only returned when the call reports
        // success.
        DateTime creationDate = new DateTime();
        int errCode = Na_getCreationDateTime(mAnnotHandle, creationDate);
        if (errCode != 0 && errCode != -14)
            throw new PDFException(errCode);

        // -14 means the annotation has no creation date, so null is returned rather than a blank
        // DateTime.
        return errCode == -14 ? null : creationDate;
    }
    protected native int Na_getCreationDateTime(long hAnnot, DateTime date);
    
    /**
     * Gets all markup objects in the group.
     * @return              All markup objects in the group or null.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public Markup[] getGroupElements() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // The native call reports its status through this boxed Integer and returns the handle
        // array directly.
        Integer errCode = new Integer(0);
        final long[] hAnnots = Na_getGroupElements(mAnnotHandle, errCode);
        if (errCode != 0 && errCode != -14) {
            throw new PDFException(errCode);
        }

        if (errCode == -14)
            return null;

        // Each handle is wrapped as a plain Markup, whatever its actual annotation subtype.
        final int size = hAnnots.length;
        final Markup[] pMarkups = new Markup[size];
        for (int i = 0; i < size; i++) {
            pMarkups[i] = new Markup(hAnnots[i]);
        }

        return pMarkups;
    }
    
    protected native long[] Na_getGroupElements(long hAnnot, Integer errCode);
    
    /**
     * Gets the group header of this markup object.
     * @return              The group header of this markup object or null.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public Markup getGroupHeader() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        Long hHandle = new Long(0);
        int errCode = Na_getGroupHeader(mAnnotHandle, hHandle);
        if (errCode != 0 && errCode != -14) {
            throw new PDFException(errCode);
        }

        // -14 means this markup has no group header, so null is returned.
        if (errCode == -14)
            return null;

        return new Markup(hHandle);
    }
    protected native int Na_getGroupHeader(long hAnnot, Long hHandle);

    /**
     * Get the intent name.
     * @return              The intent name of this annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public String getIntent() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        Integer errCode = new Integer(0);
        String intent = Na_getIntent(mAnnotHandle, errCode);
        // -14 does not throw; whatever string the native call returned, possibly null, is passed
        // through.
        if (errCode != 0 && errCode != -14) {
            throw new PDFException(errCode);
        }

        return intent;
    }
    protected native String Na_getIntent(long hAnnot, Integer errCode);
    
    /**
     * Gets opacity of this annotation.
     * @return              The opacity (as a value between 0 and 1) of this annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public float getOpacity() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        Float fOpacity = new Float(0.0f);
        int errCode = Na_getOpacity(mAnnotHandle, fOpacity);
        // On -14 the initial 0.0f is returned as the opacity value.
        if (errCode != 0 && errCode != -14) {
            throw new PDFException(errCode);
        }

        return fOpacity;
    }
    protected native int Na_getOpacity(long hAnnot, Float Opacity);

    /**
     * Gets a reply by the reply's index.
     * @param dwIndex       The reply's index.
     * @return              A reply with the index of dwIndex.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public Markup getReply(int dwIndex) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // A negative index returns null without calling native code. Indexes past the end are left
        // to the native layer, which may report -14.
        if (dwIndex < 0)
            return null;

        Long hHandle = new Long(0);
        int errCode = Na_getReply(mAnnotHandle, dwIndex, hHandle);
        if (errCode != 0 && errCode != -14)
            throw new PDFException(errCode);

        if (errCode == -14)
            return null;

        return new Markup(hHandle);
    }
    protected native int Na_getReply(long hAnnot, int dwIndex, Long hHandle);
    
    /**
     * How to integrate state and state Model.<br><br>
     * The state model {@link #STATEMODEL_MARKED} can be together with {@link #STATE_MARKED_UNMARKED} and {@link #STATE_MARKED_MARKED}.<br>
     * The state model {@link #STATEMODEL_REVIEW} can be together with {@link #STATE_REVIEW_ACCEPTED}, {@link #STATE_REVIEW_REJECTED} {@link #STATE_REVIEW_CANCELLED}, {@link #STATE_REVIEW_COMPLETED} and {@link #STATE_REVIEW_NONE}.
     * @return              The state of this annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public int[] getState() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        Integer errCode = new Integer(0);
        final int[] arraystate = Na_getState(mAnnotHandle, errCode);

        // Unlike most getters here, any nonzero code throws, including -14.
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        return arraystate;
    }
    
    protected native int[] Na_getState(long hAnnot, Integer errCode);
    
    /**
     * Gets the annotation which represents the specified state of this annotation in the specified state model.
     * @param stateModel    The state model.
     * @param dwIndex       The index of the 'state' annotation.
     * @return              The objective 'state' annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public Markup getStateAnnot(int stateModel, int dwIndex)
            throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Only the two defined state models, 0 and 1, are accepted.
        if (stateModel < 0 || stateModel > 1)
            throw new PDFException(-9);

        // A negative index returns null instead of throwing.
        if (dwIndex < 0)
            return null;

        Long hHandle = new Long(0);
        int errCode = Na_getStateAnnot(mAnnotHandle, stateModel, dwIndex, hHandle);
        if (errCode != 0 && errCode != -14)
            throw new PDFException(errCode);

        if (errCode == -14)
            return null;

        return new Markup(hHandle);
    }
    protected native int Na_getStateAnnot(long hAnnot, int stateModel, int dwIndex,
            Long hHandle);
    
    /**
     * Gets the subject of this annotation.
     * @return              The subject of this annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public String getSubject() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        Integer errCode = new Integer(0);
        String subject = Na_getSubject(mAnnotHandle, errCode);

        if (errCode != 0 && errCode != -14) {
            throw new PDFException(errCode);
        }

        // On -14 the native result, possibly null, is returned as the subject.
        return subject;    }
    protected native String Na_getSubject(long hAnnot, Integer errCode);
    
    /**
     * Gets the 'title' of this annotation.
     * @return              The 'title' of this annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public String getTitle() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        Integer errCode = new Integer(0);
        String strTitle = Na_getTitle(mAnnotHandle, errCode);
        // Any nonzero code, including -14, throws.
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        return strTitle;
    }
    
    protected native String Na_getTitle(long hAnnot, Integer errCode);
    
    /**
     * Inserts a reply at the index.
     * @param dwIndex       The index of the reply to be inserted.
     * @return              An annotation object which represents the inserted reply to this annotation.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public Markup insertReply(int dwIndex) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        Long hHandle = new Long(0);
        // dwIndex is not range-checked on the Java side; the native layer decides which positions
        // are valid.
        int errCode = Na_insertReply(mAnnotHandle, dwIndex, hHandle);
        if (errCode != 0 && errCode != -14)
            throw new PDFException(errCode);

        // -14 means no reply was inserted, so null is returned.
        if (errCode == -14)
            return null;

        return new Markup(hHandle);
    }
    protected native int Na_insertReply(long hAnnot, int dwIndex, Long hHandle);
    
    /**
     * Checks whether this annotation is grouped.
     * @return              True means this annotation is grouped, otherwise it is not grouped.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public boolean isGrouped() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Receives the native result; the initial false is not relied upon, because any error
        // throws.
        Boolean isGrouped = new Boolean(false);
        int errCode = Na_isGrouped(mAnnotHandle, isGrouped);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        return isGrouped;
    }
    protected native int Na_isGrouped(long hAnnot, Boolean isGrouped);
    
    /**
     * Determines whether this annotation is a text markup.
     * @return              True means that this annotation is a text markup, otherwise this annotation is not a text markup.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public boolean isTextMarkup() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Starts at -1, so a status the native call never writes still counts as a failure and
        // throws.
        Integer errCode = new Integer(-1);
        String type = Na_getType(mAnnotHandle, errCode);
        if (errCode != 0) {
            throw new PDFException(errCode);
        }

        // Only these four subtype names count as text markup; the comparison is exact and case
        // sensitive.
        if (type.contentEquals("Highlight") || type
                .contentEquals("Underline")
                || type.contentEquals("Squiggly") || type
                .contentEquals("StrikeOut")) {
            return true;
        }

        return false;    }
    
    /**
     * Removes all replies.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void removeAllReplies() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        int errCode = Na_removeAllReplies(mAnnotHandle);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    protected native int Na_removeAllReplies(long hAnnot);
    
    /**
     * Removes all states.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void removeAllStates() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        int errCode = Na_removeAllStates(mAnnotHandle);
        if (errCode != 0)
            throw new PDFException(errCode);
    }

    protected native int Na_removeAllStates(long hAnnot);
    
    /**
     * Ungroups from group.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void unGroup() throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        int errCode = Na_unGroup(mAnnotHandle);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    protected native int Na_unGroup(long hAnnot);
    
    /**
     * Removes a reply at the index.
     * @param dwIndex       The index of the reply which should be removed.
     * @return              True means that the reply is removed, otherwise the reply to be removed is not found.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public boolean removeReply(int dwIndex) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // A negative index is treated as "not found" and returns false without calling native
        // code.
        if (dwIndex < 0)
            return false;

        int errCode = Na_removeReply(mAnnotHandle, dwIndex);
        if (errCode != 0 && errCode != -14)
            throw new PDFException(errCode);

        // Returns false on -14 (no reply at that index) and true on success.
        return errCode == -14 ? false : true;
    }
    protected native int Na_removeReply(long hAnnot, int dwIndex);
    
    /**
     * Sets creation date of this annotation.
     * @param creationDate       The creation date to be set.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void setCreationDateTime(DateTime creationDate)
            throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // A null date is rejected here rather than passed to native code.
        if (creationDate == null)
            throw new PDFException(-9);

        int errCode = Na_setCreationDateTime(mAnnotHandle, creationDate);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    protected native int Na_setCreationDateTime(long hAnnot, DateTime date);
    
    /**
     * Sets the intent name of this annotation.
     * @param intent The intent name to be set. Intent name is case sensitive, the default value is one of:<br>
     *                  {@link #INTENTNAME_FREETEXT_TYPEWRITER}<br>
     *                  {@link #INTENTNAME_FREETEXT_CALLOUT}<br>
     *                  {@link #INTENTNAME_LINE_ARROW}<br>
     *                  {@link #INTENTNAME_LINE_DIMENSION}<br>
     *                  {@link #INTENTNAME_POLYGON_CLOUD}<br>
     *                  {@link #INTENTNAME_POLYGON_DIMENSION}<br>
     *                  {@link #INTENTNAME_POLYLINE_DIMENSION}<br>
     *              It can also be set to other value in order to meet the requirement.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void setIntent(String intent) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // A null or whitespace-only intent is rejected; other values are passed on unchanged,
        // including ones not defined as constants here.
        if (intent == null || intent.trim().length() < 1)
            throw new PDFException(-9);

        // Dimension intents are rejected on their matching annotation types.
        if ((getType().contentEquals("Line") && intent
                .contentEquals(INTENTNAME_LINE_DIMENSION))
                || (getType().contentEquals("PolyLine") && intent
                .contentEquals(INTENTNAME_POLYLINE_DIMENSION))
                || (getType().contentEquals("Polygon") && intent
                .contentEquals(INTENTNAME_POLYGON_DIMENSION))) {
            // Thrown with -16 before any native call, so a rejected intent leaves the annotation
            // unchanged.
            throw new PDFException(-16);
        }
        int errCode = Na_setIntent(mAnnotHandle, intent);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    protected native int Na_setIntent(long hAnnot, String intent);
    
    /**
     * Sets the opacity of this annotation.
     * @param opacity       The opacity value to be set, which is between 0 and 1. For example, 1 means 100% opacity and 0.5 means 50% opacity.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void setOpacity(float opacity) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Range is inclusive, 0 to 1: for example 0.5 passes and 1.01 throws -9.
        if (opacity < 0 || opacity > 1f)
            throw new PDFException(-9);

        int errCode = Na_setOpacity(mAnnotHandle, opacity);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    protected native int Na_setOpacity(long hAnnot, float opacity);
    
    /**
     * Sets the state of this annotation.
     * @param stateModel    The state model.
     * @param state         The value of the 'state'.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void setState(int stateModel, int state) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // Uses the same model/state pairs that addState accepts.
        if (!checkState(stateModel, state)) {
            throw new PDFException(-9);
        }

        int errCode = Na_setState(mAnnotHandle, stateModel, state);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    protected native int Na_setState(long hAnnot, int stateModel, int state);
    
    /**
     * Sets the subject of this annotation.
     * @param subject       The subject to be set.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void setSubject(String subject) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // subject is passed as given, with no null or empty check on this side.
        int errCode = Na_setSubject(mAnnotHandle, subject);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    protected native int Na_setSubject(long hAnnot, String subject);
    
    /**
     * Sets the 'title' of this annotation.
     * @param strTitle      The 'title' to be set.
     * @throws PDFException If failed, the error code indicates the reason for the error.
     */
    public void setTitle(String strTitle) throws PDFException {
        if (mAnnotHandle == 0)
            throw new PDFException(9999);

        // The title is passed as given, with no null or empty check on this side.
        int errCode = Na_setTitle(mAnnotHandle, strTitle);
        if (errCode != 0)
            throw new PDFException(errCode);
    }
    protected native int Na_setTitle(long hAnnot, String strTitle);

    protected native String Na_GetIconName(long hAnnot, Integer errCode);

    protected native int Na_setIconName(long hAnnot, String iconName);

    protected native int Na_getInnerRectMargin(long hAnnot, float[] margin);

    protected native int Na_setInnerRectMargin(long hAnnot, float[] margin);

    protected native String[] Na_getLineEndingStyles(long hAnnot, Integer errCode);

    protected native int Na_setLineEndingStyles(long hAnnot, String startPointMode, String endPointMode);

    protected native float[] Na_getVertices(long hAnnot, Integer errCode);

    protected native int Na_setVertices(long hAnnot, float[] points);
    
}
