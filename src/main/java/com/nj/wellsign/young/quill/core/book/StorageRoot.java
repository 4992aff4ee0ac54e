/*
 * Resolves the app-private root directory for handwriting data, creating it when the object is
 * constructed if it is absent, and maps a notebook uuid to a file inside it.
 */
package com.nj.wellsign.young.quill.core.book;

import android.content.Context;

import java.io.File;

/**
 * 手写数据的存储根目录：应用私有目录下的 quill
 */
public class StorageRoot {
    private final File directory;

    public StorageRoot(Context context) {
        this.directory = new File(context.getFilesDir(), "quill");
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public File getDirectory() {
        return directory;
    }

    /** 笔记本文件：uuid.quill */
    public File getBookFile(java.util.UUID uuid) {
        // The file is only named here; nothing is created or opened on disk.
        return new File(directory, uuid.toString() + ".quill");
    }
}
