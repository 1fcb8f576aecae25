package com.melvaren.btp;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * This thread runs while listening for incoming connections.
 * It runs until the printer reaches state 3 (or until the socket is cancelled).
 */
final class AcceptThread extends Thread {

    public final CieBluetoothPrinter printer;

    // The local server socket
    private final BluetoothServerSocket serverSocket;

    /**
     * Constructor
     *
     * @param printer the printer that owns this thread
     */
    public AcceptThread(CieBluetoothPrinter printer) {
        super();
        this.printer = printer;
        DebugLog.logTrace();
        // The temporary lets the final field be assigned exactly once even when listening fails. A
        // null serverSocket makes run() return at once and cancel() do nothing.
        BluetoothServerSocket tmp = null;

        // Create a new listening server socket

        try {
            tmp = CieBluetoothPrinter.getBluetoothAdapter(printer)
                    .listenUsingRfcommWithServiceRecord("CIE-BTP", CieBluetoothPrinter.getSppUuid());
        } catch (IOException e) {
            DebugLog.logException("listen() failed", e);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        serverSocket = tmp;
    }

    /**
     * Cancels the listening socket and forces the thread to finish.
     */
    public final void cancel() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException e) {
            DebugLog.logException("close() of server failed", e);
        }
    }

    @Override
    public final void run() {
        setName("AcceptThread");
        if (serverSocket == null) {
            return;
        }
        BluetoothSocket socket = null;

        // Listen to the server socket until the printer reaches state 3
        while (CieBluetoothPrinter.getConnectionState(printer) != 3) {
            try {
                // This is a blocking call and will only return on a
                // successful connection or an exception
                socket = serverSocket.accept();

            } catch (IOException e) {
                // Any accept failure ends the loop, including the one caused by cancel() closing
                // the socket.
                break;
            }

            // If a connection was accepted
            if (socket != null) {
                // Holding the INSTANCE lock across the state read and the hand-over keeps them
                // together for code that synchronizes on the same object.
                synchronized (CieBluetoothPrinter.INSTANCE) {
                    switch (CieBluetoothPrinter.getConnectionState(printer)) {
                        // State 1 falls through to 2: both hand the socket over.
                        case 1:

                        case 2:

                            // Hand the accepted socket over to the printer.
                            CieBluetoothPrinter.connectWithSocket(printer, socket, socket.getRemoteDevice());
                            break;
                        case 0:
                        case 3:
                            // Close the unwanted socket.
                            try {
                                socket.close();
                            } catch (IOException e) {
                                DebugLog.logException("Could not close unwanted socket", e);
                            }
                            break;
                    }
                }
            }
        }
    }
}
