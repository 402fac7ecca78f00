/*
 * Hashes text into a fixed-length lower-case hex MD5 digest.
 */
package com.calrafen.wxn.commontools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具类
 */
public class MD5Tool {
    private MD5Tool() {
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits; null gives null.
     */
    public static String Md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints as "ff" and
                // not as a negative number; 16 bytes give 32 digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
