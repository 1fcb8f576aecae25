/*
 * Worker whose run returns failure immediately without doing any work.
 */
package com.telvinia.snapbilling.workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

class LDBProductSyncWorker(appContext: Context, workerParameters: WorkerParameters) :
        Worker(appContext, workerParameters) {

    override fun doWork(): Result {
        return  Result.failure()
    }
}
