/*
 * Builds a special-offer push message from a product name, a discount, and a start and end date
 * held in DiscountViewModel. The fragment observes the view model's LiveData, and each change to
 * the unit, dates, product name, store name or phone number calls prepareSpecialOfferMessage,
 * whose result is copied into messageText. The send button refuses to send while any field still
 * holds a placeholder; otherwise sendPushOfferMessages sends the message in the background through
 * PushOffersAPI. onCreateView creates the binding and onViewCreated sets navController and the
 * listeners, so onClick depends on both having run.
 */
package com.telvinia.snapbilling.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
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

import com.telvinia.snapbilling.asyncKTX.executeAsyncTask
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2
import com.telvinia.snapbilling.viewmodels.DiscountViewModel
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.SpecialOfferFragmentBinding
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener
import com.telvinia.snaptoolkit.utils.CustomToast
import com.telvinia.snaptoolkit.utils.SnapCommonUtils
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v2.sync.PushOffersAPI

import java.util.Calendar
import java.util.Date

class SpecialOfferFragment : Fragment(), View.OnClickListener {

    private val viewModel by viewModels<DiscountViewModel>()

    lateinit var onActionbarNavigationListener: OnActionbarNavigationListener

    lateinit var binding: SpecialOfferFragmentBinding

    lateinit var navController : NavController

    /**
     * Chosen start in epoch milliseconds; 0 means no start has been picked, and then the end
     * picker falls back to now as its minimum.
     */
    private var startDate = 0L
    /**
     * Unlocks the end-date picker; it is set only in the start-date callback and is never cleared.
     */
    private var isStartDateSelected = false


    /**
     * Throws ClassCastException at attach time when the host does not implement
     * OnActionbarNavigationListener, so the lateinit listener is assigned whenever attach
     * completes.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        try {
            onActionbarNavigationListener = activity as OnActionbarNavigationListener
        } catch (e: Exception) {
            throw ClassCastException(
                "activity " + activity + getString(R.string.exc_implementnavigation)
            )
        }
    }

    /**
     * Matches the clicked view by identity against the binding's views; a registered view with no
     * branch, such as discountAmount, falls through with no action.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.startDate -> {
                // The dialog opens on today: java.util.Date counts years from 1900 and months from
                // zero, so adding 1900 gives the calendar year, and the zero-based month matches
                // what DatePickerDialog expects.
                val endDateDaialog = DatePickerDialog(
                    requireContext(),
                    DatePickerDialog.OnDateSetListener { datePicker: DatePicker, year: Int, month: Int, day: Int ->
                        val date = Calendar.getInstance()
                        // Calendar.getInstance starts at the current moment, so only the date
                        // changes and the time of day is kept. Picking 5 March at 14:30 stores 5
                        // March 14:30 local time.
                        date.set(year, month, day)
                        viewModel.setStartDate(date.time.time)
                        isStartDateSelected = true
                        startDate = date.time.time
                        // Sends the same placeholder that the send check treats as unset, so a new
                        // start date requires the end date to be picked again.
                        viewModel.setEndDateString("DD/MM/YYYY")
                    },
                    Date().year + 1900,
                    Date().month,
                    Date().date,
                )
                // Days before today cannot be picked as a start.
                endDateDaialog.datePicker.minDate = Date().time
                endDateDaialog.show()
            }
            binding.endDate -> {
                if (isStartDateSelected) {
                    val endDateDaialog = DatePickerDialog(
                        requireContext(),
                        DatePickerDialog.OnDateSetListener { datePicker: DatePicker, year: Int, month: Int, day: Int ->
                            val date = Calendar.getInstance()
                            date.set(year, month, day)
                            viewModel.setEndDate(date.time.time)
                        },
                        Date().year + 1900,
                        Date().month,
                        Date().date,
                    )
                    // The end date cannot be earlier than the chosen start; without a start it
                    // falls back to today.
                    endDateDaialog.datePicker.minDate =
                        if (startDate > 0) startDate else Date().time
                    endDateDaialog.show()
                } else {
                    CustomToast.showCustomToast(
                        requireContext(), "Please select start date",
                        Toast.LENGTH_SHORT, 4
                    )
                }
            }
            binding.specialOfferCancel -> {
                navController.navigate(SpecialOfferFragmentDirections.actionSpecialOfferFragmentToPushOfferFragmentNew())
            }
            binding.sendPushOfferButton -> {
                // Each field is compared against its placeholder: "X" for the product name, 0 for
                // the amount, and "DD/MM/YYYY" for either date.
                if (viewModel.productName.value == "X" || viewModel.amount.value == 0 || viewModel.startDate.value == "DD/MM/YYYY" || viewModel.endDate.value == "DD/MM/YYYY") {
                    CustomToast.showCustomToast(
                        requireContext(), "Provide all the details to send push offers",
                        Toast.LENGTH_LONG, 4,
                    )
                } else {
                    sendPushOfferMessages()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Hides the push_offers item on this screen; findItem must find that item in the host's
        // menu, or this line throws.
        menu.findItem(R.id.push_offers).isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Enables the options menu so onOptionsItemSelected receives the home-as-up press.
        setHasOptionsMenu(true)
        // The !! requires an AppCompatActivity host with a support action bar; any other host
        // throws here.
        val actionBar = (activity as AppCompatActivity?)?.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(com.telvinia.snaptoolkit.R.drawable.icon_back_normal)
        // Inflated with a null parent and attached through setCustomView; its actionbar_header
        // text is set below to the special-offer title.
        val actionbar = layoutInflater.inflate(com.telvinia.snaptoolkit.R.layout.actionbar_layout, null)
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.TOP,
        )
        actionBar.setDisplayUseLogoEnabled(true)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setCustomView(actionbar, params)
        requireActivity().findViewById<View>(com.telvinia.snaptoolkit.R.id.actionbar_header).let { it as TextView }
            .setText(R.string.special_offer_text)
        SnapBillingUtilsV2.iconStatus(activity)
        SnapBillingUtilsV2.showStoreID(activity)
        if (actionBar.isShowing == false) actionBar.show()
        requireActivity().findViewById<View>(com.telvinia.snaptoolkit.R.id.app_version_text).let { it as TextView }
            .setText(SnapCommonUtils.getCurrentVersion(activity))
        // Assigns the lateinit binding, which onViewCreated and every click branch read.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.special_offer_fragment,
            container,
            false
        )
        return binding.root
    }

    /**
     * Every menu item, including the up arrow, leads back to the push-offer screen.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        navController.navigate(SpecialOfferFragmentDirections.actionSpecialOfferFragmentToPushOfferFragmentNew())
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets navController here, before any click can reach the cancel branch or the menu
        // handler.
        navController = view.findNavController()
        binding.discountAmount.setOnClickListener(this)
        binding.startDate.setOnClickListener(this)
        binding.endDate.setOnClickListener(this)
        binding.specialOfferCancel.setOnClickListener(this)
        binding.sendPushOfferButton.setOnClickListener(this)
        // Every text change sends the whole text to the view model; the productName observer then
        // rebuilds the message.
        binding.productNameET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setProductName(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        setObserversForSpecialDiscount()
    }

    private fun sendPushOfferMessages() {
        val progressDialog = ProgressDialog(requireContext())
        // The dialog cannot be cancelled, so the user stays on this screen until the onPostExecute
        // callback dismisses it.
        progressDialog.setCancelable(false)
        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                progressDialog.setMessage("Sending Special Offers. Please wait!")
                progressDialog.setCancelable(false)
                progressDialog.show()
            },
            doInBackground = {
                val pushOffersAPI = PushOffersAPI(requireContext())
                val message = viewModel.specialOfferMessage.value!!
                pushOffersAPI.sendPushOffer(message, 110)
            },
            onPostExecute = {
                if (it?.status != null && (it.status == "Success")) {
                    CustomToast.showCustomToast(
                        requireContext(), "Special Offers sent successfully",
                        Toast.LENGTH_SHORT, 3
                    )
                    // Reuses the cancel branch to navigate back to the push-offer screen after a
                    // successful send.
                    binding.specialOfferCancel.performClick()
                } else {
                    // A null result, a null status or any status other than "Success" lands here.
                    CustomToast.showCustomToast(
                        requireContext(), "Failed to send special offers",
                        Toast.LENGTH_SHORT, 2
                    )
                }
                progressDialog.dismiss()
            },
        )
    }

    private fun setObserversForSpecialDiscount() {
        // Formats the amount and the unit as one string, for example amount 20 and unit "%" give
        // "20%". It then rebuilds the message and hides the keyboard from the amount field.
        viewModel.unit.observe(viewLifecycleOwner) {
            binding.discountAmount.setText(String.format("%d%s", viewModel.amount.value, it))
            viewModel.prepareSpecialOfferMessage()
            SnapCommonUtils.hideSoftKeyboard(
                requireContext(),
                binding.discountAmount.windowToken,
            )
        }
        // Each date observer copies the view model's date text into its field before rebuilding,
        // so the send check and the screen read the same value.
        viewModel.startDate.observe(viewLifecycleOwner) {
            binding.startDate.setText(it)
            viewModel.prepareSpecialOfferMessage()
        }
        viewModel.endDate.observe(viewLifecycleOwner) {
            binding.endDate.setText(it)
            viewModel.prepareSpecialOfferMessage()
        }
        viewModel.specialOfferMessage.observe(viewLifecycleOwner) {
            binding.messageText.setText(it)
        }
        viewModel.productName.observe(viewLifecycleOwner) {
            viewModel.prepareSpecialOfferMessage()
        }
        viewModel.storeName.observe(viewLifecycleOwner) {
            viewModel.prepareSpecialOfferMessage()
        }
        viewModel.retailerPhoneNumber.observe(viewLifecycleOwner) {
            viewModel.prepareSpecialOfferMessage()
        }
        // Store name and phone number are set after the observers are registered, so their
        // observers rebuild the message with the stored values.
        val storeName = SnapSharedUtils.getStoreDetailsV2(requireContext()).storeName
        viewModel.setStoreName(storeName)
        val phoneNumber = SnapSharedUtils.getRetailerPhoneNumber(requireContext())
        viewModel.setRetailerPhoneNumber(phoneNumber)

        // Rebuilds once more unconditionally, so the message reflects the current state even when
        // none of the setters above changed a value.
        viewModel.prepareSpecialOfferMessage()
    }

}
