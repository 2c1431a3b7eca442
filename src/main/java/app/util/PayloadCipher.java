/*
 * Turns a Base64 push field back into plaintext bytes with AES in CBC mode, deriving both the key
 * and the IV from one string.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts an encrypted push field ("enc" PBK or PVK): Base64 text, AES-256/CBC/PKCS5 with the key's
 * UTF-8 bytes cut or zero-filled to 32 as the key and their first 16 as the IV (a PVK key is the
 * push token, longer than 32).
 */
public final class PayloadCipher {
    public static byte[] decrypt(String text, String key) throws Exception {
        // This counts bytes, not characters: a 40-byte key is cut to its first 32, and each
        // non-ASCII character takes several bytes.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 32);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(Arrays.copyOf(keyBytes, 16)));
        return cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
    }
}
