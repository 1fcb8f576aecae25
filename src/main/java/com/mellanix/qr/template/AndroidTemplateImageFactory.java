/*
 * Makes Android template images, either by decoding a stream with BitmapFactory or by allocating a
 * blank ARGB_8888 bitmap of the given size.
 */
package com.mellanix.qr.template;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class AndroidTemplateImageFactory implements TemplateImageFactory<Bitmap> {
    @Override
    public TemplateImage<Bitmap> fromInputStream(InputStream inputStream) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        return new AndroidTemplateImage(bitmap);
    }

    @Override
    public TemplateImage<Bitmap> newTemplateImage(int width, int height) {
        // createBitmap yields a mutable bitmap, which the Canvas used for drawing onto it
        // requires.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return new AndroidTemplateImage(bitmap);
    }
}
