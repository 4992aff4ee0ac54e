package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.utils.FileHandler;

/**
 * An abstract callback set for custom encryption, used through
 * CustomEncryptionParams.securityHandler. Each callback receives the handler's clientData.
 */
public abstract class SecurityHandler {
    /**
     * Cipher Information. Only for standard cipher types(RC4/AES).
     */
    public class CipherInfo {
        /**
         * cipher type for objects in PDF file.Valid values are:
         * @see EncryptionParams#CIPHER_AES
         * @see EncryptionParams#CIPHER_RC4
         */
        public int cipher;
        /**
         * The raw key bytes for the cipher above. The array is exposed as-is, with no copy.
         */
        public byte[] key;
    }

    /**
     * Client data, maybe used by user for identifying which document's operation.
     */
    public Object clientData = null;

    /**
     * Callback function. Create a context for the security handler.
     *
     * @param  clientData    the client data specified for the document
     * @param  fileHandler   the file handler of the document.
     * @param  filterName    the filter name.
     * @param  subFilterName the sub filter name.
     * @param  param         the encryption parameter.
     * @return  the created context.
     */
    public abstract Object createContext(Object clientData, FileHandler fileHandler, String filterName, String subFilterName, String param);

    /**
     * Callback function. Get the cipher information.
     *
     * @param  clientData   the client data specified for the document
     * @param  context      the context of the security handler.
     * @return key information used for decryption.
     */
    public abstract CipherInfo getCipherInfo(Object clientData, Object context);

    /**
     * Callback function. Encrypt data.
     *
     * @param  clientData   the client data specified for the document
     * @param  key          key information used for encryption.
     * @param  objNum       object number.
     * @param  version      object version.
     * @param  src          data to be encrypted.
     * @return encrypted data.
     */
    public abstract byte[] encryptData(Object clientData, Object key, int objNum, int version, byte[] src);

    /**
     * Callback function. Start to do decryption operation.
     *
     * @param  clientData   the client data specified for the document
     * @param  key          key information used for decryption.
     * @param  objNum       object number.
     * @param  version      object version.
     * @return created decryptor, which is used to decrypt data. It will be passed to decryptData().
     */
    public abstract Object startDecryptor(Object clientData, Object key, int objNum, int version);

    /**
     * Callback function. Decrypt the data.
     *
     * @param  clientData   the client data specified for the document
     * @param  decryptor    decryptor for the decryption operation.
     * @param  data         encrypted data.
     * @return decrypted data
     */
    public abstract byte[] decryptData(Object clientData, Object decryptor, byte[] data);

    /**
     * Callback function. Finish the decryption operation.
     *
     * @param  clientData   the client data specified for the document
     * @param  decryptor    decryptor for the decryption operation.
     * @return finished data.
     */
    public abstract byte[] finishDecryptor(Object clientData, Object decryptor);

    /**
     * Callback function. Get the expected decrypted data size.
     *
     * @param  clientData   the client data specified for the document
     * @param  decryptor    decryptor for the decryption operation.
     * @param  encryptedLen data size before decryption.
     * @return the expected decrypted data size. If cannot be determined, then -1 should be returned.
     */
    public abstract long getDecryptedSize(Object clientData, Object decryptor, long encryptedLen);

    /**
     * Callback function. Get the expected encrypted data size.
     *
     * @param  clientData   the client data specified for the document
     * @param  key          key information used for encryption.
     * @param  objNum       object number.
     * @param  version      object version.
     * @param  src          data to be encrypted.
     * @return the expected encrypted data size. If cannot be determined, then -1 should be returned.
     */
    public abstract long getEncryptedSize(Object clientData, Object key, int objNum, int version, byte[] src);

    /**
     * Callback function. Get user permissions of current document.
     *
     * @param  clientData   the client data specified for the document
     * @param  context      the context of the security handler.
     * @param  userPerms    the original user permissions.
     * @return the user permissions.
     */
    public abstract long getUserPermissions(Object clientData, Object context, long userPerms);

    /**
     * Callback function. Release Security Handler Context or other data.
     *
     * @param  clientData   the client data specified for the document
     * @param  context      the context of the security handler.
     */
    public abstract void releaseContext(Object clientData, Object context);

    /**
     * Callback function. Judge whether the password is owner password.
     *
     * @param  clientData   the client data specified for the document
     * @param  context      the context of the security handler.
     * @return true means this password is owner password; otherwise false.
     */
    public abstract boolean isOwner(Object clientData, Object context);
}
