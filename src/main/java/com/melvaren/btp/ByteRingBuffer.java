/*
 * Fixed 4096-byte circular byte store shared by a writer and a reader. Each side advances its own
 * index and wraps it to 0, and both do so under one lock. Callers treat equal indices as empty.
 */
package com.melvaren.btp;

public final class ByteRingBuffer {

    private final Object lock = new Object();
    public int writeIndex = 0;
    public int readIndex = 0;
    public int capacity = 4096;
    public byte[] buffer = new byte[capacity];


    public final void  writeByte( final byte inputData ) {

        synchronized (lock) {
            buffer[writeIndex++] = inputData;
            // For example, after slot 4095 is written the index becomes 4096 and is reset to 0.
            if( writeIndex > capacity - 1 ){
                writeIndex = 0;
            }
        }
    }

    public final byte readByte(){

        synchronized (lock) {
            byte data = buffer[readIndex++];
            if( readIndex > capacity - 1 ){
                readIndex = 0;
            }
            return data;
        }
    }

    public final void reset(){
        synchronized (lock) {
            readIndex = 0;
            writeIndex = 0;
        }
    }
}
