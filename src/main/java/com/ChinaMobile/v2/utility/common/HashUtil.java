/*
 * Hashes strings with SHA-1 and returns lowercase hex. saltedSha1 appends a fixed salt to the
 * input before hashing, and sha1 returns null if the algorithm or UTF-8 is unavailable.
 */
package com.ChinaMobile.v2.utility.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Salted SHA-1 hashing helpers.
 */
public class HashUtil {

    /**
     * 对密码加上后缀盐值后做sha1加密。
     *
     * @param password 密码
     * @return 字符串
     */
    public static String saltedSha1(String password) {
        String salt = "SALT_PLACEHOLDER";
        String hashedPwd = sha1(password + salt);
        return hashedPwd;
    }

    /**
     * 十六进制编码
     * @param buf 字节数组
     * @return 字符串
     */
    public static String toHex(byte[] buf) {
        StringBuilder b = new StringBuilder();
        for (byte a : buf) {
            // Masking after the unsigned shift removes the sign extension from byte promotion. For
            // byte 0xFF (-1), the value 0x0FFFFFFF masked gives 15, written as 'f'.
            int f = a >>> 4 & 0x0F;
            // The first pass writes the high nibble and the second the low one. For example, 0xAB
            // becomes "ab" and 0x05 becomes "05", so each byte always yields two characters.
            for (int i = 0; i < 2; i++) {
                if (f >= 0 && f <= 9) {
                    b.append((char) (f + '0'));
                } else {
                    b.append((char) (f - 10 + 'a'));
                }
                f = a & 0x0F;
            }
        }
        return b.toString();
    }

    /**
     * sha1加密
     * @param data 字符串
     * @return 字符串
     */
    public static String sha1(String data) {
        try {
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            sha1Digest.update(data.getBytes("UTF-8"));
            // A SHA-1 digest is 20 bytes, so the result is 40 hex characters.
            return toHex(sha1Digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
