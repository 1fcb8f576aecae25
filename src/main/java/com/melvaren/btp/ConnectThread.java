package com.melvaren.btp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * Opens an RFCOMM socket to the printer's service UUID and, once connected, hands the socket to
 * the connected stage.
 */
final class ConnectThread extends Thread {

    private final BluetoothSocket socket;
    private final BluetoothDevice device;
    public final CieBluetoothPrinter printer;

    public ConnectThread(final CieBluetoothPrinter printer,final BluetoothDevice device) {
        BluetoothSocket tmp = null;

        this.printer = printer;

        this.device = device;

        // Get a BluetoothSocket for a connection with the
        // given BluetoothDevice
        try {

            // An insecure RFCOMM socket connects without requiring authentication or encryption on
            // the link. If creation throws, the socket field is left null.
            tmp = device.createInsecureRfcommSocketToServiceRecord( CieBluetoothPrinter.getSppUuid());

        } catch (IOException e) {

            DebugLog.logException("create() failed", e);

        }

        socket = tmp;
    }

    public final void cancel() {
        DebugLog.logTrace();
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {

            DebugLog.logException("close() of connect socket failed", e);

        }
    }

    @Override
    public final void run() {

        setName("ConnectThread");

        // Always cancel discovery before connecting
        CieBluetoothPrinter.getBluetoothAdapter(printer).cancelDiscovery();

        if (socket == null) {
            CieBluetoothPrinter.onConnectionFailed(printer);
            CieBluetoothPrinter.startService(CieBluetoothPrinter.INSTANCE);
            return;
        }

        // Make a connection to the BluetoothSocket

        try {


            // connect() below blocks until the link is up or throws IOException; this check only
            // logs.
            if( socket.isConnected() ) {
                DebugLog.logTrace("Connect Thread - already connected"  );
            }else{
                DebugLog.logTrace("Connect Thread - not connected"  );
            }

            // Socket Connect

            socket.connect();

        } catch (IOException e) {
            // Unable to connect; close the socket and get out

            CieBluetoothPrinter.onConnectionFailed(printer);

            // The socket is closed after the failure is reported and before the service starts
            // listening again.
            try {
                socket.close();
            } catch (IOException e1) {

                DebugLog.logException("unable to close() socket during connection failure", e1);

            }

            CieBluetoothPrinter.startService(CieBluetoothPrinter.INSTANCE);

            return;
        }

        // Reset the ConnectThread because we're done
        synchronized (CieBluetoothPrinter.INSTANCE) {
            // The reference is dropped under the INSTANCE lock before connectWithSocket takes
            // over the socket.
            CieBluetoothPrinter.clearConnectThread(printer);
        }

        // Start the connected thread
        CieBluetoothPrinter.connectWithSocket(printer,socket,device);
    }

}
