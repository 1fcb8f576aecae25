/*
 * Pulls the catalogue from the GDB endpoint page by page into globalDB. Each request sends the
 * store id, an optional since-timestamp and the offset returned by the previous page, and the loop
 * ends when a page returns no offset. A disabled instance returns syncTime without any request.
 */
package com.telvinia.v2.sync;

import android.content.Context;
import android.util.Log;

import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Brings the global product catalogue (global.db) up to date: pages of products changed since
 * the newest product already held, or all products for a snapshot sync, are written to global.db.
 * startSync returns the time it was given as the new sync time, or null when a page failed.
 */
public class SyncGDB implements GlobalSync.GlobalSyncService {

    private static final String TAG = "[SyncGDB]";
    /**
     * 6 × 3600 = 21600, returned unchanged by getSyncInterval.
     */
    private static final long SYNC_INTERVAL = 6L * 3600L;
    /**
     * Retrofit requires a base URL ending in '/', and the relative path products is resolved
     * against it.
     */
    private static final String GDB_URL = "https://api.example/v2/api/gdb/";

    private final Context context;
    private final boolean bEnabled;
    private final boolean bSnapshotSync;

    public static class GetGDBProductsResponse {
        public String status;
        public List<Products> productsList;
        public String offset;
    }

    /**
     * offset goes as a header, not a query parameter. Retrofit omits a null header or query value,
     * so the first page sends no offset, and a full sync sends no timestamp.
     */
    public interface GDBSyncAPI {
        @GET("products")
        Call<GetGDBProductsResponse> getProducts(@Query("timestamp") String timestamp, @Query("store_id") long storeId,
                                                 @Header("offset") String offset);
    }

    public SyncGDB(Context context, boolean bEnabled, boolean bSnapshotSync) {
        this.context = context;
        this.bEnabled = bEnabled;
        this.bSnapshotSync = bSnapshotSync;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public long getSyncInterval() {
        return SYNC_INTERVAL;
    }

    @Override
    public Long startSync(long syncTime, long lastSyncTime, GlobalDB globalDB, TelviniaDB telviniaDB) {
        if (!bEnabled) {
            return syncTime;
        }
        // Snapshot mode or a first run with lastSyncTime 0 leaves since null and fetches
        // everything; otherwise since is the newest product time already in globalDB.
        Long since = bSnapshotSync || lastSyncTime == 0L ? null : globalDB.getProductsLastUpdatedTime();
        GDBSyncAPI api = ToolkitV2.buildRetrofit(GDB_URL).create(GDBSyncAPI.class);
        String offset = null;
        try {
            do {
                GetGDBProductsResponse response = api.getProducts(since != null ? String.valueOf(since) : null,
                        PreferenceCache.storeId, offset).execute().body();
                // A non-2xx reply gives a null body; that, a missing status, or any status other
                // than Success in any letter case ends the run with null.
                if (response == null || response.status == null || !response.status.equalsIgnoreCase("Success")) {
                    Log.d(TAG, "GDB sync failed");
                    return null;
                }
                // An empty page writes nothing, but its offset is still followed.
                if (response.productsList != null && !response.productsList.isEmpty()) {
                    globalDB.syncAddProduct(response.productsList);
                }
                offset = response.offset;
            } while (offset != null && !offset.isEmpty());
        } catch (IOException e) {
            // Only IOException is caught; pages already passed to syncAddProduct stay written.
            Log.e(TAG, "GDB sync failed", e);
            return null;
        }
        return syncTime;
    }
}
