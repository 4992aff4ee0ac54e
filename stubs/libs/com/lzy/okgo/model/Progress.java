/*
 * Replacement for OkGo's Progress (com.lzy.okgo.model): bytes done and in all of a download.
 */
package com.lzy.okgo.model;

public final class Progress {
    public long currentSize;
    /** -1 when the server doesn't say. */
    public long totalSize = -1;
    public float fraction;
}
