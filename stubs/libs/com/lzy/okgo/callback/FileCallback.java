/*
 * Replacement for OkGo's FileCallback (com.lzy.okgo.callback): saves the body under the given name in the
 * device's public Download folder, reporting the progress as it goes.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        // A null or empty destFileName makes this fail and the call end in onError; OkGo's
        // FileCallback takes the name from the response instead.
        File file = new File(folder, destFileName);
        Progress progress = new Progress();
        progress.totalSize = response.body().contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                if (progress.totalSize > 0) progress.fraction = progress.currentSize * 1f / progress.totalSize;
                Progress now = new Progress();
                now.currentSize = progress.currentSize;
                now.totalSize = progress.totalSize;
                now.fraction = progress.fraction;
                main.post(() -> downloadProgress(now));
            }
        }
        return file;
    }
}
