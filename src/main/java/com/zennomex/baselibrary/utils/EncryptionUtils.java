package com.zennomex.baselibrary.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encryption helpers.
 */
public class EncryptionUtils {
    private static final String TAG = "EncryptionUtils";

    public static class RSA {
        private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

        /**
         * Encrypts the UTF-8 bytes of plain with an X.509 (SubjectPublicKeyInfo) RSA public key
         * given in Base64, and returns the cipher text in Base64 (no line breaks); null when the
         * key or the text cannot be used.
         */
        public static String encrypt(String plain, String base64PublicKey) {
            if (plain == null || base64PublicKey == null) {
                return null;
            }
            try {
                byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
                return Base64.encodeToString(encrypted, Base64.NO_WRAP);
            } catch (Exception e) {
                LogUtils.e(TAG, "RSA encrypt failed: " + e.getMessage());
                return null;
            }
        }
    }
}
