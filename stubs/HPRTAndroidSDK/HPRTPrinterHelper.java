// Stands in for HPRT's printer SDK (HPRTAndroidSDK.HPRTPrinterHelper): an open port keeps the ESC/POS bytes each call would send; calls answer the byte count, or -1 with no port open.
package HPRTAndroidSDK;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class HPRTPrinterHelper {

    /** Everything sent to the printer since the last reset, for a run or test to read. */
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    private static UsbDevice openDevice;

    private static int send(byte[] data) {
        if (openDevice == null) {
            return -1;
        }
        synchronized (SENT) {
            SENT.write(data, 0, data.length);
        }
        return data.length;
    }

    private static byte[] join(byte[] head, byte[] tail) {
        byte[] all = new byte[head.length + tail.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }

    public static int PortOpen(UsbDevice device) {
        openDevice = device;
        return device == null ? -1 : 0;
    }

    public static boolean IsOpened() {
        return openDevice != null;
    }

    public static void PortClose() {
        openDevice = null;
    }

    public static int Initialize() {
        return send(new byte[]{0x1B, 0x40});
    }

    public static int SetBoldMode(boolean bold) {
        return send(new byte[]{0x1B, 0x45, (byte) (bold ? 1 : 0)});
    }

    public static int SetUnderlineMode(boolean underline) {
        return send(new byte[]{0x1B, 0x2D, (byte) (underline ? 1 : 0)});
    }

    public static int PrintText(String text) {
        return send(text.getBytes(StandardCharsets.UTF_8));
    }

    public static int PrintText(String text, int alignment, int attribute, int textSize) {
        return send(join(text.getBytes(StandardCharsets.UTF_8), new byte[]{0x0A}));
    }

    public static int PrintAndFeedNLine(byte lines) {
        return send(new byte[]{0x1B, 0x64, lines});
    }

    public static int CutPaper(int mode) {
        return send(new byte[]{0x1D, 0x56, (byte) mode});
    }

    public static int PrintBarCode(int type, String data) {
        byte[] code = data.getBytes(StandardCharsets.US_ASCII);
        return send(join(new byte[]{0x1D, 0x6B, (byte) type, (byte) code.length}, code));
    }

    public static int PrintBitmap(Bitmap bitmap, byte alignment, byte mode) {
        int widthBytes = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        byte[] raster = new byte[8 + widthBytes * height];
        raster[0] = 0x1D;
        raster[1] = 0x76;
        raster[2] = 0x30;
        raster[3] = mode;
        raster[4] = (byte) widthBytes;
        raster[5] = (byte) (widthBytes >> 8);
        raster[6] = (byte) height;
        raster[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                boolean dark = Color.alpha(pixel) > 127 && (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3 < 128;
                if (dark) {
                    raster[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return send(raster);
    }
}
