/*
 * Runs a fixed list of sync jobs on one background HandlerThread: onCreate builds the list, starts
 * the thread and posts every job with no delay. After each run, the job posts itself again one
 * interval later. Each job's last sync time is kept in SharedPreferences under its name, so it
 * survives process restarts.
 */
package com.telvinia.v2.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.plugin.bigbasket.BBSyncService;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.v3.UploadSyncServiceV3;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Background sync: runs each GlobalSyncService on its own interval. A service gets the current
 * time and the time of its last run (0 for none), both in seconds; the Long it returns is kept as
 * its new last run time, and null means the run failed and is tried again at the next interval.
 */
public class GlobalSync extends Service {

    /**
     * Used both as the log tag and as the worker thread's name.
     */
    private static final String TAG = "[GlobalSync]";
    private static final String PREFS = "global_sync";

    public interface GlobalSyncService {
        String getName();

        Long startSync(long currentTime, long lastSyncTime, GlobalDB globalDB, TelviniaDB telviniaDB);

        /** In seconds. */
        long getSyncInterval();
    }

    /**
     * Filled once in onCreate. All jobs share one thread, so they run one at a time and a slow job
     * delays the others.
     */
    private final List<GlobalSyncService> services = new ArrayList<>();
    private HandlerThread thread;
    private Handler handler;

    public static String getDateString(Date date) {
        // A new formatter is made on each call, so callers on different threads share no formatter
        // state. Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public boolean isClientPos() {
        return PreferenceCache.bMultiPosClient;
    }

    /** A product received through the BigBasket plugin is added to My Store. */
    public void addBBItemAsMystoreAfterAutoReceive(long barcode, SnapPlugin.SnapOnlinePOPlugin plugin) {
        // If no product matches the barcode, nothing is added.
        Models.ProductInfo productInfo = ProductsHelper.getProductInfoByBarcode(barcode, true);
        if (productInfo != null) {
            ProductsHelper.addProductToMystore(GlobalDB.getInstance(this, false), productInfo.productId);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        services.add(new UploadSyncServiceV3(context));
        services.add(new SyncLDB(this));
        services.add(new SyncGDB(context, true, false));
        services.add(new CampaignSyncService(context));
        services.add(new RetailerPortalSync(context));
        services.add(new CheckStoreExpiry(context));
        services.add(new ForceSyncBillService(context));
        services.add(new LDBSyncFromPortal(context));
        services.add(new UploadOfferStoreService(context));
        services.add(new BBSyncService(this));
        // The thread must be started before its looper is read, or getLooper would not have a
        // looper to return.
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        for (GlobalSyncService service : services) {
            // Jobs are posted in list order with zero delay, so their first round runs in that
            // order.
            schedule(service, 0);
        }
    }

    private void schedule(final GlobalSyncService service, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runService(service);
                // The next run is timed from the end of this run. For example, an interval of 300
                // seconds becomes 300000 ms after the job finishes, so the gap drifts by each
                // run's duration.
                schedule(service, service.getSyncInterval() * 1000L);
            }
        }, delayMillis);
    }

    /** Runs one service now and stores the time it returns. */
    public Long runService(GlobalSyncService service) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // 0 means this name has never stored a result. Two jobs with the same name would share one
        // stored time.
        long lastSyncTime = prefs.getLong(service.getName(), 0L);
        Long result = null;
        try {
            // The current time is passed in whole seconds, to match the stored times.
            result = service.startSync(System.currentTimeMillis() / 1000, lastSyncTime,
                    GlobalDB.getInstance(this, false), TelviniaDB.getInstance(this, false));
        } catch (Exception e) {
            // An exception is treated like a null result, so the stored time stays unchanged.
            Log.e(TAG, service.getName() + " failed", e);
        }
        if (result != null) {
            prefs.edit().putLong(service.getName(), result).apply();
        }
        return result;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if it is killed. That runs onCreate again and
        // restarts every job.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (thread != null) {
            // quit drops runs that are still pending, so jobs stop being rescheduled.
            thread.quit();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
