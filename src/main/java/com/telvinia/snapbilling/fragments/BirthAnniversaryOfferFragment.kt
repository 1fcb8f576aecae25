/*
 * Lists customers whose birthday or anniversary falls in the current month, or on a day picked
 * from a date dialog, and sends them SMS wishes through PushOfferApi. When the view is created it
 * loads the current month's customers, then fetches an SMS auth token. The send methods later read
 * that token back from SnapSharedUtils. The filtered Customers lists feed both the RecyclerView
 * adapter and the prepare methods, which build CustomerSMSList entries whose text depends on the
 * template id held in SMSViewModel. Observers on those ids rebuild the entries whenever a template
 * card is picked, and sending runs birthdays first, then anniversaries.
 */
package com.telvinia.snapbilling.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinia.snapbilling.adapters.CustomerBirthAnniversaryAdapter
import com.telvinia.snapbilling.asyncKTX.executeAsyncTask
import com.telvinia.snapbilling.models.CustomerSMSList
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2
import com.telvinia.snapbilling.viewmodels.SMSViewModel
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.DialogBirthAnniversarySmsBinding
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.db.dao.Customers
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener
import com.telvinia.snaptoolkit.utils.CustomToast
import com.telvinia.snaptoolkit.utils.SnapCommonUtils
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v3.PushOfferApi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener so one onClick handles all four template cards and both buttons.
 * The host activity must implement OnActionbarNavigationListener.
 */
class BirthAnniversaryOfferFragment : Fragment(), View.OnClickListener {

    /**
     * Customers whose birthday matches the current filter, either by month or by day and month. It
     * is replaced on each load and read by the adapter and by prepareBirthdayRequestList.
     */
    private var customerBirthdayList: List<Customers> = ArrayList()
    /**
     * Anniversary counterpart of customerBirthdayList, filtered the same way on anniversaryDate.
     */
    private var customerAnniversaryList: List<Customers> = ArrayList()
    /**
     * SMS payloads built from customerBirthdayList. prepareBirthdayRequestList clears and refills
     * it, and sendBirthdayWishes skips the API call when it is empty.
     */
    private var _customerBirthdayList = mutableListOf<CustomerSMSList>()
    /**
     * Anniversary counterpart of _customerBirthdayList. Whether it is empty decides if a
     * successful birthday send chains into sendAnniversaryWishes.
     */
    internal var _customerAnniversaryList = mutableListOf<CustomerSMSList>()
    /**
     * Holds the selected template ids and the store name. LiveData observers on the ids drive
     * message rebuilding.
     */
    private val viewModel: SMSViewModel by viewModels()

    lateinit var onActionbarNavigationListener: OnActionbarNavigationListener

    /**
     * Exactly two ids. Index 0 selects the discount invitation text in the prepare methods; any
     * other value gets the plain greeting. The select methods map card position 0 or 1 onto these
     * entries.
     */
    private val templateIds = mutableListOf<Long>(1107165943569405754L, 1107165945520027679L)
    /**
     * binding, telviniaDB and pushOfferApi are set in onCreateView and navController in
     * onViewCreated, so every method that touches them must run after those callbacks.
     */
    lateinit var binding: DialogBirthAnniversarySmsBinding
    lateinit var navController: NavController
    lateinit var telviniaDB: TelviniaDB
    lateinit var adapter: CustomerBirthAnniversaryAdapter
    lateinit var pushOfferApi: PushOfferApi
    /**
     * Reloads both lists for one calendar day picked in the date dialog, ignoring the year. The
     * picker's monthOfYear and Date.month both count from 0, and Date.date is the day of month. So
     * day 5 of the third month passes day 5 and month 2, and matches every customer stored with
     * that day and month in any year.
     */
    private fun getCustomerFromDate(day: Int, month: Int) {
        val progressDialog = ProgressDialog(requireContext())
        // Not cancelable, so the dialog stays up until the final lambda dismisses it on either
        // outcome.
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Loading customers. Please wait.")
        // The middle lambda returns true when either list has matches, and that Boolean arrives as
        // it in the last lambda.
        lifecycleScope.executeAsyncTask(
            { progressDialog.show() },
            {
                // Loads every customer with a birthday and filters in memory; the anniversary
                // query below follows the same pattern.
                customerBirthdayList = telviniaDB.customerHelper.customersHavingBirthday
                customerBirthdayList =
                    customerBirthdayList.filter { it.birthDate.month == month && it.birthDate.date == day }
                customerAnniversaryList = telviniaDB.customerHelper.customersHavingAnniversary
                customerAnniversaryList =
                    customerAnniversaryList.filter { it.anniversaryDate.month == month && it.anniversaryDate.date == day }
                // With no matches, the SMS lists are cleared and an adapter over the empty lists
                // is installed. Results from an earlier date therefore neither stay on screen nor
                // get sent.
                if (customerBirthdayList.isEmpty() && customerAnniversaryList.isEmpty()) {
                    _customerAnniversaryList.clear()
                    _customerBirthdayList.clear()
                    adapter = CustomerBirthAnniversaryAdapter(
                        requireContext(),
                        customerBirthdayList,
                        customerAnniversaryList
                    )
                    // Assigning through a Dispatchers.Main coroutine keeps the RecyclerView update
                    // on the main thread, whichever thread runs this lambda.
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.recycler.adapter = adapter
                    }
                    return@executeAsyncTask false
                } else {
                    adapter = CustomerBirthAnniversaryAdapter(
                        requireContext(),
                        customerBirthdayList,
                        customerAnniversaryList
                    )
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.recycler.adapter = adapter
                    }
                    return@executeAsyncTask true
                }
            },
            {
                // Request lists are rebuilt only when there is a match; the empty case already
                // cleared them above.
                if (it) {
                    binding.noCustomer.visibility = View.GONE
                    prepareAnniversaryRequestList()
                    prepareBirthdayRequestList()
                } else {
                    // The day search sets its own no-result text here, while getCustomerList only
                    // toggles visibility.
                    binding.noCustomer.text =
                        getString(R.string.no_customers_found_for_selected_date)
                    binding.noCustomer.visibility = View.VISIBLE
                }
                progressDialog.dismiss()
            }
        )
    }

    /**
     * Initial load, run from onViewCreated. It keeps customers whose birthday or anniversary month
     * equals the month of a fresh Date, regardless of day or year. Its final step always calls
     * getSMSAuth, so the token request follows the list load whether or not customers were found.
     */
    private fun getCustomerList() {
        val progressDialog = ProgressDialog(requireContext())
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Loading customers. Please wait.")
        lifecycleScope.executeAsyncTask(
            {
                progressDialog.show()
            },
            {
                customerBirthdayList = telviniaDB.customerHelper.customersHavingBirthday
                customerBirthdayList =
                    customerBirthdayList.filter { it.birthDate.month == Date().month }

                customerAnniversaryList = telviniaDB.customerHelper.customersHavingAnniversary
                customerAnniversaryList =
                    customerAnniversaryList.filter { it.anniversaryDate.month == Date().month }

                // With no matches, the adapter is left unset and the SMS lists keep their
                // contents, which are empty on the first load.
                if (customerBirthdayList.isEmpty() && customerAnniversaryList.isEmpty()) {
                    return@executeAsyncTask false
                } else {
                    adapter = CustomerBirthAnniversaryAdapter(
                        requireContext(),
                        customerBirthdayList,
                        customerAnniversaryList
                    )
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.recycler.adapter = adapter
                    }
                    return@executeAsyncTask true
                }
            },
            {
                if (it) {
                    binding.noCustomer.visibility = View.GONE
                    prepareAnniversaryRequestList()
                    prepareBirthdayRequestList()
                } else {
                    binding.noCustomer.visibility = View.VISIBLE
                }
                progressDialog.dismiss()
                // Runs after this dialog is dismissed, so the load dialog and the auth dialog are
                // not shown together.
                getSMSAuth()
            }
        )
    }

    /**
     * Fetches an SMS token and stores it with SnapSharedUtils.setSMSToken, where both send methods
     * read it. Any exception from the API call becomes null. A null result or an empty token shows
     * a failure toast and clicks the cancel button, which navigates back to the push offer screen
     * through onClick.
     */
    private fun getSMSAuth() {
        val progressDialog = ProgressDialog(requireContext())
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Loading..")
        lifecycleScope.executeAsyncTask(
            {
                progressDialog.show()
            },
            {
                try {
                    pushOfferApi.getSMSAuth()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            },
            {
                if (it != null && it.token.isNotEmpty()) {
                    SnapSharedUtils.setSMSToken(it.token, requireContext())
                } else {
                    CustomToast.showCustomToast(
                        requireContext(),
                        "Auth generation failed",
                        Toast.LENGTH_SHORT,
                        2
                    )
                    binding.specialOfferCancel.performClick()
                }
                progressDialog.dismiss()
            }
        )
    }

    /**
     * Rebuilds _customerAnniversaryList from customerAnniversaryList, one entry per customer with
     * a single recipient number. The alternate phone is used only when isAltPhoneSelected is
     * exactly true; false or null fall back to phone. If the anniversary template equals
     * templateIds[0] as a decimal string, the entry gets the store-name discount invitation.
     * Anything else, including an unset value, gives the plain greeting.
     */
    private fun prepareAnniversaryRequestList() {
        _customerAnniversaryList.clear()
        customerAnniversaryList.forEach {
            if (viewModel.anniversaryTemplateId.value == templateIds[0].toString())
                _customerAnniversaryList.add(CustomerSMSList(
                    listOf(if(it.isAltPhoneSelected == true) it.altPhone else it.phone),
                    "Dear ${it.name}!!!! It's your anniversary month, Please come and shop at ${viewModel.storeName.value} to avail discounts. - ShopNotify"))
            else _customerAnniversaryList.add(CustomerSMSList(
                listOf(if(it.isAltPhoneSelected == true) it.altPhone else it.phone),
                "Dear ${it.name} wishing you a very Happy anniversary - ShopNotify"))
        }
    }

    /**
     * Birthday counterpart of prepareAnniversaryRequestList, with the same phone and template
     * rules, reading birthdayTemplateId.
     */
    private fun prepareBirthdayRequestList() {
        _customerBirthdayList.clear()
        customerBirthdayList.forEach {
            if (viewModel.birthdayTemplateId.value == templateIds[0].toString())
                // storeName was put into the view model in onCreateView, before any list is built.
                _customerBirthdayList.add(CustomerSMSList(
                    listOf(if(it.isAltPhoneSelected == true) it.altPhone else it.phone),
                    "Dear ${it.name}!!!! It's your birthday month, Please come and shop at ${viewModel.storeName.value} to avail discounts. - ShopNotify"))
            else _customerBirthdayList.add(CustomerSMSList(
                listOf(if(it.isAltPhoneSelected == true) it.altPhone else it.phone),
                "Dear ${it.name} wishing you a very Happy birthday - ShopNotify"))
        }
    }

    /**
     * Highlights the chosen anniversary card, resets the other to white and stores the matching
     * templateIds entry. Storing the id fires the observer from setObservers, which rebuilds the
     * anniversary messages. Positions other than 0 and 1 change nothing.
     */
    private fun selectAnniversaryCard(position: Int) {
        when (position) {
            0 -> {
                binding.anniversaryTemplate1.setCardBackgroundColor(resources.getColor(R.color.light_blue_button_color))
                binding.anniversaryTemplate2.setCardBackgroundColor(resources.getColor(R.color.bgcolor_white))
                viewModel.setAnniversaryTemplateId(templateIds[0])
            }
            1 -> {
                binding.anniversaryTemplate1.setCardBackgroundColor(resources.getColor(R.color.bgcolor_white))
                binding.anniversaryTemplate2.setCardBackgroundColor(resources.getColor(R.color.light_blue_button_color))
                viewModel.setAnniversaryTemplateId(templateIds[1])
            }
        }
    }

    /**
     * Birthday counterpart of selectAnniversaryCard, writing birthdayTemplateId.
     */
    private fun selectBirthdayCard(position: Int) {
        when (position) {
            0 -> {
                binding.birthdayTemplate1.setCardBackgroundColor(resources.getColor(R.color.light_blue_button_color))
                binding.birthdayTemplate2.setCardBackgroundColor(resources.getColor(R.color.bgcolor_white))
                viewModel.setBirthdayTemplateId(templateIds[0])
            }
            1 -> {
                binding.birthdayTemplate1.setCardBackgroundColor(resources.getColor(R.color.bgcolor_white))
                binding.birthdayTemplate2.setCardBackgroundColor(resources.getColor(R.color.light_blue_button_color))
                viewModel.setBirthdayTemplateId(templateIds[1])
            }
        }
    }

    /**
     * First step of the send chain. An empty birthday list yields null without calling the API and
     * moves straight to sendAnniversaryWishes(false). A subCode of 201 continues with
     * sendAnniversaryWishes(true) when anniversaries exist, or else ends with a success toast and
     * navigation. Any other subCode shows the server message and stops, so anniversaries are not
     * sent.
     */
    private fun sendBirthdayWishes() {
        val progressDialog = ProgressDialog(requireContext())
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Sending Birthday Wishes..")
        lifecycleScope.executeAsyncTask(
            { progressDialog.show() },
            {
                if(_customerBirthdayList.isEmpty())
                    null
                else {
                    val token = SnapSharedUtils.getSMSToken(requireContext())
                    val tempId = viewModel.birthdayTemplateId.value
                    // birthdayTemplateId must already hold a value; onViewCreated sets it through
                    // selectBirthdayCard(0).
                    pushOfferApi.postSMS(_customerBirthdayList, token, tempId!!)
                }
            },
            {
                progressDialog.dismiss()

                if(it == null) {
                    sendAnniversaryWishes(false)
                } else if(it.subCode == 201){
                    if (_customerAnniversaryList.isNotEmpty()) {
                        sendAnniversaryWishes(true)
                    } else {
                        CustomToast.showCustomToast(requireContext(), "Wishes sent successfully", Toast.LENGTH_SHORT, 3)
                        navController.navigate(BirthAnniversaryOfferFragmentDirections.actionBirthAnniversaryOfferFragmentToPushOfferFragmentNew())
                    }
                }
                else {
                    CustomToast.showCustomToast(requireContext(), it.message, Toast.LENGTH_SHORT, 2)
                }
            }
        )
    }

    /**
     * Second step of the send chain; birthdayFound is true only when the birthday post returned
     * subCode 201. A subCode of 201 here ends with a success toast and navigation back to the push
     * offer screen. Any other subCode shows the server message and leaves the user on this screen.
     */
    internal fun sendAnniversaryWishes(birthdayFound: Boolean) {
        val progressDialog = ProgressDialog(requireContext())
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Sending Anniversary Wishes..")
        lifecycleScope.executeAsyncTask(
            { progressDialog.show() },
            {
                if(_customerAnniversaryList.isEmpty())
                    null
                else
                {
                    val token = SnapSharedUtils.getSMSToken(requireContext())
                    val tempId = viewModel.anniversaryTemplateId.value
                    // anniversaryTemplateId must already hold a value; onViewCreated sets it
                    // through selectAnniversaryCard(0).
                    pushOfferApi.postSMS(_customerAnniversaryList, token, tempId!!)
                }
            },
            {
                progressDialog.dismiss()

                // A null result means the anniversary list was empty, so nothing was posted; the
                // toast wording then depends on birthdayFound.
                if(it == null){
                    if(birthdayFound) {
                        CustomToast.showCustomToast(
                            requireContext(),
                            "No customers found for anniversary wishes",
                            Toast.LENGTH_SHORT,
                            2
                        )
                    } else {
                        CustomToast.showCustomToast(
                            requireContext(),
                            "No customers found for Birthday Wishes",
                            Toast.LENGTH_SHORT,
                            2
                        )
                    }
                } else if(it.subCode == 201) {
                    CustomToast.showCustomToast(requireContext(), "Wishes sent successfully", Toast.LENGTH_SHORT, 3)
                    navController.navigate(BirthAnniversaryOfferFragmentDirections.actionBirthAnniversaryOfferFragmentToPushOfferFragmentNew())
                } else {
                    CustomToast.showCustomToast(requireContext(), it.message, Toast.LENGTH_SHORT, 2)
                }
            }
        )
    }

    /**
     * Registered with viewLifecycleOwner, so the observers stop with the view. Each template id
     * change rebuilds the matching SMS list from the Customers list held at that moment.
     */
    private fun setObservers() {
        viewModel.birthdayTemplateId.observe(viewLifecycleOwner) {
            prepareBirthdayRequestList()
        }

        viewModel.anniversaryTemplateId.observe(viewLifecycleOwner) {
            prepareAnniversaryRequestList()
        }
    }

    /**
     * Uses the Activity overload of onAttach. The host must implement
     * OnActionbarNavigationListener, and any failed cast is rethrown as ClassCastException naming
     * the activity.
     */
    override fun onAttach(context: Activity) {
        super.onAttach(context)
        try {
            onActionbarNavigationListener = context  as OnActionbarNavigationListener
        } catch (e: Exception) {
            throw ClassCastException("activity " + context.toString() + getString(R.string.exc_implementnavigation))
        }
    }


    /**
     * Matches the clicked view by identity against the binding's views; clicks from any other view
     * are ignored. Only the send button starts network work, always beginning with birthdays.
     */
    override fun onClick(v: View?) {
        when(v) {
            binding.birthdayTemplate1 -> {
                selectBirthdayCard(0)
            }
            binding.birthdayTemplate2 -> {
                selectBirthdayCard(1)
            }
            binding.anniversaryTemplate1 -> {
                selectAnniversaryCard(0)
            }
            binding.anniversaryTemplate2 -> {
                selectAnniversaryCard(1)
            }
            binding.sendPushOfferButton -> {
                sendBirthdayWishes()
            }
            binding.specialOfferCancel -> {
                navController.navigate(BirthAnniversaryOfferFragmentDirections.actionBirthAnniversaryOfferFragmentToPushOfferFragmentNew())
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu must already contain push_offers; the item is hidden while this screen is
        // shown.
        menu.findItem(R.id.push_offers).isVisible = false
    }

    /**
     * Sets up the action bar with a custom header view, then inflates the binding and creates the
     * database and API objects. These must exist before onViewCreated starts loading customers,
     * which is why they are created here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        // Both the activity and its support action bar must be present; the !! operators throw
        // otherwise.
        val appCompatActivity = activity as AppCompatActivity?
        val supportActionBar = appCompatActivity!!.supportActionBar!!
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setHomeAsUpIndicator(com.telvinia.snaptoolkit.R.drawable.icon_back_normal)
        val customView = layoutInflater.inflate(com.telvinia.snaptoolkit.R.layout.actionbar_layout, null)
        val layoutParams = ActionBar.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.TOP)
        supportActionBar.setDisplayUseLogoEnabled(true)
        supportActionBar.setDisplayShowCustomEnabled(true)
        supportActionBar.setDisplayShowTitleEnabled(false)
        supportActionBar.setCustomView(customView, layoutParams)
        requireActivity().findViewById<TextView>(com.telvinia.snaptoolkit.R.id.actionbar_header).setText(
            R.string.upcoming_birthday_anniversary_sms)
        SnapBillingUtilsV2.iconStatus(activity)
        SnapBillingUtilsV2.showStoreID(activity)
        if (!supportActionBar.isShowing) {
            supportActionBar.show()
        }
        requireActivity().findViewById<TextView>(com.telvinia.snaptoolkit.R.id.app_version_text)
            .setText(SnapCommonUtils.getCurrentVersion(activity))
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_birth_anniversary_sms, container, false)
        // storeName must be non-null in the stored store details, since it feeds the discount
        // template text.
        viewModel.setStoreName(SnapSharedUtils.getStoreDetailsV2(requireContext()).storeName!!)
        telviniaDB = TelviniaDB.getInstance(requireContext(), true)
        pushOfferApi = PushOfferApi(requireContext())
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home always returns to the push offer screen, and every other item goes to the host
        // listener. True is returned in both cases.
        if(item.itemId == android.R.id.home) navController.navigate(
            BirthAnniversaryOfferFragmentDirections.actionBirthAnniversaryOfferFragmentToPushOfferFragmentNew())
        else onActionbarNavigationListener.onActionbarNavigation("", item.itemId)
        return true
    }

    /**
     * Wires the click listeners and the RecyclerView, then starts the initial month load.
     * setObservers runs before the two select calls, so setting the default template ids triggers
     * the observers and builds both message lists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()
        binding.birthdayTemplate1.setOnClickListener(this)
        binding.birthdayTemplate2.setOnClickListener(this)
        binding.anniversaryTemplate1.setOnClickListener(this)
        binding.anniversaryTemplate2.setOnClickListener(this)
        binding.specialOfferCancel.setOnClickListener(this)
        binding.sendPushOfferButton.setOnClickListener(this)

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.addItemDecoration(
            DividerItemDecoration(binding.recycler.context,
                DividerItemDecoration.VERTICAL))

        binding.dateImageView.setOnClickListener {
            val datePickerDialog = DatePickerDialog(requireContext(),
                { _, year, monthOfYear, dayOfMonth ->
                    val cal: Calendar = Calendar.getInstance()
                    cal.set(year, monthOfYear, dayOfMonth)
                    // Shows the pick as a two-digit day, an English short month name and a
                    // four-digit year.
                    binding.dateTextView.text = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH).format(cal.time)
                    getCustomerFromDate(dayOfMonth, monthOfYear)
                }, Date().year + 1900, Date().month, Date().date)
            // Earlier dates cannot be picked, so only today or later days can be searched.
            datePickerDialog.datePicker.minDate = Date().time
            datePickerDialog.show()
        }
        // Placeholder until a date is picked, since the initial list is filtered by month, not by
        // day.
        binding.dateTextView.text = "-"

        getCustomerList()

        setObservers()

        selectBirthdayCard(0)
        selectAnniversaryCard(0)

    }

}
