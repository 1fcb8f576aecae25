package com.telvinia.snapbilling.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.telvinia.snaptoolkit.utils.SnapConstants
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import java.util.concurrent.TimeUnit

/**
 * The workers the app runs by itself, enqueued at start as unique work with KEEP, so a restart
 * queues none of them twice.
 */
object StartUpWorkers {

    @JvmStatic
    fun enqueue(context: Context) {
        val workManager = WorkManager.getInstance(context)
        // Once per start: the POS-id token and the portal enrolment that PosIdApi and the sync read.
        workManager.enqueueUniqueWork("GetPosIdAuthWorker", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(GetPosIdAuthWorker::class.java))
        workManager.enqueueUniqueWork("RetailerPortalEnabledCheckWorker", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(RetailerPortalEnabledCheckWorker::class.java))
        // Daily: the notification counts today's birthdays and anniversaries, and the backup keeps
        // the chosen number of copies in the automatic backup folder.
        workManager.enqueueUniquePeriodicWork("BirthdayAnniversaryNotificationWorker", ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(BirthdayAnniversaryNotificationWorker::class.java, 1, TimeUnit.DAYS).build())
        workManager.enqueueUniquePeriodicWork("DbBackUpWorker", ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(DbBackUpWorker::class.java, 1, TimeUnit.DAYS).build())
        // While Snaporder is on: products, customers and product images go to its store as often as
        // WorkManager allows, once online (the product and customer workers fail until a store is mapped).
        if (SnapSharedUtils.isSnapOrderCheckValue(context)) {
            val online = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            for ((name, worker) in listOf(SnapConstants.PRODUCT_SYNC_WORKER_TAG to SnapOrderProductSyncWorker::class.java,
                    SnapConstants.CUSTOMER_SYNC_WORKER_TAG to SnapOrderCustomerSyncWorker::class.java,
                    SnapConstants.IMAGE_UPLOAD_WORKER_TAG to SnapOrderImageUploadWorker::class.java)) {
                workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.KEEP,
                        PeriodicWorkRequest.Builder(worker, 15, TimeUnit.MINUTES).setConstraints(online).build())
            }
        }
    }
}
