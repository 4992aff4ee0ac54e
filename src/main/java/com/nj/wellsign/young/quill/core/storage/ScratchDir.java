/*
 * Names a work directory under the storage root as the prefix followed by the uuid. Constructing
 * it does not touch the disk; mkdir creates the directory on demand and delete removes it.
 */
package com.nj.wellsign.young.quill.core.storage;

import com.nj.wellsign.young.quill.core.book.StorageRoot;

import java.io.File;
import java.util.UUID;

/**
 * 存储根目录下的一个工作目录：前缀 + UUID
 */
public class ScratchDir {
    protected final StorageRoot storageRoot;
    protected final UUID uuid;
    protected final File dir;

    public ScratchDir(StorageRoot storageRoot, String prefix, UUID uuid) {
        this.storageRoot = storageRoot;
        this.uuid = uuid;
        this.dir = new File(storageRoot.getDirectory(), prefix + uuid.toString());
    }

    public boolean mkdir() {
        // Returns true when the directory already exists, so repeated calls succeed without doing
        // anything.
        return dir.isDirectory() || dir.mkdirs();
    }

    public File getDir() {
        return dir;
    }

    public UUID getUuid() {
        return uuid;
    }

    /** 删除目录及其中的文件 */
    public void delete() {
        // listFiles returns null when the directory does not exist, in which case only the final
        // delete runs.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }
}
