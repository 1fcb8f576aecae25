/*
 * Uploads changed product images to SnapOrder in one multipart request and records their new URLs.
 * On ok equal to 1, every product's image URL is rewritten to the storage path built from the
 * cached store ID and file name, and the product_image_sync time is stamped. An empty image list
 * succeeds without any request, while a null or zero-ok response or an IOException fails.
 */
package com.telvinia.snapbilling.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.utils.PreferenceCache
import com.telvinia.v2.sync.SnapOrderAPI
import okhttp3.MultipartBody
import java.io.IOException
import java.util.ArrayList
import java.util.Date

class SnapOrderImageUploadWorker(appContext: Context, workerParameters:WorkerParameters): Worker(appContext, workerParameters) {

    override fun doWork(): Result {
        val db = TelviniaDB.getInstance(applicationContext, false)
        val snapOrderApi= SnapOrderAPI()
        val imageFiles = db.productsHelper.getUpdatedProductImageList(applicationContext)
        if(!imageFiles.isNullOrEmpty()){
            val parts = ArrayList<MultipartBody.Part?>(imageFiles.size)
            for (image in imageFiles) {
                parts.add(image.imageMultiPat)
            }
            try {
                val uploadImageResponse = snapOrderApi.uploadImage(parts, PreferenceCache.storeId)
                if (uploadImageResponse != null && uploadImageResponse.ok == 1) {
                    for (image in imageFiles) {
                        // For store 12 and file a.jpg the path ends in uploads/12/a.jpg; the
                        // barcode is turned into a string by the empty-string concatenation.
                        db.productsHelper.updateProductImageURLs(""+image.barcode, "https://storage.example/uploads/" + PreferenceCache.storeId + "/" + image.fileName,applicationContext)
                    }
                    db.updateUploadSyncTime("product_image_sync", Date())
                }
                else if(uploadImageResponse == null || uploadImageResponse.ok == 0) {
                    return Result.failure()
                }
            }
            catch (e: IOException) {
                e.printStackTrace()
                return Result.failure()
            }
        }
        return Result.success()
    }
}
