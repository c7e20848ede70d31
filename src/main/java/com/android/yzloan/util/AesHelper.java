/*
 * Encrypts and decrypts short texts for exchange with the server. Both directions build a fresh
 * cipher from the key text's MD5 digest. Cipher bytes travel as Base64, and plain text as UTF-8.
 * The one-argument encrypt uses SERVER_KEY.
 */
package com.android.yzloan.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 128-bit key made from the MD5 of the given key text; the cipher
 * text is Base64 without line breaks. An empty text stays empty.
 */
public class AesHelper {

	/**
	 * The key of the protocol the app shares with its server for the values it sends encrypted
	 * (pay passwords, pay strings): the server decrypts and encrypts with the same key.
	 */
	public static final String SERVER_KEY = "yzloan-server-aes";

	public static String encrypt(String key, String plain) throws Exception {
		// Null or empty input returns before the cipher is built, so the key is never hashed in
		// that case.
		if (plain == null || plain.length() == 0) {
			return "";
		}
		byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String key, String cipherText) throws Exception {
		if (cipherText == null || cipherText.length() == 0) {
			return "";
		}
		// Text encrypted under another key, or corrupt text, makes doFinal throw, and the
		// exception goes to the caller.
		byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
		return new String(out, "UTF-8");
	}

	/** Encrypts with the server's key. */
	public static String encrypt(String plain) throws Exception {
		return encrypt(SERVER_KEY, plain);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// MD5 always yields 16 bytes, so the key is always AES-128, whatever the length of the key
		// text.
		byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		// A new Cipher is made on each call, so no cipher state is shared between calls or
		// threads.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(raw, "AES"));
		return cipher;
	}
}
