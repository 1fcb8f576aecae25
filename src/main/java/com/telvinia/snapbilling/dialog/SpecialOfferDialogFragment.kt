/*
 * A modal dialog where the retailer composes a special-offer SMS from a product name, a discount
 * chosen in a child DiscountDialogFragment, and a start and end date. All inputs write into one
 * shared Discount object, and each handler then calls setMessage so the preview shows that
 * object's toString(). Sending first checks the fields. It then reads every customer phone number
 * from the local database on a worker thread and posts them with the preview text in one request.
 * The result is reported back on the UI thread.
 */
package com.telvinia.snapbilling.dialog

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.DialogFragment
import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.telvinia.snapbilling.fragments.DiscountDialogFragment
import com.telvinia.snapbilling.fragments.PushOffersFragment
import com.telvinia.snapbilling.interfaces.DiscountInterface
import com.telvinia.snapbilling.models.CustomerSMSList
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.SpecialOfferFragmentBinding
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.utils.CustomToast
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v3.PushOfferApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("SetTextI18n")
class SpecialOfferDialogFragment: DialogFragment(), DiscountInterface {

    /**
     * Created in onCreateDialog with placeholder values ("NA", amount 0, no dates).
     * sendPushOfferMessages rejects each of these, so sending stays blocked until the user
     * replaces them all.
     */
    private lateinit var discount: PushOffersFragment.Discount
    private lateinit var binding: SpecialOfferFragmentBinding
    private lateinit var telviniaDB: TelviniaDB
    /**
     * Gates the end-date picker, so an end date can only be chosen after a start date.
     */
    private var isStartDateSelected = false
    /**
     * Epoch millis of the chosen start date, used as the end picker's minimum; 0 means no start
     * date has been picked yet.
     */
    private var sDate: Long = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The discount unit starts as the percentage-symbol string resource.
        val firstSellingMessage = activity.getString(R.string.percentage_symbol)

        val retailerPhoneNumber = SnapSharedUtils.getRetailerPhoneNumber(activity).toString()
        val storeName = SnapSharedUtils.getStoreDetailsV2(activity).storeName.toString()
        discount = PushOffersFragment.Discount(
                productName = "NA",
                amount = 0,
                unit = firstSellingMessage,
                startDate = null,
                endDate = null,
                storeName = storeName,
                retailerPhoneNumber = retailerPhoneNumber,
                type = 1)

        val dialog = Dialog(activity)
        val inflater = LayoutInflater.from(activity)
        binding = DataBindingUtil.inflate(inflater, R.layout.special_offer_fragment, null, false)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Both the fragment and the dialog are non-cancelable, so only the cancel button or a
        // successful send closes it.
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setContentView(binding.root)

        // Fills the preview once from the placeholder discount before any input arrives.
        setMessage()

        binding.productNameET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                discount.productName = s.toString()
                setMessage()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        binding.discountAmount.setOnClickListener {
            DiscountDialogFragment(discount, this@SpecialOfferDialogFragment)
                    .show(childFragmentManager, "Discount Dialog")
        }

        binding.startDate.setOnClickListener {
            val dialog = DatePickerDialog(activity, { _, y, m, d ->
                val calendar = Calendar.getInstance()
                // Calendar.set(y, m, d) keeps the current time of day, and m is the zero-based
                // month that DatePicker reports.
                calendar.set(y, m, d)
                discount.startDate = calendar.time
                sDate = calendar.time.time
                // A new start date invalidates any previously chosen end date
                discount.endDate = null
                binding.startDate.text = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(calendar.time)
                binding.endDate.text = "DD/MM/YYYY"
                isStartDateSelected = true
                setMessage()
            }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH))

            dialog.datePicker.calendarViewShown = false
            // The minimum is set slightly before now, so today stays selectable while past days
            // are blocked.
            dialog.datePicker.minDate = Date().time - 10000
            dialog.show()
        }

        binding.endDate.setOnClickListener {
            if(isStartDateSelected) {
                val dialog = DatePickerDialog(activity, { _, y, m, d ->
                    val calendar = Calendar.getInstance()
                    calendar.set(y, m, d)
                    discount.endDate = calendar.time
                    binding.endDate.text = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(calendar.time)
                    setMessage()
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH))

                dialog.datePicker.calendarViewShown = false
                // The end picker cannot go earlier than the start timestamp; for example, a start
                // on the 5th makes the 5th the earliest end.
                dialog.datePicker.minDate = if(sDate > 0) sDate else Date().time - 10000
                dialog.show()
            } else {
                CustomToast.showCustomToast(activity, "Please select start date", Toast.LENGTH_SHORT, 4)
            }
        }

        binding.specialOfferCancel.setOnClickListener {
            dialog.dismiss()
        }

        binding.sendPushOfferButton.setOnClickListener {
            sendPushOfferMessages()
        }

        // Fetched here but used only when sending, so it is ready before the send button can be
        // pressed.
        telviniaDB = TelviniaDB.getInstance(activity, false)!!

        // Fixed width of 1600 px, with the height following the content.
        dialog.window!!.setLayout(1600, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog

    }

    private fun sendPushOfferMessages(){
        // The placeholder "NA" is treated the same as an empty name.
        if(discount.productName!!.isEmpty() || discount.productName == "NA") {
            CustomToast.showCustomToast(activity, "Product name is empty", Toast.LENGTH_SHORT, 2)
            return
        }
        if(discount.amount <= 0) {
            CustomToast.showCustomToast(activity, "Discount should be greater than 0",
                    Toast.LENGTH_SHORT, 2)
            return
        }
        // Changing the start date clears endDate, so after a start change this check fails until
        // the end date is picked again.
        if(discount.startDate == null || discount.endDate == null) {
            CustomToast.showCustomToast(activity, "Select offer start and end dates",
                    Toast.LENGTH_SHORT, 2)
            return
        }

        val progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Sending Special Offers. Please wait!")
        progressDialog.show()

        // Captures the activity before leaving the UI thread, so the worker keeps a reference to
        // it for toasts and API calls even if the fragment detaches.
        val act = activity
        Thread {
            // runBlocking suspends this plain worker thread, not the UI thread, while the customer
            // list loads. Only the phone numbers are kept.
            val customers = runBlocking {
                telviniaDB.customerHelper.allCustomersNoLimit.map { it.phone }
            }

            // With no customers, no request is made; the progress dialog is closed and the form
            // stays open.
            if(customers.isEmpty()) {
                act.runOnUiThread {
                    CustomToast.showCustomToast(act, "No customers found!", Toast.LENGTH_SHORT, 2)
                    progressDialog.dismiss()
                }
                return@Thread
            }

            // Sends one CustomerSMSList entry that holds every phone number, with the preview text
            // as the message body.
            val response = runBlocking(Dispatchers.IO) {
                PushOfferApi(act).postSMS(
                        sendSMSRequest = mutableListOf(CustomerSMSList(customers, discount.toString())),
                        token = SnapSharedUtils.getSMSToken(act),
                        templateId = "DLT_TEMPLATE_ID"
                )
            }

            act.runOnUiThread {
                progressDialog.dismiss()
                // Only subCode 201 counts as success. A null response or any other code shows the
                // failure toast and leaves the dialog open for a retry.
                if(response?.subCode == 201) {
                    CustomToast.showCustomToast(act, "Special Offers sent successfully", Toast.LENGTH_SHORT, 3)
                    // The fragment may have been removed while the request ran, hence the isAdded
                    // check. dismissAllowingStateLoss avoids failing if state was already saved.
                    if(isAdded) dismissAllowingStateLoss()
                } else {
                    CustomToast.showCustomToast(act, "Failed to send special offers",
                            Toast.LENGTH_SHORT, 2)
                }
            }
        }.start()
    }

    private fun setMessage() {
        // The whole preview comes from Discount.toString(), the same text that gets sent.
        binding.messageText.text = discount.toString()
    }

    @SuppressLint("SetTextI18n")
    override fun onDiscountClickListener(discount: PushOffersFragment.Discount) {
        // For example, amount 15 with unit "%" shows "15%".
        binding.discountAmount.text = String.format(Locale.ENGLISH, "%d%s",
                discount.amount, discount.unit)
        setMessage()
    }

}
