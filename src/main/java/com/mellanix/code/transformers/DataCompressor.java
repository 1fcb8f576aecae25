/*
 * Picks the smallest encoding of a byte array among the Compression enum values. The constructor
 * keeps the raw data as the current best, labelled NONE, and sets up the LZMA encoder.
 * findBestCompression runs compressData once for each enum value and keeps any result strictly
 * shorter than the current best. The getters return the initial raw data and NONE until
 * findBestCompression has run.
 */
package com.mellanix.code.transformers;

import com.mellanix.protobuf.CodeProtocol;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import lzma.streams.LzmaEncoderWrapper;
import lzma.streams.LzmaOutputStream;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataCompressor {
    private static final Logger logger = LoggerFactory.getLogger(DataCompressor.class);
    private final byte[] data;
    private byte[] compressedData;
    private CodeProtocol.EncryptedSignedData.Compression compressionType;
    private LzmaEncoderWrapper encoder;

    public DataCompressor(byte[] data) {
        this.data = data;
        compressedData = data;
        compressionType = CodeProtocol.EncryptedSignedData.Compression.NONE;

        LzmaEncoderWrapper.Builder builder = new LzmaEncoderWrapper.Builder();
        builder.useMaximalFastBytes();
        // End-marker mode writes a terminator into the LZMA stream, so a reader can find the end
        // without knowing the uncompressed size.
        builder.useEndMarkerMode(true);
        builder.useMediumDictionarySize();
        builder.useBT4MatchFinder();
        encoder = builder.build();
    }

    private byte[] compressData(byte[] data, CodeProtocol.EncryptedSignedData.Compression compr) {
        OutputStream out = null;
        try {
            ByteArrayOutputStream ba;
            switch (compr) {
                case LZMA:
                    ba = new ByteArrayOutputStream();
                    out = new LzmaOutputStream(ba, encoder);
                    break;
                case GZIP:
                    ba = new ByteArrayOutputStream();
                    out = new GZIPOutputStream(ba, true);
                    break;
                case NONE:
                    return data;
                default:
                    // Any enum constant not listed above ends up here, and the exception reaches
                    // the caller wrapped in a RuntimeException.
                    throw new UnsupportedOperationException(compr.name());
            }
            out.write(data);
            out.flush();
            // Closing before toByteArray makes the stream write its final bytes, such as the GZIP
            // trailer; the later closeQuietly then has nothing left to do.
            out.close();
            return ba.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    public void findBestCompression() {
        for (CodeProtocol.EncryptedSignedData.Compression compr : CodeProtocol.EncryptedSignedData.Compression.values()) {
            byte[] d = compressData(data, compr);
            // Ties keep the earlier result, so NONE stays chosen unless a method actually saves
            // bytes; for empty input every compressed form is longer than zero bytes and NONE
            // remains.
            if (d.length < compressedData.length) {
                compressionType = compr;
                compressedData = d;
            }
            // With empty data the ratio divides by zero in float arithmetic and logs NaN rather
            // than throwing.
            logger.debug("Compression using {}: {} (ratio: {})", compr, d.length, (float) d.length / data.length);
        }
    }

    public byte[] getCompressedData() {
        return compressedData;
    }

    public CodeProtocol.EncryptedSignedData.Compression getCompressionType() {
        return compressionType;
    }
}
