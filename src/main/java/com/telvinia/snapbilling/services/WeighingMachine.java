package com.telvinia.snapbilling.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the weighing scale saved in settings over Bluetooth. The scale sends one line per
 * reading; the last number on a line is the weight in kilograms, kept for the weighed item being
 * billed.
 */
public class WeighingMachine extends Service {

    private static final String TAG = "[WeighingMachine]";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Pattern NUMBER = Pattern.compile("[-+]?\\d+(\\.\\d+)?");

    private static volatile BluetoothSocket socket;
    private static volatile double weight;

    public static boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /** The last weight read, in kilograms; 0 before any reading. */
    public static double getWeight() {
        return weight;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (connect(context)) {
                    readWeights();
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
        if (adapter == null || !adapter.isEnabled() || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        try {
            BluetoothSocket newSocket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            newSocket.connect();
            socket = newSocket;
            return true;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "connect " + address, e);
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
    static void readWeights() {
        BluetoothSocket current = socket;
        if (current == null) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(current.getInputStream(), StandardCharsets.US_ASCII));
            String line;
            while ((line = reader.readLine()) != null) {
                Double reading = parseWeight(line);
                if (reading != null) {
                    weight = reading;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "read", e);
        }
        disconnect();
    }

    static Double parseWeight(String line) {
        Matcher matcher = NUMBER.matcher(line);
        String last = null;
        while (matcher.find()) {
            last = matcher.group();
        }
        return last == null ? null : Double.valueOf(last);
    }
}
