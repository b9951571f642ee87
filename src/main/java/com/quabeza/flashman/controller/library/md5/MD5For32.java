package com.quabeza.flashman.controller.library.md5;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 32-character MD5 digests.
 */
public final class MD5For32 {

    /**
     * The MD5 of the UTF-8 bytes of source, as 32 lower-case hex digits.
     */
    public static String GetMD5CodeToLower(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
