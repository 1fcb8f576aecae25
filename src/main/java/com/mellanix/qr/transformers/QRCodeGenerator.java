/*
 * Encodes a string into a zxing QRCode model using error-correction level L and a UTF-8
 * character-set hint; the result is the module matrix, not an image.
 */
package com.mellanix.qr.transformers;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

public class QRCodeGenerator {
    private ErrorCorrectionLevel ecl = ErrorCorrectionLevel.L;

    public QRCode generate(String content) throws WriterException {
        // Capacity 1 matches the single hint placed in it.
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>(1);

        hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());

        return Encoder.encode(content, ecl, hints);
    }
}
