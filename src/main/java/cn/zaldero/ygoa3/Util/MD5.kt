/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes each of the 16 digest bytes as two
 * lowercase hex digits.
 */
package cn.zaldero.ygoa3.Util

import java.security.MessageDigest

class MD5 {
    companion object {
        /**
         * 字符串的 MD5，32 位小写十六进制
         */
        fun GetMD5Code(str: String): String {
            val bytes = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }
}
