/*
 * Hands out page headers for one document, numbering pages from a counter. It also reads headers
 * back from a stream and moves the counter past any number read, so pages created afterwards get
 * numbers above every loaded one. PageHeader writes its fields in the same order that
 * readPageHeader reads them.
 */
package com.nj.wellsign.young.quill.core.document;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 文档：为页面发放页头（文档编号、页序号、创建时间），页头随页面一起保存
 */
public class Document {
    protected UUID uuid;
    private int nextPageNumber = 0;

    public Document(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public PageHeader newPageHeader() {
        return new PageHeader(uuid, nextPageNumber++, System.currentTimeMillis());
    }

    public PageHeader readPageHeader(DataInputStream in) throws IOException {
        PageHeader header = new PageHeader(UUID.fromString(in.readUTF()), in.readInt(), in.readLong());
        // Example: with the counter at 2, reading header number 5 sets the counter to 6, while
        // reading number 1 leaves it at 2.
        nextPageNumber = Math.max(nextPageNumber, header.number + 1);
        return header;
    }

    /** 页头 */
    public static class PageHeader {
        public final UUID documentId;
        public final int number;
        public final long created;

        public PageHeader(UUID documentId, int number, long created) {
            this.documentId = documentId;
            this.number = number;
            this.created = created;
        }

        public PageHeader copy() {
            return new PageHeader(documentId, number, created);
        }

        /**
         * The order must match readPageHeader: the uuid as UTF text, then the int number, then the
         * long creation time.
         */
        public void write(DataOutputStream out) throws IOException {
            out.writeUTF(documentId.toString());
            out.writeInt(number);
            out.writeLong(created);
        }
    }
}
