// Stands in for the card reader class of the USB scanner SDK (aem.scrybe.usb.api.CardReader): holds the connection and listener it is given.
package aem.scrybe.usb.api;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

public class CardReader {

    public enum CARD_TRACK {
        TRACK1, TRACK2, TRACK3
    }

    private final UsbEndpoint inEndpoint;
    private final UsbEndpoint outEndpoint;
    private final UsbDeviceConnection connection;
    private final IUSBCardScanner listener;

    public CardReader(UsbEndpoint inEndpoint, UsbEndpoint outEndpoint, UsbDeviceConnection connection, IUSBCardScanner listener) {
        this.inEndpoint = inEndpoint;
        this.outEndpoint = outEndpoint;
        this.connection = connection;
        this.listener = listener;
    }
}
