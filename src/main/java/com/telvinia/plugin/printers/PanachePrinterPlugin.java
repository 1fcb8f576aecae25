/*
 * Adapts the PrinterPlugin contract to a USB printer driven through static HPRTPrinterHelper
 * calls. reInitUsb opens the port for a UsbDevice and initializes the printer, and close releases
 * both the port and the stored device. Text, barcodes, bitmaps and feeds go straight to the
 * helper, and a positive helper return counts as success. Unicode lines are drawn into the
 * inherited imageBuffer and printed as one bitmap when the buffer reports full or is flushed. Line
 * width in characters is fixed once, at construction, from the saved printer width.
 */
package com.telvinia.plugin.printers;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;

import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.snaptoolkit.utils.PrinterFormatter;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

public class PanachePrinterPlugin extends PrinterPlugin implements PrinterPlugin.BTPrinterPlugin {

    private static final String TAG = "[PanachePrinterPlugin]";

    private static final String PRINTER_NAME = "";
    private int fontStyle = 0;
    /**
     * Starts at 32 characters per line and is raised to 48 by the constructor when the 3-inch
     * width is selected.
     */
    private int maxLength = MAX_LENGTH_2_INCH;
    /**
     * Set only by reInitUsb and cleared by close; a null value alone makes isPrinterConnected
     * false.
     */
    private UsbDevice device = null;

    private static final int MAX_LENGTH_2_INCH = 32;
    private static final int MAX_LENGTH_3_INCH = 48;

    public PanachePrinterPlugin(Context context) {
        // The width setting is read once, so changing it later does not affect an existing
        // instance.
        if(SnapSharedUtils.getSelectedPrinterWidth(context)==width_3inch) {
            this.maxLength = MAX_LENGTH_3_INCH;
        }
        // Loads the monospace font from the app assets into the inherited printFont field.
        printFont = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansMono.ttf");
    }

    // Low nibble holds the style flags, high nibble holds the size flag.
    private void parseAndSetFontStyle(FONT_SIZE fontSize,
                                      FONT_STYLE[] fontStyle) {

        if (fontStyle != null) {
            // Clearing the low nibble first replaces the previous styles rather than merging them;
            // for example 0x12 with [FONT_UNDERLINE] becomes 0x10 | 4 = 0x14.
            this.fontStyle = this.fontStyle & 0xF0;
            for (FONT_STYLE font : fontStyle) {
                switch (font) {
                    case FONT_BOLD:

                        this.fontStyle = this.fontStyle | 2;
                        break;
                    case FONT_UNDERLINE:
                        this.fontStyle = this.fontStyle | 4;
                        break;
                }
            }
        }
        if (fontSize != null) {
            // Clearing the high nibble keeps the style bits, and any size other than FONT_LARGE
            // leaves the size bit clear; for example 0x16 with FONT_MEDIUM becomes 0x06.
            this.fontStyle = this.fontStyle & 0x0F;
            switch (fontSize) {
                case FONT_LARGE:
                    this.fontStyle = this.fontStyle | 0x10;
                    break;
            }
        }
    }

    /**
     * Each style maps to one helper call; FONT_REGULAR clears bold only, and nothing here turns
     * underline off.
     */
    private void setFontStyle(FONT_STYLE fontStyle) {
        if (fontStyle != null) {
            switch (fontStyle) {
                case FONT_BOLD:
                    HPRTPrinterHelper.SetBoldMode(true);
                    break;
                case FONT_REGULAR:
                    HPRTPrinterHelper.SetBoldMode(false);
                    break;
                case FONT_UNDERLINE:
                    HPRTPrinterHelper.SetUnderlineMode(true);
                    break;
            }
        }
    }

    @Override
    public void close() {
        // Forgetting the device after closing keeps isPrinterConnected false until reInitUsb
        // supplies a new one.
        HPRTPrinterHelper.PortClose();
        device = null;
    }

    @Override
    public boolean flushUnicodeBuffer() {
        if (imageBuffer != null) {
            // The buffered lines print left-aligned, and the canvas is cleared afterwards so the
            // next lines start on an empty image; the result is true whatever the print returned.
            printImage(imageBuffer.getBitmap(),PRINT_ALIGNMENT.LEFT_ALIGN);
            imageBuffer.clearCanvas();
        }
        return true;
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public boolean isPrinterConnected() {
        return !(device == null) && HPRTPrinterHelper.IsOpened();
    }

    @Override
    public boolean openCashDrawer() {
        return false;
    }

    @Override
    public boolean printBarcode(String barcode) {
        return HPRTPrinterHelper.PrintBarCode(71, barcode) > 0;
    }

    @Override
    public boolean printImage(Bitmap bitmap, PRINT_ALIGNMENT alignment) {
        return HPRTPrinterHelper.PrintBitmap(bitmap, (byte)0, (byte)0) > 0;
    }

    @Override
    public boolean printText(String text) {
        return HPRTPrinterHelper.PrintText(text) > 0;
    }

    @Override
    public boolean printUnicode(PrinterFormatter.PrintLine data) {
        // When disconnected the line is dropped and false returned, leaving the buffer untouched.
        if(!isPrinterConnected())
            return false;
        if(imageBuffer == null){
            imageBuffer = new ImageBuffer();
        }
        // The buffer is created on the first line; drawText returning true means it is full and
        // must be printed now.
        boolean isFull = imageBuffer.drawText(data);
        if(isFull)
            flushUnicodeBuffer();
        return true;
    }

    @Override
    public void reInitBtSocket(BluetoothSocket btSocket) {

    }

    @Override
    public void reInitUsb(UsbDevice device) {
        // Any open port is closed before switching devices; passing null leaves the plugin
        // disconnected.
        if (isPrinterConnected()) {
            HPRTPrinterHelper.PortClose();
        }
        this.device = device;
        if (device != null) {
            HPRTPrinterHelper.PortOpen(device);
            HPRTPrinterHelper.Initialize();
        }
    }

    @Override
    public boolean resetFontEveryLine() {
        return false;
    }

    @Override
    public boolean sendCarriageReturn() {
        // Clears the cached style bits, then sends empty text to end the current line.
        fontStyle = 0;
        return HPRTPrinterHelper.PrintText("", 0, 0, 0) > 0;
    }

    @Override
    public boolean sendCut() {
        // Four line ends feed the last printed lines past the cutter, and Initialize after the cut
        // resets printer state for the next job.
        sendCarriageReturn();
        sendCarriageReturn();
        sendCarriageReturn();
        sendCarriageReturn();
        boolean isCut = HPRTPrinterHelper.CutPaper(0) > 0;
        HPRTPrinterHelper.Initialize();
        return isCut;
    }

    @Override
    public boolean sendLineFeed(int lines) {
        // The count is narrowed to a byte, so values above 127 wrap; for example 200 becomes -56.
        return HPRTPrinterHelper.PrintAndFeedNLine((byte)lines) > 0;
    }

    @Override
    public boolean setFont(FONT_TYPE fontType,
                           FONT_SIZE fontSize,
                           FONT_STYLE[] fontStyle,
                           boolean shouldReset) {
        // Only the styles reach the printer; type, size and the reset flag have no effect here.
        if (fontStyle != null) {
            for (FONT_STYLE style : fontStyle) {
                setFontStyle(style);
            }
        }
        return true;
    }

    @Override
    public boolean checkPluginSupport(BluetoothDevice bluetoothDevice) {
        return false;
    }

    @Override
    public boolean isBufferAvailable() {
        return true;
    }

    @Override
    public void lineDelay() throws InterruptedException {

    }

    @Override
    public void unicodeLineDelay() throws InterruptedException {

    }
}
