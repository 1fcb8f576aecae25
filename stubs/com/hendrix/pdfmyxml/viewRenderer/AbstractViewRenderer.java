// Stand-in for com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer (the pdfmyxml library, not served by Maven Central).
package com.hendrix.pdfmyxml.viewRenderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One PDF page drawn from a layout: the layout is inflated, handed to initView to be filled, then
 * drawn by PdfDocument.
 */
public abstract class AbstractViewRenderer {
    private Context context;
    private int layoutResId;
    private boolean reuseBitmap;

    public AbstractViewRenderer(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public abstract void initView(View view);

    public void setReuseBitmap(boolean reuseBitmap) {
        this.reuseBitmap = reuseBitmap;
    }

    /** Inflates and fills the page's view. */
    public View render() {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        initView(view);
        return view;
    }
}
