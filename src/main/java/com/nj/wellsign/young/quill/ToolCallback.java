/*
 * Listener told when a tool starts or finishes on a HandWriterPage, or when a page is selected.
 */
package com.nj.wellsign.young.quill;

public interface ToolCallback {
    void onToolStarted(HandWriterPage handWriterPage, ItemKind itemKind);

    void onToolFinished(HandWriterPage handWriterPage, ItemKind itemKind);

    void onPageSelected(HandWriterPage handWriterPage);
}
