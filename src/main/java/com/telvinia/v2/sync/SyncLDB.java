/*
 * Plugs a client-side download sync into GlobalSync. It decides once, at construction, whether
 * this device is a client POS. Only client devices run DownloadSyncHelperV3 when startSync is
 * called; other devices return the skipped code and report a very long interval. It also receives
 * the helper's progress messages through DownloadSyncCallback and writes them to the log.
 */
package com.telvinia.v2.sync;

import android.util.Log;

import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.v3.DownloadSyncHelperV3;

public class SyncLDB implements GlobalSync.GlobalSyncService, DownloadSyncHelperV3.DownloadSyncCallback {

    private static final String TAG = "[SyncLDB]";

    private static final long SYNC_INTERVAL = 60L;
    /**
     * 30 × 24 × 3600 = 2,592,000, the number of seconds in 30 days. It is reported for non-client
     * devices instead of SYNC_INTERVAL.
     */
    private static final long DISABLED_SYNC_INTERVAL = 30L * 24L * 3600L;

    private boolean bIsClient = false;
    private GlobalSync parent = null;

    public SyncLDB(GlobalSync parent) {
        this.parent = parent;
        bIsClient = parent.isClientPos();
        Log.d(TAG,"Is client: "+bIsClient);
    }

    @Override
    public long getSyncInterval() {
        return bIsClient ? SYNC_INTERVAL : DISABLED_SYNC_INTERVAL;
    }

    @Override
    public void progressUpdate(String s) {
        if(null != s) {
            Log.d(TAG,"Progress Update from DownloadSyncHelper:"+s);
        }
    }

    @Override
    public Long startSync(long lSuccessResult, long lSkippedResult, GlobalDB globalDB, TelviniaDB telviniaDB) {

        Log.d(TAG,"Starting LDB Sync...");

        if(!bIsClient) {
            Log.d(TAG,"Not a client! Stopping SyncLDB...");
            return lSkippedResult; }

        // The helper gets this object as its callback, so its messages arrive in progressUpdate
        // while doClientDownloadSync runs.
        DownloadSyncHelperV3 downloadSyncHelper = new DownloadSyncHelperV3(parent,this,telviniaDB);
        if(!downloadSyncHelper.doClientDownloadSync()) {
            Log.d(TAG,"LDB Sync failed");
            return null; }

        Log.d(TAG,"LDB Sync complete.");
        return lSuccessResult;
    }

    @Override
    public String getName() {
        return TAG;
    }

}
