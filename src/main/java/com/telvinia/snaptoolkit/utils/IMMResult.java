/*
 * ResultReceiver that stores its result code for getResult to poll in 100 ms steps for up to 500
 * ms; -1 means no result arrived.
 */
package com.telvinia.snaptoolkit.utils;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

class IMMResult extends ResultReceiver {

    public volatile int result = -1;
    public IMMResult() {
        // With a null handler, results arrive on the sender's thread, so polling here does not
        // block their delivery.
        super(null);
    }

    @Override
    public void onReceiveResult(int r, Bundle data) {
        result = r;
    }

    // poll result value for up to 500 milliseconds
    public int getResult() {
        try {
            int sleep = 0;
            while (result == -1 && sleep < 500) {
                Thread.sleep(100);
                sleep += 100;
            }
        } catch (InterruptedException e) {
            Log.e("IMMResult", e.getMessage());
        }

        return result;
    }
}
