/*
 * Background job that asks the retailer portal API whether the portal is enabled and stores that
 * flag in shared preferences, succeeding only on a SUCCESS message.
 */
package com.telvinia.snapbilling.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.telvinia.snapbilling.api.RetailerPortalApi
import com.telvinia.snaptoolkit.utils.SnapSharedUtils

class RetailerPortalEnabledCheckWorker(appContext: Context, workerParameters: WorkerParameters) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        val retailerPortalApi = RetailerPortalApi()
        val retailerPortalEnabledResponse = retailerPortalApi.getRetailerPortalEnabled()

        // A null response or any other message compares unequal to SUCCESS and returns failure, so
        // reaching the !! means the response was non-null.
        if (retailerPortalEnabledResponse?.message.equals("SUCCESS")) {
            SnapSharedUtils.setRetailerPortalEnabled(applicationContext, retailerPortalEnabledResponse!!.portal_enabled)
            return Result.success()
        }
        return Result.failure()
    }
}
