/*
 * Keeps a process-wide registry of open notebooks keyed by uuid, so a later find by that uuid
 * returns the same NoteBook object that was opened. open, register and read all store the book the
 * same way, and find reads the shared static map under the same lock.
 */
package com.nj.wellsign.young.quill.core.book;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 笔记本的打开登记：按 uuid 记下已打开的笔记本，同一 uuid 再打开时拿到同一个对象
 */
public class StorageController {
    /**
     * Static, so every StorageController instance shares one registry; opening a second book with
     * a uuid already present replaces the earlier entry.
     */
    private static final Map<UUID, NoteBook> opened = new HashMap<>();
    private final StorageRoot storageRoot;

    public StorageController(StorageRoot storageRoot) {
        this.storageRoot = storageRoot;
    }

    public void open(NoteBook book) {
        synchronized (opened) {
            opened.put(book.getUuid(), book);
        }
    }

    public void register(NoteBook book) {
        open(book);
    }

    public void read(NoteBook book) {
        open(book);
    }

    public static NoteBook find(UUID uuid) {
        synchronized (opened) {
            return opened.get(uuid);
        }
    }

    public StorageRoot getStorageRoot() {
        return storageRoot;
    }
}
