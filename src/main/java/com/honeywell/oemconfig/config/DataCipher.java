/*
 * Encrypts or decrypts byte arrays with Triple DES. setKey builds the 24-byte key and
 * setEncryptMode picks the direction; both must come before process, which makes a new Cipher on
 * every call.
 */
package com.honeywell.oemconfig.config;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES on whole 8-byte blocks (ECB, no padding of its own) with a two-part 128-bit key,
 * used as K1 K2 K1. The caller pads the data.
 */
public class DataCipher {

    private byte[] key;
    private boolean encrypt;

    public void setKey(byte[] key, int bits) {
        byte[] tripleKey = new byte[24];
        System.arraycopy(key, 0, tripleKey, 0, bits / 8);
        // Repeats the first 8 key bytes at bytes 16..23; with bits of 128 the first copy fills
        // bytes 0..15.
        System.arraycopy(key, 0, tripleKey, 16, 8);
        this.key = tripleKey;
    }

    public void setEncryptMode(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public byte[] process(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Data whose length is not a multiple of 8 fails here and leaves as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
