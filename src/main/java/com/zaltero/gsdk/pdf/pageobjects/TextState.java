package com.zaltero.gsdk.pdf.pageobjects;

import android.graphics.Matrix;

import com.zaltero.gsdk.pdf.Font;

/**
 * TextState, for operating text state in a PDF text object.
 */
public class TextState {
    /**
     * Text state: character spacing.
     */
    public float charSpace;
    /**
     * Text state: font for writing.
     */
    public Font font;
    /**
     * Text state: font size.
     */
    public float fontSize;
    /**
     * Text state: text leading.
     */
    public float textLeading;
    /**
     * Text state: text matrix.
     */
    public Matrix textMatrix;

    /**
     * Text state: text mode.
     */
    public int textMode;
    /**
     * Text state: word spacing.
     */
    public float wordSpace;

    /**
     * Text state: x position.
     */
    public float x;

    /**
     * Text state: y position.
     */
    public float y;

    /**
     * Construct a TextState with default values.
     */
    public TextState() {
        // These defaults would fail setTextState until font is set, because a null font throws -9.
        // The default textMode of 0 already passes.
        font = null;
        fontSize = 0;
        charSpace = 0;
        wordSpace = 0;
        x = 0;
        y = 0;
        // Text mode constants 0..7 must stay contiguous, because setTextState range-checks them
        // with the first and last values.
        textMode = TEXTMODE_FILL;
        textMatrix = null;
        textLeading = 0;
    }

    /* *************************************
    /* ******* text mode *******************
    ***************************************** */
    /**
     * Text mode: filling.
     */
    public static final int TEXTMODE_FILL = 0;
    /**
     * Text mode: stroking.
     */
    public static final int TEXTMODE_STROKE = 1;
    /**
     * Text mode: filling and stroking.
     */
    public static final int TEXTMODE_FILLSTROKE = 2;
    /**
     * Text mode: invisible.
     */
    public static final int TEXTMODE_INVISIBLE = 3;

    /**
     * Text mode: filling and clipping.
     */
    public static final int TEXTMODE_FILLCLIP = 4;
    /**
     * Text mode: stroking and clipping.
     */
    public static final int TEXTMODE_STROKECLIP = 5;
    /**
     * Text mode: filling and stroking and clipping.
     */
    public static final int TEXTMODE_FILLSTROKECLIP = 6;
    /**
     * Text mode: clipping.
     */
    public static final int TEXTMODE_CLIP = 7;
}
