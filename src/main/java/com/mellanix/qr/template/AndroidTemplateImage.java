/*
 * Wraps an Android Bitmap as a template image: it can be drawn onto another template's bitmap at
 * an offset, or have filled black squares painted onto itself through a Canvas that is created on
 * first use and then reused.
 */
package com.mellanix.qr.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class AndroidTemplateImage implements TemplateImage<Bitmap> {

    private final Bitmap image;
    private Canvas canvas;
    /**
     * Shared by every instance; the static block below sets it once to a black fill, so squares
     * come out solid rather than outlined.
     */
    private static Paint blackPaint = new Paint();

    static {
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(Color.BLACK);
    }

    public AndroidTemplateImage(Bitmap image) {
        this.image = image;
    }

    private Canvas getCanvas(){
        if(canvas == null) {
            canvas = new Canvas(image);
        }
        return canvas;

    }

    @Override
    public void draw(TemplateImage to, int x, int y) {
        new Canvas((Bitmap) to.getImage()).drawBitmap(image, x, y, null);
    }

    @Override
    public void drawBlackSquare(int x, int y, int size) {
        getCanvas().drawRect(x,y, x + size, y + size, blackPaint);
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public Bitmap getImage() {
        return image;
    }
}
