/*
 * Keeps one printer plugin in a static field; screens read it through isConnected and
 * getPrinterPlugin. Each start command posts connect to a single HandlerThread, so repeated starts
 * reconnect one after another on that thread. connect first closes the current plugin, then builds
 * a new one for the saved printer type: a USB plugin bound to a permitted device, a serial plugin,
 * or a Bluetooth plugin handed an RFCOMM socket. connect and disconnect are synchronized on the
 * class, so a reconnect and a close never interleave.
 */
package com.telvinia.snapbilling.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.plugin.printers.GenericPrinterPlugin;
import com.telvinia.plugin.printers.HoinPrinterPlugin;
import com.telvinia.plugin.printers.LSPrinterPlugin;
import com.telvinia.plugin.printers.PanachePrinterPlugin;
import com.telvinia.plugin.printers.SerialPrinterPlugin;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.IOException;
import java.util.UUID;

/**
 * Connects the receipt printer chosen in settings and holds its plugin for the screens that
 * print. The printer type "USB" takes the first attached USB device the app may use, "Serial
 * Port" the serial printer, and any other type the Bluetooth printer at the saved address,
 * through the first plugin that supports the device.
 */
public class PrinterService extends Service {

    private static final String TAG = "[PrinterService]";
    /**
     * The service UUID that the RFCOMM socket asks the remote printer for.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Null when nothing is connected or the last connect failed; it is static so screens can read
     * it without binding to the service.
     */
    private static PrinterPlugin.BTPrinterPlugin printerPlugin;

    /** The plugins make their Handlers where they are built, so they connect on a thread with a Looper. */
    private HandlerThread connectThread;

    public static boolean isConnected() {
        return printerPlugin != null && printerPlugin.isPrinterConnected();
    }

    public static PrinterPlugin.BTPrinterPlugin getPrinterPlugin() {
        return printerPlugin;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Context context = getApplicationContext();
        // Created once and reused; each later start queues another connect on the same thread.
        if (connectThread == null) {
            connectThread = new HandlerThread(TAG);
            connectThread.start();
        }
        // Connecting blocks on Bluetooth and USB I/O, so it runs here rather than on the main
        // thread.
        new Handler(connectThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                connect(context);
            }
        });
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The printer is closed before the connect thread's looper is told to quit.
        disconnect();
        if (connectThread != null) {
            connectThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Replaces the current printer with the one chosen in settings. Returns whether it is
     * connected; when not, isConnected() answers false and the screens say so.
     */
    public static synchronized boolean connect(Context context) {
        // The old plugin is dropped first, so a failed connect leaves printerPlugin null rather
        // than stale.
        disconnect();
        String printerType = SnapSharedUtils.getPrinterType(context);
        if ("USB".equals(printerType)) {
            printerPlugin = connectUsb(context);
        } else if ("Serial Port".equals(printerType)) {
            // The serial plugin is kept without a check; isConnected reports whatever its own
            // state says.
            printerPlugin = new SerialPrinterPlugin(context);
        } else {
            printerPlugin = connectBluetooth(context);
        }
        // For example, type "USB" with no permitted device gives a null plugin, and this returns
        // false.
        return isConnected();
    }

    public static synchronized void disconnect() {
        if (printerPlugin != null) {
            printerPlugin.close();
            printerPlugin = null;
        }
    }

    private static PrinterPlugin.BTPrinterPlugin connectUsb(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return null;
        }
        // Devices without permission are skipped, and the first permitted device is taken whatever
        // it is; with none, the result is null.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (usbManager.hasPermission(device)) {
                // String.valueOf turns a null setting into "null", so the comparison cannot throw;
                // any value other than Panache selects the Hoin plugin.
                PrinterPlugin.BTPrinterPlugin plugin = "Panache".equalsIgnoreCase(String.valueOf(SnapSharedUtils.getSelectedUsbPrinter(context)))
                        ? new PanachePrinterPlugin(context) : new HoinPrinterPlugin(context);
                plugin.reInitUsb(device);
                return plugin;
            }
        }
        return null;
    }

    private static PrinterPlugin.BTPrinterPlugin connectBluetooth(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = SnapSharedUtils.getSeletectedPrinterDeviceAddress(context);
        // No adapter, Bluetooth off, or a missing or malformed address returns null without any
        // connection attempt.
        if (adapter == null || !adapter.isEnabled() || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // Order matters: the LS plugin is asked before the generic one, and the first that claims
        // the device is used; if neither does, the result is null.
        PrinterPlugin.BTPrinterPlugin[] plugins = {new LSPrinterPlugin(context), new GenericPrinterPlugin(context)};
        for (PrinterPlugin.BTPrinterPlugin plugin : plugins) {
            if (plugin.checkPluginSupport(device)) {
                BluetoothSocket socket = null;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Blocks until the link is up or fails.
                    socket.connect();
                    plugin.reInitBtSocket(socket);
                    return plugin;
                } catch (IOException | SecurityException e) {
                    Log.e(TAG, "connect " + address, e);
                    // A half-opened socket is closed on failure. A failure with the first
                    // supporting plugin returns null without trying the next one.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException closeError) {
                            Log.e(TAG, "close " + address, closeError);
                        }
                    }
                    return null;
                }
            }
        }
        return null;
    }
}
