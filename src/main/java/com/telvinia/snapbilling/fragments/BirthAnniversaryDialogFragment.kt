/*
 * Lets a store user send SMS greetings to customers whose stored birthday or anniversary falls in
 * the current month or on a picked day. onCreateDialog builds the view, loads customers for the
 * current month, and marks the first template card of each kind. The filtered Customers lists feed
 * both the list adapter and the CustomerSMSList request lists, and the request lists are rebuilt
 * whenever the date or the template choice changes. sendWishes posts the birthday list and then
 * the anniversary list to PushOfferApi and reports each result in a toast. The template ids held
 * in birthAnniversary decide both the message text and the id sent with each request, so
 * birthAnniversary must be set before any request list is built.
 */
package com.telvinia.snapbilling.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.DialogFragment
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinia.snapbilling.adapters.CustomerBirthAnniversaryAdapter
import com.telvinia.snapbilling.models.CustomerSMSList
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.DialogBirthAnniversarySmsBinding
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.db.dao.Customers
import com.telvinia.snaptoolkit.utils.CustomToast
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v3.PushOfferApi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Handles every click in the dialog itself; onCreateDialog registers this instance on the four
 * template cards, the send button and the cancel button.
 */
class BirthAnniversaryDialogFragment : DialogFragment(), View.OnClickListener{

    /**
     * The database and API clients are assigned in onCreateDialog; using them before that throws,
     * because they are lateinit.
     */
    lateinit var telviniaDB: TelviniaDB
    lateinit var pushOfferApi: PushOfferApi
    private lateinit var binding: DialogBirthAnniversarySmsBinding
    /**
     * Customers filtered by month, or by day and month; they are shown in the adapter and are the
     * source for the SMS request lists below.
     */
    private var customerBirthdayList: MutableList<Customers> = ArrayList()
    private var customerAnniversaryList: MutableList<Customers> = ArrayList()
    /**
     * SMS request entries built from the filtered customers by the prepare methods; these, not the
     * Customers lists, are what gets posted, so they must be rebuilt after any change to the
     * filter or the template choice.
     */
    private var _customerBirthdayList = mutableListOf<CustomerSMSList>()
    private var _customerAnniversaryList = mutableListOf<CustomerSMSList>()
    /**
     * Current template choice for each kind; both fields start at the first id and change only
     * through the select card methods.
     */
    private lateinit var birthAnniversary: BirthAnniversary
    // SMS template ids: the first sends the month offer message, the second a plain greeting
    private val templateIds = mutableListOf<Long>(
        1107165943569405754,
        1107165945520027679
    )
    /**
     * Replaced each time a customer load finds matches, and also on a day search that finds none.
     */
    lateinit var adapter: CustomerBirthAnniversaryAdapter

    /**
     * Keeps only customers whose birth or anniversary day and month both equal the picked ones;
     * month is zero based on both sides, so picking 5 March gives month 2 and day 5 and keeps only
     * customers stored with month 2 and date 5.
     */
    private fun getCustomerFromDate(day: Int, month: Int) {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Loading customers. Please wait.")
        progressDialog.show()

        // runBlocking has no dispatcher here, so the database reads run on the calling thread, and
        // the method goes on only after the lists and the success flag are set.
        val success = runBlocking{
            customerBirthdayList = telviniaDB.customerHelper.customersHavingBirthday
            // The day and month filter applies to the whole birthday list returned by the helper;
            // the anniversary list is filtered the same way on anniversaryDate.
            customerBirthdayList = customerBirthdayList.filter {
                it.birthDate.month == month && it.birthDate.date == day
            } as MutableList<Customers>
            customerAnniversaryList = telviniaDB.customerHelper.customersHavingAnniversary
            customerAnniversaryList = customerAnniversaryList.filter {
                it.anniversaryDate.month == month && it.anniversaryDate.date == day
            } as MutableList<Customers>
            if (customerBirthdayList.isNotEmpty() || customerAnniversaryList.isNotEmpty()) {
                adapter = CustomerBirthAnniversaryAdapter(activity, customerBirthdayList, customerAnniversaryList)
                // The adapter is handed to the recycler through a launch on the main dispatcher,
                // not set directly inside the blocking block.
                CoroutineScope(Dispatchers.Main).launch {
                    binding.recycler.adapter = adapter
                }
                true
            }
            else {
                // With no match the recycler still gets a fresh adapter over the empty lists, and
                // both request lists are cleared, so an earlier date's customers are neither shown
                // nor sent.
                adapter = CustomerBirthAnniversaryAdapter(activity, customerBirthdayList, customerAnniversaryList)
                _customerAnniversaryList.clear()
                _customerBirthdayList.clear()
                CoroutineScope(Dispatchers.Main).launch {
                    binding.recycler.adapter = adapter
                }
                false
            }
        }
        // Request lists are rebuilt only when something matched; both prepare methods read
        // birthAnniversary, so the current template choice shapes the text.
        if (success) {
            binding.noCustomer.visibility = View.GONE
            prepareAnniversaryRequestList()
            prepareBirthdayRequestList()
        } else {
            binding.noCustomer.text = getString(R.string.no_customers_found_for_selected_date)
            binding.noCustomer.visibility = View.VISIBLE
        }
        progressDialog.dismiss()
    }

    /**
     * Loads customers for the current month only, ignoring the day; this is the first load, run
     * when the dialog is created.
     */
    private fun getCustomerList() {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Loading customers. Please wait.")
        progressDialog.show()

        val success = runBlocking {
        customerBirthdayList = telviniaDB.customerHelper.customersHavingBirthday
            customerBirthdayList = customerBirthdayList.filter {
                // Date.month is zero based, like birthDate.month, so customers born in January
                // match when the device month is January; a new Date is made for each customer.
                it.birthDate.month == Date().month
            } as MutableList<Customers>
            customerAnniversaryList = telviniaDB.customerHelper.customersHavingAnniversary
            customerAnniversaryList = customerAnniversaryList.filter {
                it.anniversaryDate.month == Date().month
            } as MutableList<Customers>
            if (customerBirthdayList.isNotEmpty() || customerAnniversaryList.isNotEmpty()) {
                adapter = CustomerBirthAnniversaryAdapter(activity, customerBirthdayList, customerAnniversaryList)
                CoroutineScope(Dispatchers.Main).launch {
                    binding.recycler.adapter = adapter
                }
                true
            }
            else {
                // Unlike the day search, an empty result here leaves the adapter and the request
                // lists as they were, and noCustomer keeps its existing text.
                false
            }
        }
        if (success) {
            binding.noCustomer.visibility = View.GONE
            prepareAnniversaryRequestList()
            prepareBirthdayRequestList()
        } else {
            binding.noCustomer.visibility = View.VISIBLE
        }
        progressDialog.dismiss()
    }

    /**
     * Rebuilds the anniversary request list from scratch, one entry per customer with one phone
     * number and one message; clearing first keeps repeated calls from doubling the entries.
     */
    private fun prepareAnniversaryRequestList() {
        _customerAnniversaryList.clear()
        customerAnniversaryList.forEach {
            // The first template id gets the month offer text with the store name from
            // SnapSharedUtils.getStoreDetailsV2; any other id gets the plain greeting.
            if (birthAnniversary.anniversaryTemplateId == templateIds[0]) {
                // Each entry carries the alternate phone when the customer has it selected, and
                // the main phone otherwise.
                _customerAnniversaryList.add(
                    CustomerSMSList(
                        listOf(if (it.isAltPhoneSelected) it.altPhone else it.phone),
                        "Dear ${it.name}!!!! It's your anniversary month, " +
                                "Please come and shop at ${SnapSharedUtils.getStoreDetailsV2(activity).storeName} " +
                                "to avail discounts. - ShopMate"
                    )
                )
            } else {
                _customerAnniversaryList.add(
                    CustomerSMSList(
                        listOf(if (it.isAltPhoneSelected) it.altPhone else it.phone),
                        "Dear ${it.name} wishing you a very Happy anniversary - ShopMate"
                    )
                )
            }
        }
    }

    /**
     * Works like the anniversary builder, but over the birthday customers and with the birthday
     * template id.
     */
    private fun prepareBirthdayRequestList() {
        _customerBirthdayList.clear()
        customerBirthdayList.forEach {
            if (birthAnniversary.birthdayTemplateId == templateIds[0]) {
                _customerBirthdayList.add(
                    CustomerSMSList(
                        listOf(if (it.isAltPhoneSelected) it.altPhone else it.phone),
                        "Dear ${it.name}!!!! It's your birthday month, " +
                                "Please come and shop at ${SnapSharedUtils.getStoreDetailsV2(activity).storeName} " +
                                "to avail discounts. - ShopMate"
                    )
                )
            } else {
                _customerBirthdayList.add(
                    CustomerSMSList(
                        listOf(if (it.isAltPhoneSelected) it.altPhone else it.phone),
                        "Dear ${it.name} wishing you a very Happy birthday - ShopMate"
                    )
                )
            }
        }
    }

    /**
     * Highlights the tapped anniversary card, whitens the other one, stores that card's template
     * id and rebuilds the anniversary messages to match; positions other than 0 and 1 change no
     * card and no id, but the list is still rebuilt.
     */
    private fun selectAnniversaryCard(position: Int) {
        when (position) {
            0 -> {
                binding.anniversaryTemplate1.setCardBackgroundColor(resources.getColor(R.color.light_blue_button_color))
                binding.anniversaryTemplate2.setCardBackgroundColor(resources.getColor(R.color.bgcolor_white))
                birthAnniversary.anniversaryTemplateId = templateIds[0]
            }
            1 -> {
                binding.anniversaryTemplate1.setCardBackgroundColor(resources.getColor(R.color.bgcolor_white))
                binding.anniversaryTemplate2.setCardBackgroundColor(resources.getColor(R.color.light_blue_button_color))
                birthAnniversary.anniversaryTemplateId = templateIds[1]
            }
        }
        // Without this rebuild, a later send would post text written for the previous template
        // while carrying the new template id.
        prepareAnniversaryRequestList()
    }

    /**
     * Mirror of selectAnniversaryCard for the birthday cards, birthdayTemplateId and the birthday
     * request list.
     */
    private fun selectBirthdayCard(position: Int) {
        when (position) {
            0 -> {
                binding.birthdayTemplate1.setCardBackgroundColor(resources.getColor(R.color.light_blue_button_color))
                binding.birthdayTemplate2.setCardBackgroundColor(resources.getColor(R.color.bgcolor_white))
                birthAnniversary.birthdayTemplateId = templateIds[0]
            }
            1 -> {
                binding.birthdayTemplate1.setCardBackgroundColor(resources.getColor(R.color.bgcolor_white))
                binding.birthdayTemplate2.setCardBackgroundColor(resources.getColor(R.color.light_blue_button_color))
                birthAnniversary.birthdayTemplateId = templateIds[1]
            }
        }
        prepareBirthdayRequestList()
    }

    /**
     * Holds the chosen template id for each kind; the id is also passed as a string to each
     * postSMS call.
     */
    data class BirthAnniversary(
        var birthdayTemplateId: Long,
        var anniversaryTemplateId: Long
    )

    /**
     * Posts the anniversary request list on an IO thread while blocking the caller; a null
     * response means the list was empty and no request was made, and the flag chooses which
     * no-customer text is shown.
     */
    private fun sendAnniversaryWishes(birthdayFound: Boolean) {
        val anniversaryProgressDialog = ProgressDialog(activity)
        anniversaryProgressDialog.setCancelable(false)
        anniversaryProgressDialog.setMessage("Sending Anniversary Wishes..")
        anniversaryProgressDialog.show()

        val response = runBlocking(Dispatchers.IO) {
            if (_customerAnniversaryList.isEmpty())
                null
            else {
                val token = SnapSharedUtils.getSMSToken(activity)
                pushOfferApi.postSMS(
                    _customerAnniversaryList,
                    token,
                    birthAnniversary.anniversaryTemplateId.toString()
                )
            }
        }
        anniversaryProgressDialog.dismiss()

        /**
         * Subcode 201 counts as success and closes the dialog; any other response shows the
         * server's message and keeps the dialog open.
         */
        when {
            response == null -> {
                if (birthdayFound)
                    CustomToast.showCustomToast(activity, "No customers found for anniversary wishes", 0, 2)
                else
                    CustomToast.showCustomToast(activity, "No customers found for Birthday Wishes", 0, 2)
            }
            response.subCode == 201 -> {
                CustomToast.showCustomToast(activity, "Wishes sent successfully", 0, 3)
                this.dismiss()
            }
            else -> CustomToast.showCustomToast(activity, response.message, 0, 2)
        }
    }


    /**
     * Posts the birthday list first and then, where needed, chains into sendAnniversaryWishes, so
     * one call can send both kinds in order.
     */
    private fun sendBirthdayWishes() {
        val birthDayProgressDialog = ProgressDialog(activity)
        birthDayProgressDialog.setCancelable(false)
        birthDayProgressDialog.setMessage("Sending Birthday Wishes..")

        // Blocks the calling thread while the request runs on the IO dispatcher; null again means
        // there were no birthday entries and no request was made.
        val response = runBlocking(Dispatchers.IO) {
            if (_customerBirthdayList.isEmpty())
                null
            else {
                val token = SnapSharedUtils.getSMSToken(activity)
                pushOfferApi.postSMS(
                    _customerBirthdayList,
                    token,
                    birthAnniversary.birthdayTemplateId.toString()
                )
            }
        }
        birthDayProgressDialog.dismiss()

        // With no birthdays, the anniversary send runs with birthdayFound false; after a 201 it
        // runs only when anniversary entries exist, and otherwise success is shown and the dialog
        // closes; any other response ends the chain, so anniversaries are not sent.
        when {
            response == null -> {
                sendAnniversaryWishes(birthdayFound = false)
            }
            response.subCode == 201 -> {
                when {
                    _customerAnniversaryList.isNotEmpty() -> sendAnniversaryWishes(birthdayFound = true)
                    else -> {
                        CustomToast.showCustomToast(activity, "Wishes sent successfully", 0, 3)
                        this.dismiss()
                    }
                }
            }
            else -> CustomToast.showCustomToast(activity, response.message, 0, 2)
        }
    }

    /**
     * This is the send button's path; both posts run inside a main dispatcher coroutine, so the UI
     * thread is not blocked while the IO work runs.
     */
    private fun sendWishes() {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Sending Birthday Wishes..")
        progressDialog.show()

        // The two withContext calls run one after the other, birthday first, and each returns null
        // when its list is empty, so no request is made for that kind.
        CoroutineScope(Dispatchers.Main).launch {
        var responseBirthday: PushOfferApi.SendSMSResponse? =
            withContext(Dispatchers.IO) {
                if (_customerBirthdayList.isEmpty())
                    null
                else {
                    val token = SnapSharedUtils.getSMSToken(activity)
                    pushOfferApi.postSMS(
                        _customerBirthdayList,
                        token, birthAnniversary.birthdayTemplateId.toString()
                    )
                }

            }

        // The anniversary post starts only after the birthday post has returned, whatever its
        // result.
        var responseAnniversary: PushOfferApi.SendSMSResponse? =
            withContext(Dispatchers.IO) {
                if (_customerAnniversaryList.isEmpty())
                    null
                else {
                    val token = SnapSharedUtils.getSMSToken(activity)
                    pushOfferApi.postSMS(
                        _customerAnniversaryList,
                        token,
                        birthAnniversary.anniversaryTemplateId.toString()
                    )
                }
            }

        when {
            (responseBirthday == null && responseAnniversary == null) -> {
                CustomToast.showCustomToast(activity, "No customers found!", 0, 2)
            }
            (responseBirthday != null && responseAnniversary == null) -> {
                when {
                    responseBirthday.subCode == 201 -> {
                        CustomToast.showCustomToast(activity, "Wishes sent successfully", 0, 3)
                    }
                    else -> {
                        CustomToast.showCustomToast(activity, "Failed to send wishes - ${responseBirthday.message}", 0, 2)
                    }
                }
            }
            (responseBirthday == null && responseAnniversary != null) -> {
                when {
                    responseAnniversary.subCode == 201 -> {
                        CustomToast.showCustomToast(activity, "Wishes sent successfully", 0, 3)
                    }
                    else -> {
                        CustomToast.showCustomToast(activity, "Failed to send wishes - ${responseAnniversary.message}", 0, 2)
                    }
                }
            }
            (responseBirthday != null && responseAnniversary != null) -> {
                // When both kinds were sent, each result gets its own toast, birthday first, so
                // one success and one failure show two separate messages.
                when {
                    responseBirthday.subCode == 201 -> {
                        CustomToast.showCustomToast(activity, "Wishes sent successfully", 0, 3)
                    }
                    else -> {
                        CustomToast.showCustomToast(activity, "Failed to send wishes - ${responseBirthday.message}", 0, 2)
                    }
                }
                when {
                    responseAnniversary.subCode == 201 -> {
                        CustomToast.showCustomToast(activity, "Wishes sent successfully", 0, 3)
                    }
                    else -> {
                        CustomToast.showCustomToast(activity, "Failed to send wishes - ${responseAnniversary.message}", 0, 2)
                    }
                }
            }
        }
        // The progress dialog and the fragment close after every outcome, failures included; the
        // state loss variant allows the dismiss even after the activity's state was saved.
        progressDialog.dismiss()
        dismissAllowingStateLoss()
        }
    }


    /**
     * Views are matched by equality against the bound views, so a click from any other view does
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.birthdayTemplate1 -> selectBirthdayCard(0)
            binding.birthdayTemplate2 -> selectBirthdayCard(1)
            binding.anniversaryTemplate1 -> selectAnniversaryCard(0)
            binding.anniversaryTemplate2 -> selectAnniversaryCard(1)
            binding.sendPushOfferButton -> sendWishes()
            binding.specialOfferCancel -> this.dismiss()
        }
    }

    /**
     * Order matters here: the database, the binding, birthAnniversary and the API must exist
     * before getCustomerList and the select card calls, because those methods read them.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity)
        telviniaDB = TelviniaDB.getInstance(activity, true)
        val layoutInflater = LayoutInflater.from(activity)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_birth_anniversary_sms,
            null,
            false
        )
        // Both kinds start on the first template id, so the first request lists are built with the
        // month offer text.
        birthAnniversary = BirthAnniversary(templateIds[0], templateIds[0])
        pushOfferApi = PushOfferApi(activity)
        // The dialog has no title and a transparent window background, and it can be closed only
        // through the cancel button or a finished send.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setContentView(binding.root)
        binding.birthdayTemplate1.setOnClickListener(this)
        binding.birthdayTemplate2.setOnClickListener(this)
        binding.anniversaryTemplate1.setOnClickListener(this)
        binding.anniversaryTemplate2.setOnClickListener(this)
        binding.specialOfferCancel.setOnClickListener(this)
        binding.sendPushOfferButton.setOnClickListener(this)

        binding.recycler.layoutManager = LinearLayoutManager(activity)
        binding.recycler.addItemDecoration(
            DividerItemDecoration(
                binding.recycler.context,
                DividerItemDecoration.VERTICAL
            )
        )

        // Opens a spinner-style date picker that starts on today; choosing a date shows it in the
        // text view and reloads customers for that exact day and month.
        binding.dateImageView.setOnClickListener {
            // Date.year counts from 1900, so adding 1900 gives the full year the picker expects;
            // month and day are passed on as Date gives them, zero based month included.
            val Cal = DatePickerDialog(
                activity,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    // Kotlin's indexed set calls Calendar.set(year, month, day), so the picked
                    // zero based month is kept.
                    calendar[year, monthOfYear] = dayOfMonth
                    val dateFormat =
                        SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
                    binding.dateTextView.text = dateFormat.format(calendar.time)
                    getCustomerFromDate(dayOfMonth, monthOfYear)
                },
                Date().year + 1900,
                Date().month,
                Date().date
            )
            // Hiding the calendar view leaves the spinner form, and setting minDate to now blocks
            // picking earlier days.
            Cal.datePicker.calendarViewShown = false
            Cal.datePicker.minDate = Date().time
            Cal.show()
        }
        // A dash shows that no day is picked and that the list covers the whole current month.
        binding.dateTextView.text = "-"

        getCustomerList()

        // These calls set the card colours for the first choice and rebuild both request lists a
        // second time with the same ids.
        selectBirthdayCard(0)
        selectAnniversaryCard(0)

        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        return dialog
    }
}
