package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

import java.util.HashMap;

/**
 * ZalteroDRMEncryptionParams, for encryption PDF document with DRM come from ZalteroDRMHandler.
 */
public class ZalteroDRMEncryptionParams extends EncryptionParams {
    /**
     * Construct an ZalteroDRMEncryptionParams instance.
     */
    public ZalteroDRMEncryptionParams() {
        this(null);
    }

    protected ZalteroDRMEncryptionParams(PDFDocument document) {
        super.document = document;
        // Zaltero DRM encryption type
        super.type = 3;

        // Type 3 also needs a non-blank subfilter and cryption params set before
        // checkEncryptionParams returns 0.
        super.filter = "ZalteroDRM";
    }

    /**
     * Get a DRM parameter of encryption.
     *
     * @param  name     the name of the DRM parameter.
     * @return      the DRM parameter specified by name, or null if there is no valid document.
     * @throws PDFException if name is invalid, or return failed.
     */
    public String getDRMParam(String name) throws PDFException {
        if (null == document || 0 == document.getHandle())
            return null;
        if (null == name || 0 == name.trim().length())
            throw new PDFException(-9);
        Integer error_code = new Integer(0);
        String param = Na_getZalteroDRMEncryptionParamValue(document.getHandle(), name, error_code);
        // Unlike the base getters, -14 is not tolerated here. Any nonzero status throws.
        if (0 != error_code.intValue())
            throw new PDFException(error_code.intValue());
        return param;
    }

    /**
     * Set cryption parameters for encryption.
     *
     * @param  params   cryption parameters to be setted for encryption.
     * @throws PDFException if params is invalid.
     */
    public void setCryptionParams(ZalteroDRMHandler.CryptionParams params) throws PDFException {
        if (null == params)
            throw new PDFException(-9);
        cryptionParams = params;
    }

    /**
     * Check the name of a DRM parameter for encryption. The parameter is not stored.
     *
     * @param  name     a constant string for the DRM parameter.
     * @param  param    the DRM parameter.
     * @throws PDFException if name is invalid.
     */
    public void setDRMParam(String name, String param) throws PDFException {
        // Only the name is validated. Nothing is stored in drmParamMap.
        if (null == name || 0 == name.trim().length())
            throw new PDFException(-9);

    }

    /**
     * Set the sub filter used for encryption.
     *
     * @param  subfilter the sub filter used for encryption. Cannot be null or empty.
     * @throws PDFException if subfilter is invalid.
     */
    public void setSubFilter(String subfilter) throws PDFException {
        if (null == subfilter || 0 == subfilter.trim().length())
            throw new PDFException(-9);
        super.subFilter = subfilter;
    }

    /**
     * verify to see if the DRM parameters for encryption are valid.
     *
     * @return true means the DRM parameters are valid, otherwise false.
     * @throws PDFException if return failed(error codes, see{@link com.zaltero.gsdk.PDFException}).<br>
     */
    public boolean verifyDRMParams() throws PDFException {
        if (null == document || 0 == document.getHandle())
            return false;
        // The boxed Boolean is the native out-parameter, and it is unboxed on return.
        Boolean valid = new Boolean(false);
        int error_code = Na_verifyZalteroDRMEncryptionParams(document.getHandle(), valid);
        if (0 != error_code)
            throw new PDFException(error_code);
        return valid;
    }

    private native String Na_getZalteroDRMEncryptionParamValue(long handle, String name, Integer error_code);

    private native int Na_verifyZalteroDRMEncryptionParams(long handle, Boolean valid);

    protected ZalteroDRMHandler.CryptionParams cryptionParams;
    protected HashMap<String, String> drmParamMap;
}
