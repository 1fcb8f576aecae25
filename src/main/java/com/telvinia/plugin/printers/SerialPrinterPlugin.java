/*
 * Adapts the PrinterPlugin contract to a printer on a serial port reached through one
 * PrintDispatcher created in the constructor. Each write opens the port, sends through the
 * dispatcher's output stream or execute, then closes the port, so no connection is held between
 * calls. isPrinterConnected probes by opening the port. setFont applies an optional reset, then
 * type, size and each style in that order, with size and bold each sent as its own short port
 * session. Unicode lines are collected in the inherited imageBuffer and handed to printImage when
 * full or flushed.
 */
package com.telvinia.plugin.printers;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;

import android_serialport_api.PrintDispatcher;

import com.google.common.util.concurrent.ExecutionError;
import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.snaptoolkit.utils.PrinterFormatter;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class SerialPrinterPlugin extends PrinterPlugin implements PrinterPlugin.BTPrinterPlugin {

    private static final String TAG = "[SerialPrinterPlugin]";

    private int fontStyle = 0;
    /**
     * Starts at 32 characters per line and becomes 48 when the 3-inch width is selected at
     * construction.
     */
    private int maxLength = MAX_LENGTH_2_INCH;
    private String charsetType = "";
    /**
     * The single channel used for every port operation, including the connection probe.
     */
    private PrintDispatcher printDispatcher;
    private Context mContext;
    private static final int MAX_LENGTH_2_INCH = 32;
    private static final int MAX_LENGTH_3_INCH = 48;

    public SerialPrinterPlugin(Context context) {
        if(SnapSharedUtils.getSelectedPrinterWidth(context)==width_3inch) {
            this.maxLength = MAX_LENGTH_3_INCH;
        }
        this.mContext = context;
        this.printDispatcher = new PrintDispatcher();
    }

    /**
     * Opens the port, writes the chosen command characters in charsetType encoding, flushes, then
     * closes the stream and the port. Only exceptions yield false, so a port that does not open
     * still returns true.
     */
    private boolean setCharacterSize(int width, int height){
        OutputStream mOutputStream;
        OutputStreamWriter mOutputStreamWriter;
        try {

            if(printDispatcher.openPort()) {
                char[] normalSize = {};
                // Only height picks the command: height 1 selects the large-size command and any
                // other value the normal one; width is not consulted.
                char[] cmd = height == 1 ? new char[]{} : normalSize;

                mOutputStream = printDispatcher.getOutputStream();
                mOutputStreamWriter = new OutputStreamWriter(mOutputStream, charsetType);
                mOutputStreamWriter.write(cmd);
                // Flushing before closing makes the encoded characters reach the port rather than
                // stay in the writer.
                mOutputStreamWriter.flush();
                mOutputStream.close();
                printDispatcher.closePort();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * FONT_LARGE sends height 1; FONT_MEDIUM, FONT_RESET and any other size send height 0, and
     * null leaves the size unchanged. The boolean from setCharacterSize is ignored.
     */
    private void setFontSize(FONT_SIZE fontSize) throws IOException {

        if (fontSize != null) {
            switch (fontSize) {
                case FONT_MEDIUM:
                    setCharacterSize(0, 0);
                    break;
                case FONT_LARGE:
                    setCharacterSize(0, 1);
                    break;
                case FONT_RESET:
                default:
                    setCharacterSize(0, 0);
                    break;
            }
        }
    }

    private void setFontStyle(FONT_STYLE fontStyle) throws IOException {
        if (fontStyle != null) {
            switch (fontStyle) {
                case FONT_REGULAR:
                    setPrintBold(false);
                    break;
                case FONT_BOLD:
                    setPrintBold(true);
                    break;
                // Underline is accepted but sends nothing to the printer.
                case FONT_UNDERLINE:
                    break;
            }
        }
    }

    /**
     * Every branch is empty, so the font type sends no command even though setFont always calls
     * this.
     */
    private void setFontType(FONT_TYPE fontType) throws IOException {
        if (fontType != null) {
            switch (fontType) {
                case FONT_TYPE_1:
                    break;
                case FONT_TYPE_2:
                    break;
                case FONT_TYPE_DEFAULT:
                    break;
                case FONT_TYPE_3:
                    break;
            }
        }
    }

    private boolean setPrintBold(boolean isenable){

        try {
            // Follows the same open, send, close session as setCharacterSize, returning false only
            // when an exception is thrown.
            if(printDispatcher.openPort()) {

                byte[] cmd = {};
                printDispatcher.execute(cmd);
                printDispatcher.closePort();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean flushUnicodeBuffer() {
        if (imageBuffer != null) {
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
    public boolean isBufferAvailable() {
        return true;
    }

    @Override
    public boolean isPrinterConnected() {

        // Opening the port is the connection test; this method does not close it, and printText
        // calls openPort again right after.
        if(printDispatcher.openPort())
            return true;
        return false;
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
    public boolean printImage(Bitmap bitmap, PRINT_ALIGNMENT alignment) {
        return true;
    }

    @Override
    public boolean printText(String text) {
        if(!isPrinterConnected()) {
            return false;
        }
        OutputStream mOutputStream;
        OutputStreamWriter mOutputStreamWriter;
        try {
            // A second openPort is needed because the text is written inside its own session,
            // which closes the port when done.
            if(printDispatcher.openPort()){
                mOutputStream = printDispatcher.getOutputStream();
                mOutputStreamWriter = new OutputStreamWriter(mOutputStream, charsetType);

                mOutputStreamWriter.write(text);
                mOutputStreamWriter.flush();
                mOutputStream.close();
                printDispatcher.closePort();
            }
            // Reached also when the second openPort fails, so false comes only from the probe or
            // an exception.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean printUnicode(PrinterFormatter.PrintLine data) {
        // When disconnected the line is dropped and false returned; otherwise the buffer is
        // created on first use and printed once drawText reports it full.
        if(!isPrinterConnected())
            return false;
        if(imageBuffer == null){
            imageBuffer = new ImageBuffer();
        }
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

    }

    @Override
    public boolean resetFontEveryLine() {
        return false;
    }

    @Override
    public boolean sendCarriageReturn() {
        // Only ExecutionError is caught and turned into false; other exceptions pass to the
        // caller.
        try {
            byte[] line;
            line = new byte[]{};
            printDispatcher.execute(line);

        } catch (ExecutionError e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean sendCut() {
        // The result is true regardless of what the dispatcher did.
        printDispatcher.CutPaper();
        return true;
    }

    @Override
    public boolean setFont(FONT_TYPE fontType,
                           FONT_SIZE fontSize,
                           FONT_STYLE[] fontStyle,
                           boolean shouldReset) {
        try {
            // The reset runs before the requested size, so that size wins; shouldReset with
            // FONT_LARGE sends the normal command and then the large one.
            if (shouldReset) {
                setFontSize(FONT_SIZE.FONT_RESET);
            }
            setFontType(fontType);
            setFontSize(fontSize);
            if (fontStyle != null) {
                for (FONT_STYLE style : fontStyle) {
                    setFontStyle(style);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean checkPluginSupport(BluetoothDevice bluetoothDevice) {
        return false;
    }

    @Override
    public boolean sendLineFeed(int lines) {
        // Feeding lines is not supported here, so callers always get false.
        return false;
    }
}
