/*
 * LRU cache of bitmaps sized in bytes that does not recycle removed bitmaps at once: it parks them
 * in a list, and clearList recycles them all together.
 */
package com.telvinia.snaptoolkit.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;

public class CustomBitmapLruCache extends LruCache<String, Bitmap> {
    private ArrayList<Bitmap> m_bitmapObjList = new ArrayList<Bitmap>();

    public CustomBitmapLruCache(int maxSize) {
        super(maxSize);
    }
    public void clearList(){
        for (Bitmap bitmap : m_bitmapObjList) {
            bitmap.recycle();
        }
        m_bitmapObjList.clear();
    }
    @Override
    public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        // Skips a value that is put again under the same key, because that bitmap is still cached
        // and must not be recycled.
        if(oldValue != null && oldValue != newValue && !oldValue.isRecycled()){
            m_bitmapObjList.add(oldValue);
        }
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
    @Override
    public int sizeOf(String key, Bitmap value) {

        // Counting bytes makes maxSize a byte budget, and a null value costs nothing.
        return value != null ? value.getByteCount() : 0;
    }
}
