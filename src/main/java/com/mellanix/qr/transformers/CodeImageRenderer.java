/*
 * Paints a zxing QRCode onto a template image sized for a given output width. It pads the module
 * count for quiet zones and picks an integer pixels-per-module multiplier. It then has the
 * TemplateBuilderConfiguration build a canvas around the scaled code and fills a black square for
 * each dark module.
 */
package com.mellanix.qr.transformers;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.QRCode;
import com.mellanix.qr.template.TemplateBuilderConfiguration;
import com.mellanix.qr.template.TemplateImage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CodeImageRenderer<T> {
    private static final int QUIET_ZONE_BITS = 4;
    private static final Logger logger = LoggerFactory.getLogger(CodeImageRenderer.class);

    private TemplateBuilderConfiguration<T> templateBuilderConfiguration;

    public CodeImageRenderer(TemplateBuilderConfiguration<T> templateBuilderConfiguration) {
        this.templateBuilderConfiguration = templateBuilderConfiguration;
    }

    public T render(QRCode raw, int width) {
        ByteMatrix matrix = raw.getMatrix();
        int size = matrix.getWidth();

        // Four extra modules go on the width and eight on the height, so 21 modules give 25 by 29.
        int dimension = size + QUIET_ZONE_BITS;
        int height = size + (QUIET_ZONE_BITS * 2);

        int multiplier = width / dimension;
        logger.debug("QR Code bit size is {}x{}", dimension, height);

        // Smaller codes take a smaller share of the width: with width 384 and dimension 61, 384/3
        // = 128 and 128/61 gives 2. Codes of 149 modules or more keep width/dimension.
        if (dimension < 80) {
            multiplier = (int) ((float) width / 3f) / dimension;
            logger.debug("1/3 receipt width multiplier ({})", multiplier);
        } else if (dimension < 100) {
            multiplier = (int) ((float) width / 2f) / dimension;
            logger.debug("1/2 receipt width multiplier ({})", multiplier);
        } else if (dimension < 120) {
            multiplier = (int) ((float) width / 3f * 2f) / dimension;
            logger.debug("2/3 receipt width multiplier ({})", multiplier);
        } else if (dimension < 149) {
            multiplier = (int) ((float) width / 4f * 3f) / dimension;
            logger.debug("3/4 receipt width multiplier ({})", multiplier);
        } else {
            logger.debug("full receipt width multiplier ({})", multiplier);
        }

        // The floor is 4 pixels per module on outputs wider than 500 pixels and 2 otherwise, so a
        // 576-wide output with dimension 150 gets max(3, 4) = 4.
        int finalMultiplier = Math.max(multiplier, width > 500 ? 4 : 2);
        logger.debug("Printing with image multiplier {}", finalMultiplier);

        int qrCodeDimension = dimension * finalMultiplier;
        int qrImageHeight = height * finalMultiplier;
        TemplateImage<T> templateImage = templateBuilderConfiguration.buildTemplate(qrCodeDimension, qrImageHeight, width);

        int imageHeight = templateImage.getHeight();
        logger.debug("Output image size {}x{}", templateImage.getWidth(), imageHeight);

        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                if (matrix.get(x, y) > 0) {
                    // x has no offset, while y is shifted down by four quiet-zone modules: module
                    // (0,0) at multiplier 2 lands at (0,8).
                    templateImage.drawBlackSquare(x * finalMultiplier, ((y + QUIET_ZONE_BITS) * finalMultiplier) + (0), finalMultiplier);
                }
            }
        }

        return templateImage.getImage();
    }

    public void setTemplateBuilderConfiguration(TemplateBuilderConfiguration<T> templateBuilderConfiguration) {
        this.templateBuilderConfiguration = templateBuilderConfiguration;
    }
}
