/*
 * Holds one RFCOMM socket to the saved scale in a volatile static field. Each start command starts
 * a thread that connects and then blocks reading until the stream ends or fails. connect and
 * disconnect are synchronized on the class, and connect always disconnects first, so at most one
 * socket is kept. After reading, the socket is cleared only if it is still the one that was read,
 * so a newer connection made meanwhile survives.
 */
package com.telvinia.snapbilling.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Keeps the Bluetooth connection to the weighing scale saved in settings, for the screens' scale
 * icon; the connection drops when the scale goes away.
 */
public class WeighingMachine extends Service {

    private static final String TAG = "[WeighingMachine]";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Volatile so that isConnected, called from other threads, sees the reader thread's updates.
     */
    private static volatile BluetoothSocket socket;

    public static boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Context context = getApplicationContext();
        // Each start gets a new thread. An older thread's socket is closed by the disconnect
        // inside connect, which makes that thread's read fail and end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (connect(context)) {
                    readUntilClosed();
                }
            }
        }).start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static synchronized boolean connect(Context context) {
        disconnect();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = SnapSharedUtils.getWeighingMachineAddress(context);
        // No adapter, Bluetooth off, or a missing or malformed address fails at once, and the old
        // socket is already closed.
        if (adapter == null || !adapter.isEnabled() || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        BluetoothSocket newSocket = null;
        try {
            newSocket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            newSocket.connect();
            // Published only after connect succeeds, so isConnected never sees a half-open socket.
            socket = newSocket;
            return true;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "connect " + address, e);
            if (newSocket != null) {
                try {
                    newSocket.close();
                } catch (IOException closeError) {
                    Log.e(TAG, "close", closeError);
                }
            }
            return false;
        }
    }

    static synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
            socket = null;
        }
    }

    /** Reads until the scale goes away, then drops the connection. */
    static void readUntilClosed() {
        // Snapshot taken so that a reconnect replacing the field does not change which stream this
        // loop reads.
        BluetoothSocket current = socket;
        if (current == null) {
            return;
        }
        try {
            InputStream in = current.getInputStream();
            // Blocks on each byte; -1 means the scale closed the stream.
            while (in.read() != -1) {
                // The readings themselves are not used.
            }
        } catch (IOException e) {
            Log.e(TAG, "read", e);
        }
        // Same class lock as connect and disconnect. The identity check keeps a socket opened by a
        // newer connect from being closed.
        synchronized (WeighingMachine.class) {
            if (socket == current) {
                disconnect();
            }
        }
    }
}
