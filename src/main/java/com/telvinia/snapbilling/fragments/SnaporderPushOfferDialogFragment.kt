/*
 * Shows a dialog that can't be cancelled, where the user edits a prefilled offer message and sends
 * it by SMS to all stored customers. onCreateDialog inflates the layout, fills in the default
 * text, wires the send and cancel buttons and opens the database. sendPushOfferMessages then reads
 * phone numbers on the IO dispatcher, posts them with the SMS token through PushOfferApi, and
 * reports the outcome with a toast. Both lateinit fields are set in onCreateDialog, so the send
 * path relies on that call having run first.
 */
package com.telvinia.snapbilling.fragments

import android.app.Dialog
import android.app.DialogFragment
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.DialogSnaporderPushNotificationBinding
import com.telvinia.snapbilling.models.CustomerSMSList
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.utils.CustomToast
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v3.PushOfferApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SnaporderPushOfferDialogFragment : DialogFragment() {
    /**
     * Set in onCreateDialog; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogSnaporderPushNotificationBinding
    private lateinit var telviniaDB: TelviniaDB


    private fun sendPushOfferMessages() {
        // Held for the whole send, as the fragment may be detached before the post returns.
        val activity = this.activity
        val progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Sending snaporder offers. Please wait!")
        progressDialog.setCancelable(false)
        progressDialog.show()
        // Phone numbers come from every customer with no limit, and all share one message in a
        // single CustomerSMSList entry.
        // The message is the overlay text as it stands when the button is pressed.
        val customerMessage = binding.smsOverlayText.text.toString()
        // This scope has no parent job, so the coroutine keeps running after the dialog closes;
        // the isAdded check below guards the code that runs after the post.
        CoroutineScope(Dispatchers.Main).launch {
            val customerPhoneNumberList = withContext(Dispatchers.IO) {
                val allCustomers = telviniaDB.customerHelper.getAllCustomersNoLimit()
                val phoneNumberList = mutableListOf<Long>()
                allCustomers.forEach { customer ->
                    phoneNumberList.add(customer.getPhone())
                }
                phoneNumberList
            }
            // With no customers, no request is made and the dialog stays open.
            if (customerPhoneNumberList.isEmpty()) {
                CustomToast.showCustomToast(activity, "No customers found!", 0, 2)
                progressDialog.dismiss()
                return@launch
            }
            // The post runs off the main thread, and the progress dialog stays up until a
            // response arrives.
            val response = withContext(Dispatchers.IO) {
                val target = PushOfferApi(activity)
                val customerList = mutableListOf(CustomerSMSList(customerPhoneNumberList, customerMessage))
                val authToken = SnapSharedUtils.getSMSToken(activity)
                target.postSMS(customerList, authToken, "1107161980373614595")
            }
            progressDialog.dismiss()
            // The progress dialog is already dismissed above, so a detached fragment only skips
            // the toast and the dismissal.
            if (!isAdded) return@launch
            // Only subCode 201 counts as success. A null response or any other code shows the
            // failure toast and leaves the dialog open for another try.
            if (response != null && response.subCode == 201) {
                CustomToast.showCustomToast(activity, "Snaporder offers sent successfully", 0, 3)
                dismissAllowingStateLoss()
            } else {
                CustomToast.showCustomToast(activity, "Failed to send snaporder offers", 0, 2)
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = LayoutInflater.from(activity)
        // Inflated with no parent, because the root is handed to the Dialog through setContentView
        // below.
        binding = DataBindingUtil.inflate(context, R.layout.dialog_snaporder_push_notification, null, false)
        val dialog = Dialog(activity)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            setCancelable(false)
        }
        // Set on the fragment as well as on the Dialog, so back presses and outside touches don't
        // close it.
        isCancelable = false
        // Default message: offer text, store name, retailer phone and "-TelviNia", joined by
        // single spaces.
        binding.smsOverlayText.text = String.format(
            "%s %s %s %s",
            getString(R.string.snap_order_push_offer),
            SnapSharedUtils.getStoreDetailsV2(activity).getStoreName(),
            SnapSharedUtils.getRetailerPhoneNumber(activity),
            "-TelviNia"
        )
        binding.sendPushOfferButton.setOnClickListener {
            sendPushOfferMessages()
        }
        binding.specialOfferCancel.setOnClickListener {
            // Closes the Dialog directly; no message is sent.
            dialog.dismiss()
        }
        // Assigned after the listeners are set, but clicks only arrive after this method returns,
        // so the field is set by then.
        telviniaDB = TelviniaDB.getInstance(activity, false)
        return dialog
    }
}
