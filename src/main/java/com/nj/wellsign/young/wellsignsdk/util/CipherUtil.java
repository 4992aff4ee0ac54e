/*
 * Holds AES/CBC decryption helpers: mixKeyInto derives the static key from a product id and strips
 * eight characters from a given string, and decrypt parses hex with hexToBytes before decrypting
 * with a caller key.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
public class CipherUtil {
    private static String key; //解密的密钥

    public static String keySuffix ="CHANGEME";//解密的密钥的后缀


    public static String getKey() {
        return key;
    }

    /**
     * 解密算法
     */
    public static String decrypt(String sSrc, String sKey) {

        try {
            byte[] encrypted1 = hexToBytes(sSrc);
            // The same key bytes serve as AES key and IV, and a CBC IV must be 16 bytes, so only a
            // key encoding to exactly 16 bytes passes init; otherwise the catch returns null.
            IvParameterSpec iv = new IvParameterSpec(sKey.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); //"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original);
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static byte[] hexToBytes(String paramString)
    {
        if (paramString.length() < 1) {
            return null;
        }
        byte[] arrayOfByte = new byte[paramString.length() / 2];
        for (int i = 0;i < paramString.length() / 2;i++) {
            // Two hex digits make one byte, high digit first: "1f" gives 1*16+15 = 31, "ff" gives
            // 255, stored as byte -1; a non-hex digit throws NumberFormatException.
            int j = Integer.parseInt(paramString.substring(i * 2, i * 2 + 1), 16);
            int k = Integer.parseInt(paramString.substring(i * 2 + 1, i * 2 + 2), 16);
            arrayOfByte[i] = ((byte)(j * 16 + k));
        }
        return arrayOfByte;
    }

    /**
     * 进行静态AESKEY与动态AESKEY的替换处理
     */
    public static StringBuilder mixKeyInto(String productId, String staticAESKey) {
        String keySrc = productId.replaceAll("-","");
        // With hyphens removed, keeps indexes 0, 3-4, 7-8, 11-12 and 15, so "0123456789ABCDEF"
        // becomes "03478BCF"; fewer than 16 characters throws.
        String keySrcResult =keySrc.substring(0,1)+keySrc.substring(3,5)+keySrc.substring(7,9)+keySrc.substring(11,13)+keySrc.substring(15,16);

        key=keySrcResult+keySuffix;

        StringBuilder staticAESKeyStringBuilder = new StringBuilder(staticAESKey);
        // Deleting from the highest index down keeps lower positions unshifted, so original
        // characters 22, 18, 16, 12, 10, 6, 4 and 0 are removed; a 32-character input returns 24.
        staticAESKeyStringBuilder.delete(22,23);
        staticAESKeyStringBuilder.delete(18,19);
        staticAESKeyStringBuilder.delete(16,17);
        staticAESKeyStringBuilder.delete(12,13);
        staticAESKeyStringBuilder.delete(10,11);
        staticAESKeyStringBuilder.delete(6,7);
        staticAESKeyStringBuilder.delete(4,5);
        staticAESKeyStringBuilder.delete(0,1);

        return staticAESKeyStringBuilder;
    }

}
