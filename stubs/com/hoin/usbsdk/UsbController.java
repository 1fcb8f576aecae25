// Stands in for Hoin's USB printer SDK class (com.hoin.usbsdk.UsbController): keeps the bytes sent to a device.
package com.hoin.usbsdk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class UsbController {

    /** Everything sent to any device since the last reset, for a run or test to read. */
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    public UsbController(Context context, Handler handler) {
    }

    public void sendByte(byte[] bytes, UsbDevice device) {
        if (device == null || bytes == null) {
            return;
        }
        synchronized (SENT) {
            SENT.write(bytes, 0, bytes.length);
        }
    }

    /** An unknown charset falls back to the platform's. */
    public void sendMsg(String msg, String charset, UsbDevice device) {
        byte[] bytes;
        try {
            bytes = msg.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            bytes = msg.getBytes();
        }
        sendByte(bytes, device);
    }

    public void close() {
    }
}
