/*
 * Uploads locally changed customers to the SnapOrder store in repeated batches, but only when the
 * stored SnapOrder store ID is above zero. Each pass reads the helper's updatedCustomers, sends
 * them with addCustomer, and marks them uploaded when ok equals 1. Any other response, including
 * null, or an IOException fails the whole job. Batches already marked stay marked.
 */
package com.telvinia.snapbilling.workers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v2.sync.SnapOrderAPI
import java.io.IOException

class SnapOrderCustomerSyncWorker(appContext: Context, workerParameters:WorkerParameters): Worker(appContext, workerParameters) {

    override fun doWork(): Result {

        val snapOrderStoreId = SnapSharedUtils.getSnapOrderStoreID(applicationContext)
        if(snapOrderStoreId > 0) {
            val db = TelviniaDB.getInstance(applicationContext, false)

            val snapOrderApi= SnapOrderAPI()
            try{
                var customers = db.snapOrderHelper.updatedCustomers

                while(customers != null  && customers.isNotEmpty()) {
                    val response = snapOrderApi.addCustomer(SnapSharedUtils.getSnapOrderStoreID(applicationContext),customers)

                    if(response?.ok == 1){
                        db.snapOrderHelper.markUploadCompleteForSnapOrderCustomers(customers)
                    }
                    else {
                        return Result.failure()
                    }
                    // The loop ends only when this query returns null or empty, so it depends on
                    // the marking step above removing sent customers from the result.
                    customers = db.snapOrderHelper.updatedCustomers
                }
            }
            catch (e: IOException) {
                e.printStackTrace()
                return Result.failure()
            }
            return Result.success()
        }
        else {
            Log.d("SnapOrder Sync Worker","SnapOrder Store Not Mapped")
            return Result.failure()
        }

    }
}
