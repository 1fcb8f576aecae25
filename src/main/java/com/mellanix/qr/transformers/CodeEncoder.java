/*
 * Turns raw bytes into a serialized EncryptedSignedData protobuf. The data is compressed with
 * whichever method DataCompressor judges best, then encrypted with the user's secret key. It is
 * packed together with the compression type, the caller's type, and either the full key-exchange
 * public key or only its identifier. The sizes of the compressed data and of the key part are kept
 * from the latest call, for the caller to read afterwards.
 */
package com.mellanix.qr.transformers;

import com.google.protobuf.ByteString;
import com.mellanix.code.crypter.KeyInfo;
import com.mellanix.code.transformers.DataCompressor;
import com.mellanix.code.transformers.KeyExchangeDataEncrypter;
import com.mellanix.protobuf.CodeProtocol;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CodeEncoder {

    /**
     * These three reflect only the most recent encode call and start at zero.
     */
    private int compressedSize;
    private int identifierSize;
    private int publicKeySize;

    public byte[] encode(byte[] rawData, CodeProtocol.EncryptedSignedData.Type type, KeyInfo userInfo, boolean includePublicKey) throws NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException, BadPaddingException, NoSuchPaddingException, IllegalBlockSizeException, IOException {
        DataCompressor dataCompressor = new DataCompressor(rawData);

        dataCompressor.findBestCompression();
        compressedSize = dataCompressor.getCompressedData().length;

        KeyExchangeDataEncrypter crypter = new KeyExchangeDataEncrypter(dataCompressor.getCompressedData(),
                userInfo.getSecretKey());
        crypter.encrypt();

        CodeProtocol.EncryptedSignedData.Builder signedDataBuilder =
                CodeProtocol.EncryptedSignedData.newBuilder();

        signedDataBuilder.setCompression(dataCompressor.getCompressionType());
        signedDataBuilder.setType(type);

        // Whichever key form is not sent has its size reset to zero, so the getters never report a
        // value from an earlier call.
        if (includePublicKey) {
            byte[] encoded = userInfo.getKeyExchangePublicKey().getEncoded();
            publicKeySize = encoded.length;
            identifierSize = 0;

            signedDataBuilder.setPublicKey(ByteString.copyFrom(encoded));
        } else {
            byte[] identifier = userInfo.getKeyExchangePublicKeyIdentifier();
            signedDataBuilder.setIdentifier(ByteString.copyFrom(identifier));

            publicKeySize = 0;
            identifierSize = identifier.length;
        }

        // The stored payload is the encrypted form of the compressed bytes, not of rawData.
        signedDataBuilder.setData(ByteString.copyFrom(crypter.getEncryptedData()));

        CodeProtocol.EncryptedSignedData encryptedData = signedDataBuilder.build();

        return encryptedData.toByteArray();
    }

    public int getCompressedSize() {
        return compressedSize;
    }

    public int getIdentifierSize() {
        return identifierSize;
    }

    public int getPublicKeySize() {
        return publicKeySize;
    }
}
