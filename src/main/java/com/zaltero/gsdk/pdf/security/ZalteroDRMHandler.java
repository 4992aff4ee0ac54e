package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.utils.FileHandler;

/**
 * ZalteroDRMHandler, implemented by programmer. This work is done through some Callback functions.
 */
public abstract class ZalteroDRMHandler {
    /**
     * A non-static inner class, so it needs an enclosing handler instance to construct. The key
     * lengths in its keyLen comment match checkCipher.
     */
    public class CryptionParams {
        /**
         * whether to open the document in owner mode, if false, open in user mode.
         */
        public boolean isOwner;
        /**
         * user permissions authorized.
         */
        public long userPermission;
        /**
         * cipher, one of the cipher constants defined in class{@link com.zaltero.gsdk.pdf.security.EncryptionParams}.
         */
        public int cipher;
        /**
         * key length when encrypting document.<br>
         * <li>5 to 16 - for RC4;</li>
         * <li>16 - for AES128;</li>
         * <li>32 - for AES256;</li>
         */
        public int keyLen;
        /**
         * file id of the document.
         */
        public String fileID;
        /**
         * initial key.
         */
        public String initialKey;

        public CryptionParams() {
            isOwner = false;
            userPermission = 0;
            // The defaults of CIPHER_NONE with keyLen 0 fail checkCipher, because allowClear is
            // false in checkEncryptionParams. The handler must set real values.
            cipher = EncryptionParams.CIPHER_NONE;
            keyLen = 0;
            fileID = "";
            initialKey = "";
        }
    }

    /**
     * Get the decryption parameters for zaltero DRM controlled document when opening it.
     *
     * @param  clientData   the client data.
     * @param  fileHandler  a special implemented fileHandler performed for the document.
     * @param  fileID       the specified an identifier referred to the document file.
     * @return the decryption parameters for the zaltero drm document.
     */
    public abstract CryptionParams getDecryptionParams(Object clientData, FileHandler fileHandler, String fileID);

    /**
     * Client data, maybe used by user for identifying which document's operation.
     */
    public Object clientData = null;
}
