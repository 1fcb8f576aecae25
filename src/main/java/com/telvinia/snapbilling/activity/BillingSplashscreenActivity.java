/*
 * Runs the billing app's startup after the shared splash screen. It opens the global and store
 * databases, then walks a chain of gates: the automatic time setting, a product-table rebuild the
 * user must accept, a product-table restore, GST mapping and a one-time BB product update. Each
 * gate starts a background task and returns, and that task reports back through onTaskSuccess or
 * onTaskError by task code. Success clears the step's preference flag and re-enters
 * initializeApplication, so the chain resumes at the next pending gate. With no gate pending it
 * starts the subscription check, table setup, server service and workers, refreshes store
 * products, builds quick-add data and then calls the inherited startActivity.
 */
package com.telvinia.snapbilling.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.telvinia.plugin.bigbasket.BigBasketPlugin;
import com.telvinia.plugin.snaporder.SnapOrderUtils;
import com.telvinia.snapbilling.asynctaskV2.DownloadSyncTask;
import com.telvinia.snapbilling.asynctaskV2.InitializeTables;
import com.telvinia.snapbilling.asynctaskV2.MapGSTDetailsFromGDBTask;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.services.InitializeFromServer;
import com.telvinia.snapbilling.subscription.asyncTask.GetSubscriptionExpiryTask;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbilling.workers.StartUpWorkers;
import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.activity.SplashscreenActivity;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.SettingsDetails;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public class BillingSplashscreenActivity extends SplashscreenActivity {
    /**
     * The BB gate in initializeApplication and the BB branches of both task callbacks act only
     * when this is non-null.
     */
    private BigBasketPlugin plugin = null;
    /**
     * Task codes are handed to the background tasks and matched in onTaskSuccess and onTaskError.
     * They must stay distinct, since any code not listed here falls through to the superclass
     * handlers.
     */
    private static final int MAP_GST_DETAILS_TASKCODE = 113;
    private static final int STORE_DOWNLOAD_SYNC_TASKCODE = 111;
    private static final int STORE_DOWNLOAD_SYNC_GDBRESTORE_TASKCODE = 114;
    private static final int FIRST_RUN_DOWNLOAD_SYNC_TASKCODE = 115;
    private String storePhoneNum;

    /**
     * Set before the forced BB configuration starts. Re-entering initializeApplication after that
     * task, on success or error, then skips the BB gate instead of starting it again.
     */
    private boolean triedUpgradingBB = false;
    private static final int BB_FORCE_PRODUCT_DOWNLOAD_SYNC_TASKCODE = 112;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set for anything the superclass starts
        // from there.
        startingActivity = BillingActivity.class;
        super.onCreate(savedInstanceState);
    }

    /**
     * Each early return hands control to a background task or a dialog whose callback calls back
     * into this method. A call therefore runs the gates in order until one is pending or all pass.
     */
    private void initializeApplication(final boolean checkTime) {
        final Context appContext = getApplicationContext();
        final GlobalDB gdb;
        final TelviniaDB db;
        // If either database fails to open, the app is force-closed rather than continuing with no
        // storage.
        try {
            gdb = GlobalDB.getInstance(appContext, false);
            db = TelviniaDB.getInstance(appContext, false);
        } catch (Exception e) {
            e.printStackTrace();
            SnapCommonUtils.forceCloseApp(this);
            return;
        }
        // The product helper must also exist, because the product and quick-add steps below depend
        // on it.
        if (db != null && gdb != null && db.productsHelper != null) {
            SnapBillingUtilsV2.loadSharedPrefSettings(appContext, true);
            if (checkTime) {
                try {
                    // Continues only when automatic time is on, that is, a value of 1. Both dialog
                    // buttons close the app, and the return stops every later step.
                    if (Settings.Global.getInt(this.getContentResolver(), Settings.Global.AUTO_TIME)
                            != 1) {
                        SnapCommonUtils.showAlert(this, "", this.getResources().getString(com.telvinia.snaptoolkit.R.string.time_setting_alert), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SnapCommonUtils.forceCloseApp(BillingSplashscreenActivity.this);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SnapCommonUtils.forceCloseApp(BillingSplashscreenActivity.this);
                            }
                        }, true);
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    SnapCommonUtils.forceCloseApp(this);
                }

                // The rebuild needs user consent. Accepting deletes the global product table and
                // sets the last run date to -1, which never matches a day of 1 to 31. The day
                // check below therefore refreshes store products after the download.
                if (SnapSharedUtils.isGDBProductsUpdateRequired(this)) {
                    SnapCommonUtils.showAlert(this, "", this.getResources().getString(com.telvinia.snaptoolkit.R.string.gst_change_agreement), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gdb.deleteGDBProductTable();
                            SnapSharedUtils.setLastRunDate(BillingSplashscreenActivity.this.getApplicationContext(), -1);
                            new DownloadSyncTask(
                                    BillingSplashscreenActivity.this,
                                    gdb,
                                    db,
                                    STORE_DOWNLOAD_SYNC_TASKCODE,
                                    BillingSplashscreenActivity.this,
                                    PreferenceCache.bMultiPosClient,
                                    new ProgressDialog(BillingSplashscreenActivity.this),
                                    true
                            ).execute(checkTime);
                            // The alert is closed only after the download task has been started.
                            SnapCommonUtils.dismissAlert();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SnapCommonUtils.forceCloseApp(BillingSplashscreenActivity.this);
                        }
                    }, true);
                    return;
                }
                // The restore runs without asking. On success only the restore flag is cleared
                // before re-entry.
                if (SnapSharedUtils.isGDBProductsRestoreRequired(this)) {
                    gdb.deleteGDBProductTable();
                    new DownloadSyncTask(
                            this,
                            gdb,
                            db,
                            STORE_DOWNLOAD_SYNC_GDBRESTORE_TASKCODE,
                            this,
                            true,
                            PreferenceCache.bMultiPosClient,
                            ""
                    ).execute(false);
                    return;
                }
                if (SnapSharedUtils.isMapGSTDetailsWithGDBRequired(this)) {
                    new MapGSTDetailsFromGDBTask(
                            this,
                            gdb,
                            db,
                            MAP_GST_DETAILS_TASKCODE,
                            this,
                            false
                    ).execute();
                    return;
                }
                // Runs only once per activity instance because of triedUpgradingBB, even if the
                // plugin still reports an update as required.
                if (!triedUpgradingBB && plugin != null && plugin.isBBProductsUpdateRequired()) {
                    triedUpgradingBB = true;
                    plugin.callForceConfigureBBTask(this, new ProgressDialog(this), BB_FORCE_PRODUCT_DOWNLOAD_SYNC_TASKCODE, this);
                    return;
                }

                storePhoneNum = SnapSharedUtils.getRetailerV2(appContext).getRetailerPhoneNumber();

                // The expiry check is skipped offline and nothing waits for it.
                if (SnapOrderUtils.isNetworkAvailable(appContext)) {
                    new GetSubscriptionExpiryTask(this, storePhoneNum).execute();
                }

                new InitializeTables(db, this).execute();
                Intent intent = new Intent(getApplicationContext(), InitializeFromServer.class);
                this.getApplicationContext().startService(intent);
                StartUpWorkers.enqueue(appContext);
                // Refresh the store products once per day of the month; otherwise go straight to quick add
                if (Calendar.getInstance().get(Calendar.DATE) != SnapSharedUtils.getLastRunDate(appContext)) {
                    // The store task saves today's day number and then starts quick add itself.
                    // Both branches therefore end in QuickAddInitialize, whose completion calls
                    // startActivity.
                    new InitializeMyStoreTask(this, gdb, db).execute();
                } else {
                    initializeQuickAdd(gdb, db);
                }
                // This task and the settings update below run alongside the quick-add chain.
                // Neither is awaited before startActivity.
                if (SnapSharedUtils.isSettingsMappingRequired(appContext)) {
                    new InsertSettingsValuesIntoTables(db).execute();
                }

                final Context context = SnapCommonUtils.getSnapContext(this);
                if (context != null && SnapSharedUtils.isSettingsUpdateRequired(context)) {
                    new UpdateSettingsTask(this, db).execute();
                }
            } else {
                // With checkTime false every gate and startup task is skipped.
                startActivity();
            }
        } else {
            SnapCommonUtils.forceCloseApp(this);
        }
    }

    /**
     * The same entry point is used by the daily store refresh and by the direct path.
     */
    private void initializeQuickAdd(final GlobalDB gdb, final TelviniaDB db) {
        new QuickAddInitialize(gdb, db).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any alert opened through SnapCommonUtils.showAlert, such as the time or consent
        // prompts, when the activity pauses.
        SnapCommonUtils.dismissAlert();
    }

    @Override
    public void onTaskError(String error, int taskCode) {
        if (taskCode == STORE_DOWNLOAD_SYNC_TASKCODE) {
            SnapSharedUtils.setGDBProductsUpdateRequiredStatus(BillingSplashscreenActivity.this, true);
            SnapCommonUtils.showErrorDialogAndFinish(this, error, true);
        } else if (taskCode == MAP_GST_DETAILS_TASKCODE) {
            SnapSharedUtils.setMapGSTDetailsWithGDBRequired(BillingSplashscreenActivity.this, true);
            SnapCommonUtils.showErrorDialogAndFinish(this, error, true);
        } else if (taskCode == BB_FORCE_PRODUCT_DOWNLOAD_SYNC_TASKCODE) {
            if (plugin != null) {
                plugin.setBBProductsUpdateRequiredStatusInPref(true);
            }
            // Shows the error, then re-runs initialization. Because triedUpgradingBB is already
            // true, the BB gate is passed this time.
            String errorMessage = this.getString(com.telvinia.snapbillingv2.R.string.bb_store_configure_error_msg) + "18005550100";
            SnapCommonUtils.showErrorDialogAndFinish(this, errorMessage, false);
            initializeApplication(true);
        } else if (taskCode == STORE_DOWNLOAD_SYNC_GDBRESTORE_TASKCODE) {
            SnapSharedUtils.setGDBProductsRestoreRequiredStatus(BillingSplashscreenActivity.this, true);
            SnapCommonUtils.showErrorDialogAndFinish(this, error, true);
        } else if (taskCode == FIRST_RUN_DOWNLOAD_SYNC_TASKCODE) {
            // A failed first-run download still continues startup, with the store starting empty
            // as described for onRegistered.
            SnapCommonUtils.showErrorDialogAndFinish(this, error, false);
            initializeApplication(true);
        } else {
            super.onTaskError(error, taskCode);
        }

    }

    @Override
    public void onTaskSuccess(Object obj, int taskCode) {
        // The full download clears the restore flag as well, so re-entry does not also run the
        // restore gate.
        if (taskCode == STORE_DOWNLOAD_SYNC_TASKCODE) {
            SnapSharedUtils.setGDBProductsUpdateRequiredStatus(BillingSplashscreenActivity.this, false);
            SnapSharedUtils.setGDBProductsRestoreRequiredStatus(BillingSplashscreenActivity.this, false);
            initializeApplication(true);
        } else if (taskCode == MAP_GST_DETAILS_TASKCODE) {
            SnapSharedUtils.setMapGSTDetailsWithGDBRequired(BillingSplashscreenActivity.this, false);
            // Startup continues only when OK is pressed. If the activity is already finishing, the
            // dialog is not shown and initialization does not resume.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(this.getString(com.telvinia.snapbillingv2.R.string.gst_update_after_gdb));
            alert.setCancelable(false).setPositiveButton(com.telvinia.snaptoolkit.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    initializeApplicationFor(BillingSplashscreenActivity.this, true);
                }
            });
            if (!isFinishing()) {
                alert.show();
            }
        } else if (taskCode == BB_FORCE_PRODUCT_DOWNLOAD_SYNC_TASKCODE) {
            if (plugin != null) {
                plugin.setBBProductsUpdateRequiredStatusInPref(false);
            }
            initializeApplication(true);
        } else if (taskCode == STORE_DOWNLOAD_SYNC_GDBRESTORE_TASKCODE) {
            SnapSharedUtils.setGDBProductsRestoreRequiredStatus(BillingSplashscreenActivity.this, false);
            initializeApplication(true);
        } else if (taskCode == FIRST_RUN_DOWNLOAD_SYNC_TASKCODE) {
            initializeApplication(true);
        } else {
            super.onTaskSuccess(obj, taskCode);
        }
    }


    /**
     * A store registered on a new install gets its own data (customers, products, bills, users,
     * settings) back from the backend before it starts; a store the backend does not hold, or a
     * failed download, starts empty.
     */
    @Override
    protected void onRegistered() {
        // Settings are loaded before the download so the task sees current preferences. Both
        // outcomes of FIRST_RUN_DOWNLOAD_SYNC_TASKCODE lead back into initializeApplication(true).
        SnapBillingUtilsV2.loadSharedPrefSettings(getApplicationContext(), true);
        new DownloadSyncTask(this, GlobalDB.getInstance(getApplicationContext(), false),
                TelviniaDB.getInstance(getApplicationContext(), false), FIRST_RUN_DOWNLOAD_SYNC_TASKCODE,
                this, false, PreferenceCache.bMultiPosClient, "").execute(false);
    }

    @Override
    public void startBilling(boolean checkTime) {
        SnapCommonUtils.getDrawableCache();
        initializeApplication(checkTime);
    }

    /**
     * Gives the static nested task a way to reach the private quick-add step through an activity
     * instance.
     */
    public static void initializeQuickAddWith(BillingSplashscreenActivity billingSplashscreenActivity, GlobalDB gdb, TelviniaDB db) {
        billingSplashscreenActivity.initializeQuickAdd(gdb, db);
    }

    /**
     * Gives the dialog listener in onTaskSuccess a way to resume the private initialization chain.
     */
    public static void initializeApplicationFor(BillingSplashscreenActivity billingSplashscreenActivity, boolean checkTime) {
        billingSplashscreenActivity.initializeApplication(checkTime);
    }

    /**
     * Static, holding the activity only through a WeakReference, so a running task does not keep a
     * closed activity in memory.
     */
    public static class InitializeMyStoreTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<BillingSplashscreenActivity> context;
        private TelviniaDB db;
        private GlobalDB gdb;

        public InitializeMyStoreTask(Context context, GlobalDB gdb, TelviniaDB db) {
            this.gdb = gdb;
            this.db = db;
            // The context passed in must be a BillingSplashscreenActivity, or this cast throws
            // ClassCastException.
            this.context = new WeakReference<BillingSplashscreenActivity>((BillingSplashscreenActivity) context);
        }

        @Override
        public void onPreExecute() {
            Activity activity = context.get();
            if (activity != null && !(activity.isFinishing())) {
                // Shows the loading text while the product update runs off the main thread.
                activity.findViewById(R.id.loading_text).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Void doInBackground(Void... arg0) {
            // Runs on a background thread and copies the store's products into the global
            // database.
            SnapBillingUtilsV2.updateMyStoreProductsInGdb(db, gdb);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            BillingSplashscreenActivity activity = (BillingSplashscreenActivity) context.get();
            // If the activity is gone or finishing, the date is not saved and quick add is not
            // started. The next start then refreshes again.
            if (activity != null && !(activity.isFinishing())) {
                SnapSharedUtils.setLastRunDate(activity, Calendar.getInstance().get(Calendar.DATE));
                BillingSplashscreenActivity.initializeQuickAddWith(activity, gdb, db);
            }
        }
    }

    /**
     * A non-static inner class, because it calls the outer activity's getApplicationContext and
     * startActivity.
     */
    public class QuickAddInitialize extends AsyncTask<Void, Void, Void> {
        private GlobalDB gdb;
        private TelviniaDB db;


        public QuickAddInitialize(GlobalDB gdb, TelviniaDB db) {
            this.gdb = gdb;
            this.db = db;
        }

        @Override
        public Void doInBackground(Void... windows) {
            try {
                // Failures are only logged, so onPostExecute still opens the next activity even if
                // quick-add data was not built.
                ProductsHelper.QuickAddProductsHelper.init(gdb, db, false, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            startActivity();
        }

    }

    /**
     * Copies stored settings rows back into shared preferences.
     */
    public static class UpdateSettingsTask extends AsyncTask<Void, Void, Void> {

        public WeakReference<BillingSplashscreenActivity> activityRef;
        private TelviniaDB db;


        public UpdateSettingsTask(Context context, TelviniaDB db) {
            this.db = db;
            this.activityRef = new WeakReference<>((BillingSplashscreenActivity) context);
        }

        @Override
        public void onPreExecute() {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.findViewById(R.id.loading_text).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Void doInBackground(Void... windows) {
            // Reads on the background thread. An empty list, or an activity already collected,
            // leaves the preferences unchanged.
            List<SettingsDetails> settingsDetailsList = db.settingsDetailsHelper.getSettingsDetailsList();
            BillingSplashscreenActivity activity = activityRef.get();
            if (activity != null) {
                if (!settingsDetailsList.isEmpty()) {
                    SnapSharedUtils.restoreSettingsValue(settingsDetailsList, activity);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

        }
    }

    /**
     * An inner class so it can pass the outer activity's application context to the settings
     * helper.
     */
    public class InsertSettingsValuesIntoTables extends AsyncTask<Void, Void, Void> {

        public TelviniaDB db;

        public InsertSettingsValuesIntoTables(TelviniaDB db) {
            this.db = db;
        }

        @Override
        public Void doInBackground(Void... windows) {

            // A null database makes this task do nothing.
            if (db != null) {
                db.settingsDetailsHelper.settingsValuesIntoTables(getApplicationContext());
            }
            return null;
        }

    }
}
