package com.telvinia.plugin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;

import com.telvinia.snaptoolkit.utils.PrinterFormatter;

/**
 * Base of the receipt printer plugins. A plugin extends this class and implements BTPrinterPlugin;
 * printAll sends a formatted receipt through the plugin's own device calls. A failed step marks
 * the printer in error, and a Bluetooth plugin then reports itself not connected until
 * reInitBtSocket hands it a new socket.
 */
public abstract class PrinterPlugin {

    public enum FONT_TYPE {
        FONT_TYPE_DEFAULT,
        FONT_TYPE_1,
        FONT_TYPE_2,
        FONT_TYPE_3
    }

    public enum FONT_SIZE {
        FONT_RESET,
        FONT_MEDIUM,
        FONT_LARGE
    }

    public enum FONT_STYLE {
        FONT_REGULAR,
        FONT_BOLD,
        FONT_UNDERLINE
    }

    public enum PRINT_ALIGNMENT {
        LEFT_ALIGN,
        CENTER_ALIGN,
        RIGHT_ALIGN
    }

    /**
     * Calls a receipt needs from a printer. Every call answers whether the printer took it.
     */
    public interface BTPrinterPlugin {
        boolean checkPluginSupport(BluetoothDevice device);

        boolean flushUnicodeBuffer();

        int getMaxLength();

        boolean isBufferAvailable();

        boolean isPrinterConnected();

        boolean openCashDrawer();

        boolean printBarcode(String barcode);

        boolean printImage(Bitmap image, PRINT_ALIGNMENT printAlignment);

        boolean printText(String line);

        boolean printUnicode(PrinterFormatter.PrintLine line);

        void reInitBtSocket(BluetoothSocket socket);

        void reInitUsb(UsbDevice usbDevice);

        boolean resetFontEveryLine();

        boolean sendCarriageReturn();

        boolean sendCut();

        boolean sendLineFeed(int lines);

        boolean setFont(FONT_TYPE font_type, FONT_SIZE font_size, FONT_STYLE[] font_style, boolean forceSetDefaultFont);

        void close();

        void lineDelay() throws InterruptedException;

        void unicodeLineDelay() throws InterruptedException;

        boolean printAll(PrinterFormatter formatter, boolean usbPrinter, boolean openCashDrawer, boolean serialPrinter, Bitmap image);
    }

    /** Lines fed after the receipt, so the cut falls below the last line. */
    private static final int FEED_BEFORE_CUT = 3;
    /** Pause after each line sent over Bluetooth, so the printer's small buffer keeps up. */
    private static final long LINE_DELAY_MS = 20;
    private static final long UNICODE_LINE_DELAY_MS = 50;

    protected int width_3inch = 3;
    protected BluetoothSocket socket;
    protected Typeface printFont;
    protected ImageBuffer imageBuffer;
    private boolean printerError;

    public boolean isPrinterConnected() {
        return socket != null && socket.isConnected() && !printerError;
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    protected void resetError() {
        printerError = false;
    }

    protected void setError() {
        printerError = true;
    }

    public void lineDelay() throws InterruptedException {
        Thread.sleep(LINE_DELAY_MS);
    }

    public void unicodeLineDelay() throws InterruptedException {
        Thread.sleep(UNICODE_LINE_DELAY_MS);
    }

    /**
     * Prints every line of the formatter, then the image if one is given, feeds and cuts. Lines
     * that hold characters outside ASCII go through the plugin's image buffer where it has one.
     * USB and serial printers take the data at once, so only other printers wait between lines.
     * Returns false, and leaves the printer in error, at the first call the printer refuses.
     */
    public boolean printAll(PrinterFormatter formatter, boolean usbPrinter, boolean openCashDrawer, boolean serialPrinter, Bitmap image) {
        BTPrinterPlugin printer = (BTPrinterPlugin) this;
        boolean pace = !usbPrinter && !serialPrinter;
        try {
            if (!printer.isPrinterConnected()) {
                return false;
            }
            boolean unicodePending = false;
            for (PrinterFormatter.PrintLine line : formatter.getLines()) {
                if (line.isUnicode() && printer.isBufferAvailable() && printer.printUnicode(line)) {
                    unicodePending = true;
                    if (pace) {
                        printer.unicodeLineDelay();
                    }
                    continue;
                }
                if (unicodePending) {
                    if (!printer.flushUnicodeBuffer()) {
                        setError();
                        return false;
                    }
                    unicodePending = false;
                }
                printer.setFont(line.getFontType(), line.getFontSize(), line.getFontStyle(), printer.resetFontEveryLine());
                if (!printer.printText(line.getText() + "\n")) {
                    setError();
                    return false;
                }
                if (pace) {
                    printer.lineDelay();
                }
            }
            if ((unicodePending && !printer.flushUnicodeBuffer())
                    || (image != null && !printer.printImage(image, PRINT_ALIGNMENT.CENTER_ALIGN))
                    // The serial plugin sends no feed and always answers false.
                    || (!printer.sendLineFeed(FEED_BEFORE_CUT) && !serialPrinter)
                    || !printer.sendCut()
                    || (openCashDrawer && !printer.openCashDrawer())) {
                setError();
                return false;
            }
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } catch (RuntimeException e) {
            e.printStackTrace();
            setError();
            return false;
        }
    }

    /**
     * Draws Unicode lines as text into a bitmap as wide as the paper, for printers that print
     * such text only as an image. drawText answers true once the bitmap is full.
     */
    public class ImageBuffer {
        private static final int WIDTH_2_INCH = 384;
        private static final int WIDTH_3_INCH = 576;
        private static final int LINES = 24;

        private final Bitmap bitmap;
        private final Canvas canvas;
        private final Paint paint = new Paint();
        private final int lineHeight;
        private int usedHeight;

        public ImageBuffer() {
            int maxLength = ((BTPrinterPlugin) PrinterPlugin.this).getMaxLength();
            int width = maxLength > 32 ? WIDTH_3_INCH : WIDTH_2_INCH;
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(false);
            if (printFont != null) {
                paint.setTypeface(printFont);
            }
            paint.setTextSize(width / (maxLength * 0.6f));
            lineHeight = (int) Math.ceil(paint.getFontSpacing());
            bitmap = Bitmap.createBitmap(width, lineHeight * LINES, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            clearCanvas();
        }

        public boolean drawText(PrinterFormatter.PrintLine line) {
            paint.setFakeBoldText(line.hasStyle(FONT_STYLE.FONT_BOLD));
            paint.setUnderlineText(line.hasStyle(FONT_STYLE.FONT_UNDERLINE));
            usedHeight += lineHeight;
            canvas.drawText(line.getText(), 0, usedHeight - paint.descent(), paint);
            return usedHeight + lineHeight > bitmap.getHeight();
        }

        /** The drawn part only; a fresh copy, so clearing the buffer leaves it as it is. */
        public Bitmap getBitmap() {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.max(1, usedHeight));
        }

        public void clearCanvas() {
            canvas.drawColor(Color.WHITE);
            usedHeight = 0;
        }
    }
}
