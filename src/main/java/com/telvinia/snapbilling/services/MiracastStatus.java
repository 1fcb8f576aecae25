/*
 * Reports the selected live-video media route as a status row. Each start command sends an
 * explicit broadcast to StatusReceiver with device type Miracast, and with status paused/stopped
 * when the route is named Tablet or HDMI, started otherwise.
 */
package com.telvinia.snapbilling.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRouter;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telvinia.snapbilling.receivers.StatusReceiver;

public class MiracastStatus extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        MediaRouter mediaRouter = (MediaRouter) this.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        MediaRouter.RouteInfo selectedRoute = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);

        Intent storeStatus = new Intent(this, StatusReceiver.class);
        Log.d("TAG","ScheduleTrackerReceiver selectedRoute.getName:"+selectedRoute.getName());
        storeStatus.putExtra("DEVICETYPEKEY", "Miracast");
        // Exact, case-sensitive name match; any other route name counts as started.
        if ((selectedRoute.getName().equals("Tablet"))
                || (selectedRoute.getName().equals("HDMI"))) {

            storeStatus.putExtra("STATUSKEY","paused/stopped");
        } else {
            storeStatus.putExtra("STATUSKEY","started");
        }
        storeStatus.setAction("NOW");
        this.sendBroadcast(storeStatus);
       // START_STICKY asks the system to recreate the service after it is killed; binding is not
       // supported, as onBind returns null.
       return START_STICKY;
    }
}
