package com.dorratro.duipinmall.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * The MD5 digest of the UTF-8 bytes of the text, as 32 upper-case hex digits, e.g. ""
     * gives "D41D8CD98F00B204E9800998ECF8427E".
     */
    public static String md5Capital(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            char[] hex = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
                hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
            }
            return new String(hex);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform ships MD5.
            throw new IllegalStateException(e);
        }
    }
}
