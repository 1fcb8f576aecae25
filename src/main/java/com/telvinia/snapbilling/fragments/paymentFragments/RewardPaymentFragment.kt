/*
 * Shows a customer's reward point balance and lets the cashier redeem it once against the bill.
 * The balance is redeemed in paisa and capped at `totalAmount`. `onCreateView` inflates the
 * binding and loads the customer's details by phone number. `onViewCreated` then reads the
 * conversion rate and renders the balance, so it relies on both. The save button either forwards a
 * `RewardPointsPayments` to `rewardPointPaymentInterface` and removes the parent fragment, or
 * shows a toast explaining why it cannot. The clear button notifies `cancelListener` and removes
 * only this fragment.
 */
package com.telvinia.snapbilling.fragments.paymentFragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.telvinia.snapbilling.interfaces.V2.OnChoosePaymentCancelListener
import com.telvinia.snapbilling.interfaces.V2.RewardPointPaymentInterface
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.RewardPayFragmentBinding
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.db.dao.CustomerDetails
import com.telvinia.snaptoolkit.db.dao.Customers
import com.telvinia.snaptoolkit.domainsV2.Models
import com.telvinia.snaptoolkit.utils.CustomToast
import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.snaptoolkit.utils.ToolkitV2

/**
 * Fragment to redeem reward points
 */
class RewardPaymentFragment(private val rewardPointPaymentInterface: RewardPointPaymentInterface,
                            val cancelListener: OnChoosePaymentCancelListener,
                            val customers: Customers,
                            val telviniaDB: TelviniaDB,
                            val totalAmount: Int
)
    : Fragment() {
    /**
     * Assigned in `onCreateView`, so it must not be read before that call.
     */
    lateinit var binding: RewardPayFragmentBinding
    /**
     * Only the sign is used here. Zero shows a zero rupee value and blocks redeeming, while any
     * positive rate allows it.
     */
    var conversionRate = 0
    var customerDetails: CustomerDetails? = null
    /**
     * Set after a redemption attempt, so a second tap shows the "redeem once" toast instead of
     * redeeming again.
     */
    var isRedeemed: Boolean = false

    /**
     * Only a positive amount is forwarded, after which the parent fragment is removed. For
     * example, a balance of 0 points gives an amount of 0 and shows a toast instead.
     */
    private fun redeem(amount: Int) {
        if (amount > 0) {
            rewardPointPaymentInterface.RewardPaymentsListener(Models.RewardPointsPayments(amount))
            activity.fragmentManager.beginTransaction().remove(parentFragment).commit()
        } else {
            CustomToast.showCustomToast(activity, activity.resources.getString(R.string.redeemed_value_greater), 0, 2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater!!, R.layout.reward_pay_fragment, container, false)
        // May be null when no details exist for this phone number, and the view then shows zero.
        customerDetails = telviniaDB.customerHelper.getCustomerDetailsByPhoneNo(customers.phone)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before rendering, because `getRewardPointsInRupees` depends on it.
        conversionRate = SnapSharedUtils.getRewardPointValue(activity)
        if (customerDetails != null) {
            binding.rewardText.text = "${customerDetails!!.rewardPoints}"
            binding.rewardRupeeText.text = getRewardPointsInRupees(customerDetails!!.rewardPoints)
        } else {
            binding.rewardRupeeText.text = "${activity.getString(R.string.rupee_symbol)}0.0"
            binding.rewardText.text = "0"
        }
        binding.saveRewardButton.setOnClickListener {
            when {
                // The checks run in order: missing details, then already redeemed, then a positive
                // rate. Any other rate falls to the conversion toast.
                customerDetails == null -> {
                    CustomToast.showCustomToast(activity, activity.resources.getString(R.string.redeemed_value_greater), 0, 2)
                }
                isRedeemed -> {
                    CustomToast.showCustomToast(activity, activity.resources.getString(R.string.you_can_redeem_once), 0, 2)
                }
                conversionRate > 0 -> {
                    // The points divided by 100 give rupees, which the helper converts to paisa.
                    // For example, 2500 points gives 25.0 rupees.
                    val rewardPointInPaisa = ToolkitV2.ConverterHelper.convertRupeeToPaisa((customerDetails!!.rewardPoints / 100.0))
                    // When the balance exceeds the bill, the dialog offers to redeem only
                    // `totalAmount`. For example, 1800 paisa is shown as 18.0.
                    if (totalAmount < rewardPointInPaisa) {
                        AlertDialog.Builder(activity)
                                .setTitle(activity.resources.getString(R.string.redemption_error))
                                .setMessage("Only " + activity.getString(R.string.rupee_symbol)+(totalAmount / 100.0) + activity.resources.getString(R.string.can_be_redeemed))
                                .setPositiveButton("Redeem") { dialog, which ->
                                    redeem(totalAmount)
                                    isRedeemed=true
                                    dialog.dismiss()
                                }
                                .setNegativeButton("Cancel") { dialog, which ->
                                    rewardPointPaymentInterface.RewardPaymentsListener(Models.RewardPointsPayments(0))
                                    dialog.dismiss()
                                }.show()
                    } else {
                        redeem(rewardPointInPaisa)
                        isRedeemed=true
                    }
                }
                else -> {
                    CustomToast.showCustomToast(activity, activity.resources.getString(R.string.provide_reward_rupee_conversion), 0, 2)
                }
            }
        }
        binding.clearRewardButton.setOnClickListener {
            cancelListener.onCancelChoosePayment()
            // This removes only this fragment, unlike `redeem`, which removes the parent.
            activity.fragmentManager.beginTransaction().remove(this).commit()
        }
    }

    /**
     * Formats the points as rupees, or as zero when no rate is set. For example, 250 points gives
     * the rupee symbol followed by 2.5.
     */
    private fun getRewardPointsInRupees(rewardPoints: Int): String {
        return if (conversionRate == 0) {
            "${activity.getString(R.string.rupee_symbol)}0.0"
        } else {
            "${activity.getString(R.string.rupee_symbol)}${rewardPoints.toDouble() / 100.0}"
        }
    }
}
