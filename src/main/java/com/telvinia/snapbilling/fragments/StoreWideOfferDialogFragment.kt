/*
 * Shows a dialog where a store-wide discount offer is built and sent as an SMS to every saved
 * customer. `onCreateDialog` creates a default `Discount` (amount 0, percent unit, no dates, store
 * name and retailer phone), inflates the layout and wires the click handlers. The discount
 * sub-dialog and the two date pickers all change that one shared `discount`, and each change
 * refreshes the message preview through `setMessage`. Sending checks the amount and both dates,
 * reads all customer phones on the IO dispatcher, and posts one SMS batch carrying the discount
 * text.
 */
package com.telvinia.snapbilling.fragments

import android.app.Dialog
import android.app.DatePickerDialog
import android.app.DialogFragment
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.telvinia.snapbilling.interfaces.DiscountInterface
import com.telvinia.snapbilling.models.CustomerSMSList
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.StoreWideOfferFragmentBinding
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.utils.CustomToast
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v3.PushOfferApi

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoreWideOfferDialogFragment : DialogFragment(), DiscountInterface {

    private lateinit var telviniaDB: TelviniaDB
    private lateinit var binding: StoreWideOfferFragmentBinding
    /**
     * One object shared by the date listeners and `DiscountDialogFragment`; its `toString()` is
     * both the on-screen preview and the SMS body.
     */
    private lateinit var discount: PushOffersFragment.Discount
    /**
     * Start date in epoch milliseconds, where 0 means none has been picked yet; it becomes the end
     * picker's earliest selectable day.
     */
    private var sDate: Long = 0
    /**
     * Blocks the end-date picker until a start date exists.
     */
    private var isStartDateSelected: Boolean = false

    /**
     * Returns early with a toast before any network work if the amount is not positive or either
     * date is missing.
     */
    private fun sendPushOfferMessages() {
        if (discount.amount <= 0) {
            CustomToast.showCustomToast(activity, "Discount should be greater than 0", Toast.LENGTH_SHORT, 2)
            return
        }
        if (discount.startDate == null || discount.endDate == null) {
            CustomToast.showCustomToast(activity, "Select offer start and end dates", Toast.LENGTH_SHORT, 2)
            return
        }

        // Not cancelable, so it is dismissed by hand on both exit paths of the coroutine: no
        // customers, or after the response.
        val progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Sending store wide offers. Please wait!")
        progressDialog.show()

        // The customer phone numbers are read and the offer is sent off the main thread.
        CoroutineScope(Dispatchers.Main).launch {
        val customerList: List<Long> = withContext(Dispatchers.IO) {
            telviniaDB.customerHelper.allCustomersNoLimit.map { it.phone }
        }

        // Nothing is sent when the store has no customers.
        if (customerList.isEmpty()) {
            CustomToast.showCustomToast(activity, "No customers found!", Toast.LENGTH_SHORT, 2)
            progressDialog.dismiss()
            return@launch
        }

        val response = withContext(Dispatchers.IO) {
            val pushOfferApi = PushOfferApi(activity)
            // All phone numbers go into one `CustomerSMSList` with the same message text.
            val listBuilder = mutableListOf(CustomerSMSList(customerList, discount.toString()))
            val smsToken: String = SnapSharedUtils.getSMSToken(activity)
            pushOfferApi.postSMS(listBuilder, smsToken, "YOUR_SMS_TEMPLATE_ID")
        }
        progressDialog.dismiss()
        // Only sub-code 201 counts as success, and a null response falls through to the failure
        // toast.
        if (response?.subCode == 201) {
            CustomToast.showCustomToast(activity, "Store wide Offers sent successfully", Toast.LENGTH_SHORT, 3)
            // Allows state loss because this can run after the network call, once the fragment's
            // state may already be saved.
            dismissAllowingStateLoss()
        } else CustomToast.showCustomToast(activity, "Failed to send store wide offers", Toast.LENGTH_SHORT, 2)
        }
    }

    private fun setMessage() {
        binding.messageText.text = discount.toString()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val percentSymbol = activity.getString(R.string.percentage_symbol)
        discount = PushOffersFragment.Discount("NA", 0, percentSymbol, null, null,
            SnapSharedUtils.getStoreDetailsV2(activity).storeName.toString(),
            SnapSharedUtils.getRetailerPhoneNumber(activity).toString(), 2)

        val mBuilder = Dialog(activity)
        val inflater = LayoutInflater.from(activity)
        binding = DataBindingUtil.inflate(inflater, R.layout.store_wide_offer_fragment, null, false)
        mBuilder.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        mBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Both the fragment and the dialog are made non-cancelable, so only the cancel button
        // closes it.
        isCancelable = false
        mBuilder.setCancelable(false)
        mBuilder.setContentView(binding.root)
        setMessage()

        binding.discountAmount.setOnClickListener {
            // Passes this fragment as the `DiscountInterface` callback, so the chosen value comes
            // back through `onDiscountClickListener`.
            val dailog = DiscountDialogFragment(discount, this)
            dailog.show(childFragmentManager, "Discount Dialog")
        }

        binding.startDate.setOnClickListener { view ->
            val datePickerDialog = DatePickerDialog(activity, DatePickerDialog.OnDateSetListener { datePicker, y, m, d ->
                val cal = Calendar.getInstance()
                // Calls `Calendar.set(year, month, day)` and keeps the current time of day; the
                // month is zero-based, so March arrives as 2.
                cal[y, m] = d
                discount.startDate = cal.time
                sDate = cal.time.time
                // Picking a new start date clears the end date, so an end date can never come
                // before the start date.
                discount.endDate = null
                binding.startDate.text = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(cal.time)
                binding.endDate.text = "DD/MM/YYYY"
                isStartDateSelected = true
                setMessage()
            }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            datePickerDialog.datePicker.calendarViewShown = false
            // Sets the minimum to 10,000 ms before now, which keeps today selectable.
            datePickerDialog.datePicker.minDate = Date().time - 10000
            datePickerDialog.show()
        }

        binding.endDate.setOnClickListener {
            if (isStartDateSelected) {
                val datePickerDialog = DatePickerDialog(activity, DatePickerDialog.OnDateSetListener { datePicker, y, m, d ->
                    val cal = Calendar.getInstance()
                    cal[y, m] = d
                    discount.endDate = cal.time
                    binding.endDate.text = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(cal.time)
                    setMessage()
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                datePickerDialog.datePicker.calendarViewShown = false
                // Days before the chosen start date cannot be picked as the end date.
                datePickerDialog.datePicker.minDate = if (sDate <= 0) Date().time - 10000 else sDate
                datePickerDialog.show()
            } else CustomToast.showCustomToast(activity, "Please select start date", Toast.LENGTH_SHORT, 4)
        }
        binding.specialOfferCancel.setOnClickListener {
            mBuilder.dismiss()
        }
        binding.sendPushOfferButton.setOnClickListener {
            sendPushOfferMessages()
        }
        // The database is opened here, before any send click can reach `sendPushOfferMessages`.
        telviniaDB = TelviniaDB.getInstance(activity, false)
        // Fixed width of 1600 pixels, with the height fitted to the content.
        mBuilder.window!!.setLayout(1600, WindowManager.LayoutParams.WRAP_CONTENT)
        return mBuilder
    }

    override fun onDiscountClickListener(discount: PushOffersFragment.Discount) {
        // Shows the amount followed by its unit, so 10 with "%" becomes "10%".
        binding.discountAmount.text = String.format(Locale.ENGLISH, "%d%s", discount.amount, discount.unit)
        setMessage()
    }
}
