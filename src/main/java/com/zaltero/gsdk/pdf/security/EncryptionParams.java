package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * EncryptionParams, for basic encryption PDF document.<br>
 */
public class EncryptionParams {
    /* *************************************
      ****** cipher type *******************
     ***************************************** */
    /**
     * Cipher type for encryption: no cipher.
     */
    public static final int CIPHER_NONE = 0;
    /**
     * Cipher type for encryption: RC4.
     */
    public static final int CIPHER_RC4 = 1;
    /**
     * Cipher type for encryption: AES.
     */
    public static final int CIPHER_AES = 2;

    /**
     * Construct an EncryptionParams instance.
     */
    public EncryptionParams() {
        document = null;
        type = 0;
        filter = null;
        subFilter = null;

        cipher = CIPHER_NONE;
        // A keyLen of -1 fails every branch of checkCipher, so a cipher and key length must be set
        // before the parameters are valid.
        keyLen = -1;
        encryptMetadata = false;
    }

    /**
     * Key lengths are in bytes. RC4 takes 5..16, so 5 is valid and 17 is not. AES takes exactly 16
     * or 32, so 24 fails. NONE passes only when allowClear is true.
     */
    protected boolean checkCipher(int cipher, int keyLen, boolean allowClear) {
        boolean valid = false;
        switch (cipher) {
            case CIPHER_RC4:
                valid = keyLen >= 5 && keyLen <= 16;
                break;
            case CIPHER_AES:
                valid = 16 == keyLen || 32 == keyLen;
                break;
            case CIPHER_NONE:
                if (allowClear) {
                valid = true;
                }
                break;
            default:
                valid = false;
                break;
        }
        return valid;
    }

    /**
     * Returns 0 when valid, -9 for missing required fields, and -16 for a bad cipher or key
     * length. Each case casts this to the subclass its type code belongs to, so type and class
     * must stay paired as in create().
     */
    protected int checkEncryptionParams() {
        int error = -9;
        switch (getType()) {
            case 1: {
                PasswordEncryptionParams password = (PasswordEncryptionParams) this;
                boolean valid = checkCipher(password.cipher, password.keyLen, false);
                error = valid ? 0 : -16;
                break;
            }
            // Certificate parameters never have their cipher checked here. Only the file path is
            // required.
            case 2: {
                CertificateEncryptionParams cert = (CertificateEncryptionParams) this;
                error = (null != cert.certFilePath && 0 != cert.certFilePath.trim().length()) ? 0 : error;
                break;
            }
            case 3: {
                ZalteroDRMEncryptionParams drm = (ZalteroDRMEncryptionParams) this;
                // The blank-subfilter error is kept, but a bad cipher overrides it with -16. Both
                // failing therefore reports -16.
                error = (null != drm.subFilter && 0 != drm.subFilter.trim().length() && null != drm.cryptionParams) ? 0 : error;
                if (null == drm.cryptionParams)
                    break;
                boolean valid = checkCipher(drm.cryptionParams.cipher, drm.cryptionParams.keyLen, false);
                error = valid ? error : -16;
                break;
            }
            case 5: {
                RMSEncryptionParams rms = (RMSEncryptionParams) this;
                boolean valid = null != rms.publishLicense;
                // The EUL list may be null. Otherwise it needs an even length of at least 2: 2 and
                // 4 pass, while 1 and 3 fail.
                valid = valid && (null == rms.serverEulList || 2 <= rms.serverEulList.length && 0 == rms.serverEulList.length % 2);
                error = valid ? 0 : error;
                break;
            }
            case 4: {
                CustomEncryptionParams txt = (CustomEncryptionParams) this;
                error = (null != txt.filter && 0 != txt.filter.trim().length()) ? 0 : error;
                break;
            }
            // An unknown type, including 0 for a plain EncryptionParams, falls through with -9.
            default:
                break;
        }
        return error;
    }

    /**
     * Get the filter of encryption.
     *
     * @return the filter of encryption, or null if there is no valid document.
     * @throws PDFException if return failed, see{@link com.zaltero.gsdk.PDFException}.<br>
     */
    public String getFilter() throws PDFException {
        // Without a live document this is a builder and returns null, not the stored filter field.
        // On a native -14, the native result is returned without throwing.
        if (null != document && 0 != document.getHandle()) {
            Integer error_code = new Integer(0);
            String f = Na_getEncryptionFilter(document.getHandle(), error_code);
            if (0 != error_code.intValue() && -14 != error_code.intValue())
                throw new PDFException(error_code.intValue());
            return f;
        }

        return null;
    }

    /**
     * Get parameters of encryption.
     *
     * @param  name     a special name to the parameters of encryption. Cannot be null or empty.
     * @return      a parameter of encryption, or null if there is no valid document.
     * @throws PDFException if name is invalid, or return failed(other error codes, see{@link com.zaltero.gsdk.PDFException}).<br>
     */
    public String getParam(String name) throws PDFException {
        if (null != document && 0 != document.getHandle()) {
            // The name is validated only when a document is present. Otherwise null is returned,
            // whatever the name.
            if (null == name || 1 > name.trim().length())
                throw new PDFException(-9);

            Integer error_code = new Integer(0);
            String param = Na_getEncryptionParam(document.getHandle(), name, error_code);
            if (0 != error_code.intValue() && -14 != error_code.intValue())
                throw new PDFException(error_code.intValue());
            return param;
        }

        return null;
    }

    /**
     * Get the sub filter of encryption.
     *
     * @return the sub filter of encryption, or null if there is no valid document.
     * @throws PDFException if return failed(error codes, see{@link com.zaltero.gsdk.PDFException}).<br>
     */
    public String getSubFilter() throws PDFException {
        if (null != document && 0 != document.getHandle()) {
            Integer error_code = new Integer(0);
            String subFilter = Na_getEncryptionSubFilter(document.getHandle(), error_code);
            if (0 != error_code.intValue() && -14 != error_code.intValue())
                throw new PDFException(error_code.intValue());
            return subFilter;
        }

        return null;
    }

    /**
     * Get the type of encryption.
     *
     * @return the type of encryption: 1 password, 2 certificate, 3 Zaltero DRM, 4 custom, 5 RMS.
     */
    public int getType() {
        return type;
    }

    /**
     * Set whether to encrypt metadata of the PDF file.
     *
     * @param  encryptMetadata true, to encrypt metadata of the PDF file; false, not to encrypt metadata of the PDF file.
     */
    public void setEncryptMetadata(boolean encryptMetadata) {
        this.encryptMetadata = encryptMetadata;
    }

    /**
     * Returns null for a missing or dead document, for type 0, and for unknown types. The case
     * numbers must match each subclass constructor's type.
     */
    protected static EncryptionParams create(PDFDocument document, int type) {
        EncryptionParams params = null;
        if (null == document || 0 == document.getHandle() || 0 == type)
            return params;

        switch (type) {
            case 2:
                params = new CertificateEncryptionParams(document);
                break;
            case 4:
                params = new CustomEncryptionParams(document);
                break;
            case 3:
                params = new ZalteroDRMEncryptionParams(document);
                break;
            case 1:
                params = new PasswordEncryptionParams(document);
                break;
            case 5:
                params = new RMSEncryptionParams(document);
                break;
            default:
                break;
        }
        return params;
    }

    protected PDFDocument document;
    protected int type;
    protected String filter;
    protected String subFilter;

    protected int cipher;
    protected int keyLen;
    protected boolean encryptMetadata;

    protected native String Na_getEncryptionFilter(long handle, Integer error_code);

    protected native String Na_getEncryptionParam(long handle, String param_name, Integer error_code);

    protected native String Na_getEncryptionSubFilter(long handle, Integer error_code);
}
