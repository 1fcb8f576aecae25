// Stand-in for com.hendrix.pdfmyxml.PdfDocument (the pdfmyxml library, not served by Maven Central).
package com.hendrix.pdfmyxml;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws each added page's view at the render size into a bitmap and writes the pages, one JPEG
 * image filling each A4 page, to saveDirectory/fileName.pdf; then tells the listener.
 */
public class PdfDocument {

    public enum A4_MODE {
        PORTRAIT, LANDSCAPE
    }

    public interface Callback {
        void onComplete(File file);

        void onError(Exception e);
    }

    /** A4 in PDF points. */
    private static final int A4_SHORT = 595, A4_LONG = 842;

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

    /**
     * This stub only stores the message and shows no progress, where pdfmyxml shows this string
     * resource in a progress dialog while the PDF is made.
     */
    public void setProgressMessage(int progressMessage) {
        this.progressMessage = progressMessage;
    }

    public void addPage(AbstractViewRenderer page) {
        pages.add(page);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * This stub renders and writes on the calling thread and calls the listener before it returns,
     * where pdfmyxml does the work in a background task. The context argument and field are not
     * used here.
     */
    public void createPdf(Context context) {
        try {
            List<byte[]> images = new ArrayList<>();
            for (AbstractViewRenderer renderer : pages) {
                View view = renderer.render();
                view.measure(View.MeasureSpec.makeMeasureSpec(renderWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(renderHeight, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, renderWidth, renderHeight);
                Bitmap bitmap = Bitmap.createBitmap(renderWidth, renderHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                view.draw(canvas);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                bitmap.recycle();
                images.add(jpeg.toByteArray());
            }
            File file = new File(saveDirectory, fileName + ".pdf");
            OutputStream out = new FileOutputStream(file);
            try {
                writePdf(out, images);
            } finally {
                out.close();
            }
            if (listener != null)
                listener.onComplete(file);
        } catch (Exception e) {
            if (listener != null)
                listener.onError(e);
        }
    }

    /**
     * Objects: 1 catalog, 2 page tree, then per page its page, content stream and image.
     */
    private void writePdf(OutputStream stream, List<byte[]> images) throws IOException {
        int pageWidth = orientation == A4_MODE.PORTRAIT ? A4_SHORT : A4_LONG;
        int pageHeight = orientation == A4_MODE.PORTRAIT ? A4_LONG : A4_SHORT;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        offsets.add(out.size());
        write(out, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(out.size());
        write(out, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + images.size() + " >>\nendobj\n");
        for (int i = 0; i < images.size(); i++) {
            int pageObj = 3 + 3 * i;
            String content = "q " + pageWidth + " 0 0 " + pageHeight + " 0 0 cm /Im0 Do Q";
            offsets.add(out.size());
            write(out, pageObj + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + pageWidth + " " + pageHeight
                    + "] /Resources << /XObject << /Im0 " + (pageObj + 2) + " 0 R >> >> /Contents " + (pageObj + 1)
                    + " 0 R >>\nendobj\n");
            offsets.add(out.size());
            write(out, (pageObj + 1) + " 0 obj\n<< /Length " + content.length() + " >>\nstream\n" + content
                    + "\nendstream\nendobj\n");
            offsets.add(out.size());
            write(out, (pageObj + 2) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + renderWidth + " /Height "
                    + renderHeight + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length "
                    + images.get(i).length + " >>\nstream\n");
            out.write(images.get(i));
            write(out, "\nendstream\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        write(out, table + "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        out.writeTo(stream);
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
