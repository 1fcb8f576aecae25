package com.telvinia.snapbilling.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.domains.Store;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.SyncServer;

/** The POS-id token and retailer portal workers, run by WorkManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundWorkersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        Store store = new Store();
        store.setStoreId("61");
        store.setStoreAuthToken("store-token");
        Retailer retailer = new Retailer();
        retailer.setStore(store);
        SnapSharedUtils.storeRetailerV2(context, retailer);
        PreferenceCache.storeId = 61L;
        // A registered device has its id stored (nothing in the toolkit writes it yet).
        context.getSharedPreferences("device", Context.MODE_PRIVATE).edit().putString("device_id", "ff:61").commit();
        server = new SyncServer().start();
        // The manifest's start-up provider starts WorkManager; the host does not create providers at start.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.telvinia.snapbillingv2.androidx-startup");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WorkInfo.State run(Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(request).getResult().get();
        WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
        for (int i = 0; i < 200 && !info.getState().isFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            info = workManager.getWorkInfoById(request.getId()).get();
        }
        return info.getState();
    }

    @Test
    public void workersStoreWhatTheBackendAnswersAndFailWhileItIsAway() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, run(GetPosIdAuthWorker.class));
        String token = SnapSharedUtils.getPosIdAuthToken(context);
        assertTrue(token != null && !token.isEmpty());

        server.portalStores.add("61");
        assertEquals(WorkInfo.State.SUCCEEDED, run(RetailerPortalEnabledCheckWorker.class));
        assertTrue(SnapSharedUtils.getIsRetailerPortalEnabled(context));

        server.stop();
        assertNotEquals(WorkInfo.State.SUCCEEDED, run(GetPosIdAuthWorker.class));
        assertNotEquals(WorkInfo.State.SUCCEEDED, run(RetailerPortalEnabledCheckWorker.class));
        assertTrue("the last answer stays", SnapSharedUtils.getIsRetailerPortalEnabled(context));
    }
}
