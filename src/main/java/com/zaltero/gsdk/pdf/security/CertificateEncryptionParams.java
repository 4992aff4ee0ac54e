package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * CertificateEncryptionParams, for encryption PDF document with certificate.
 */
public class CertificateEncryptionParams extends EncryptionParams {
    /**
     * Construct an CertificateEncryptionParams instance.
     */
    public CertificateEncryptionParams() {
        this(null);
    }

    protected CertificateEncryptionParams(PDFDocument document) {
        // Whether document is null decides the behavior: a null document means a builder for new
        // encryption, and a non-null one makes the getters query that document.
        super.document = document;
        // certificate encryption type
        super.type = 2;

        // These filter values are fixed. This class has no setter for them, unlike
        // CustomEncryptionParams.
        super.filter = "Adobe.PubSec";
        super.subFilter = "adbe.pkcs7.s5";
    }

    /**
     * Set the cipher type of encryption.
     *
     * @param  cipher   the cipher type of encryption. Valid values are:
     * @see EncryptionParams#CIPHER_AES
     * @see EncryptionParams#CIPHER_RC4
     * @throws PDFException if cipher is invalid.
     */
    public void setCipher(int cipher) throws PDFException {
        // CIPHER_NONE is rejected here. No key length is taken or checked, so keyLen keeps its
        // default of -1.
        if (EncryptionParams.CIPHER_AES != cipher && EncryptionParams.CIPHER_RC4 != cipher)
            throw new PDFException(-9);

        super.cipher = cipher;
    }

    /**
     * Set the file path of the certificate file
     *
     * @param path path of the certificate file
     * @throws PDFException if path is null or empty.
     */
    public void setFilePath(String path) throws PDFException {
        // A whitespace-only path is rejected here, the same way checkEncryptionParams rejects it
        // for type 2.
        if (null == path || 0 == path.trim().length())
            throw new PDFException(-9);
        certFilePath = path;
    }

    protected String certFilePath;
}
