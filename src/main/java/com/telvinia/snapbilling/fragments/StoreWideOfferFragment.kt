/*
 * Builds and sends a store-wide discount push offer. Clicks on the date fields, cancel and send
 * buttons all go through onClick. Date pickers write into DiscountViewModel, whose LiveData
 * observers refresh the labels and call prepareStoreWideOfferMessage, so the preview text follows
 * every change. Sending first checks that an amount and both dates are set, then calls
 * PushOffersAPI in the background behind a progress dialog. binding is set in onCreateView and
 * navController in onViewCreated, and the click handlers depend on both.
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
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.telvinia.snapbilling.asyncKTX.executeAsyncTask
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2
import com.telvinia.snapbilling.viewmodels.DiscountViewModel
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.StoreWideOfferFragmentBinding
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener
import com.telvinia.snaptoolkit.utils.CustomToast
import com.telvinia.snaptoolkit.utils.SnapCommonUtils
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v2.sync.PushOffersAPI
import java.util.Calendar
import java.util.Date

class StoreWideOfferFragment : Fragment(), View.OnClickListener {
    lateinit var onActionbarNavigationListener: OnActionbarNavigationListener
    lateinit var binding: StoreWideOfferFragmentBinding
    /**
     * Gates the end-date picker; it is set only in the start-date callback and is not reset
     * anywhere in this class.
     */
    private var isStartDateSelected = false
    /**
     * Start date in epoch milliseconds; 0 means none has been picked, in which case the end picker
     * falls back to the current time as its minimum.
     */
    private var startDate = 0L
    private val viewModel: DiscountViewModel by viewModels()

    lateinit var navController: NavController

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A host activity without the listener interface fails here with a ClassCastException
        // whose message names the activity.
        try {
            onActionbarNavigationListener = activity as OnActionbarNavigationListener
        } catch (e: Exception) {
            throw ClassCastException("activity " + activity + getString(R.string.exc_implementnavigation))
        }
    }

    /**
     * Dispatches by comparing the clicked view with the binding's views, so only views registered
     * in onViewCreated reach these branches.
     */
    override fun onClick(view: View?) {
        if (view == binding.startDate) {
            val datePicker = DatePickerDialog(requireContext(), { _, year, month, dayOfMonth ->
                val selectedDate = Calendar.getInstance()
                // Calendar.set(year, month, day) keeps the current time of day, and month is
                // zero-based, so picking 5 March stores month 2.
                selectedDate[year, month] = dayOfMonth
                viewModel.setStartDate(selectedDate.time.time)
                isStartDateSelected = true
                // Keeps the same millis locally so the end picker can use them as its lower bound.
                startDate = selectedDate.time.time
                // A new start date invalidates any previously chosen end date
                viewModel.setEndDateString("DD/MM/YYYY")
            }, Calendar.getInstance()[Calendar.YEAR], Calendar.getInstance()[Calendar.MONTH], Calendar.getInstance()[Calendar.DAY_OF_MONTH])
            // Current time as the minimum blocks past start dates.
            datePicker.datePicker.minDate = Date().time
            datePicker.show()
        } else if (view == binding.endDate) {
            if (isStartDateSelected) {
                val datePicker = DatePickerDialog(requireContext(), { _, year, month, dayOfMonth ->
                    val selectedDate = Calendar.getInstance()
                    selectedDate[year, month] = dayOfMonth
                    viewModel.setEndDate(selectedDate.time.time)
                }, Calendar.getInstance()[Calendar.YEAR], Calendar.getInstance()[Calendar.MONTH], Calendar.getInstance()[Calendar.DAY_OF_MONTH])
                // With startDate 0 the minimum is now; otherwise it is the chosen start, so the
                // end can't come before the start.
                datePicker.datePicker.minDate = if (startDate <= 0) Date().time else startDate
                datePicker.show()
            } else
                CustomToast.showCustomToast(
                    requireContext(),
                    "Please select start date",
                    0,
                    4
                )
        } else if (view == binding.specialOfferCancel) {
            navController.navigate(
                StoreWideOfferFragmentDirections.actionStoreWideOfferFragmentToPushOfferFragmentNew()
            )
        } else if (view == binding.sendPushOfferButton) {
            // An amount of 0, or either date still showing the placeholder, blocks sending; the
            // comparison is case-sensitive.
            if (viewModel.amount.value == 0 || viewModel.startDate.value.equals("DD/MM/YYYY", false) || viewModel.endDate.value.equals("DD/MM/YYYY", false))
                CustomToast.showCustomToast(
                    requireContext(),
                    "Provide all the details to send push offers",
                    1,
                    4
                )
            else
                sendPushOfferMessages()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Hides the push_offers item while this screen is shown.
        menu.findItem(R.id.push_offers).isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        // The !! throws if the host activity has no support action bar.
        val actionBar = (activity as AppCompatActivity).supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(com.telvinia.snaptoolkit.R.drawable.icon_back_normal)
        val actionbar = layoutInflater.inflate(com.telvinia.snaptoolkit.R.layout.actionbar_layout, null)
        val layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.TOP)
        actionBar.setDisplayUseLogoEnabled(true)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setCustomView(actionbar, layoutParams)
        // Runs after setCustomView; the header and version text are looked up in the activity's
        // view tree, not in this fragment's layout.
        requireActivity().findViewById<TextView>(com.telvinia.snaptoolkit.R.id.actionbar_header).setText(R.string.store_wide_offer_text)
        SnapBillingUtilsV2.iconStatus(activity)
        SnapBillingUtilsV2.showStoreID(activity)
        if (!actionBar.isShowing) actionBar.show()
        requireActivity().findViewById<TextView>(com.telvinia.snaptoolkit.R.id.app_version_text).text = SnapCommonUtils.getCurrentVersion(activity)
        binding = DataBindingUtil.inflate(inflater, R.layout.store_wide_offer_fragment, container, false)
        return binding.root
    }

    /**
     * Every menu item, including the up arrow, navigates to the push offer screen and reports the
     * event as handled.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        navController.navigate(
            StoreWideOfferFragmentDirections.actionStoreWideOfferFragmentToPushOfferFragmentNew()
        )
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any click can reach the cancel branch or the menu handler, since both
        // use navController.
        navController = view.findNavController()
        binding.discountAmount.setOnClickListener(this)
        binding.startDate.setOnClickListener(this)
        binding.endDate.setOnClickListener(this)
        binding.specialOfferCancel.setOnClickListener(this)
        binding.sendPushOfferButton.setOnClickListener(this)
        setObserversForStoreWideOffer()
    }

    private fun sendPushOfferMessages() {
        // Not cancelable, so the user can't dismiss it while the request runs.
        val progressDialog = ProgressDialog(requireContext())
        progressDialog.setCancelable(false)
        lifecycleScope.executeAsyncTask(
            onPreExecute = { progressDialog.apply {
                setMessage("Sending store wide offers. Please wait!")
                setCancelable(false)
                show()
            } },
            doInBackground = { PushOffersAPI(requireContext()).sendPushOffer(viewModel.storeWideOfferMessage.value!!, 110) },
            onPostExecute = {
                if (it?.status == null || it.status != "Success") {
                    CustomToast.showCustomToast(
                        requireContext(),
                        "Failed to send store wide offers",
                        0,
                        2
                    )
                } else {
                    CustomToast.showCustomToast(
                        requireContext(),
                        "Store wide offers sent successfully",
                        0,
                        3
                    )
                    // Reuses the cancel branch to navigate back to the push offer screen after
                    // success.
                    binding.specialOfferCancel.performClick()
                }
                progressDialog.dismiss()
            }
        )
    }

    private fun setObserversForStoreWideOffer() {
        viewModel.unit.observe(this.viewLifecycleOwner) {
            // Shows amount then unit, so amount 10 with unit "%" gives "10%"; it then rebuilds the
            // message and hides the keyboard.
            binding.discountAmount.text = String.format("%d%s", viewModel.amount.value, it)
            viewModel.prepareStoreWideOfferMessage()
            SnapCommonUtils.hideSoftKeyboard(requireContext(), binding.discountAmount.windowToken)
        }
        // Each date change updates its label and rebuilds the preview message.
        viewModel.startDate.observe(this.viewLifecycleOwner) {
            binding.startDate.text = it
            viewModel.prepareStoreWideOfferMessage()
        }
        viewModel.endDate.observe(this.viewLifecycleOwner) {
            binding.endDate.text = it
            viewModel.prepareStoreWideOfferMessage()
        }
        // Only mirrors the built message into the preview; it doesn't trigger another rebuild.
        viewModel.storeWideOfferMessage.observe(this.viewLifecycleOwner) {
            binding.messageText.text = it
        }
        // Store name and phone are message inputs, so the preview is rebuilt whenever either one
        // changes.
        viewModel.storeName.observe(this.viewLifecycleOwner) {
            viewModel.prepareStoreWideOfferMessage()
        }
        viewModel.retailerPhoneNumber.observe(this.viewLifecycleOwner) {
            viewModel.prepareStoreWideOfferMessage()
        }

        // Seeds store name and phone from shared storage, then builds the message once explicitly
        // so the preview exists before any user input.
        viewModel.setStoreName(SnapSharedUtils.getStoreDetailsV2(requireContext()).storeName)
        viewModel.setRetailerPhoneNumber(SnapSharedUtils.getRetailerPhoneNumber(requireContext()))
        viewModel.prepareStoreWideOfferMessage()
    }
}
