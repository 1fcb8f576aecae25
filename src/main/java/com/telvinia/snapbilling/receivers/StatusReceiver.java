/*
 * Stores each status broadcast as a row in the local database, taking the device type and status
 * text from the DEVICETYPEKEY and STATUSKEY extras; any failure is printed and the broadcast is
 * dropped.
 */
package com.telvinia.snapbilling.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvinia.snaptoolkit.db.TelviniaDB;

public class StatusReceiver extends BroadcastReceiver {
    private TelviniaDB telviniaDB;

    @Override

    public void onReceive(Context context, Intent intent) {
        try {
            String status = intent.getStringExtra("STATUSKEY");
            String deviceType = intent.getStringExtra("DEVICETYPEKEY");

            telviniaDB = TelviniaDB.getInstance(context, false);
            telviniaDB.insertStatusMessage(deviceType, status);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
