/*
 * Hashes the UTF-8 bytes of the text with MD5 and writes each byte as two hex digits, high nibble
 * first; any failure is rethrown as an IllegalStateException.
 */
package qualalio.android.b89.util;

import java.security.MessageDigest;

/**
 * MD5 digests as 32 lowercase hex digits.
 */
public class HashUtil {

	public static String md5(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
