/*
 * Declares a Highlight annotation type whose only member is a protected constructor passing its
 * annotation handle to TextMarkup.
 */
package com.zaltero.gsdk.pdf.annots;

public class Highlight extends TextMarkup {
  protected Highlight(long annotHandle) {
    super(annotHandle);
  }
}
