/*
 * Asks the POS id service for an auth token, using the store id and store auth token from the
 * stored store details plus the device id. If the response carries a token, it is saved to shared
 * settings and the run succeeds; otherwise the run reports failure.
 */
package com.telvinia.snapbilling.workers

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.telvinia.snapbilling.api.PosIdApi
import com.telvinia.snapbilling.api.PosIdAuthRequest
import com.telvinia.snaptoolkit.utils.SnapSharedUtils

import java.io.IOException

class GetPosIdAuthWorker(appContext: Context, workerParameters: WorkerParameters)
    : Worker(appContext, workerParameters) {
    @Throws(IOException::class)
    override fun doWork(): Result {
        val posIdApi = PosIdApi(applicationContext)
        val response =posIdApi.getPosIdAuth(
            PosIdAuthRequest(SnapSharedUtils.getStoreDetailsV2(applicationContext).storeId.toLong(),
            SnapSharedUtils.getDeviceId(applicationContext),
            SnapSharedUtils.getStoreDetailsV2(applicationContext).storeAuthToken)
        )

        // A null response and a response with a null token are handled the same way: nothing is
        // stored and the result is failure.
        if(response?.token!=null){
            SnapSharedUtils.setPosIdAuthToken(applicationContext,response.token)
            return Result.success()
        }else{
            Log.d("GetPosIdAuthWorker", "Response maybe null")
        }
        return Result.failure()
    }
}
