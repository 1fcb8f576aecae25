package com.telvinia.snapbilling.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.domains.Store;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SyncServer;

/** The POS-id token and retailer portal workers, run by WorkManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        server = new SyncServer().start();
        // The licence server's answer: the store's id.
        SnapSharedUtils.setStoreId(61, context);
        Launcher.start();
        // The store server's answer at registration: the store's token. The device id keeps the
        // app's default.
        Store store = new Store();
        store.setStoreId("61");
        store.setStoreAuthToken("store-token");
        Retailer retailer = SnapSharedUtils.getRetailerV2(context);
        retailer.setStore(store);
        SnapSharedUtils.storeRetailerV2(context, retailer);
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
