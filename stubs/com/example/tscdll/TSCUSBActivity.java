// Stands in for TSC's USB label printer SDK class (com.example.tscdll.TSCUSBActivity): keeps the TSPL bytes it is sent.
package com.example.tscdll;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class TSCUSBActivity {

    /** Everything sent to any printer since the last reset, for a run or test to read. */
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    private UsbDevice device;

    public String openport(UsbManager manager, UsbDevice device) {
        this.device = device;
        return device == null ? "-1" : "1";
    }

    public String sendcommand(String command) {
        return sendcommand(command.getBytes(StandardCharsets.UTF_8));
    }

    public String sendcommand(byte[] command) {
        if (device == null) {
            return "-1";
        }
        synchronized (SENT) {
            SENT.write(command, 0, command.length);
        }
        return "1";
    }

    public String printerfont(int x, int y, String size, int rotation, int xMultiplication, int yMultiplication, String text) {
        return sendcommand("TEXT " + x + "," + y + ",\"" + size + "\"," + rotation + "," + xMultiplication + ","
                + yMultiplication + ",\"" + text + "\"\r\n");
    }

    public String barcode(int x, int y, String type, int height, int humanReadable, int rotation, int narrow, int wide, String code) {
        return sendcommand("BARCODE " + x + "," + y + ",\"" + type + "\"," + height + "," + humanReadable + ","
                + rotation + "," + narrow + "," + wide + ",\"" + code + "\"\r\n");
    }
}
