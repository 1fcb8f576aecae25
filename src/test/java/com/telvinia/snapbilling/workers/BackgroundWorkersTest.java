package com.telvinia.snapbilling.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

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

import java.util.List;

import server.SyncServer;

/**
 * The POS-id token and retailer portal workers, which each start queues, run by WorkManager against
 * the backend stand-in.
 */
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

    /** The state in which the unique work of that name, which the start queues, ends. */
    private WorkInfo.State finished(String name) throws Exception {
        WorkManager workManager = WorkManager.getInstance(context);
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(name).get();
        for (int i = 0; i < 200 && (infos.isEmpty() || !infos.get(infos.size() - 1).getState().isFinished()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            infos = workManager.getWorkInfosForUniqueWork(name).get();
        }
        return infos.get(infos.size() - 1).getState();
    }

    @Test
    public void workersQueuedAtStartStoreWhatTheBackendAnswersAndFailWhileItIsAway() throws Exception {
        // The first start ran them before the store's token was stored.
        finished("GetPosIdAuthWorker");
        finished("RetailerPortalEnabledCheckWorker");
        server.portalStores.add("61");
        Launcher.start();
        assertEquals(WorkInfo.State.SUCCEEDED, finished("GetPosIdAuthWorker"));
        String token = SnapSharedUtils.getPosIdAuthToken(context);
        assertTrue(token != null && !token.isEmpty());
        assertEquals(WorkInfo.State.SUCCEEDED, finished("RetailerPortalEnabledCheckWorker"));
        assertTrue(SnapSharedUtils.getIsRetailerPortalEnabled(context));

        server.stop();
        Launcher.start();
        assertNotEquals(WorkInfo.State.SUCCEEDED, finished("GetPosIdAuthWorker"));
        assertNotEquals(WorkInfo.State.SUCCEEDED, finished("RetailerPortalEnabledCheckWorker"));
        assertTrue("the last answer stays", SnapSharedUtils.getIsRetailerPortalEnabled(context));
    }
}
