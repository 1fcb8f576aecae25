/*
 * Wraps one symmetric encryption of a byte array with a given secret key, storing the result for
 * later retrieval. Until encrypt runs, getEncryptedData returns the unencrypted input. Each call
 * to encrypt encrypts the original data again, not the previous output.
 */
package com.mellanix.code.transformers;

import com.mellanix.code.crypter.CryptUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyExchangeDataEncrypter {
    private static final Logger logger = LoggerFactory.getLogger(KeyExchangeDataEncrypter.class);
    private final byte[] data;
    private final SecretKey secretKey;
    private byte[] encryptedData;

    public KeyExchangeDataEncrypter(byte[] data, SecretKey secretKey) {
        this.data = data;
        this.secretKey = secretKey;
        encryptedData = data;
    }

    public void encrypt() throws NoSuchPaddingException, InvalidKeyException,
            NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, IOException {
        // CryptUtils.encrypt sees the same input on every call, so calling this twice does not
        // encrypt twice.
        encryptedData = CryptUtils.encrypt(secretKey, data);
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }
}
