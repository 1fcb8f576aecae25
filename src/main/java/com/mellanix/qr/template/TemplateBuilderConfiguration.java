/*
 * Holds three pools of decorative images and, given the QR image size and the output width, builds
 * a blank canvas that places at most one image from each pool around the code. A right image sits
 * beside the code. A bottom image is sought only when no right image fits, and is stacked below. A
 * footer image, if one fits, goes at the very bottom. The pools are wrapped read-only at
 * construction, and the factory makes the output canvas.
 */
package com.mellanix.qr.template;

import java.util.Collection;
import java.util.Collections;

public class TemplateBuilderConfiguration<T> {

    private final Collection<TemplateImage<T>> rightImages;
    private final Collection<TemplateImage<T>> bottomImages;
    private final Collection<TemplateImage<T>> footerImages;
    private final TemplateImageFactory<T> templateImageFactory;

    public TemplateBuilderConfiguration(Collection<TemplateImage<T>> rightImages,
                                        Collection<TemplateImage<T>> bottomImages,
                                        Collection<TemplateImage<T>> footerImages,
                                        TemplateImageFactory<T> templateImageFactory) {
        this.rightImages = Collections.unmodifiableCollection(rightImages);
        this.bottomImages = Collections.unmodifiableCollection(bottomImages);
        this.footerImages = Collections.unmodifiableCollection(footerImages);
        this.templateImageFactory = templateImageFactory;
    }

    /**
     * Returns the image whose area covers the most of the coverWidth by coverHeight box, among
     * those that fit inside it, or null if none fits. For a 200x100 box, a 100x50 image (ratio
     * 0.25) loses to a 150x100 one (0.75), and a 250x50 one is skipped as too wide; on equal
     * ratios the earlier image is kept.
     */
    private TemplateImage<T> getBestFitImage(Collection<TemplateImage<T>> templateImages, int coverWidth, int coverHeight) {
        TemplateImage<T> candidate = null;
        float candidateWeight = -1f;

        for (TemplateImage<T> templateImage : templateImages) {
            if (templateImage.getWidth() <= coverWidth && templateImage.getHeight() <= coverHeight) {
                if (candidate == null) {
                    candidate = templateImage;
                } else {
                    if (candidateWeight <= 0f) {
                        candidateWeight = getCoverRatio(candidate, coverWidth, coverHeight);
                    }
                    float weight;
                    if ((weight = getCoverRatio(templateImage, coverWidth, coverHeight)) > candidateWeight) {
                        candidate = templateImage;
                        candidateWeight = weight;
                    }
                }
            }
        }

        return candidate;
    }

    private float getCoverRatio(TemplateImage<T> image, int overallWidth, int overallHeight) {
        return (float) (image.getHeight() * image.getWidth()) / (overallHeight * overallWidth);
    }

    public TemplateImage<T> buildTemplate(int qrCodeDimension, int imageHeight, int imageWidth) {

        // Right images are offered only the width left beside the QR code, together with the full
        // height.
        TemplateImage<T> rightImage = getBestFitImage(rightImages, imageWidth - qrCodeDimension, imageHeight);
        TemplateImage<T> bottomImage = null;
        int finalImageHeight = imageHeight;
        if (rightImage == null) {
            bottomImage = getBestFitImage(bottomImages, imageWidth, imageHeight);
            if (bottomImage != null) {
                finalImageHeight = imageHeight + bottomImage.getHeight();
            }
        }

        TemplateImage<T> footerImage = getBestFitImage(footerImages, imageWidth, imageHeight);
        if (footerImage != null) {
            finalImageHeight += footerImage.getHeight();
        }

        TemplateImage<T> finalImage = templateImageFactory.newTemplateImage(imageWidth, finalImageHeight);
        if (rightImage != null) {
            // Centres the right image vertically within the original height and aligns it to the
            // right edge of the output.
            int heightDiff = imageHeight - rightImage.getHeight();
            int y = heightDiff / 2;
            rightImage.draw(finalImage, imageWidth - rightImage.getWidth(), y);
        }
        if (bottomImage != null) {
            bottomImage.draw(finalImage, 0, imageHeight);
        }
        if (footerImage != null) {
            footerImage.draw(finalImage, 0, finalImageHeight - footerImage.getHeight());
        }
        return finalImage;
    }
}
