/*
 * Drives a Hoin USB printer through the vendor UsbController, sending ESC/POS byte commands and
 * text to the UsbDevice chosen in reInitUsb. Plain text goes through printText. printUnicode
 * instead draws lines onto the base class ImageBuffer; once drawText signals it,
 * flushUnicodeBuffer rasterises that bitmap with printImage and clears the canvas. setFont
 * translates the shared font enums into character-size and bold commands. The plugin counts as
 * connected only while device is non-null, which reInitUsb sets and close clears; the Bluetooth
 * entry points do nothing.
 */
package com.telvinia.plugin.printers;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;

import com.google.common.util.concurrent.ExecutionError;
import com.hoin.usbsdk.PrintPic;
import com.hoin.usbsdk.UsbController;
import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.snaptoolkit.utils.PrinterFormatter;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.IOException;

public class HoinPrinterPlugin extends PrinterPlugin implements PrinterPlugin.BTPrinterPlugin {

    private static final String TAG = "[HoinPrinterPlugin]";
    private static final int MAX_LENGTH_2_INCH = 32;
    private static final int MAX_LENGTH_3_INCH = 48;
    private int fontStyle = 0;
    /**
     * Characters per line; the constructor raises it to 48 when the stored printer width equals
     * width_3inch.
     */
    private int maxLength = MAX_LENGTH_2_INCH;
    private UsbDevice device = null;
    public UsbController usbController = null;
    private Context mContext;
    /**
     * Passed as the charset argument to UsbController.sendMsg on every printText call.
     */
    private String charsetType = "";

    public HoinPrinterPlugin(Context context){
        if(SnapSharedUtils.getSelectedPrinterWidth(context) == width_3inch){
            maxLength = MAX_LENGTH_3_INCH;
        }

        printFont = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansMono.ttf");
        mContext = context;
        // mHandler is a field initializer, so it has already run when the constructor body reaches
        // this line and the controller receives a non-null handler.
        usbController = new UsbController(context, mHandler);
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages from the USB controller are not acted upon.
        }
    };

    private boolean setCharacterSize(int width, int height) {
        // Builds the GS ! size byte with the width multiplier in bits 4 and 5 and the height in
        // bits 0 and 1, each masked to 0 to 3. For example (0, 1) gives 0x01: normal width, double
        // height.
        byte selsectSize = (byte) (((width & 0x03) << 4) | (height & 0x03));

        try {
            byte[] resetPrintCommand = new byte[]{0x1D, 0x21, selsectSize};
            usbController.sendByte(resetPrintCommand, device);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setFontSize(FONT_SIZE fontSizes) throws IOException {
        if (fontSizes != null) {
            // FONT_RESET, FONT_MEDIUM and every other size map to normal size; only FONT_LARGE
            // doubles the height. A null size sends nothing.
            switch (fontSizes) {
                case FONT_RESET:
                    setCharacterSize(0, 0);
                    break;
                case FONT_MEDIUM:
                    setCharacterSize(0, 0);
                    break;
                case FONT_LARGE:
                    setCharacterSize(0, 1);
                    break;
                default:
                    setCharacterSize(0, 0);
                    break;
            }
        }
    }

    private void setFontStyle(FONT_STYLE styles) throws IOException {
        if (styles != null) {
            // Only bold and regular lead to a command; any other style is ignored.
            switch (styles) {
                case FONT_BOLD:
                    setPrintBold(true);
                    break;
                case FONT_REGULAR:
                    setPrintBold(false);
                    break;
                default:
                    break;
            }
        }
    }

    private void setFontType(FONT_TYPE types) throws IOException {
        if (types != null) {
            switch (types) {
                default:
                    break;
            }
        }
    }

    private boolean setPrintBold(boolean directive) {
        try {
            byte[] resetPrintCommand = new byte[]{};
            usbController.sendByte(resetPrintCommand, device);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void close(){
        // Clearing device makes isPrinterConnected false, so printText and printUnicode refuse to
        // print until reInitUsb supplies a new device.
        usbController.close();
        device = null;
    }

    @Override
    public boolean flushUnicodeBuffer() {
        // Always prints left-aligned, and returns true even when no buffer has been created yet.
        if(imageBuffer != null){
            printImage(imageBuffer.getBitmap(), PRINT_ALIGNMENT.LEFT_ALIGN);
            imageBuffer.clearCanvas();
        }
        return true;
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public boolean isBufferAvailable() {
        return true;
    }

    @Override
    public boolean isPrinterConnected() {
        return device != null;
    }

    @Override
    public boolean openCashDrawer() {
        byte[] openDrawerCommand = {};
        usbController.sendByte(openDrawerCommand, device);
        return true;
    }

    @Override
    public boolean printBarcode(String barcode) {
        return false;
    }

    @Override
    public boolean printImage(Bitmap image, PRINT_ALIGNMENT printAlignment) {
        try {

            // Holds one ESC/POS raster row: an 8-byte GS v 0 header followed by width/8 pixel
            // bytes. For example, a 384-pixel-wide image gives 48 data bytes and a 56-byte array.
            byte[] arrayImage = new byte[(image.getWidth() / 8) + 8];
            int counter2 = 0;

            PrintPic printPic = new PrintPic();
            printPic.initCanvas(image.getWidth());
            printPic.initPaint();
            printPic.drawImage(0, 0, image);
            byte[] bytes = printPic.printDraw();
            // Each pass sends one printer row. counter2 keeps advancing through the packed bytes
            // from printDraw, so row i reads bytes i*w through i*w+w-1, where w is the row width
            // in bytes.
            for (int i = 0; i < printPic.getLength(); i++) {
                arrayImage[0] = (byte) 0x1D;
                arrayImage[1] = (byte) 0x76;
                arrayImage[2] = (byte) 0x30;
                arrayImage[3] = (byte) 0x00;
                // Header bytes 4 to 7 hold the width in bytes (low, high) and the height in rows
                // (low, high); here each command carries exactly one row.
                arrayImage[4] = (byte) (printPic.getWidth() / 8);
                arrayImage[5] = (byte) 0x00;
                arrayImage[6] = (byte) 0x01;
                arrayImage[7] = (byte) 0x00;

                int counter = 8;
                for (int j = 0; j < printPic.getWidth() / 8; j++) {
                    arrayImage[counter] = bytes[counter2];
                    counter++;
                    counter2++;
                }
                usbController.sendByte(arrayImage, device);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean printText(String line) {
        if (!isPrinterConnected()) {
            return false;
        }

        try {
            usbController.sendMsg(line, charsetType, device);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean printUnicode(PrinterFormatter.PrintLine line) {
        if (!isPrinterConnected()) {
            return false;
        }

        // The buffer is created lazily on the first Unicode line and reused after that.
        if(imageBuffer == null){
            imageBuffer = new PrinterPlugin.ImageBuffer();
        }

        // When drawText returns true, the buffered bitmap is printed and the canvas cleared before
        // this method returns.
        boolean bufferFlushed = imageBuffer.drawText(line);

        if(bufferFlushed){
            flushUnicodeBuffer();
        }

        return true;
    }

    @Override
    public void reInitUsb(UsbDevice usbDevice) {
        // Closes the controller tied to the previous device before replacing it. Passing null
        // leaves the plugin disconnected and creates no new controller.
        if (isPrinterConnected()) {
            usbController.close();
        }
        device = usbDevice;
        if (device != null) {
            usbController = new UsbController(mContext, mHandler);
        }
    }

    @Override
    public boolean sendCarriageReturn() {
        try {
            byte[] cutCommand = new byte[]{};
            usbController.sendByte(cutCommand, device);
            return true;
        } catch (ExecutionError e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean sendCut() {
        byte[] resetPrintCommand = {};
        usbController.sendByte(resetPrintCommand, device);
        return true;
    }

    @Override
    public boolean sendLineFeed(int lines) {
        byte[] onlineCommand = new byte[]{};
        usbController.sendByte(onlineCommand, device);
        return true;
    }

    @Override
    public boolean setFont(FONT_TYPE font_type, FONT_SIZE font_size, FONT_STYLE[] font_style, boolean forceSetDefaultFont) {
        try {

            // Order matters: the reset runs first, so an explicit font_size sent afterwards
            // overrides it; the styles then follow in array order.
            if (forceSetDefaultFont) {
                setFontSize(FONT_SIZE.FONT_RESET);
            }
            if (font_type != null) {
                setFontType(font_type);
            }
            if (font_size != null) {
                setFontSize(font_size);
            }
            if (font_style != null) {
                for (FONT_STYLE style : font_style) {
                    setFontStyle(style);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Always false, so this plugin is never chosen for a Bluetooth device.
     */
    @Override
    public boolean checkPluginSupport(BluetoothDevice device) {
        return false;
    }

    @Override
    public void reInitBtSocket(BluetoothSocket socket) {

    }

    @Override
    public boolean resetFontEveryLine() {
        return false;
    }

}
