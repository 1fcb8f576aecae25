/*
 * Drives a Bluetooth printer as a process-wide singleton, from connection setup through to the
 * bytes that make up each print job. initService obtains the default adapter, loads the saved
 * device address from shared preferences, and starts listening and connecting once Bluetooth is
 * on; if Bluetooth is off, it first asks the Activity to enable it. Connection work runs on three
 * worker threads (accept, connect and connected), which are swapped under the enum's monitor, and
 * each state change is posted to an optional Messenger. Command methods either send
 * escape-sequence bytes at once or, in batch mode, queue them until batchPrint. Barcodes, QR
 * codes, images and Unicode text become black-and-white bitmaps sent as raster data, and the
 * firmware version read on connect picks between chunked and single-shot transfer.
 */
package com.melvaren.btp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.TextPaint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 *  CIE Printer Extended library.
 */

public enum CieBluetoothPrinter {
    /**
     * The only instance; all state below belongs to it, so every caller shares one connection and
     * one set of settings.
     */
    INSTANCE;

    /**
     * Bundle keys under which onConnected and sendStatusText put the device name and the status
     * string in outgoing messages.
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String STATUS_TEXT = "status_text";
    /**
     * Message.what codes sent to the Messenger; PRINTER_CONNECTION_CLOSED is also posted whenever
     * a write or read is tried while not connected.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_STATUS = 5;
    public static final int PRINT_COMPLETE = 10;
    public static final int PRINTER_DISCONNECTED = 11;
    public static final int PRINTER_CONNECTION_CLOSED = 12;

    /**
     * Connection states, kept in connectionState and sent as arg1 of MESSAGE_STATE_CHANGE
     * messages.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * Print widths in dots for each paper size; setPrinterWidth picks one and passes it on to
     * ImageFactory.
     */
    private static final int TWO_INCH_PRINTER = 384;
    private static final int THREE_INCH_PRINTER = 576;
    private static final int FOUR_INCH_PRINTER = 832;

    /**
     * Values of printerStatus: BTP_NONE until Bluetooth is known to be enabled, BTP_BT_ON after
     * that. Most connect and disconnect calls do nothing unless it is BTP_BT_ON.
     */
    private static final int BTP_NONE = 0;
    private static final int BTP_BT_ON = 1;

    private static final String NAME = "CIE-BTP";
    /**
     * Request code for the enable-Bluetooth intent; onActivityResult acts only on this code.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Fixed service UUID handed out by getSppUuid.
     */
    private static final UUID BT_SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Static receive buffer shared by every reply query; each query resets it before sending its
     * command so that older bytes are not read as the reply.
     */
    private static ByteRingBuffer rxBuffer = new ByteRingBuffer();

    private static final Object NULLLOCK = new Object();

    /**
     * Set on each successful connect from the last three characters of the version reply, and 0
     * when the reply is missing or not numeric; printBitmapData picks its transfer path from it.
     */
    private static int iFirmwareVersion = 0;
    /**
     * ARGB pixel values used to turn BitMatrix bits into bitmap pixels: opaque black for set bits,
     * opaque white for clear bits.
     */
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;
    /**
     * Requested square size of a QR code, in pixels, before ZXing fits the matrix.
     */
    private static final int WIDTH = 360;

    // BT Printer Commands
    private static byte[] BTPC_PRINT_LINE_FEED = {0x0A};      //0x0A

    private static byte[] ALIGNMENT_LEFT = {0x1B, 0x61, 0x00};    //ESC a 0
    private static byte[] ALIGNMENT_CENTER = {0x1B, 0x61, 0x01};  //ESC a 1
    private static byte[] ALIGNMENT_RIGHT = {0x1B, 0x61, 0x02};   //ESC a 2

    private static byte[] FOND_SIZE_LOW = {0x1D, 0x44, 0x00};      //GS D 0
    private static byte[] FOND_SIZE_NORMAL = {0x1D, 0x44, 0x01};   //GS D 1
    private static byte[] FOND_SIZE_HIGH = {0x1D, 0x44, 0x03};    //GS D 3

    private static byte[] LINE_FEED = {0x1b, 0x64, 0x01};         //ESC d n (n - Number of lines)
    private static byte[] REVERSE_LINE_FEED = {0x1b, 0x65, 0x01}; //ESC e n (n - Number of lines)

    private static byte[] RESET_PRINTER = {0x1b, 0x40};     //ESC @ (Clear Print Buffer)

    private static byte[] STYLE_FIXEDSYS = {0x1b, 0x30};    //ESC 0
    private static byte[] STYLE_COURIER = {0x1b, 0x31};     //ESC 1
    private static byte[] STYLE_HINDI = {0x1b, 0x32};       //ESC 2

    private static byte[] PRINTER_TEST = {0x1d, 0x41};      //GS A
    private static byte[] FOND_SMALL = {0x1d, 0x21, 0x01};     //GS ! n
    private static byte[] FOND_MEDIUM = {0x1d, 0x21, 0x13}; //GS ! n
    private static byte[] FOND_LARGE = {0x1D, 0x21, 0x25};  //GS ! n
    private static byte[] FOND_XLARGE = {0x1D, 0x21, 0x37}; //GS ! n
    private static byte[] TAB = {0x09};                     // Horizontal TAB
    private static byte[] BATTERY_STATUS = {0x1b, 0x79};    //ESC y
    private static byte[] PLATTEN_STATUS = {0x1b, 0x70};    //ESC p
    private static byte[] PAPER_STATUS = {0x1b, 0x50};      //ESC P
    private static byte[] BOLD = {0x1b, 0x45, 0x01};        //ESC E n
    private static byte[] REGULAR = {0x1b, 0x45, 0x00};     //ESC E n
    private static byte[] VERSION_NUMBER = {0x1b, 0x56};    //ESC V To Get the Version Number
    /**
     * Buffer-status query sent by isPrinterBusy between image chunks.
     */
    private static byte[] PRINTER_BUFFER_STATUS = {0x1D, 0x72};


    /**
     * Stays null until initService runs; setPreferredDevice and clearPreferredPrinter dereference
     * it, so those calls need initService first.
     */
    private SharedPreferences preferences;
    private DeviceChooser deviceListHelper = DeviceChooser.INSTANCE;
    private Context mContext;
    private BluetoothAdapter bluetoothAdapter = null;

    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;

    /**
     * Read and written under the enum's monitor by setState, setListenState and getState; the
     * write helpers check it before each transfer.
     */
    private int connectionState = 0;

    /**
     * Optional callback channel; any RemoteException sets it to null, and from then on all
     * notifications are skipped silently.
     */
    private Messenger messenger = null;

    /**
     * Saved address that connectToPrinter() connects to; the empty string means no device is
     * saved.
     */
    public String preferredDeviceAddress = "";
    private int printerStatus = 0;

    private String printerStatusMessage;

    private int bufferLimit = 512;
    private int printDensity = 60;
    private int width = TWO_INCH_PRINTER;

    /**
     * Shared 4096-byte array handed out through getBuffer.
     */
    private byte[] buffer = new byte[4096];

    /**
     * When true, onActivityPause and onActivityResume leave the connection alone.
     */
    private boolean keepConnected = false;
    /**
     * Set while the enable-Bluetooth request is on screen. The Activity pauses during the request,
     * and this flag stops that pause from disconnecting; the next onActivityResume clears it.
     */
    private boolean awaitingBluetoothEnable = false;

    /**
     * Raw list of boxed Byte values that batch mode fills one byte at a time; batchPrint unboxes
     * them into one array.
     */
    private List pendingCommands = new ArrayList();
    private boolean batchMode = false;


    /**
     * Enum constructor, run once when the class loads; it sets every field to its idle default.
     */
    CieBluetoothPrinter() {
        resetState();
    }

    // Read the printer's reply from the connected thread
    private int readBytes(byte[] dst, int count, int timeout) {
        // Takes the connected thread under the lock and reads outside it, so a slow read does not
        // block setState and the other synchronized methods. Returns 0 and posts
        // PRINTER_CONNECTION_CLOSED when not connected.
        ConnectedThread t;
        synchronized (this) {
            if (connectionState != STATE_CONNECTED) {
                sendMessage(PRINTER_CONNECTION_CLOSED);
                return 0;
            }
            t = this.connectedThread;
        }
        return t.readBytes(dst, count, timeout);
    }

    /**
     * reset globals
     */
    private void resetState() {
        // Restores settings and drops thread references without cancelling them; closeService
        // calls stop first when that is needed. The messenger, preferences,
        // awaitingBluetoothEnable and the batch queue are left as they are.
        DebugLog.logTrace("initClassMembers");

        this.bufferLimit = 512;
        this.printDensity = 60;
        this.width = TWO_INCH_PRINTER;

        this.bluetoothAdapter = null;
        this.acceptThread = null;
        this.connectThread = null;
        this.connectedThread = null;

        this.batchMode = false;
        this.connectionState = STATE_NONE;

        this.mContext = null;
        this.preferredDeviceAddress = "";
        this.printerStatus = BTP_NONE;
        this.printerStatusMessage = "";
        this.keepConnected = false;
    }

    // Notify registered callbacks
    private void sendMessage(int what) {
        // Posts a bare what-code; the guard drops values of 0 or below.
        DebugLog.logTrace();

        if (messenger != null && what > 0) {
            Message msg;
            try {
                msg = Message.obtain(null, what);
                messenger.send(msg);
            } catch (RemoteException e) {
                messenger = null;
            }
        }
    }

    /**
     *
     * @param device The BluetoothDevice to connect
     */
    private synchronized void connectToDevice(BluetoothDevice device) {

        // A pending connection attempt is cancelled only in the CONNECTING state. An existing link
        // is always dropped, but the accept thread stays alive until onConnected.
        if (connectionState == STATE_CONNECTING) {
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // The new attempt starts before the state becomes CONNECTING; because this method holds
        // the monitor, any callback from the thread that needs the lock waits until the state is
        // set.
        connectThread = new ConnectThread( this, device);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * onConnected
     *
     * @param socket connected socket
     * @param device to be connected
     */
    private synchronized void onConnected(BluetoothSocket socket, BluetoothDevice device) {
        // Runs on success through connectWithSocket. It holds the monitor for the whole method,
        // including the version query below, so other synchronized calls wait until it returns.
        DebugLog.logTrace("bluetooth connection established to : " + device.getAddress());

        // All three workers are cancelled before the new connected thread starts, so only one
        // thread owns the printer link from here on.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }


        connectedThread = new ConnectedThread(this, socket);
        connectedThread.start();



        if (messenger != null) {
            Message msg;
            try {
                Bundle bundle = new Bundle();
                bundle.putString(DEVICE_NAME, device.getName());
                msg = Message.obtain(null, MESSAGE_DEVICE_NAME);
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                messenger = null;
            }
        }else{
            DebugLog.logTrace("messenger is null");
        }

        // The state must be CONNECTED before the version query, because write and readBytes both
        // refuse to run in any other state.
        setState(STATE_CONNECTED);

        String strVer = "";
        // Reply parsing: the 20-byte array becomes a string, and trim removes trailing zero bytes
        // and spaces. The last three characters are then parsed, so a reply ending in "120" gives
        // 120. A reply shorter than three characters gives "", which fails parsing and yields 0,
        // as does a non-numeric ending.
        rxBuffer.reset();
        write(VERSION_NUMBER);
        byte[] buf1 = new byte[20];
        int readLen = readBytes( buf1, buf1.length, 200);
        DebugLog.logTrace("read len : " + readLen);
        if (readLen > 0) {
            strVer = new String(buf1);
            DebugLog.logTrace(strVer);
        }

        strVer = strVer.trim();
        if (strVer.length() > 0) {
            DebugLog.logTrace(strVer);
            int l = strVer.length();
            try {
                String ver = l >= 3 ? strVer.substring(l - 3) : "";
                iFirmwareVersion = Integer.parseInt(ver);
            } catch (NumberFormatException e) {
                iFirmwareVersion = 0;
            }
        } else {
            iFirmwareVersion = 0;
        }
    }

    /**
     * Keeps the latest status for getPrinterStatusMessage and also posts it as MESSAGE_STATUS.
     */
    private void setStatusText(String statusText) {
        printerStatusMessage = statusText;
        sendStatusText(statusText);
    }

    /**
     * Logs the bytes, then hands them to ConnectedThread.sendPaced outside the lock. Used by
     * printBitmapWithMode.
     */
    private void writeLogged(byte[] out) {
        ConnectedThread tp;

        synchronized (this) {
            DebugLog.logTrace("write data : " + DebugLog.bytesToHex(out));
            if (connectionState != STATE_CONNECTED) {
                sendMessage(PRINTER_CONNECTION_CLOSED);
                return;
            }
            tp = this.connectedThread;
        }
        ConnectedThread.sendPaced(tp, out);
    }

    private boolean printBitmapData(int width, int height, byte[] data) {
        DebugLog.logTrace();
        DebugLog.logTrace("w  " + width);
        DebugLog.logTrace("h  " + height);

        byte[] b1 = new byte[6];
        byte w1, w2;

        // Passes the raster to ImageFactory.saveBytesAndScan before the connection check, so it
        // runs even when printing then fails.
        ImageFactory.saveBytesAndScan( mContext, data);

        if (getState() != STATE_CONNECTED) {
            setStatusText("Not connected to any bluetooth printer");
            return false;
        }

        DebugLog.logTrace("Frimwear Version: " + iFirmwareVersion);
        int idx = 0;
        // Firmware 120 or later: the raster goes out in chunks of at most 100 rows, each with its
        // own header. Older firmware gets one header and the whole image in one write.
        if (iFirmwareVersion >= 120) {
            byte[] buf = copyChunk(idx, data, width);
            while (buf != null) {
                // Before each chunk, this queries buffer status and waits up to 800 for a reply
                // byte. isPrinterBusy returns true on every path, so the loop continues after each
                // query.
                if (!isPrinterBusy(800))
                    break;
                DebugLog.logTrace("start idx: " + idx);
                // Row count of this chunk: with width 384 each row is 48 bytes, so a full
                // 4800-byte chunk gives h = 100 and a final 400-byte chunk gives h = 8.
                int h = buf.length / (width / 8);
                // Header layout: ESC '*', then width high byte and low byte, then height high byte
                // and low byte. Width 384 (0x180) puts 0x01 in b1[2] and 0x80 in b1[3].
                b1[0] = 0x1b;
                b1[1] = 0x2a;
                w1 = (byte) (width & 0xFF);
                w2 = (byte) ((width >> 8) & 0xFF);
                b1[3] = w1;
                b1[2] = w2;
                w1 = (byte) (h & 0xFF);
                w2 = (byte) ((h >> 8) & 0xFF);
                b1[5] = w1;
                b1[4] = w2;

                DebugLog.logTrace("num1: " + (h & 0xFFFF));
                writeSilently(b1);

                DebugLog.logTrace(Arrays.toString(b1));
                writeSilently(buf);
                idx += buf.length;

                DebugLog.logTrace("Len: " + buf.length);
                DebugLog.logTrace(DebugLog.bytesToHex(buf));

                // copyChunk returns null once idx reaches the end of data, which ends the loop;
                // empty data sends no chunk and only the line feed.
                buf = copyChunk(idx, data, width);
            }
            writeChunked(LINE_FEED);
        } else {
            w1 = (byte) (width & 0xFF);
            w2 = (byte) ((width >> 8) & 0xFF);
            b1[0] = 0x1b;
            b1[1] = 0x2a;
            b1[3] = w1;
            b1[2] = w2;
            w1 = (byte) (height & 0xFF);
            w2 = (byte) ((height >> 8) & 0xFF);
            b1[5] = w1;
            b1[4] = w2;

            write(b1);
            try {
                // Short pause between header and data on the single-shot path; an interrupt is
                // only logged, and the data is still sent.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            write(data);
        }
        // Reached on both paths whenever the connection check passed, so true means the bytes were
        // handed to the connected thread.
        setStatusText("Print Completed");
        return true;
    }

    private boolean printBitmapWithMode(int width, int height, byte[] data, int mode) {
        DebugLog.logTrace();
        DebugLog.logTrace("w  " + width);
        DebugLog.logTrace("h  " + height);

        // Nine-byte header: ESC '+', width high byte and low byte, height high byte and low byte,
        // the mode byte, then two zero bytes. There is no connection check here; writeLogged does
        // that check for each write.
        byte[] b1 = new byte[9];
        byte w1, w2;

        w1 = (byte) (width & 0xFF);
        w2 = (byte) ((width >> 8) & 0xFF);
        b1[0] = 0x1b;
        b1[1] = 0x2b;
        b1[3] = w1;
        b1[2] = w2;
        w1 = (byte) (height & 0xFF);
        w2 = (byte) ((height >> 8) & 0xFF);
        b1[5] = w1;
        b1[4] = w2;
        b1[6] = (byte) mode;
        b1[7] = 0;
        b1[8] = 0;

        writeLogged(b1);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        writeLogged(data);

        return true;
    }


    /**
     * Returns the next slice of up to 100 rows starting at startIdx, or null when nothing is left.
     * With width 384, reqLen = 100 * 384 / 8 = 4800, so 10000 bytes come back as 4800, 4800 and
     * 400, then null.
     */
    private static byte[] copyChunk(int startIdx, byte[] buf, int width) {
        int reqLen = (100 * width) / 8;
        int bufLen = buf.length - startIdx;
        if (bufLen > 0 && startIdx < buf.length) {
            if (bufLen > reqLen) {
                bufLen = reqLen;
            }
            DebugLog.logTrace("--- 2 --- : startIdx : " + startIdx + " ; BufLen : " + bufLen);
            int stopIdx = startIdx + bufLen;

            return Arrays.copyOfRange( buf, startIdx, stopIdx);
        }
        return null;
    }

    public static BluetoothAdapter getBluetoothAdapter( CieBluetoothPrinter printer) {
        return printer.bluetoothAdapter;
    }

    /**
     * Changes the state without notifying the messenger, unlike setState; onConnectionFailed posts
     * its own PRINTER_DISCONNECTED instead.
     */
    private synchronized void setListenState() {
        DebugLog.logTrace("conn state"+ connectionState + " -> " + STATE_LISTEN);
        connectionState = STATE_LISTEN;
    }

    /**
     * sendStatusText
     *
     * @param statusText status text string to be send
     */
    private void sendStatusText(String statusText) {
        // Posts statusText as MESSAGE_STATUS under the STATUS_TEXT key; a RemoteException drops
        // the messenger.
        DebugLog.logTrace();
        if (messenger != null) {
            Message msg;
            try {
                Bundle bundle = new Bundle();
                bundle.putString(STATUS_TEXT, statusText);
                msg = Message.obtain(null, MESSAGE_STATUS);
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                messenger = null;
            }
        }
    }

    /**
     * Write
     *
     * @param out The bytes to write
     */
    private void writeChunked(byte[] out) {

        // Same capture-then-send pattern as write, but the bytes go to ConnectedThread.sendDirect.
        // Used for the buffer-status query and the trailing line feed of chunked images.
        ConnectedThread tp;
        synchronized (this) {
            DebugLog.logTrace("write data : " + DebugLog.bytesToHex(out));
            if (connectionState != STATE_CONNECTED) {
                sendMessage(PRINTER_CONNECTION_CLOSED);
                return;
            }
            tp = this.connectedThread;
        }
        ConnectedThread.sendDirect(tp, out);
    }

    /**
     * Entry point for code outside the enum to report an open socket; it runs onConnected,
     * including its version query.
     */
    public static void connectWithSocket( CieBluetoothPrinter printer, BluetoothSocket socket, BluetoothDevice device) {
        printer.onConnected( socket, device);
    }

    /**
     * Write
     *
     * @param out The bytes to write
     */
    private void writeSilently(byte[] out) {

        // Same as the other write helpers but without logging the bytes; it carries chunk headers
        // and chunk data through ConnectedThread.writeBytes, so large rasters are not hex-dumped
        // to the log.
        ConnectedThread tp;
        synchronized (this) {
            if (connectionState != STATE_CONNECTED) {
                sendMessage(PRINTER_CONNECTION_CLOSED);
                return;
            }
            tp = this.connectedThread;
        }
        ConnectedThread.writeBytes(tp, out);
    }

    /**
     * Saves the address under the same preference key that initService reads, then tries to
     * connect. That connect does nothing unless printerStatus is BTP_BT_ON.
     */
    public static void setPreferredDevice( CieBluetoothPrinter printer, String deviceHash) {
        printer.preferredDeviceAddress = deviceHash;

        SharedPreferences.Editor editor = printer.preferences.edit();
        editor.putString("mBtpDeviceName", printer.preferredDeviceAddress);
        editor.apply();

        // Connect to the preferred BT Device
        printer.connectToPrinter();
    }

    public static boolean setKeepConnected(CieBluetoothPrinter printer, boolean flag) {
        // Returns the value just assigned, which is always flag.
        return printer.keepConnected = flag;
    }

    public static int getConnectionState( CieBluetoothPrinter printer) {
        return printer.connectionState;
    }

    public static UUID getSppUuid() {
        return BT_SPP_UUID;
    }

    /**
     * Indicate that the connection attempt failed and notify the UI Activity.
     */
    public static void onConnectionFailed( CieBluetoothPrinter printer) {
        // Reports a failed connection attempt: the state falls back to LISTEN without a
        // state-change message, and PRINTER_DISCONNECTED is posted.
        DebugLog.logTrace("Bluetooth connection failed");
        printer.setListenState();

        // Send a failure message back to the Activity
        printer.sendMessage(PRINTER_DISCONNECTED);
    }


    public static boolean isCiePrinterName(String btpDeviceName) {
        boolean ciePrinterName = false;

        // Upper-cases with the default locale so the check ignores case; null is never a match.
        if (btpDeviceName != null && btpDeviceName.toUpperCase(Locale.getDefault()).contains("CIE")) {
            ciePrinterName = true;
        }

        return ciePrinterName;
    }

    public static ByteRingBuffer getRxBuffer() {
        return rxBuffer;
    }

    public static void startService( CieBluetoothPrinter printer) {
        // Lets code outside the enum restart listening through the private start method.
        printer.start();
    }

    public static int getFirmwareVersionNumber() {
        return iFirmwareVersion;
    }

    public static ConnectThread clearConnectThread( CieBluetoothPrinter printer) {
        // Clears the connect-thread reference without cancelling it; the assignment means this
        // always returns null.
        return printer.connectThread = null;
    }

    public static byte[] getBuffer( CieBluetoothPrinter printer) {
        return printer.buffer;
    }

    /**
     * Indicate that the connection was lost and notify the UI Activity.
     */
    public static void onConnectionLost( CieBluetoothPrinter printer) {
        DebugLog.logTrace("Bluetooth connection lost");
        // Unlike onConnectionFailed, this goes through setState, so the messenger receives
        // MESSAGE_STATE_CHANGE with STATE_LISTEN as well as the status text.
        printer.setState( CieBluetoothPrinter.STATE_LISTEN);
        // Send a failure message back to the Activity
        printer.setStatusText("Printer connection lost");
    }

    private synchronized void setState( int state) {
        DebugLog.logTrace("conn state"+ connectionState + " -> " + state);
        connectionState = state;
        if (messenger != null) {
            Message msg;
            try {
                // The new state goes in arg1, and arg2 is fixed at -1.
                msg = Message.obtain(null, MESSAGE_STATE_CHANGE, state, -1);
                messenger.send(msg);
            } catch (RemoteException e) {
                DebugLog.logException("setState", e);
                messenger = null;
            }
        }
    }

    private synchronized void start() {
        DebugLog.logTrace();

        // Drops any attempt or link in progress. An accept thread that already exists is reused
        // rather than restarted, so calling this twice leaves one accept thread running.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (acceptThread == null) {
            acceptThread =  new AcceptThread(this);
            acceptThread.start();
        }

        setState( STATE_LISTEN);

    }

    /**
     * Cancels all three workers, returns to STATE_NONE, and then posts PRINTER_CONNECTION_CLOSED
     * after the state-change message.
     */
    private synchronized void stop() {
        DebugLog.logTrace("stop");


        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        setState( STATE_NONE);
        sendMessage(PRINTER_CONNECTION_CLOSED);

    }

    /**
     * Write to the ConnectedThread in an unsynchronized manner
     *
     * @param out The bytes to write
     */
    private void write(byte[] out) {

        // Default write path, used for commands and reply queries: it checks the state under the
        // lock and sends through ConnectedThread.sendBuffered outside it.
        ConnectedThread tp;
        synchronized (this) {
            DebugLog.logTrace("write data : " + DebugLog.bytesToHex(out));

            if (connectionState != STATE_CONNECTED) {
                sendMessage(PRINTER_CONNECTION_CLOSED);
                return;
            }
            tp = this.connectedThread;
        }
        ConnectedThread.sendBuffered(tp, out);
    }

    public final boolean batchPrint() {
        // Sends every queued byte as one write and then empties the queue. This needs batch mode
        // and a non-empty queue; otherwise it returns false and the queue stays as it is.
        if (this.batchMode && pendingCommands.size() > 0) {
            byte[] batchCommand = new byte[pendingCommands.size()];

            for (int id = 0; id < pendingCommands.size(); id++) {
                batchCommand[id] = (Byte) pendingCommands.get(id);
            }

            write(batchCommand);
            pendingCommands.clear();

        } else {
            return false;
        }

        return true;
    }

    /**
     * Clear Saved Bluetooth Printer
     * This will disconnect from current bluetooth printer.
     * App will cease to connect to this device
     */
    public final void clearPreferredPrinter() {
        DebugLog.logTrace();
        // Writes an empty address under the preference key, so the next initService finds no saved
        // device; preferences must already be set by initService.
        preferredDeviceAddress = "";

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("mBtpDeviceName", preferredDeviceAddress);
        editor.apply();

        sendStatusText("No device Connected");

        disconnectFromPrinter();
    }

    /**
     * Close Bluetooth Printer Service
     */
    public final void closeService() {
        DebugLog.logTrace();

        // stop runs only if Bluetooth was known to be on; resetState then returns printerStatus to
        // BTP_NONE, and initService must run again before further use.
        if (printerStatus > BTP_NONE) {
            stop();
        }

        resetState();
    }

    /**
     * Connect to Last connected Bluetooth Printer
     */
    public final void connectToPrinter() {

        // Silent no-op until Bluetooth is confirmed on, or when no address is saved; it does not
        // start listening, so callers that need listening call start first.
        if (printerStatus != BTP_BT_ON) {
            DebugLog.logTrace("mPrinterStatus");
            return;
        }

        if (preferredDeviceAddress.length() > 0) {
            DebugLog.logTrace("Saved Bluetooth Device : " + preferredDeviceAddress);
            connectToDevice(bluetoothAdapter.getRemoteDevice(preferredDeviceAddress));
        } else {
            DebugLog.logTrace("No Saved Bluetooth Device");
        }
    }

    /**
     * Connect to Bluetooth Printer
     *
     * @param address - the bt address of the desired printer
     */
    @SuppressWarnings("WeakerAccess")
    public final void connectToPrinter(String address) {

        // Precondition: address is non-null, because length() is called on it. When already
        // connected, only the CONNECTED state is re-posted, so the saved address does not change.
        if (printerStatus != BTP_BT_ON) return;

        if (getState() == STATE_CONNECTED) {
            if (messenger != null) {
                try {
                    messenger.send(Message.obtain(null, MESSAGE_STATE_CHANGE, STATE_CONNECTED, -1));
                } catch (RemoteException e) {
                    DebugLog.logException("setState", e);
                    messenger = null;
                }
            }
            return;
        }

        // start cancels any attempt or link in progress before the new attempt; an empty address
        // leaves the service only listening.
        start();

        if (address.length() > 0) {
            preferredDeviceAddress = address;
            DebugLog.logTrace("Saved Bluetooth Device : " + address);
            connectToDevice(bluetoothAdapter.getRemoteDevice(preferredDeviceAddress));
        }
    }

    /**
     * Disconnect from printer
     */
    public final void disconnectFromPrinter() {

        if (printerStatus != BTP_BT_ON) return;

        // Only an active or pending link is stopped; in the LISTEN or NONE state nothing changes
        // and nothing is posted.
        if (getState() == CieBluetoothPrinter.STATE_CONNECTED || getState() == CieBluetoothPrinter.STATE_CONNECTING) {
            stop();
        }
    }

    /**
     * Get Battery Status
     *
     * @return Text details string of status
     */
    public final String getBatteryStatus() {
        // Same query pattern as getFirmwareVersion: reset the buffer, send the command, and read
        // up to 20 bytes with a 200 wait. The string covers all 20 bytes and is not trimmed, so
        // unused positions come through as zero characters.
        String strStatus = "";
        rxBuffer.reset();
        write(BATTERY_STATUS);

        byte[] buf1 = new byte[20];
        int readLen = readBytes( buf1, buf1.length, 200);
        if (readLen > 0) {
            strStatus = new String(buf1);
            setStatusText(strStatus);
            DebugLog.logTrace(strStatus);
        }

        return strStatus;
    }

    /**
     * Get Printer Firmware Version
     *
     * @return firmware version string
     */
    public final String getFirmwareVersion() {
        // Unlike the parse in onConnected, this returns the raw untrimmed reply and leaves
        // iFirmwareVersion unchanged.
        String strVer = "";
        rxBuffer.reset();
        write(VERSION_NUMBER);

        byte[] buf1 = new byte[20];
        int readLen = readBytes( buf1, buf1.length, 200);
        DebugLog.logTrace("read len : " + readLen);
        if (readLen > 0) {
            strVer = new String(buf1);
            DebugLog.logTrace(strVer);
            setStatusText(strVer);
        }

        return strVer;
    }

    /**
     * Get Printer Paper Status
     *
     * @return Paper status string
     */
    public final String getPaperStatus() {
        // Same query pattern, with the paper-status command; an empty string means no reply
        // arrived or there was no connection.
        String strMsg = "";
        rxBuffer.reset();
        write(PAPER_STATUS);
        byte[] buf1 = new byte[20];
        int readLen = readBytes( buf1, buf1.length, 200);

        if (readLen > 0) {
            strMsg = new String(buf1);
            setStatusText(strMsg);
            DebugLog.logTrace(strMsg);
        }

        return strMsg;
    }

    /**
     * Get platen latch status
     *
     * @return platen status string
     */
    public final String getPlattenStatus() {
        // Same query pattern, with the platen-status command.
        String strMsg = "";
        rxBuffer.reset();
        write(PLATTEN_STATUS);
        byte[] buf1 = new byte[20];
        int readLen = readBytes( buf1, buf1.length, 200);

        if (readLen > 0) {
            strMsg = new String(buf1);
            setStatusText(strMsg);
            DebugLog.logTrace(strMsg);
        }

        return strMsg;
    }

    /**
     * @return Printer Status
     */
    public final int getPrinterStatus() {
        DebugLog.logTrace();
        // BTP_NONE (0) or BTP_BT_ON (1).
        return printerStatus;
    }

    /**
     * @return Printer Status Message
     */
    public final String getPrinterStatusMessage() {
        DebugLog.logTrace();
        return printerStatusMessage;
    }

    /**
     * Return the connection state
     */

    public final synchronized int getState() {
        DebugLog.logTrace();
        // Synchronized, so it sees the latest value written by the worker-thread callbacks.
        return connectionState;
    }

    /**
     * Initialize Bluetooth Printer Service
     *
     * @param context Application context
     * @return true on success, false otherwise
     * @throws BluetoothNotSupportedException when device is not capable of using Bluetooth
     */
    public final boolean initService(Context context) throws BluetoothNotSupportedException {
        DebugLog.logTrace();

        // A second call returns true without touching the context or the messenger.
        if (printerStatus != BTP_NONE) {
            setStatusText("Bluetooth Printer is already initialized - " + printerStatus);
            return true;
        }

        if (context == null) {
            throw new IllegalArgumentException("Context cannot be Null");
        }

        // A null adapter means the device has no Bluetooth support and raises
        // BluetoothNotSupportedException.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            throw new BluetoothNotSupportedException();
        }

        mContext = context;
        printerStatus = BTP_NONE;

        preferences = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());

        // An empty default means no saved device, so connectToPrinter() will only log.
        preferredDeviceAddress = preferences.getString("mBtpDeviceName", "");

        DebugLog.logTrace(preferredDeviceAddress);

        connectionState = STATE_NONE;

        deviceListHelper.setContext(mContext);

        setStatusText("Bluetooth Printer is initialized OK");

        // When Bluetooth is off, the context must be an Activity for the cast below; connecting
        // resumes in onActivityResult. When Bluetooth is on, the service starts listening and
        // tries the saved device at once.
        if (!bluetoothAdapter.isEnabled()) {
            awaitingBluetoothEnable = true;
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            ((Activity) mContext).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

        } else {

            printerStatus = BTP_BT_ON;
            start();
            connectToPrinter();
        }

        return true;
    }

    /**
     * Initialize Bluetooth Printer Service
     *
     * @param context Application context
     * @param messengerHandler BluetoothService state change message Handler
     * @return true on success, false otherwise
     * @throws BluetoothNotSupportedException when device is not capable of using Bluetooth
     */
    @SuppressWarnings("WeakerAccess")
    public final boolean initService(Context context, Messenger messengerHandler) throws BluetoothNotSupportedException {
        DebugLog.logTrace();

        if (messengerHandler == null) {
            throw new IllegalArgumentException("Handler cannot be Null");
        }

        // The messenger is stored before delegating, so status and state messages sent during
        // initialization reach it.
        messenger = messengerHandler;

        return initService(context);
    }

    public final boolean isPrinterBusy( int maxWait) {
        // Sends the buffer-status query and waits up to maxWait for a single reply byte, which is
        // only logged; the result is true on every path.
        rxBuffer.reset();
        writeChunked(PRINTER_BUFFER_STATUS);
        byte[] b1 = new byte[1];
        readBytes( b1, b1.length, maxWait);
        DebugLog.logTrace(Arrays.toString(b1));
        return true;
    }

    /**
     * call from activity onDestroy to stop service
     * Must be called !!
     */
    public final void onActivityDestroy() {
        DebugLog.logTrace();

        // Stops the workers (if Bluetooth was on) and clears the singleton state, so the next
        // Activity must call initService again.
        closeService();
    }

    /**
     * call from activity onPause to disconnect service
     */
    public final void onActivityPause() {
        DebugLog.logTrace();
        // Printer connection is kept if keep-connected is set or Bluetooth enabling is pending
        if (!keepConnected && !awaitingBluetoothEnable) {
            disconnectFromPrinter();
        }
    }

    /**
     * call from activity onActivityResult to establish service
     *
     * @param requestCode REQUEST_ENABLE_BT
     * @param resultCode  RESULT_OK
     * @param activity    to be passed
     */
    public final void onActivityResult(int requestCode, int resultCode, Activity activity) {
        DebugLog.logTrace();
        switch (requestCode) {
            // On RESULT_OK, Bluetooth counts as on: the service connects to the saved device or,
            // if none is saved, opens the device chooser. Other results only set a status.
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    printerStatus = BTP_BT_ON;
                    if (preferredDeviceAddress.length() > 0) {
                        connectToPrinter();
                    } else {
                        //Select Bluetooth Device
                        showDeviceList(activity);
                    }
                } else {
                    // User did not enable Bluetooth or an error occurred
                    setStatusText("Bluetooth not enabled, permission denied");
                }
        }
    }

    /**
     * call from activity onResume to establish service
     */
    public final void onActivityResume() {
        DebugLog.logTrace();
        DebugLog.logTrace("mPrinterStatus : " + printerStatus + "; " + "state : "+ getState());

        if (!keepConnected && !awaitingBluetoothEnable) {
            // Reconnects after a pause-time disconnect; this needs Bluetooth to be on and the
            // state to be NONE, which stop sets.
            if (printerStatus > BTP_NONE && getState() == STATE_NONE) {
                start();
                connectToPrinter();
            }
        }

        // Cleared on the resume that follows the enable dialog, so later pause and resume calls
        // behave normally.
        if (awaitingBluetoothEnable) {
            awaitingBluetoothEnable = false;
        }
    }

    /**
     * BarcodeBitmap
     *
     * @param str    Barcode string
     * @param type   Barcode type
     * @param width  Bitmap width
     * @param height Bitmap height
     * @return true on success, false otherwise
     * @throws WriterException
     */
    public final boolean printBarcode(String str, Barcode type, int width, int height) throws WriterException {

        BarcodeFormat fx;
        // Maps each Barcode value to its ZXing format; a value with no case here makes the method
        // return false.
        switch (type) {
            case UPC_A:
                fx = BarcodeFormat.UPC_A;
                break;
            case UPC_E:
                fx = BarcodeFormat.UPC_E;
                break;
            case EAN_13:
                fx = BarcodeFormat.EAN_13;
                break;
            case EAN_8:
                fx = BarcodeFormat.EAN_8;
                break;
            case CODE_39:
                fx = BarcodeFormat.CODE_39;
                break;
            case ITF:
                fx = BarcodeFormat.ITF;
                break;
            case CODABAR:
                fx = BarcodeFormat.CODABAR;
                break;
            case CODE_93:
                fx = BarcodeFormat.CODE_93;
                break;
            case CODE_128:
                fx = BarcodeFormat.CODE_128;
                break;
            case PDF_417:
                fx = BarcodeFormat.PDF_417;
                break;
            case RSS_14:
                fx = BarcodeFormat.RSS_14;
                break;
            case RSS_EXPANDED:
                fx = BarcodeFormat.RSS_EXPANDED;
                break;
            case AZTEC:
                fx = BarcodeFormat.AZTEC;
                break;
            case DATA_MATRIX:
                fx = BarcodeFormat.DATA_MATRIX;
                break;
            case MAXICODE:
                fx = BarcodeFormat.MAXICODE;
                break;
            case UPC_EAN_EXTENSION:
                fx = BarcodeFormat.UPC_EAN_EXTENSION;
                break;
            default:
                return false;
        }

        if (str == null) return false;

        String encoding = null;
        // Any character above 0xFF switches the encoder to UTF-8; otherwise no hints are passed
        // and ZXing uses its default character set.
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }

        Map<EncodeHintType, Object> hints = null;
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;

        try {
            // ZXing reports content or size it cannot encode with IllegalArgumentException, which
            // becomes false; a WriterException is passed on to the caller.
            result = writer.encode(str, fx, width, height, hints);
        } catch (IllegalArgumentException iae) {
            return false;
        }

        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];

        // Row-major fill: pixel (x, y) sits at index y * w + x, so in a 3-wide matrix the point
        // (1, 2) goes to index 7.
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        // The return value of printDirect is not used, so true here reflects successful encoding;
        // print failures show up as status text.
        printDirect(bitmap, true, 0);

        return true;
    }

    /**
     * Prints Bitmap Directly to the Printer
     *
     * @param picture                 Bitmap to be printed
     * @param useBinarizationOverride use a manual threshold for Black and white conversion
     * @param binThreshold            Threshold at which forced binarization is needed. [0-255]
     * @return Return true on success otherwise false
     */
    public final boolean printDirect(Bitmap picture, boolean useBinarizationOverride, int binThreshold) {
        // Draws on a mutable ARGB_8888 copy, so the caller's bitmap is not modified; the copy is
        // recycled once it has been binarized.
        printDensity = 60; //std density
        Bitmap bmp = picture.copy(Bitmap.Config.ARGB_8888, true);

        // A null copy means the bitmap could not be copied in that configuration.
        if (bmp == null) return false;

        byte[] imageArr;
        int w, h;

        w = bmp.getWidth();
        h = bmp.getHeight();

        //Convert Bitmap to BW byte Array
        imageArr = ImageFactory.BinarizeBWImage(bmp);
        bmp.recycle();

        // The dimensions were read from the copy before recycling, because the copy cannot be used
        // afterwards.
        return printBitmapData(w, h, imageArr);
    }

    /**
     * Prints Bitmap Directly to the Printer
     *
     * @param fileName                Image filename to be printed
     * @param useBinarizationOverride use a manual threshold for Black and white conversion
     * @param binThreshold            Threshold at which forced binarization is needed. [0-255]
     * @return Return true on success otherwise false
     */
    public final boolean printDirect(String fileName, boolean useBinarizationOverride, int binThreshold) {
        Bitmap bmp;
        byte[] imageArr;
        int w, h;

        // A null result from ImageFactory.LoadImage (the file could not be loaded) returns false
        // before any status change.
        bmp = ImageFactory.LoadImage(fileName);
        if (bmp == null)
            return false;

        w = bmp.getWidth();
        h = bmp.getHeight();

        //Convert Bitmap to BW byte Array
        imageArr = ImageFactory.BinarizeBWImage(bmp, useBinarizationOverride, binThreshold);

        setStatusText("Printing...");

        return printBitmapData(w, h, imageArr);
    }

    /**
     * Print Line Feed
     *
     * @return true
     */
    public final boolean printLineFeed() {
        // In batch mode the command bytes are appended to the queue for batchPrint; otherwise they
        // are written at once. The remaining single-command methods follow the same pattern.
        if (this.batchMode) {
            for (byte pendingCommand : LINE_FEED) {
                pendingCommands.add(pendingCommand);
            }
        } else {
            write(LINE_FEED);
        }

        return true;
    }

    /**
     * QRcodeBitmap
     *
     * @param str QRcode string
     * @return true on success, false otherwise
     * @throws WriterException
     */
    public final boolean printQRcode(String str) throws WriterException {

        // Width and height start at WIDTH and are reassigned from the matrix below, because ZXing
        // may return a different size than requested.
        int width = WIDTH;
        int height = WIDTH;

        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();

        BitMatrix result;
        try {
            // With null hints ZXing uses its default character set; encoding problems it reports
            // as IllegalArgumentException become false.
            result = qrCodeWriter.encode(str, BarcodeFormat.QR_CODE, width, height, null);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return false;
        }

        width = result.getWidth();
        height = result.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // As in printBarcode, the printing result is not checked, and true means the QR matrix was
        // encoded.
        printDirect(bitmap, true, 0);

        return true;
    }

    /**
     * Reverse Line Feed
     *
     * @return true on success, false otherwise
     */
    public final boolean printReverseLineFeed() {
        if (this.batchMode) {
            for (byte pendingCommand : REVERSE_LINE_FEED) {
                pendingCommands.add(pendingCommand);
            }
        } else {
            write(REVERSE_LINE_FEED);
        }

        return true;
    }

    /**
     * Print Stored Image
     *
     * @param imgId - Identifier of the image bank
     * @return true
     */
    @SuppressWarnings("unused")
    public final boolean printSavedImage(int imgId) {
        // Nine-byte command: ESC ',' followed by the image-bank index, then six zero bytes. The
        // cast keeps only the low 8 bits, so an imgId of 258 sends 2.
        byte[] n = {0x1b, 0x2c, (byte) imgId, 0, 0, 0, 0, 0, 0};

        if (this.batchMode) {
            for (byte pendingCommand : n) {
                pendingCommands.add(pendingCommand);
            }
        } else {
            write(n);
        }

        return true;
    }

    /**
     * Send Text String to Printer
     *
     * @param msg string to be printed
     * @return true on success successful, false otherwise
     */
    public final boolean printTextLine(String msg) {

        // Precondition: msg is non-null; an empty message returns false without sending anything.
        if (msg.length() <= 0) return false;

        // Encodes with the platform default charset, and no line feed is added, so text from
        // several calls runs together until a feed command is sent.
        byte[] cc = msg.getBytes();

        if (this.batchMode) {
            for (byte aCc : cc) {
                pendingCommands.add(aCc);
            }
        } else {
            write(cc);
        }

        return true;
    }

    /**
     * Print Unicode text string
     * By default Gravity left and Font size 32px
     *
     * @param uniText unicode text string
     * @return true on success, false otherwise
     */
    public final boolean printUnicodeText(String uniText) {

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(BLACK);
        // Defaults: black paint, 32-pixel text, and ALIGN_NORMAL layout.
        textPaint.setTextSize(32);

        return printUnicodeText(uniText, Layout.Alignment.ALIGN_NORMAL, textPaint);
    }

    /**
     * Print Unicode text string
     *
     * @param uniText   Unicode text string
     * @param gravity   Text alignment
     * @param textPaint Paint mode
     * @return true on success, false otherwise
     */
    public final boolean printUnicodeText(String uniText, Layout.Alignment gravity, TextPaint textPaint) {
        DebugLog.logTrace();
        Bitmap uniBitmap;
        byte[] imageData;
        int w, h;
        String errorMessage;
        // Empty text and a missing connection are both checked before any rendering, so neither
        // case creates a bitmap; each sets a status message and returns false.
        if (uniText == null || uniText.length() == 0) {
            errorMessage = "No text to print";
        } else if (getState() != STATE_CONNECTED) {
            errorMessage = "Not connected to any bluetooth printer";
        } else {
            // Convert Text to Bitmap
            uniBitmap = ImageFactory.renderTextToBitmap(uniText, gravity, textPaint);
            // A null render returns false without setting any status text.
            if (uniBitmap == null) return false;

            w = uniBitmap.getWidth();
            h = uniBitmap.getHeight();

            // Convert Bitmap to BW byte Array
            imageData = ImageFactory.toBwByteArray(uniBitmap);
            // The width and height were captured before recycling; after that only the byte array
            // is used.
            uniBitmap.recycle();

            return printBitmapData(w, h, imageData);
        }

        setStatusText(errorMessage);
        return false;
    }

    /**
     * Do Printer Test
     *
     * @return true
     */
    public final boolean printerTest() {
        if (this.batchMode) {
            for (byte pendingCommand : PRINTER_TEST) {
                pendingCommands.add(pendingCommand);
            }
        } else {
            write(PRINTER_TEST);
        }

        return true;
    }

    /**
     * Reset Printer
     *
     * @return Return true, always
     */
    public final boolean resetPrinter() {
        if (this.batchMode) {
            for (byte pendingCommand : RESET_PRINTER) {
                pendingCommands.add(pendingCommand);
            }
        } else {
            write(RESET_PRINTER);
        }

        return true;
    }

    /**
     * Save Image
     *
     * @param fileName   Image filename to be saved
     * @param mode       use a manual threshold for Black and white conversion
     * @param binThresh  Binarization Threshold
     * @param widthPixel Save mode byte sent with the image
     * @return true on success
     */
    @SuppressWarnings("unused")
    public final boolean saveImage(String fileName, boolean mode, int binThresh, int widthPixel) {
        // Sets printDensity to 125, where printDirect sets 60; the image then goes through the ESC
        // '+' header path instead of the raster print path.
        printDensity = 125; //Hi density
        Bitmap bmp = ImageFactory.LoadImage(fileName);
        if (bmp == null) return false;
        byte[] imageData = ImageFactory.BinarizeBWImage(bmp, mode, binThresh);

        // widthPixel becomes the mode byte in the header, not a width; the bitmap's own size is
        // sent as the width and height.
        return printBitmapWithMode(bmp.getWidth(), bmp.getHeight(), imageData, widthPixel);
    }

    /**
     * Text Justification
     *
     * @return true on success, false otherwise
     */
    public final boolean setAlignmentCenter() {
        // Queues the center-alignment bytes in batch mode, otherwise sends them now; the left and
        // right versions below work the same way.
        if (this.batchMode) {
            for (byte anALIGNMENT_CENTER : ALIGNMENT_CENTER) {
                pendingCommands.add(anALIGNMENT_CENTER);
            }
        } else {
            write(ALIGNMENT_CENTER);
        }
        return true;
    }

    /**
     * Text Justification
     *
     * @return true on success, false otherwise
     */
    public final boolean setAlignmentLeft() {
        if (this.batchMode) {
            for (byte anALIGNMENT_LEFT : ALIGNMENT_LEFT) {
                pendingCommands.add(anALIGNMENT_LEFT);
            }
        } else {
            write(ALIGNMENT_LEFT);
        }
        return true;
    }

    /**
     * Text Justification
     *
     * @return true on success, false otherwise
     */
    public final boolean setAlignmentRight() {
        if (this.batchMode) {
            for (byte anALIGNMENT_RIGHT : ALIGNMENT_RIGHT) {
                pendingCommands.add(anALIGNMENT_RIGHT);
            }
        } else {
            write(ALIGNMENT_RIGHT);
        }
        return true;
    }

    /**
     * @return true
     */
    public final boolean setBold() {
        // Select or cancels an emphasized (bold) character.
        if (this.batchMode) {
            // Queued or sent depending on batchMode; setRegular sends the same command with 0 to
            // turn emphasis off.
            for (byte aBOLD : BOLD) {
                pendingCommands.add(aBOLD);
            }
        } else {
            write(BOLD);
        }
        return true;
    }

    /**
     * Enable Debug Logging
     *
     * @param isDebug enable or disable debugging
     */
    public final void setDebugService(boolean isDebug) {
        // Changes DebugLog's global switch, which affects logging for the whole library, not just
        // this instance.
        DebugLog.setDebugMode(isDebug);
        DebugLog.logTrace(isDebug ? "Bluetooth Printer Service Debug - ON" : "Bluetooth Printer Service Debug - OFF");
    }

    public final boolean setFondSizeLarge() {
        // Each font-size setter below differs only in the byte array it queues or sends.
        if (this.batchMode) {
            for (byte aFOND_LARGE : FOND_LARGE) {
                pendingCommands.add(aFOND_LARGE);
            }
        } else {
            write(FOND_LARGE);
        }
        return true;
    }

    public final boolean setFondSizeMedium() {
        if (this.batchMode) {
            for (byte aFOND_MEDIUM : FOND_MEDIUM) {
                pendingCommands.add(aFOND_MEDIUM);
            }
        } else {
            write(FOND_MEDIUM);
        }
        return true;
    }

    public final boolean setFondSizeSmall() {
        if (this.batchMode) {
            for (byte aFOND_SMALL : FOND_SMALL) {
                pendingCommands.add(aFOND_SMALL);
            }
        } else {
            write(FOND_SMALL);
        }
        return true;
    }

    public final boolean setFondSizeXLarge() {
        if (this.batchMode) {
            for (byte aFOND_XLARGE : FOND_XLARGE) {
                pendingCommands.add(aFOND_XLARGE);
            }
        } else {
            write(FOND_XLARGE);
        }
        return true;
    }

    /**
     * Text Intensity
     *
     * @return true on success, false otherwise
     */
    public final boolean setHighIntensity() {
        // The three intensity setters differ only in the last byte of their command.
        if (this.batchMode) {
            for (byte aFOND_SIZE_HIGH : FOND_SIZE_HIGH) {
                pendingCommands.add(aFOND_SIZE_HIGH);
            }
        } else {
            write(FOND_SIZE_HIGH);
        }
        return true;
    }

    /**
     * Text Intensity
     *
     * @return true on success, false otherwise
     */
    public final boolean setLowIntensity() {
        if (this.batchMode) {
            for (byte aFOND_SIZE_LOW : FOND_SIZE_LOW) {
                pendingCommands.add(aFOND_SIZE_LOW);
            }
        } else {
            write(FOND_SIZE_LOW);
        }
        return true;
    }

    /**
     * Text Intensity
     *
     * @return true on success, false otherwise
     */
    public final boolean setNormalIntensity() {
        if (this.batchMode) {
            for (byte aFOND_SIZE_NORMAL : FOND_SIZE_NORMAL) {
                pendingCommands.add(aFOND_SIZE_NORMAL);
            }
        } else {
            write(FOND_SIZE_NORMAL);
        }
        return true;
    }

    // 0 - live mode, 1 - batch mode
    public final void setPrintMode(int mode) {
        // Mode 1 turns batch mode on and empties the queue. Mode 0 leaves queued bytes in place,
        // but batchPrint then returns false, and a later switch to mode 1 discards them. Other
        // values change nothing.
        switch (mode) {
            case 0:
                batchMode = false;
                break;
            case 1:
                batchMode = true;
                pendingCommands.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Set Printing Width
     *
     * @param pw can be a 2 inch, 3 inch or 4 inch printer width
     */
    public final boolean setPrinterWidth(PrinterWidth pw) {
        int printerWidth;
        // An unmapped width returns false, and the current width is kept.
        switch (pw) {
            case PRINT_WIDTH_48MM:  // two inch
                printerWidth = TWO_INCH_PRINTER;
                break;
            case PRINT_WIDTH_72MM:  // three inch
                printerWidth = THREE_INCH_PRINTER;
                break;
            case PRINT_WIDTH_104MM:  // four inch
                printerWidth = FOUR_INCH_PRINTER;
                break;
            default:
                return false;
        }
        // Stored here and also set as ImageFactory's maximum image width, so images prepared after
        // this call are sized for the new paper.
        width = printerWidth;
        ImageFactory.setMaxImgPrintWidth(printerWidth);
        return true;
    }

    /**
     * @return true
     */
    public final boolean setRegular() {
        // Queued or sent depending on batchMode, like the other style commands.
        if (this.batchMode) {
            for (byte aREGULAR : REGULAR) {
                pendingCommands.add(aREGULAR);
            }
        } else {
            write(REGULAR);
        }
        return true;
    }

    /**
     * Select Font Style
     *
     * @return true on success, false otherwise
     */
    public final boolean setStyleCourier() {

        // The three font-style setters send two-byte commands that differ only in their last byte.
        if (this.batchMode) {
            for (byte aSTYLE_COURIER : STYLE_COURIER) {
                pendingCommands.add(aSTYLE_COURIER);
            }
        } else {
            write(STYLE_COURIER);
        }
        return true;
    }

    /**
     * Select Font Style
     *
     * @return true on success, false otherwise
     */
    public final boolean setStyleFixedsys() {

        if (this.batchMode) {
            for (byte aSTYLE_FIXEDSYS : STYLE_FIXEDSYS) {
                pendingCommands.add(aSTYLE_FIXEDSYS);
            }
        } else {
            write(STYLE_FIXEDSYS);
        }
        return true;
    }

    /**
     * Select Font Style
     *
     * @return true on success, false otherwise
     */
    public final boolean setStyleHindi() {

        if (this.batchMode) {
            for (byte aSTYLE_HINDI : STYLE_HINDI) {
                pendingCommands.add(aSTYLE_HINDI);
            }
        } else {
            write(STYLE_HINDI);
        }
        return true;
    }

    /**
     * Print Horizontal Tab
     *
     * @return true
     */
    public final boolean setTab() {

        // Queues or sends a single horizontal-tab byte.
        if (this.batchMode) {
            for (byte aTAB : TAB) {
                pendingCommands.add(aTAB);
            }
        } else {
            write(TAB);
        }
        return true;
    }

    /**
     * To Display available Printer Device List for Selection
     *
     * @param activity The Current visible Activity
     */
    public final void showDeviceList( Activity activity) {
        DebugLog.logTrace();
        // Delegates to DeviceChooser.show2 with the helper whose context was set in initService.
        DeviceChooser.show2(deviceListHelper, activity);
    }

}
