// Stands in for the jpos SDK's request queue (com.dravalor.jpos.request.RequestQueue): keeps the commands queued for the printer.
package com.dravalor.jpos.request;

import java.io.ByteArrayOutputStream;

public class RequestQueue {

    private static final RequestQueue INSTANCE = new RequestQueue();

    /** Every command queued since the last reset, for a run or test to read. */
    public final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void addRequest(byte[] request) {
        sent.write(request, 0, request.length);
    }
}
