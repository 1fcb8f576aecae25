/*
 * Turns Android bitmaps into packed one-bit-per-pixel byte arrays for a print line of configurable
 * width, with helpers that load, scale, binarize, render text into and save images. A typical path
 * is LoadImage, which shrinks a file to at most maxImgPrintWidth and rounds narrower widths down
 * to a multiple of 8, followed by BinarizeImage or one of the packers. The packers read pixels row
 * by row and fill each byte from bit 7 downward. All calls share static state: setMaxImgPrintWidth
 * sets both the load limit and the text width, LoadImage records the decoded size, and
 * computeOtsuThreshold stores its last result for getThreshold.
 */
package com.melvaren.btp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ImageFactory {

    /**
     * Message of the IllegalArgumentException thrown by getCieImageByteArray(Bitmap) when the
     * width lies outside MIN_IMG_SIZE..maxImgPrintWidth.
     */
    private static final String    IMG_WIDTH_NOT_VALID  = "Image Width out of bounds, should be a multiple of 8";
    private static final String    IMG_HEIGHT_NOT_VALID = "Image Height out of bounds, should be within 8 and 255 pixels";
    private static final String    IMG_SIZE_NOT_MUL_8   = "Image size should be a multiple of 8";
    /**
     * LoadImage returns null if either side of the file is below this, and
     * getCieImageByteArray(Bitmap) throws for narrower bitmaps.
     */
    private static final int       MIN_IMG_SIZE         = 8;

    /**
     * Width limit for LoadImage and for the check in getCieImageByteArray(Bitmap);
     * setMaxImgPrintWidth changes it together with BtpLineWidth.
     */
    private static int             maxImgPrintWidth     = 384;
    /**
     * Holds 127 until computeOtsuThreshold runs, which overwrites it with each result;
     * getThreshold returns it, while thresholds passed in as arguments are never stored here.
     */
    private static int             threshold            = 127;

    /**
     * Subfolder of the public Pictures directory used by createOutputFile, also used as the log
     * tag there.
     */
    private final static String    IMAGE_DIRECTORY_NAME = "CIE";
    /**
     * Selectors for createOutputFile: MEDIA_TYPE_IMAGE names the file IMG_<time>.jpg and
     * MEDIA_TYPE_BIN names it LOGO_<time>.bin.
     */
    private static final int       MEDIA_TYPE_IMAGE     = 1;
    private static final int       MEDIA_TYPE_BIN       = 2;

    /**
     * Wrap width of the text layout and width of the bitmap made by renderTextToBitmap.
     */
    private static int  BtpLineWidth = 384;

    /**
     * Each table maps a 0/1 pixel value to 0 or to the weight of bits 7 down to 1, so
     * BinariesBWImage1 adds bits by indexing instead of shifting.
     */
    private static int[]           bitWeight0           = { 0, 128        };
    private static int[]           bitWeight1           = { 0, 64         };
    private static int[]           bitWeight2           = { 0, 32         };
    private static int[]           bitWeight3           = { 0, 16         };
    private static int[]           bitWeight4           = { 0, 8          };
    private static int[]           bitWeight5           = { 0, 4          };
    private static int[]           bitWeight6           = { 0, 2          };

    /**
     * Original file size read by LoadImage from the bounds-only decode; overwritten on every load,
     * including loads that return null.
     */
    private static int orgImgWidth = 0;
    private static int orgImgHeight = 0;

    /**
     * Each pixel is first turned into 1 (black or transparent) or 0. Each group of 8 consecutive
     * values packs into one byte, the first into bit 7. The last value adds 1 directly. For
     * example, 1,0,1,0,0,0,0,1 gives 128+32+1 = 161.
     */
    public static byte [] BinariesBWImage1(Bitmap logoImg){
        byte[] res;
        DebugLog.logTrace();

        int width = logoImg.getWidth();
        int height = logoImg.getHeight();
        int size = width * height;

        // The length is truncated, so pixels after the last full group of 8 are dropped: a 10x3
        // bitmap has 30 pixels and gives 3 bytes, ignoring the last 6.
        res = new byte[size / 8];
        int[] pixels = new int[size];

        // getPixels with stride width fills the array row-major, so packing runs left to right and
        // a group of 8 continues into the next row when the width is not a multiple of 8.
        logoImg.getPixels(pixels, 0, width, 0, 0, width, height);

        // Each colour becomes 1 for a black or transparent pixel and 0 otherwise, as in
        // BinarizeBWImage.
        for (int i = 0; i < size; i++) {
            // The cast truncates, so grey is 0 only when the weighted sum is below 1: r=g=b=1
            // gives 0.21+0.71+0.07=0.99, which still counts as black.
            int grey = (int)(Color.red(pixels[i]) * 0.21 + Color.green(pixels[i]) * 0.71 + Color.blue(pixels[i]) * 0.07);
            pixels[i] = (grey == 0 || Color.alpha(pixels[i]) == 0) ? 1 : 0;
        }

        // count moves 8 pixels per output byte, so byte i covers pixels 8i through 8i+7 and never
        // reads past size.
        for (int i = 0, count = 0; i < res.length; i++, count += 8){
            DebugLog.logTrace("Index count: " + i);

            DebugLog.logTrace("0: " + pixels[count]);
            DebugLog.logTrace("1: " + pixels[count + 1]);
            DebugLog.logTrace("2: " + pixels[count + 2]);
            DebugLog.logTrace("3: " + pixels[count + 3]);
            DebugLog.logTrace("4: " + pixels[count + 4]);
            DebugLog.logTrace("5: " + pixels[count + 5]);
            DebugLog.logTrace("6: " + pixels[count + 6]);
            DebugLog.logTrace("7: " + pixels[count + 7]);

            // the 0 or 1 values index the weight tables
            res[i] = (byte)(bitWeight0[pixels[count]] + bitWeight1[pixels[count + 1]] + bitWeight2[pixels[count+2]] +
                    bitWeight3[pixels[count+3]] + bitWeight4 [pixels[count+4]] + bitWeight5[pixels[count+5]] +
                    bitWeight6[pixels[count+6]] + pixels[count+7]);
        }
        return res;
    }

    /**
     * Applies the same black-or-transparent rule as BinariesBWImage1, but sets bits with a running
     * shift, which gives the same byte layout with the first pixel in bit 7.
     */
    public static byte [] BinarizeBWImage(Bitmap logoImg){
        byte[] res;
        DebugLog.logTrace();

        int width = logoImg.getWidth();
        int height = logoImg.getHeight();
        int size = width * height;

        res = new byte[size / 8];
        int[] pixels = new int[size];

        logoImg.getPixels(pixels, 0, width, 0, 0, width, height);

        byte b      = 0;
        // Counting down from 7 puts the first pixel of each group into the most significant bit.
        int bCount  = 7;
        int resIndx = 0;

        for (int i=0; i< size; i++) {

            int r;
            int g;
            int bb;

            r = Color.red(pixels[i]);
            g = Color.green(pixels[i]);
            bb = Color.blue(pixels[i]);
            int A = Color.alpha(pixels[i]);

            int grey = (int)(r * 0.21 + g * 0.71 + bb * 0.07);

            // A fully transparent pixel sets the bit whatever its colour, so a transparent white
            // pixel still prints as 1.
            if (grey == 0 || A == 0) {
                int bit = 1 << bCount;
                b |= bit;
            }
            // else Keep zero bit.

            if (bCount == 0){
                // The byte is stored only after its eighth pixel, so a trailing partial group is
                // never written, which matches the truncated size/8 length.
                res[resIndx] = b;
                resIndx++;
                b = 0;
                bCount = 7;
            }
            else {
                bCount--;
            }
        }
        return res;
    }


    /**
     * One threshold is compared against both grey and alpha, and the bIgnoreAlpha flag reverses
     * the polarity of the output bits.
     */
    public static byte [] BinarizeBWImage(Bitmap logoImg, boolean bIgnoreAlpha, int threshold) {
        byte[] res;
        DebugLog.logTrace();

        int width = logoImg.getWidth();
        int height = logoImg.getHeight();
        int size = width * height;

        res = new byte[size / 8];
        int[] pixels = new int[size];

        logoImg.getPixels(pixels, 0, width, 0, 0, width, height);

        byte b      = 0;
        int bCount  = 7;
        int resIndx = 0;

        for (int i=0; i< size; i++) {

            int r;
            int g;
            int bb;

            r = Color.red(pixels[i]);
            g = Color.green(pixels[i]);
            bb = Color.blue(pixels[i]);
            int A = Color.alpha(pixels[i]);

            int grey = (int)(r * 0.21 + g * 0.71 + bb * 0.07);

            // With bIgnoreAlpha a bit is set for a pixel darker than the threshold and more opaque
            // than it. Without the flag a bit is set for a pixel at least as light as the
            // threshold or alpha at or below it. Example with threshold 127 and an opaque pixel of
            // grey 50: the first case gives 1, the second gives 0.
            if (bIgnoreAlpha ? (grey < threshold && A > threshold) : (grey >= threshold || A <= threshold)) {
                int bit = 1 << bCount;
                b |= bit;
            }
            // else Keep zero bit.

            if (bCount == 0){
                res[resIndx] = b;
                resIndx++;
                b = 0;
                bCount = 7;
            }
            else {
                bCount--;
            }
        }
        return res;
    }


    /**
     * Edits imgToBin in place through setPixel, which needs a mutable bitmap, and returns the same
     * object. Every pixel ends as pure white or pure black.
     */
    public static Bitmap BinarizeImage(Bitmap imgToBin, boolean bIgnoreAlpha, boolean bInvertBitmap, int threshold) {

        DebugLog.logTrace();
        DebugLog.logTrace("bIgnoreAlpha : " + bIgnoreAlpha);
        DebugLog.logTrace("bInvertBitmap : " + bInvertBitmap);
        DebugLog.logTrace("threshold : " + threshold);


        int w = imgToBin.getWidth();
        int h = imgToBin.getHeight();

        int pixel;

        // Do grey scale image
        for (int x = 0; x < w ; x++) {
            for (int y = 0; y < h ; y++) {
                pixel = imgToBin.getPixel(x, y);
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                int A = Color.alpha(pixel);
                double grey = (double)(r * 0.21 + g * 0.71 + b * 0.07);

                imgToBin.setPixel(x, y, Color.argb(A, (int)grey, (int)grey, (int)grey));
            }
        }

        // A threshold of zero or less asks for an automatic one; computeOtsuThreshold also updates
        // the static value that getThreshold returns.
        if(threshold <= 0) {
            threshold = computeOtsuThreshold(imgToBin);

            DebugLog.logTrace("Threshold: " + threshold);
        }


        //do binarize
        for (int y = 0; y < h ; y++) {
            for (int x = 0; x < w ; x++) {
                pixel = imgToBin.getPixel(x, y);
                int r = Color.red(pixel);
                int A = Color.alpha(pixel);

                // Alpha is compared against the same threshold as brightness: with threshold 127,
                // a pixel of alpha 100 becomes background whatever its grey.
                if (bIgnoreAlpha && A < threshold) {
                    if (!bInvertBitmap) {
                        //white
                        imgToBin.setPixel(x, y, Color.WHITE);
                    } else {
                        //black
                        imgToBin.setPixel(x, y, Color.BLACK);
                    }
                }
                else if (r > threshold) {
                    // The test is strict, so a grey equal to the threshold falls into the dark
                    // branch.
                    if (!bInvertBitmap) {
                        //white
                        imgToBin.setPixel(x, y, Color.WHITE);
                    } else {
                        //black
                        imgToBin.setPixel(x, y, Color.BLACK);
                    }
                } else {
                    if (!bInvertBitmap) {
                        //black
                        imgToBin.setPixel(x, y, Color.BLACK);
                    } else {
                        //white
                        imgToBin.setPixel(x, y, Color.WHITE);
                    }
                }
            }
        }

        return imgToBin;
    }

    public static Bitmap LoadImage(String pathName) {

        /* Check the dimension of the image */
        BitmapFactory.Options options_info = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without allocating pixels, so size checks
        // happen before the full decode.
        options_info.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options_info);
        orgImgHeight = options_info.outHeight;
        orgImgWidth  = options_info.outWidth;

        // reject images smaller than the minimum size
        boolean valid = (orgImgHeight >= MIN_IMG_SIZE && orgImgWidth >= MIN_IMG_SIZE);

        // Files smaller than MIN_IMG_SIZE on either side are refused with null, and nothing else
        // is decoded.
        if(!valid) {
            return null;
        }

        BitmapFactory.Options options_resize = new BitmapFactory.Options();
        options_resize.inSampleSize = 1;

        // Subsampling is requested only for landscape images wider than the limit: 1000x600 with
        // limit 384 asks for round(2.60)=3. The exact resize below then sets the final width.
        if (orgImgWidth>maxImgPrintWidth&&orgImgWidth>orgImgHeight) {
            options_resize.inSampleSize = Math.round((float)orgImgWidth/(float)maxImgPrintWidth);
        }

        // Requests a mutable decoded bitmap on platforms that support inMutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            options_resize.inMutable = true;
        }

        // get bitmap
        Bitmap userLogoBitmap = BitmapFactory.decodeFile(pathName,options_resize);
        // adjust the bitmap to the printer
        /* Resize logo image */

        int width   = userLogoBitmap.getWidth();
        int height  = userLogoBitmap.getHeight();

        Point size = new Point();
        DebugLog.logTrace(" x : " + width + " y : " + height);
        // Clamps the width and keeps the aspect ratio: 500x300 gives ratio 1.667 and height
        // (int)(384/1.667)=230. This branch does not round to a multiple of 8, so the result is
        // byte-aligned only if maxImgPrintWidth is.
        if (width > maxImgPrintWidth){
            DebugLog.logTrace("into fix  width");
            width = maxImgPrintWidth;
            float ratio = userLogoBitmap.getWidth() / (float) userLogoBitmap.getHeight();
            height = (int) (width / ratio);
        }
        else if (width%8 > 0){
            width = width/8*8;
            float ratio = width / (float) userLogoBitmap.getWidth();
            height = (int) (ratio*height);
        }

        size.x = width;
        size.y = height;
        DebugLog.logTrace(" af f  x : " + size.x + " y : " + size.y);

        // Only used in the log lines that follow.
        int logoMaxSize = ((size.x*size.y)/16);
        DebugLog.logTrace("logo img size : " + logoMaxSize + "  x : " + size.x + " y : " + size.y );

        DebugLog.logTrace("logo img size : " + logoMaxSize + "  x : " + size.x + " y : " + size.y );

        // With filtering off, createScaledBitmap samples the nearest pixel instead of blending
        // neighbours.
        return Bitmap.createScaledBitmap(userLogoBitmap, size.x, size.y, false);

    }


    /**
     * Picks a threshold by Otsu's method from a histogram of the red channel, so it expects a
     * bitmap already turned grey. Each candidate t splits pixels into red<=t (weight) and the
     * rest. It keeps the t with the largest weight*backgroundWeight*(difference of means)^2, and
     * because the comparison is strict, ties keep the lowest t.
     */
    private static int computeOtsuThreshold(Bitmap bmpOriginal) {
        DebugLog.logTrace();
        DebugLog.logTrace();

        int[] _histogramData = new int[256];

        int w = bmpOriginal.getWidth();
        int h = bmpOriginal.getHeight();
        //Histogram
        int pixel=0;
        for(int i=0; i < 256; i++)
            _histogramData[i] = 0;

        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                pixel = bmpOriginal.getPixel(x, y);
                int r = Color.red(pixel);

                // Red is 0..255, so it always indexes the 256 bins.
                _histogramData[r]++;
            }
        }
        // compute the total number of pixels
        final int totalPixels = bmpOriginal.getHeight() * bmpOriginal.getWidth();

        // weighted sum of all intensities
        float sum = 0;
        for (int t = 0; t <256; t++)
            sum += t * _histogramData[t];

        // use to store the weight
        int weight = 0;
        float sumBackground = 0;
        float variance = 0;
        float maxBetweenVar = 0f;

        // Writes the static field, so every call changes what getThreshold reports.
        threshold = 0;

        // initially start from 0 threshold .. we will compute threshold
        // for all 256 values using this loop
        for (int t = 0; t < 256; t++) {

            weight += _histogramData[t];
            // Leading empty bins are skipped, since a class with no pixels has no mean.
            if (weight == 0)
                continue;

            final int backgroundWeight = totalPixels - weight;
            // Once every pixel is in the lower class no split remains. A single-valued image
            // therefore returns 0: its only non-empty bin triggers this break before any update.
            if (backgroundWeight == 0)
                break;

            sumBackground += t * _histogramData[t];
            float meanBackground = sumBackground / weight;
            float meanForeground = (sum - sumBackground) / backgroundWeight;

            variance = (float) weight * backgroundWeight *
                    (meanBackground - meanForeground) * (meanBackground - meanForeground);

            // Worked example with half the pixels at 0 and half at 255: t=0 gives the largest
            // variance, t=1..254 tie without replacing it, t=255 breaks, and the result is 0.
            if (variance > maxBetweenVar) {
                maxBetweenVar = variance;
                threshold = t;
            }
        }
        return threshold;
    }


    /**
     * Draws text into a bitmap one print line wide and as tall as the wrapped text; a null tP
     * means black 16-pixel text.
     */
    public static Bitmap renderTextToBitmap(String text, Layout.Alignment alignment, TextPaint tP) {

        TextPaint textPaint=new TextPaint();

        if(tP != null)
        {
            // Copies the caller's paint settings into a new TextPaint rather than drawing with tP
            // itself.
            textPaint.set(tP);
        }else{
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(16);
        }

        // Wraps at BtpLineWidth with spacing multiplier 1, extra spacing 1 and font padding
        // included; the layout height then sizes the bitmap.
        StaticLayout layout = new StaticLayout(text, textPaint, BtpLineWidth, alignment, 1.0F, 1.0F, true);

        Bitmap bitmap = Bitmap.createBitmap(BtpLineWidth, layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Filling with white first leaves unpainted areas opaque white; left transparent, they
        // would count as black under the alpha rule of BinarizeBWImage.
        c.drawColor(Color.WHITE);
        layout.draw(c);

        return bitmap;

    }

    /**
     * Writes data to a new LOGO_<time>.bin file and asks the media scanner to index it. It returns
     * quietly when no file can be made, and prints and swallows IOException, so the caller gets no
     * result.
     */
    public static void saveBytesAndScan(Context ctx, byte[] data){

        File pictureFile = createOutputFile(MEDIA_TYPE_BIN);
        if (pictureFile == null) {
            return;
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            try {
                fos.write(data);
            } finally {
                // Closing in finally releases the stream even when write throws; the scan
                // broadcast is reached only after a write and close that both succeed.
                fos.close();
            }

            if(ctx != null){
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(pictureFile);
                mediaScanIntent.setData(contentUri);
                ctx.sendBroadcast(mediaScanIntent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a file path in Pictures/CIE named by type and the current time to the second, or
     * null for an unknown type or a folder that cannot be made. Two calls in the same second yield
     * the same name, and the later FileOutputStream replaces the earlier file.
     */
    private static File createOutputFile(int type) {

        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        File mediaFile;

        if (type == MEDIA_TYPE_IMAGE) {
	       mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }

        else if(type == MEDIA_TYPE_BIN){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "LOGO_" + timeStamp + ".bin");
        }
        else {
            return null;
        }

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        return mediaFile;
    }


    /**
     * Uses the same bit layout as BinarizeBWImage, but only colour decides: a transparent white
     * pixel gives 0, and only near-black pixels give 1.
     */
    public static byte[] toBwByteArray(Bitmap bmpOriginal) {

        DebugLog.logTrace();

        int w = bmpOriginal.getWidth();
        int h = bmpOriginal.getHeight();
        int size = w * h;

        byte[] res = new byte[size / 8];
        int[] pixels = new int[size];

        bmpOriginal.getPixels(pixels, 0, w, 0, 0, w, h);

        byte b = 0;
        int bCount = 7;
        int resIndx = 0;

        for (int i = 0; i < size; i++) {
            int r = Color.red(pixels[i]);
            int g = Color.green(pixels[i]);
            int bb = Color.blue(pixels[i]);

            int grey = (int)(r * 0.21 + g * 0.71 + bb * 0.07);

            // Truncation makes only pixels with a weighted sum below 1 count as black.
            if (grey == 0) {
                int bit = 1 << bCount;
                b |= bit;
            }
            // else Keep zero bit.

            if (bCount == 0){
                res[resIndx] = b;
                resIndx++;
                b = 0;
                bCount = 7;
            }
            else
                bCount--;
        }
        return res;
    }

    /**
     * Sets a bit when red is above 0, so 1 means a lit pixel here, the opposite of the Binarize
     * packers. It suits a bitmap already made pure black and white, for example by BinarizeImage.
     */
    public static byte[] getCieImageByteArray(Bitmap pic) {

        DebugLog.logTrace();

        int w = pic.getWidth();
        int h = pic.getHeight();

        // Truncated like the other packers; only full groups of 8 pixels are stored, and groups
        // run across row ends when w is not a multiple of 8.
        int size = (w * h / 8);

        DebugLog.logTrace("Image w : " + w);
        DebugLog.logTrace("Image h : " + h + " h/2 : ");
        DebugLog.logTrace("Image size : " + size);

        // Throws before any packing when the width exceeds maxImgPrintWidth or is below
        // MIN_IMG_SIZE; the height is not checked.
        if(w > maxImgPrintWidth || w < MIN_IMG_SIZE){
            throw new IllegalArgumentException(IMG_WIDTH_NOT_VALID);
        }

        byte[] res = new byte[size];
        byte b = 0;
        int bCount  = 0;
        int resIndx = 0;

        for(int y = 0;y<h;y++) {
            for(int x = 0;x<w;x++)
            {
                int r;
                r = Color.red(pic.getPixel(x, y));

                if (r > 0){
                    int bit = 1 << (7-bCount);
                    b |= bit;
                }

                bCount++;

                if (bCount == 8){
                    res[resIndx] = b;
                    resIndx++;
                    b = 0;
                    bCount = 0;
                }
            }
        }
        return res;
    }


    /**
     * Turns pic grey in place, picks an Otsu threshold, then writes pure white or black back into
     * pic. In the same pass it packs bits where 1 means white after any inversion. Only bytes
     * finished on even rows are returned.
     */
    public static byte[] getCieImageByteArray(Bitmap pic, boolean bIgnoreAlpha, boolean bInvertBitmap) {

        DebugLog.logTrace();

        int w = pic.getWidth();
        int h = pic.getHeight();

        int size = (w * h / 8);

        DebugLog.logTrace("Logo w : " + w);
        DebugLog.logTrace("Logo h : " + h + " h/2 : " + h / 2);
        DebugLog.logTrace("Logo size : " + size);


        int pixel;

        // Do grey scale image
        for (int x = 0; x < w ; x++) {
            for (int y = 0; y < h ; y++) {
                pixel = pic.getPixel(x, y);
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                int A = Color.alpha(pixel);
                double grey = (double)(r * 0.21 + g * 0.71 + b * 0.07);

                pic.setPixel(x, y, Color.argb(A, (int)grey, (int)grey, (int)grey));
            }
        }

        // This local threshold shadows the field, but computeOtsuThreshold still updates the field
        // that getThreshold returns.
        int threshold = computeOtsuThreshold(pic);
        //do binarize
        byte[] res = new byte[size];
        byte b = 0;
        int bCount = 0;
        int resIndx = 0;
        for (int y = 0; y < h ; y++) {
            for (int x = 0; x < w ; x++) {
                pixel = pic.getPixel(x, y);
                int r = Color.red(pixel);
                int A = Color.alpha(pixel);

                // Pixels treated as transparent become white with bit 1 even when bInvertBitmap is
                // set, whereas BinarizeImage turns them black when inverting.
                if(bIgnoreAlpha && A < threshold){
                    pic.setPixel(x, y, Color.WHITE);
                    int bit = 1 << (7-bCount);
                    b |= bit;
                }
                else if (r > threshold) {
                    if (!bInvertBitmap) {
                        //white
                        pic.setPixel(x, y, Color.WHITE);
                        int bit = 1 << (7-bCount);
                        b |= bit;
                    } else {
                        //black
                        pic.setPixel(x, y, Color.BLACK);
                        // else Keep zero bit.
                    }
                } else {
                    if (!bInvertBitmap) {
                        //black
                        pic.setPixel(x, y, Color.BLACK);
                        // else Keep zero bit.
                    } else {
                        pic.setPixel(x, y, Color.WHITE);
                        int bit = 1 << (7-bCount);
                        b |= bit;
                    }
                }

                // The row test uses the row of the pixel that completes the byte, so when w is not
                // a multiple of 8 a byte spanning two rows is kept or dropped by its last pixel.
                if (bCount == 7){
                    // only even rows are stored
                    if(y %2 == 0) {
                        res[resIndx] = b;
                        resIndx++;
                    }
                    b = 0;
                    bCount = 0;
                }
                else
                    bCount++;
            }
        }
        // Trims to the bytes actually kept: a 16x4 image allocates 8 bytes, and rows 0 and 2 keep
        // 2 each, so 4 bytes are returned.
        return Arrays.copyOf(res, resIndx);
    }

    /**
     * Makes each output byte cover 8 pixels as a whole: it is -1 (all bits set) unless some pixel
     * in the group has red exactly 0, which makes it 0. For example, eight white pixels give -1,
     * and seven white with one black give 0.
     */
    public static byte[] getCieTextImageByteArray(Bitmap pic) {

        DebugLog.logTrace();

        int w = pic.getWidth();
        int h = pic.getHeight();

        int size = (w * h / 8);

        DebugLog.logTrace("img w : " + w);
        DebugLog.logTrace("img h : " + h);
        DebugLog.logTrace("img size : " + size);


        byte[] res = new byte[size];
        // Every group starts with all bits set, so only pure-zero red can clear it; any other red
        // value leaves the group on.
        byte b = -1;
        int bCount = 0;
        int resIndx = 0;

        for (int y = 0;y<h;y++)
        {
            for(int x = 0;x<w;x++)
            {
                // a black pixel clears the whole byte
                if (Color.red(pic.getPixel(x, y)) == 0) {
                    b &= 0;
                }
                // After the eighth pixel the byte is stored and reset to -1. The output holds
                // w*h/8 bytes, and a trailing partial group is dropped.
                if (bCount == 7){
                    res[resIndx] = b;
                    resIndx++;
                    b = -1;
                    bCount = 0;
                }
                else
                    bCount++;
            }
        }
        return res;
    }

    /**
     * Returns the last Otsu result from any caller, or 127 if none has run yet.
     */
    public static int getThreshold(){
        return threshold;
    }

    /**
     * Saves the bitmap as a JPEG at quality 90 into a new IMG_<time>.jpg and asks the media
     * scanner to index it.
     */
    public static void saveBmpAsImage(Context ctx, Bitmap bmpImg){

        File pictureFile = createOutputFile(MEDIA_TYPE_IMAGE);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            // compress writes straight into the open stream; failures are printed and swallowed,
            // and the caller gets no result.
            bmpImg.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The stream is closed in finally, and the scan broadcast follows only a successful
            // close.
            if (fos != null) {
                try {
                    fos.close();
                    if(ctx != null){
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(pictureFile);
                        mediaScanIntent.setData(contentUri);
                        ctx.sendBroadcast(mediaScanIntent);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps the load width limit, the width check of getCieImageByteArray(Bitmap) and the text
     * render width equal. A value that is not a multiple of 8 lets LoadImage return rows that
     * don't fill whole bytes, so packed bytes then cross row boundaries.
     */
    public static void setMaxImgPrintWidth(int width){

        maxImgPrintWidth = width;
        BtpLineWidth = width;
    }

}
