/*
 * Shows the push-offers screen: each of four offer cards opens its own dialog fragment, and the
 * SMS balance is loaded as soon as the view exists. getSMSAuth runs on the main-thread MainScope
 * and does each network call on the IO dispatcher. It first gets a token and saves it through
 * SnapSharedUtils, then reads that saved token back to ask for the SMS counts. The host activity
 * must implement OnActionbarNavigationListener, because every options-menu selection is passed on
 * to it. Discount builds the offer message text for a given offer type.
 */
package com.telvinia.snapbilling.fragments

import android.app.Activity
import android.app.Fragment
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.telvinia.snapbilling.dialog.SpecialOfferDialogFragment
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.PushOfferFragmentBinding
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener
import com.telvinia.snaptoolkit.utils.CustomToast
import com.telvinia.snaptoolkit.utils.SnapCommonUtils
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.v3.PushOfferApi

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushOffersFragment : Fragment() {
    /**
     * Inflated in onCreateView, so it is only safe to use from onViewCreated onward, including
     * inside the coroutine.
     */
    private lateinit var binding: PushOfferFragmentBinding
    lateinit var onActionbarNavigationListener: OnActionbarNavigationListener
    /**
     * One scope for the whole fragment instance; onDestroyView cancels only its children, so the
     * scope can launch again when the view is recreated.
     */
    private val uiScope = MainScope()

    // Requests an SMS auth token, then shows the SMS counts; on auth failure the offer cards are disabled.
    private fun getSMSAuth() {
        // The dialog cannot be cancelled, so it blocks the screen until one of the dismiss calls
        // below runs.
        val progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Loading..")
        progressDialog.show()
        uiScope.launch {
        // withContext suspends until the request returns on the IO dispatcher. Any exception is printed
        // and turned into null, which takes the auth-failure branch below.
        val authResponse =
                withContext(Dispatchers.IO) {
                    try {
                        return@withContext PushOfferApi(activity).getSMSAuth()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return@withContext null
                }
        // An empty token counts as a failure, the same as a null response.
        if (authResponse != null && authResponse.token.isNotEmpty()) {
            // The token is saved first, and the count request reads it back from SnapSharedUtils
            // rather than using authResponse directly.
            SnapSharedUtils.setSMSToken(authResponse.token, activity)
            val smsCountResponse =
                    withContext(Dispatchers.IO) {
                        try {
                            return@withContext PushOfferApi(activity).getSMSCount(SnapSharedUtils.getSMSToken(activity))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return@withContext null
                    }
            // Only the first data element is read. For example, live_sms_count 150 and sms_sent 50
            // display "Sms remaining = 150" and "Sms used = 50" on two lines.
            if (smsCountResponse != null && smsCountResponse.subCode == 200 && smsCountResponse.data.isNotEmpty()) {
                @Suppress("MAGIC_NUMBER")
                binding.smsCountText.text = String.format(Locale.ENGLISH, "%s%d\n%s%d",
                        "Sms remaining = ", smsCountResponse.data[0].live_sms_count, "Sms used = ", smsCountResponse.data[0].sms_sent)
            } else {
                binding.smsCountText.text = String.format(Locale.ENGLISH, "%s", "No data found for SMS")
            }
        } else {
            // A disabled view does not run its click listener, so the offer dialogs set up in
            // onViewCreated cannot be opened after an auth failure.
            binding.specialOfferCard.isEnabled = false
            binding.storeOfferCard.isEnabled = false
            binding.snapOrderCard.isEnabled = false
            binding.birthdayOfferCard.isEnabled = false
            CustomToast.showCustomToast(activity, "Auth generation failed. Contact administrator.", 0, 2)
        }
        progressDialog.dismiss()
        }.invokeOnCompletion { progressDialog.dismiss() }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // A host that does not implement the interface fails here with a ClassCastException,
            // which stops the attach.
            onActionbarNavigationListener = activity as OnActionbarNavigationListener
        } catch (e: Exception) {
            throw ClassCastException("activity " + activity + getString(R.string.exc_implementnavigation))
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // This assumes the host's menu already contains an item with id push_offers; findItem
        // returning null would throw here.
        menu.findItem(R.id.push_offers).isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
        @Suppress("DEPRECATION")
        activity.actionBar!!.apply {
            setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout)
            (activity.findViewById<View>(com.telvinia.snaptoolkit.R.id.actionbar_header) as TextView)
                    .setText(R.string.push_offer_text)
            SnapBillingUtilsV2.iconStatus(activity)
            SnapBillingUtilsV2.showStoreID(activity)
            if (!isShowing) {
                show()
            }
        }
        @Suppress("DEPRECATION")
        (activity.findViewById<View>(com.telvinia.snaptoolkit.R.id.app_version_text) as TextView).run {
            text = SnapCommonUtils.getCurrentVersion(activity)
        }
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.push_offer_fragment, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling the children stops a pending getSMSAuth before the binding's views are
        // released.
        uiScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        // Every item is forwarded with an empty string and then reported as handled by returning
        // true.
        onActionbarNavigationListener.onActionbarNavigation("", menuItem.itemId)
        return true
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.specialOfferCard.setOnClickListener {
            SpecialOfferDialogFragment().show(childFragmentManager,"Special Offer Dialog")
        }
        binding.storeOfferCard.setOnClickListener {
            StoreWideOfferDialogFragment().show(childFragmentManager,"Store Wide Dialog")
        }
        binding.snapOrderCard.setOnClickListener {
            SnaporderPushOfferDialogFragment().show(childFragmentManager,"Snaporder Dialog")
        }
        binding.birthdayOfferCard.setOnClickListener {
            BirthAnniversaryDialogFragment().show(childFragmentManager,"Birthday Anniversary Dialog")
        }
        // Runs on every view creation, so the token and counts are fetched again each time the
        // view is rebuilt.
        getSMSAuth()
    }

    data class Discount(
            var productName: String?, var amount: Int, var unit: String,
            var startDate: Date?, var endDate: Date?, var storeName: String, var retailerPhoneNumber: String, var type: Int) {
        /**
         * Types other than 1 and 2 produce an empty string.
         */
        override fun toString(): String {
            var result = ""
            when (type) {
                // A null date prints the placeholder "DD/MM/YYYY". Amount and unit are joined
                // without a space: amount 10 and unit "%" give "10% off".
                1 -> result = ("Purchase " + productName + " products and get " + amount + unit + " off valid from " +
                        (if ((startDate == null)) "DD/MM/YYYY" else SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(startDate!!))
                        + " to " +
                        (if ((endDate == null)) "DD/MM/YYYY" else SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(endDate!!)) +
                        " ${this.storeName} ${this.retailerPhoneNumber} - ShopLink")
                // The productName field is not used by this branch; only the amount, unit, dates,
                // store name and phone number appear in the text.
                2 -> result = ("Discount Offer of $amount$unit off on Store Wide Products valid from " +
                        (if ((startDate == null)) "DD/MM/YYYY" else SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(startDate!!)) +
                        " to " +
                        (if ((endDate == null)) "DD/MM/YYYY" else SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(endDate!!)) +
                        " ${this.storeName} ${this.retailerPhoneNumber} - ShopLink")
            }
            return result
        }
    }
}
