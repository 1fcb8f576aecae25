/*
 * A broadcast receiver that runs an automatic BigBasket ordering pass when a one-shot AlarmManager
 * alarm fires. SetAlarm schedules the alarm and CancelAlarm removes it. Both build the same intent
 * with request code 0, so they refer to the same PendingIntent. On each broadcast, the receiver
 * works on a background thread through a BigBasketPlugin held in a static field. That field must
 * be set with setParent before the alarm fires.
 */
package com.telvinia.plugin.bigbasket;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AutoOrderService extends BroadcastReceiver {
    private static String TAG = "[AutoOrderService]";
    /**
     * Static so that receiver instances the system creates for each broadcast see the plugin set
     * through any other instance.
     */
    private static BigBasketPlugin parent = null;

    /**
     * Example with hour 9: at 07:30 the result is today at 09:00:00, and at 10:15 with everyday
     * set it is tomorrow at 09:00:00. At 10:15 without everyday it is 60 seconds from now.
     * Milliseconds are kept from the current time.
     */
    private long getNextAlarm(boolean everyday, int hour) {
        Calendar current = Calendar.getInstance();
        if(current.get(Calendar.HOUR_OF_DAY) >= hour) {
            if(everyday) {
                current.add(Calendar.DATE, 1);
            } else {
                // Set for 60 seconds later
                return System.currentTimeMillis() + (60 * 1000);
            }
        }
        current.set(Calendar.HOUR_OF_DAY, hour);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.SECOND, 0);
        return current.getTimeInMillis();
    }

    public void SetAlarm(Context context,boolean everyday,int hour) {
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AutoOrderService.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // A single RTC_WAKEUP alarm fires once. Another run happens only if something calls
        // SetAlarm again.
        am.set(AlarmManager.RTC_WAKEUP, getNextAlarm(everyday, hour), pi);
    }

    public void CancelAlarm(Context context) {
        Intent intent = new Intent(context, AutoOrderService.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Works on a new thread so that plugin calls, which may use the network, stay off the main
        // thread where onReceive runs.
        new Thread() {
            public void run() {
                try {
                    // With no plugin set, it logs and returns without ordering or calling
                    // startAutoOrder.
                    if(getParent() == null) {
                        Log.d(getTag(), "No Parent!!!");
                        return;
                    }
                    // Pending orders are placed only when the plugin reports internet access and
                    // reports that nothing is ordered yet. startAutoOrder is called either way.
                    if (getParent().isInternet() && !getParent().isBBOrdered()) {
                        getParent().populateAndOrderAllPendingOrders();
                    }
                    getParent().startAutoOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static String getTag() {
        return TAG;
    }

    public static BigBasketPlugin getParent() {
        return parent;
    }

    public void setParent(BigBasketPlugin parent) {
        AutoOrderService.parent = parent;
    }
}
