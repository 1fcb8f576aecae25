/*
 * LRU cache of drawables that queues each removed BitmapDrawable whose bitmap is not yet recycled,
 * and recycles those bitmaps together when clearList runs. There is no sizeOf override, so each
 * entry counts as one and maxSize is an entry count.
 */
package com.telvinia.snaptoolkit.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.util.ArrayList;

public class CustomDrawableLruCache extends LruCache<String, Drawable> {
    private ArrayList<Drawable> m_drawableObjList = new ArrayList<Drawable>();

    public CustomDrawableLruCache(int maxSize) {
        super(maxSize);
    }
    /**
     * Call this only once the queued drawables are no longer drawn, because their bitmaps are
     * unusable after recycling.
     */
    public void clearList(){
        for (Drawable drawable : m_drawableObjList) {
            if(drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                bitmap.recycle();
            }
        }
        m_drawableObjList.clear();
    }
    @Override
    public void entryRemoved(boolean evicted, String key, Drawable oldValue, Drawable newValue) {
        // Only BitmapDrawables are queued, since other drawables expose no bitmap to recycle here.
        if(oldValue != null && oldValue instanceof BitmapDrawable){
            Bitmap bitmap = ((BitmapDrawable) oldValue).getBitmap();
            if(!bitmap.isRecycled()) {
                m_drawableObjList.add(oldValue);
            }
        }
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
}
