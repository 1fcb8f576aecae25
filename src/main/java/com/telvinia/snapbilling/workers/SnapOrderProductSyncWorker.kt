/*
 * Uploads locally changed products to the SnapOrder store and then optionally pushes product
 * availability. It runs only when the stored SnapOrder store ID is above zero. After each accepted
 * chunk it marks those products uploaded and stamps snaporder_sync. A rejected chunk or an
 * IOException fails the job and leaves later chunks unsent. Only after every chunk succeeds does
 * it send the productAvailability JSON from the input data, which SnaporderProductActive supplies.
 */
package com.telvinia.snapbilling.workers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.domains.SnapOrderProduct
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v2.sync.SnapOrderAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.IOException
import java.util.Date

class SnapOrderProductSyncWorker(appContext: Context, workerParameters:WorkerParameters): Worker(appContext, workerParameters) {

    /**
     * Wraps an already serialized JSON string as a UTF-8 JSON request body; it does no
     * serialization itself.
     */
    private fun productAvailabilityParamsSnapOrder(snapOrderProductAvailabilities:String): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), snapOrderProductAvailabilities)
    }

    override fun doWork(): Result {
        val snapOrderStoreId = SnapSharedUtils.getSnapOrderStoreID(applicationContext)
        if(snapOrderStoreId > 0) {
            val db = TelviniaDB.getInstance(applicationContext, false)

            val snapOrderApi= SnapOrderAPI()
            try{
                val updatedProduct: List<SnapOrderProduct> = db.snapOrderHelper.updatedProduct
                // Products are uploaded in batches of 300
                val updatedProductList = updatedProduct.chunked(300)
                for(i in updatedProductList.indices) {
                    val response = snapOrderApi.addProduct(SnapSharedUtils.getSnapOrderStoreID(applicationContext),updatedProductList[i])

                    if(response?.ok == 1){
                        db.snapOrderHelper.markUploadCompleteForSnapOrderProducts(updatedProductList[i])
                        db.updateUploadSyncTime("snaporder_sync", Date())
                    }
                    else {
                        return Result.failure()
                    }
                }
            }
            catch (e: IOException) {
                e.printStackTrace()
                return Result.failure()
            }
            if(inputData.getString("productAvailability") != null){
                // runBlocking holds the worker thread until the availability call returns, so
                // success is reported only afterwards, and its result is not checked.
                runBlocking(Dispatchers.IO) {
                    val snap = com.telvinia.plugin.snaporder.SnapOrderAPI()
                    val responseJson = inputData.getString("productAvailability")!!
                    snap.activeInactiveSnapOrderProduct(productAvailabilityParamsSnapOrder(responseJson))
                }
            }
            return Result.success()
        }
        else {
            Log.d("SnapOrder Sync Worker","SnapOrder Store Not Mapped")
            return Result.failure()
        }

    }
}
