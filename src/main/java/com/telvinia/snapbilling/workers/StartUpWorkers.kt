package com.telvinia.snapbilling.workers

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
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
        // rolling copies (it prunes the older one on each run).
        workManager.enqueueUniquePeriodicWork("BirthdayAnniversaryNotificationWorker", ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(BirthdayAnniversaryNotificationWorker::class.java, 1, TimeUnit.DAYS).build())
        workManager.enqueueUniquePeriodicWork("DbBackUpWorker", ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(DbBackUpWorker::class.java, 1, TimeUnit.DAYS).build())
    }
}
