/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and computes MD5 hex
 * digests. encrypt and decrypt both take the key from the net_key string resource and the IV as a
 * string, so text encrypted with one IV string decrypts only with the same one. Ciphertext is
 * carried as single-line Base64. Cipher failures of the caught types are printed and turned into
 * an empty string instead of being thrown.
 */
package com.miui.home.launcher.net;

import android.text.TextUtils;
import android.util.Base64;

import com.miui.home.R;
import com.miui.home.launcher.Application;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    /**
     * Reverse of encrypt: Base64-decodes content, decrypts it and builds the text in the platform
     * default charset. A wrong key, a wrong IV or damaged ciphertext usually ends in
     * BadPaddingException, so the result is an empty string.
     */
    public static String decrypt(String iv, String content) {
        // Key bytes come from the resource text in the default charset. AES accepts only 16, 24 or
        // 32 bytes; any other length makes init throw InvalidKeyException, and the method returns
        // an empty string.
        byte[] key = Application.getInstance().getResources().getString(R.string.net_key).getBytes();
        // CBC needs a 16-byte IV. Any other length makes init throw
        // InvalidAlgorithmParameterException, which is caught below.
        byte[] iv_bytes = iv.getBytes();
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv_bytes));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)));
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encrypt(String iv, String source) {
        byte[] key = Application.getInstance().getResources().getString(R.string.net_key).getBytes();
        byte[] iv_bytes = iv.getBytes();
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv_bytes));
            // Base64.DEFAULT breaks its output every 76 characters and ends it with a newline.
            // Removing carriage returns and newlines leaves one unbroken line, which decrypt still
            // reads back correctly.
            return Base64.encodeToString(cipher.doFinal(source.getBytes()), Base64.DEFAULT).replaceAll("[\r\n]", "");
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex characters. Null
     * or empty input returns an empty string without hashing.
     */
    public static String hexMD5(String signStr) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        String result = "";
        if (TextUtils.isEmpty(signStr)) {
            return result;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(signStr.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : array) {
                // The mask b & 255 turns the signed byte into 0..255, and single digits get a
                // leading zero so every byte yields two characters: byte -1 gives ff, and byte 10
                // gives a, padded to 0a.
                String possibleLetter = Integer.toHexString(b & 255);
                if (possibleLetter.length() == 1) {
                    possibleLetter = "0" + possibleLetter;
                }
                sb.append(possibleLetter);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return result;
        }
    }
}
