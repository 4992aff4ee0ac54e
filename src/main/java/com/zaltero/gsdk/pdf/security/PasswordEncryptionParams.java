package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * PasswordEncryptionParams, for encryption PDF document with password.
 */
public class PasswordEncryptionParams extends EncryptionParams {
    /**
     * Construct an PasswordEncryptionParams instance.
     */
    public PasswordEncryptionParams() {
        this(null);
    }

    protected PasswordEncryptionParams(PDFDocument document) {
        super.document = document;
        // password encryption type
        super.type = 1;

        super.filter = "Standard";
    }

    private native int Na_checkPassword(long handle, byte[] password, Integer password_role);

    /**
     * Check password for encrypted document.
     *
     * @param  password the password to be checked.
     * @return      the role of the password, or -1 if there is no valid document.
     * @throws PDFException if password is invalid, or return failed.
     */
    public int checkPassword(byte[] password) throws PDFException {
        // Without a live document this returns -1 instead of throwing. The empty-password check
        // applies only after that.
        if (null == document || 0 == document.getHandle())
            return -1;
        if (null == password || 0 == password.length)
            throw new PDFException(-9);

        Integer password_role = new Integer(0);
        int error_code = Na_checkPassword(document.getHandle(), password, password_role);
        if (0 != error_code)
            throw new PDFException(error_code);

        return password_role.intValue();
    }

    /**
     * Set cipher type of encryption.
     *
     * @param  cipher   cipher type of encryption. Valid values are:
     * @see com.zaltero.gsdk.pdf.security.EncryptionParams#CIPHER_AES
     * @see com.zaltero.gsdk.pdf.security.EncryptionParams#CIPHER_RC4
     * @throws PDFException if cipher is invalid, or key length is invalid.<br>
     * <p><br><br><br>AES: keyLen is 16(for AES128), keyLen is 32(for AES256).<br>RC4: keyLen could be any value between 5 and 16.</p><br>
     */
    public void setCipher(int cipher, int keyLen) throws PDFException {
        // allowClear is false, so CIPHER_NONE is always rejected with -16. Cipher and key length
        // are stored only together, after both pass.
        boolean valid = checkCipher(cipher, keyLen, false);
        if (!valid)
            throw new PDFException(-16);

        super.cipher = cipher;
        super.keyLen = keyLen;
    }

    /**
     * Set owner password of encryption.
     *
     * @param  password New owner password for encryption.
     */
    public void setOwnerPassword(byte[] password) {
        // Null or empty input is silently ignored and keeps any earlier password. The array is
        // copied, so later changes to the caller's array have no effect.
        if (null != password && 0 < password.length) {
            ownerPassword = new byte[password.length];
            System.arraycopy(password, 0, ownerPassword, 0, password.length);
        }
    }

    /**
     * Set user password of encryption.
     *
     * @param  password New user password for encryption.
     */
    public void setUserPassword(byte[] password) {
        // Same rule as setOwnerPassword: empty input leaves the previous value in place.
        if (null != password && 0 < password.length) {
            userPassword = new byte[password.length];
            System.arraycopy(password, 0, userPassword, 0, password.length);
        }
    }

    /**
     * Set permission of encrypted document.
     *
     * @param  permissions permissions of encrypted document.
     */
    public void setUserPermissions(long permissions) {
        this.userPermissions = permissions;
    }

    protected long userPermissions;
    protected byte[] userPassword;
    protected byte[] ownerPassword;
}
