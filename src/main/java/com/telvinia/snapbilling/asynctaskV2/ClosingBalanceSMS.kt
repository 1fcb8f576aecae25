/*
 * Sends the admin a closing-balance SMS in two background steps. getSMSAuthAndSendSMS fetches an
 * auth token through PushOfferApi and stores it with SnapSharedUtils, then calls sendSMS, which
 * reads that token back and posts the message. Each step runs through executeAsyncTask on a new
 * Dispatchers.IO scope, so the post-execute callbacks also run off the main thread.
 */
package com.telvinia.snapbilling.asynctaskV2

import android.content.Context
import android.util.Log
import com.telvinia.snapbilling.asyncKTX.executeAsyncTask
import com.telvinia.snapbilling.models.CustomerSMSList
import com.telvinia.snaptoolkit.utils.PreferenceCache
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v3.PushOfferApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ClosingBalanceSMS {

    /**
     * Assigned at the start of both public methods, so it is set before any background lambda
     * reads it.
     */
    lateinit var pushOfferApi: PushOfferApi

    private val _customerBirthdayList = mutableListOf<CustomerSMSList>()
    private val _phoneList = mutableListOf<Long>()

    /**
     * A null auth response ends silently; an empty token is only logged, and no SMS is sent.
     */
    fun getSMSAuthAndSendSMS(totalClosingCash: Long, context: Context) {
        pushOfferApi = PushOfferApi(context)
        CoroutineScope(Dispatchers.IO).executeAsyncTask(
            onPreExecute = {
            },
            doInBackground = {
                pushOfferApi.getSMSAuth()
            },
            onPostExecute = { smsAuthUSer ->
                when(smsAuthUSer) {
                    null -> return@executeAsyncTask
                    else -> {
                        if (smsAuthUSer.token.isNotEmpty()) {
                            SnapSharedUtils.setSMSToken(smsAuthUSer.token, context)
                            // Called after setSMSToken because sendSMS reads the token from shared
                            // storage rather than taking it as an argument.
                            sendSMS(totalClosingCash, context)
                        } else {
                            Log.d("Admin Closing Balance", "=> Auth generation failed from server")
                        }
                    }
                }
            }
        )
    }

    fun sendSMS(totalClosingCash: Long, context: Context) {
        pushOfferApi = PushOfferApi(context)
        // toLong throws if the stored admin phone is not numeric.
        _phoneList.add(SnapSharedUtils.getAdminPhoneNum(context).toLong())
        // Integer division drops paise, so a totalClosingCash of 12345 appears as ₹123.
        _customerBirthdayList.add(
            CustomerSMSList(
                phone = _phoneList,
                message = "Dear Retailer, Closing balance for ${PreferenceCache.posName} In this shift is ₹${totalClosingCash/100}. Thank you, and have a nice day - ShopLedger"
            )
        )

        CoroutineScope(Dispatchers.IO).executeAsyncTask(
            onPreExecute = {
                Log.d("Admin Closing Balance", "=> Started to send SMS")
            },
            doInBackground = {
                Log.d("Admin Closing Balance", "=> Sending SMS")
                pushOfferApi.postSMS(_customerBirthdayList, SnapSharedUtils.getSMSToken(context), "1107166186011456615")
            },
            onPostExecute = { sendSMSResponse ->
                when(sendSMSResponse) {
                    null -> Log.d("Admin Closing Balance", "=> Failed")
                    else -> Log.d("Admin Closing Balance", "=> Success")
                }
            }
        )
    }
}
