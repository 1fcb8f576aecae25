/*
 * Sends plain text to a Bluetooth printer by writing bytes straight to the socket held by the
 * PrinterPlugin base class. The constructor fixes the characters-per-line limit from the stored
 * printer width, and checkPluginSupport picks devices by name. reInitBtSocket must hand over a
 * socket before printText, sendCarriageReturn or sendLineFeed can write anything. Font, image,
 * barcode, Unicode and cash drawer calls return false and send nothing.
 */
package com.telvinia.plugin.printers;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;

import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.snaptoolkit.utils.PrinterFormatter;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.IOException;
import java.io.OutputStream;

public class GenericPrinterPlugin extends PrinterPlugin implements PrinterPlugin.BTPrinterPlugin {
    public static final int MAX_LENGTH_2_INCH = 32;
    private static final int MAX_LENGTH_3_INCH = 45;
    /**
     * Characters per line: 32 unless the stored printer width equals width_3inch, in which case
     * the constructor raises it to 45.
     */
    private int maxLength = MAX_LENGTH_2_INCH;
    private int width_3inch = 3;
    private String printerName = "rinter";
    private String BTprinterName = "";
    private String SATOprinterName = "";
    private static final byte CARRIAGE_RETURN = '\r';
    private static final byte LINE_FEED = '\n';

    private Context context;

    public GenericPrinterPlugin(Context context){
        this.context = context;
        if(SnapSharedUtils.getSelectedPrinterWidth(context) == width_3inch){
            maxLength = MAX_LENGTH_3_INCH;
        }
    }

    @Override
    public boolean checkPluginSupport(BluetoothDevice device) {
        String printerName = device.getName();
        // A device with a null name never matches. The isEmpty guards matter because contains("")
        // is true for every string, so an unset BTprinterName or SATOprinterName would otherwise
        // accept any device.
        return printerName != null && (printerName.contains(this.printerName) || (!BTprinterName.isEmpty() && printerName.contains(this.BTprinterName)) || (!SATOprinterName.isEmpty() && printerName.contains(this.SATOprinterName)));
    }

    @Override
    public boolean flushUnicodeBuffer() {
        return false;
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
    public boolean openCashDrawer() {
        return false;
    }

    @Override
    public boolean printBarcode(String barcode) {
        return false;
    }

    @Override
    public boolean printImage(Bitmap image, PRINT_ALIGNMENT printAlignment) {
        return false;
    }

    @Override
    public boolean printText(String line) {
        if (!isPrinterConnected()) {
            return false;
        }
        try {
            // getBytes() uses the platform default charset, so a character that charset cannot
            // encode is replaced rather than sent as written.
            byte[] printText = line.getBytes();

            OutputStream os = socket.getOutputStream();
            os.write(printText, 0, printText.length);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean printUnicode(PrinterFormatter.PrintLine line) {
        return false;
    }

    @Override
    public void reInitBtSocket(BluetoothSocket socket) {
        // Resets the base class error state before adopting the new socket, so the next write
        // starts from a cleared error.
        resetError();
        this.socket = socket;
    }

    @Override
    public void reInitUsb(UsbDevice usbDevice) {

    }

    @Override
    public boolean resetFontEveryLine() {
        return true;
    }

    @Override
    public boolean sendCarriageReturn() {
        // Unlike printText this does not check isPrinterConnected first; because it catches every
        // Exception, a null socket also ends up returning false.
        try {
            OutputStream os = socket.getOutputStream();
            os.write(CARRIAGE_RETURN);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean sendCut() {
        // Reports success without writing anything to the printer.
        return true;
    }

    @Override
    public boolean sendLineFeed(int lines) {
        try {
            OutputStream os = socket.getOutputStream();
            os.write(LINE_FEED);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setFont(FONT_TYPE font_type, FONT_SIZE font_size, FONT_STYLE[] font_style, boolean forceSetDefaultFont) {
        return false;
    }
}
