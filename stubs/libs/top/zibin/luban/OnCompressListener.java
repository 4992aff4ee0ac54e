/*
 * Replacement for Luban's (top.zibin.luban, not served) OnCompressListener: called on the main thread
 * before the work, then once per file with its result, or with the error.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
