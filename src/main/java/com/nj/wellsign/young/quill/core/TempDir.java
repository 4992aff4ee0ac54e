/*
 * Represents a scratch directory named "temp_" plus a session UUID under a storage root, created
 * when the object is built. listTempDirs scans the root for such names and rebuilds one object per
 * match by parsing the UUID back out of the path.
 */
package com.nj.wellsign.young.quill.core;

import com.nj.wellsign.young.quill.core.storage.ScratchDir;
import com.nj.wellsign.young.quill.core.book.StorageRoot;

import java.io.File;
import java.io.FilenameFilter;
import java.util.LinkedList;
import java.util.UUID;

public class TempDir extends ScratchDir
{

    public TempDir(StorageRoot storageRoot, UUID sessionID)
    {
        super(storageRoot, "temp_", sessionID);
        // Creates the directory at once, including for instances rebuilt from existing
        // directories.
        mkdir();
    }

    /**
     * 列出存储根目录下所有以 temp_ 开头的目录
     */
    public static LinkedList<TempDir> listTempDirs(StorageRoot storageRoot)
    {
        FilenameFilter filenameFilter = new FilenameFilter()
        {

            @Override
            public boolean accept(File dir, String filename)
            {
                return filename.startsWith("temp_");
            }
        };
        File[] files = storageRoot.getDirectory().listFiles(filenameFilter);
        LinkedList<TempDir> dirs = new LinkedList<TempDir>();
        // listFiles gives null when the root is missing, is not a directory or cannot be read; the
        // result is then an empty list.
        if (files == null)
            return dirs;
        for (File file : files)
        {
            String path = file.getAbsolutePath();
            // The 5 skips the "temp_" prefix; a suffix that is not a UUID makes fromString throw
            // IllegalArgumentException and ends the listing.
            UUID id = UUID.fromString(path.substring(path.lastIndexOf("temp_") + 5));
            dirs.add(new TempDir(storageRoot, id));
        }
        return dirs;
    }

}
