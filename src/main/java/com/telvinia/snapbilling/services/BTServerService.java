/*
 * Runs a Bluetooth RFCOMM server that hands each connecting client the current time in
 * milliseconds. The constructor fetches the default adapter, turns Bluetooth on if it is off and
 * opens the listening socket. onHandleIntent then accepts clients one at a time, writes the
 * timestamp as decimal text and closes each connection.
 */
package com.telvinia.snapbilling.services;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * creates a bluetooth server service to accept client connection requests.
 */
public class BTServerService extends IntentService {

    /**
     * Fixed service UUID that clients must use to reach this listener.
     */
    public static UUID DEFAULT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothServerSocket mmServerSocket = null;

    public BTServerService() {
        super("BTServerService");
        initializeBTServer();
    }

    private void initializeBTServer() {
        setBluetoothAdapter();
        try {
            if (mBluetoothAdapter != null) {
                // Runs during construction; if the device has no adapter or listening fails, the
                // socket stays null and onHandleIntent returns at once.
                mmServerSocket = mBluetoothAdapter.listenUsingRfcommWithServiceRecord("name", DEFAULT_UUID);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        enableBluetooth();
    }

    private void enableBluetooth() {
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        acceptClientConnectionReq();
    }

    private void acceptClientConnectionReq() {
        // The loop has no exit while the server socket is set: accept blocks until a client
        // arrives, and a failed accept simply tries again.
        while (mmServerSocket != null) {
            BluetoothSocket mmSocket = null;
            try {
                mmSocket = mmServerSocket.accept();
                if (mmSocket != null) {
                    sendTimeStamp(mmSocket);
                }
            } catch (IOException e) {
                continue;
            } finally {
                if (mmSocket != null) {
                    try {
                        mmSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void sendTimeStamp(BluetoothSocket socket) {

        try {
            long timestamp = System.currentTimeMillis();
            OutputStream tmpOut = socket.getOutputStream();
            String time = String.valueOf(timestamp);
            // A clock reading of 1234 ms is sent as the four bytes of the text 1234, with no
            // length or terminator; the caller then closes the socket.
            tmpOut.write(time.getBytes());
            tmpOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
