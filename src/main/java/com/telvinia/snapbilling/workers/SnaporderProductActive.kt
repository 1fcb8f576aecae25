/*
 * Saves edited product packs, flags each pack's product for SnapOrder resync, and queues the
 * product sync worker with the availability list. saveProductPacksAndUpdateSO writes the packs and
 * then, for every pack, loads the product by productCode, clears isSnapOrderSync and saves it. The
 * work is enqueued only after those database writes finish.
 */
package com.telvinia.snapbilling.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.telvinia.snapbilling.models.SnapOrderProductAvailability
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.db.dao.ProductPacks
import kotlinx.coroutines.runBlocking

class SnaporderProductActive(private val productPacksList: List<ProductPacks>, private val snapOrderProductAvailability: List<SnapOrderProductAvailability>, private val telviniaDB: TelviniaDB, private val context: Context) {

    /**
     * Serializes the availability list to JSON with Gson and passes it as the productAvailability
     * input that the sync worker reads. The work waits for a connected network before running.
     */
    private fun startSnapOrderProductSyncWorker(snapOrderProductAvailability: List<SnapOrderProductAvailability>?){
        val workManager = WorkManager.getInstance(context)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val builder = Data.Builder()
        val gson = Gson()
        val responseJson = gson.toJson(snapOrderProductAvailability)
        builder.putString("productAvailability", responseJson)
        val uploadWorkRequest =
            OneTimeWorkRequest.Builder(SnapOrderProductSyncWorker::class.java)
                .setConstraints(constraints)
                .setInputData(builder.build())
                .build()
        // APPEND_OR_REPLACE queues each request behind pending work of the same name instead of replacing it.
        // If an earlier one has failed, a new chain is started so later requests still run.
        workManager.enqueueUniqueWork("OneTimeSnapOrderProductWorker",
            ExistingWorkPolicy.APPEND_OR_REPLACE,uploadWorkRequest)
    }

    fun saveProductPacksAndUpdateSO(){
        // Blocks the calling thread until the pack and product writes complete, so the enqueue
        // below always follows them.
        runBlocking {
            telviniaDB.packsHelper.updateProductPacks(productPacksList)
            for (packs in productPacksList) {
                val product = telviniaDB.productsHelper.getProductByPId(packs.productCode)
                product.isSnapOrderSync = false
                telviniaDB.productsHelper.updateProduct(product)
            }
        }
        startSnapOrderProductSyncWorker(snapOrderProductAvailability)
    }
}
