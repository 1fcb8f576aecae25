/*
 * Owns one connected Bluetooth socket and moves bytes both ways. run() polls the input stream
 * until cancelled and copies arriving bytes into the shared receive ring buffer, which readBytes()
 * later drains with a timeout. The static send methods write the output stream whole or in
 * 512-byte chunks. A write IOException ends in printer.disconnectFromPrinter().
 */
package com.melvaren.btp;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

final class ConnectedThread extends Thread {

    private final BluetoothSocket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;

    private boolean cancelled = false;

    public final CieBluetoothPrinter printer;

    public ConnectedThread(final CieBluetoothPrinter printer,final BluetoothSocket socket) {

        this.printer = printer;
        this.socket = socket;

        // Get the BluetoothSocket input and output streams
        InputStream tmpIn = null;
        // If a stream getter throws, the error is only logged and any stream not yet obtained
        // stays null.
        OutputStream tmpOut = null;

        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {

            DebugLog.logException("temp sockets not created", e);

        }

        this.inputStream = tmpIn;
        this.outputStream = tmpOut;
    }

    /**
     * Returns at most 512 bytes from offset, or null once offset reaches the end; 1200 bytes give
     * chunks of 512, 512 and 176, then null at offset 1200, and an empty array gives null at once.
     */
    private static byte[] getChunk( final int offset, final byte[] bytes ) {
        byte[] data;

        int bufLen = bytes.length - offset;

        if ((bufLen > 0) && (offset < bytes.length)) {
            if (bufLen > 512) {
                bufLen = 512;
            }

            DebugLog.logTrace("--- 2 --- : startIdx : " + offset + " ; BufLen : " + bufLen);

            data = Arrays.copyOfRange(bytes, offset, offset + bufLen);

        } else {
            data = null;
        }

        return data;
    }

    public static void sendBuffered(final ConnectedThread thread, final byte[] bytes) {

        DebugLog.logTrace();

        try {

            // Start sending data in chunks

            int startIdx = 0;

            byte[] data = ConnectedThread.getChunk(startIdx,bytes);

            // On firmware 120 and later each chunk waits on isPrinterBusy(300), and the loop runs
            // only while that returns true, so a false result stops with later chunks unsent.
            // Older firmware pauses 60 ms after every chunk instead.
            int maj = CieBluetoothPrinter.getFirmwareVersionNumber();

            if( maj >= 120 ) {

                while( data != null && thread.printer.isPrinterBusy(300) ) {

                    thread.outputStream.write(data);

                    startIdx += data.length;

                    data = ConnectedThread.getChunk(startIdx,bytes);
                }

            }else{

                while( data != null ) {

                    thread.outputStream.write(data);

                    startIdx += data.length;

                    data = ConnectedThread.getChunk(startIdx,bytes);

                    Thread.sleep(60);
                }
            }
        }catch(IOException e){

            thread.printer.disconnectFromPrinter();

        } catch (InterruptedException e) {
            // An interrupt abandons the remaining chunks; the exception is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Always uses 512-byte chunks with a 60 ms pause after each, whatever the firmware version.
     */
    public static void sendPaced(final ConnectedThread thread, final byte[] bytes) {

        DebugLog.logTrace();

        try{
            int startIdx = 0;

            byte[] data = ConnectedThread.getChunk(startIdx,bytes);

            while( data != null ) {

                thread.outputStream.write(data);

                startIdx += data.length;

                data = ConnectedThread.getChunk(startIdx,bytes);

                Thread.sleep(60);
            }
        }catch(IOException e){
            thread.printer.disconnectFromPrinter();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole array in one call with no chunking or pacing.
     */
    public static void sendDirect( final ConnectedThread thread, final byte[] bytes) {

        DebugLog.logTrace();

        try{

            thread.outputStream.write(bytes);

        }catch(IOException e){
            thread.printer.disconnectFromPrinter();
        }
    }

    /**
     * Behaves the same as sendDirect.
     */
    public static void writeBytes( final ConnectedThread thread, final byte[] buffer) {

        DebugLog.logTrace();

        try {
            thread.outputStream.write(buffer);
        } catch (IOException e) {
            thread.printer.disconnectFromPrinter();
        }
    }

    /**
     * Copies bytes from the receive ring buffer until length bytes are taken or waitTime
     * milliseconds pass, then returns the count. With length 4, waitTime 500 and only 2 bytes
     * arriving, it returns 2 after about 500 ms. Synchronized, so concurrent callers take turns.
     */
    public final synchronized int readBytes(final byte[] buffer, int length, int waitTime) {

        long time0 = System.currentTimeMillis();
        long time1;

        int i = 0;

        while( (time1 = System.currentTimeMillis()) - time0 < waitTime) {

            ByteRingBuffer byteRingBuffer = CieBluetoothPrinter.getRxBuffer();

            // Equal indices mean nothing has arrived yet, so this pass only rechecks the clock.
            if( !(  byteRingBuffer.readIndex == byteRingBuffer.writeIndex ) ) {
                buffer[i++] = CieBluetoothPrinter.getRxBuffer().readByte();
                DebugLog.logTrace( DebugLog.bytesToHex(buffer[i-1]) + " : " + i);
            }

            if( i == length ){
                break;
            }
        }

        time1 = System.currentTimeMillis();

        DebugLog.logTrace("read time : " +  ( time1 - time0) );

        return i;
    }

    public final void cancel() {

        // Set before closing so that run() leaves its loop; any exception from close() is ignored.
        cancelled = true;

        try {
            socket.close();
        } catch (Exception e) {
        }
    }

    @Override
    public final void run() {

        // Keep listening to the InputStream while connected
        while (!cancelled) {
            try {
                // Read from the InputStream into the receive buffer

                int bytes;

                while( inputStream.available() > 0 ) {

                    bytes = inputStream.read(CieBluetoothPrinter.getBuffer(printer));

                    DebugLog.logTrace("Read Len : " + bytes + "; data : " + DebugLog.bytesToHex(CieBluetoothPrinter.getBuffer(printer)));

                    // Copies only the count that read returned, so leftover bytes in the scratch
                    // array are skipped; a -1 end-of-stream result copies nothing.
                    for( int i = 0; i < bytes; i++ ){
                        CieBluetoothPrinter.getRxBuffer().writeByte(CieBluetoothPrinter.getBuffer(printer)[i]);
                    }
                }

            } catch (IOException e) {
                DebugLog.logException("disconnected", e);

                // A read failure reports the lost connection, disconnects, and leaves run() for
                // good.
                CieBluetoothPrinter.onConnectionLost(printer);

                printer.disconnectFromPrinter();
                break;
            }
        }
    }
}
