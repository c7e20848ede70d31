/*
 * RSA-encrypts a UTF-8 string with a hex-encoded X.509 public key and PKCS#1 v1.5 padding, and
 * returns upper-case hex.
 */
package com.dallanex.quickpay.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA encryption with the gateway's public key (X.509, hex); the result is hex. */
public class EncryptUtils {
    public static String encrypt(String plain, String hexPubKey) {
        try {
            // Every two hex digits make one byte; an odd trailing digit is dropped by the integer
            // division.
            byte[] der = new byte[hexPubKey.length() / 2];
            for (int i = 0; i < der.length; i++)
                der[i] = (byte) Integer.parseInt(hexPubKey.substring(2 * i, 2 * i + 2), 16);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            StringBuilder sb = new StringBuilder();
            // Each cipher byte becomes two hex digits, so a 2048-bit key yields 512 characters.
            for (byte b : cipher.doFinal(plain.getBytes("UTF-8")))
                sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            // Every failure, including a bad key or a plaintext longer than the key size minus 11
            // bytes, gives an empty string.
            return "";
        }
    }
}
