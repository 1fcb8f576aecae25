/*
 * Creates template images of type T, either decoded from a stream or blank at a given size.
 */
package com.mellanix.qr.template;

import java.io.IOException;
import java.io.InputStream;

public interface TemplateImageFactory<T> {
    TemplateImage<T> fromInputStream(InputStream inputStream) throws IOException;

    TemplateImage<T> newTemplateImage(int width, int height);
}
