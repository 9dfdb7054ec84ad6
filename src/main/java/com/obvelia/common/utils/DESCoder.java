package com.obvelia.common.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * DESede (ECB, PKCS5 padding) with the key the app and its server share for encrypted
 * requests.
 */
public class DESCoder {

    private static final String ALGORITHM = "DESede";
    private static final byte[] KEY = "obvelia-common-desede-k1".getBytes();

    /**
     * @throws IllegalArgumentException when data can't be decrypted (not a whole block, bad padding)
     */
    private static byte[] doFinal(int mode, byte[] data) {
        try {
            SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(KEY));
            Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] encrypt(byte[] data) {
        return doFinal(Cipher.ENCRYPT_MODE, data);
    }

    public static byte[] decrypt(byte[] data) {
        return doFinal(Cipher.DECRYPT_MODE, data);
    }
}
