// Stands in for Hoin's image helper (com.hoin.usbsdk.PrintPic): draws a bitmap onto a canvas of the given width and packs it into one bit per dot, a row of width/8 bytes per line.
package com.hoin.usbsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PrintPic {

    private int width;
    private int length;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;

    public void initCanvas(int w) {
        width = w;
        length = 0;
        bitmap = Bitmap.createBitmap(width, Math.max(1, w * 4), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    public void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }

    public void drawImage(float x, float y, Bitmap image) {
        canvas.drawBitmap(image, x, y, paint);
        length = Math.min(bitmap.getHeight(), Math.max(length, (int) y + image.getHeight()));
    }

    public byte[] printDraw() {
        int rowBytes = width / 8;
        byte[] bits = new byte[rowBytes * length];
        for (int y = 0; y < length; y++) {
            for (int x = 0; x < rowBytes * 8; x++) {
                int pixel = bitmap.getPixel(x, y);
                if ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3 < 128) {
                    bits[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return bits;
    }

    public int getLength() {
        return length;
    }

    public int getWidth() {
        return width;
    }
}
