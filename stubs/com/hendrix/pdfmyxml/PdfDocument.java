// Stand-in for com.hendrix.pdfmyxml.PdfDocument (the pdfmyxml library, not served by Maven Central).
package com.hendrix.pdfmyxml;

import android.content.Context;
import android.view.View;

import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders each added page's view at the render size and writes them, one PDF page each, to
 * saveDirectory/fileName.pdf with android.graphics.pdf.PdfDocument; then tells the listener.
 */
public class PdfDocument {

    public enum A4_MODE {
        PORTRAIT, LANDSCAPE
    }

    public interface Callback {
        void onComplete(File file);

        void onError(Exception e);
    }

    private Context context;
    private int renderWidth, renderHeight;
    private A4_MODE orientation = A4_MODE.PORTRAIT;
    private File saveDirectory;
    private String fileName;
    private int progressMessage;
    private Callback listener;
    private final List<AbstractViewRenderer> pages = new ArrayList<>();

    public PdfDocument(Context context) {
        this.context = context;
    }

    public void setRenderWidth(int renderWidth) {
        this.renderWidth = renderWidth;
    }

    public void setRenderHeight(int renderHeight) {
        this.renderHeight = renderHeight;
    }

    public void setOrientation(A4_MODE orientation) {
        this.orientation = orientation;
    }

    public void setSaveDirectory(File saveDirectory) {
        this.saveDirectory = saveDirectory;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setProgressMessage(int progressMessage) {
        this.progressMessage = progressMessage;
    }

    public void addPage(AbstractViewRenderer page) {
        pages.add(page);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void createPdf(Context context) {
        int width = orientation == A4_MODE.PORTRAIT ? renderWidth : renderHeight;
        int height = orientation == A4_MODE.PORTRAIT ? renderHeight : renderWidth;
        android.graphics.pdf.PdfDocument document = new android.graphics.pdf.PdfDocument();
        try {
            int pageNo = 1;
            for (AbstractViewRenderer renderer : pages) {
                View view = renderer.render();
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, width, height);
                android.graphics.pdf.PdfDocument.Page page = document.startPage(
                        new android.graphics.pdf.PdfDocument.PageInfo.Builder(width, height, pageNo++).create());
                view.draw(page.getCanvas());
                document.finishPage(page);
            }
            File file = new File(saveDirectory, fileName + ".pdf");
            FileOutputStream out = new FileOutputStream(file);
            try {
                document.writeTo(out);
            } finally {
                out.close();
            }
            if (listener != null)
                listener.onComplete(file);
        } catch (Exception e) {
            if (listener != null)
                listener.onError(e);
        } finally {
            document.close();
        }
    }
}
