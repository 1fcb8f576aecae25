// Stands in for the image packer of the USB printer SDK (aem.scrybe.usb.api.ImageHandler): packs a bitmap into an ESC/POS raster packet (GS v 0) after the alignment byte.
package aem.scrybe.usb.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageHandler {

    public ImageHandler(Context context) {
    }

    public byte[] createImagePacket(Bitmap image, byte alignment) {
        if (image == null) {
            return null;
        }
        int widthBytes = (image.getWidth() + 7) / 8;
        int height = image.getHeight();
        byte[] packet = new byte[3 + 8 + widthBytes * height];
        packet[0] = 0x1B;
        packet[1] = 0x61;
        packet[2] = alignment;
        packet[3] = 0x1D;
        packet[4] = 0x76;
        packet[5] = 0x30;
        packet[6] = 0x00;
        packet[7] = (byte) widthBytes;
        packet[8] = (byte) (widthBytes >> 8);
        packet[9] = (byte) height;
        packet[10] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                if ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3 < 128) {
                    packet[11 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return packet;
    }
}
