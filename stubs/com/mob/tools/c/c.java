/**
 * Stand-in for the maker SDK's crypto/hash helper (com.mob.tools.c.c), not to be had: key =
 * MD5 of the key string's UTF-8 bytes, AES-128/ECB/PKCS5Padding; hashes are lower-case hex MD5.
 */
package com.mob.tools.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class c {

	/** Key bytes from a key string. */
	public static byte[] c(String key) throws Throwable {
		return MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
	}

	/** Encrypts the UTF-8 text. */
	public static byte[] a(byte[] key, String plain) throws Throwable {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(plain.getBytes("UTF-8"));
	}

	/** Decrypts. */
	public static byte[] b(byte[] key, byte[] data) throws Throwable {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	/** MD5 of the bytes, hex. */
	public static String e(byte[] data) throws Throwable {
		return hex(MessageDigest.getInstance("MD5").digest(data));
	}

	/** MD5 of the file's content, hex. */
	public static String a(File file) throws Throwable {
		MessageDigest md = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			for (int n = in.read(buf); n > 0; n = in.read(buf)) {
				md.update(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return hex(md.digest());
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
