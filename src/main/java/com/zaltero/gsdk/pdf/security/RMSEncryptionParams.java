package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * RMSEncryptionParams, for encryption PDF document with RMS(Rights Management Services) licenses.
 */
public class RMSEncryptionParams extends EncryptionParams {
    /**
     * Construct an RMSEncryptionParams instance.
     */
    public RMSEncryptionParams() {
        this(null);
    }

    protected RMSEncryptionParams(PDFDocument document) {
        super.document = document;
        // RMS encryption type
        super.type = 5;

        super.filter = "MicrosoftIRMServices";
    }

    /**
     * Set irm version to declare the expected version we want to create.
     *
     * @param version specifies the irm version to be used. The default is 1.
     */
    public void setIrmVersion(int version) {
        irmVersion = version;
    }

    /**
     * Set public license of the RMS encryption.
     *
     * @param  publishLicense the public license of RMS encryption. Cannot be null or empty.
     * @throws PDFException if license is invalid.
     */
    public void setPublishLicense(String publishLicense) throws PDFException {
        if (null == publishLicense || 0 == publishLicense.trim().length())
            throw new PDFException(-9);
        this.publishLicense = publishLicense;
    }

    /**
     * Set EUL server list for encryption.
     *
     * @param  list     EUL server list of RMS encryption. May be null; otherwise the count of the list should be an even number of at least 2.
     * @throws PDFException if list is invalid.
     */
    public void setServerEulList(String[] list) throws PDFException {
        // This mirrors the type 5 check in checkEncryptionParams. null, 2 or 4 entries pass; 1 or
        // 3 throw -9.
        if (null != list && (2 > list.length || 0 != list.length % 2))
            throw new PDFException(-9);
        serverEulList = list;
    }

    protected String publishLicense;
    protected String[] serverEulList;
    protected int irmVersion = 1;
}
