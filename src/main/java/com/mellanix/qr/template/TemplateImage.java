/*
 * A raster image that can be drawn onto another, painted with black squares, measured and
 * unwrapped.
 */
package com.mellanix.qr.template;

public interface TemplateImage<T> {

    void draw(TemplateImage to, int x, int y);

    void drawBlackSquare(int x, int y, int size);

    int getHeight();

    int getWidth();

    T getImage();
}
