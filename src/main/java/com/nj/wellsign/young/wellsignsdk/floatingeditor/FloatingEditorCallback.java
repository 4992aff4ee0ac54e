/*
 * Contract for a floating editor: attach to a parent, insert text for an item, dismiss.
 */
package com.nj.wellsign.young.wellsignsdk.floatingeditor;

import android.view.ViewGroup;

public interface FloatingEditorCallback {
    void attachTo(ViewGroup parent);
    void insertText(String editorText,int start,int itemId);
    void dismiss();
}
