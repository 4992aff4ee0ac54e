package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * CustomEncryptionParams, for encryption PDF document with user-implemented security handler.
 */
public class CustomEncryptionParams extends EncryptionParams {
    /**
     * Construct an CustomEncryptionParams instance.
     */
    public CustomEncryptionParams() {
        this(null);
    }

    protected CustomEncryptionParams(PDFDocument document) {
        // Type 4 has no default filter. checkEncryptionParams fails with -9 until setFilter gives
        // a non-blank one.
        super.document = document;
        // custom encryption type
        super.type = 4;
    }

    /**
     * Set the information about encryption.
     *
     * @param  info     information about encryption.
     */
    public void setEncryptInfo(String info) {
        // The value is stored as given, including null. There is no validation.
        encryptInfo = info;
    }

    /**
     * Set the filter used for encryption.
     *
     * @param  filter   the filter used for encryption. Cannot be null or empty.
     * @throws PDFException if filter is invalid.
     */
    public void setFilter(String filter) throws PDFException {
        if (null == filter || 0 == filter.trim().length())
            throw new PDFException(-9);
        super.filter = filter;
    }

    /**
     * Set the sub filter used for encryption.
     *
     * @param  subFilter the sub filter used for encryption. May be null.
     */
    public void setSubFilter(String subFilter) {
        // A null value is allowed here, unlike in ZalteroDRMEncryptionParams.setSubFilter.
        super.subFilter = subFilter;
    }

    protected SecurityHandler securityHandler;
    protected String encryptInfo;
}
