/*
 * Lets the cashier confirm or edit a rupee amount and start a PhonePe payment for a customer, then
 * reports the outcome and closes itself. The amount starts from the constructor value `amt`, and a
 * text watcher keeps `amt` in step with the field as the user types. The payment button opens
 * `PhonePayHomeFragment`, passing this fragment as its completion callback. The completion
 * callback and the clear button both notify `cancelListener` and then remove this fragment.
 */
package com.telvinia.snapbilling.fragments.paymentFragments

import android.app.Fragment
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.telvinia.plugin.phonePay.PhonePayHomeFragment
import com.telvinia.snapbilling.interfaces.V2.OnChoosePaymentCancelListener
import com.telvinia.snapbillingv2.R
import com.telvinia.snaptoolkit.db.dao.Customers
import com.telvinia.snaptoolkit.models.PhonePayModels
import com.telvinia.snaptoolkit.utils.CustomToast
import com.telvinia.snaptoolkit.utils.ToolkitV2
import kotlinx.android.synthetic.main.fragment_phone_pe.*

class PhonePeFragment(var phonePeInterface: PhonePayModels.PhonePeInterface? = null, var amt: Float? = null, var customer: Customers? = null, var cancelListener: OnChoosePaymentCancelListener? = null)
    : Fragment(), PhonePayModels.PhonePeCompleteClick
{

    // Handler for the `PhonePeCompleteClick` callback given to `PhonePayHomeFragment`. It passes
    // the payment info on first, then notifies the cancel listener, shows a success toast, and
    // finally removes this fragment.
    override fun OnCompleteClick(phonePePaymentInfo: PhonePayModels.PhonePePaymentInfo?) {
        phonePeInterface?.onPaymentResult(phonePePaymentInfo)
        cancelListener?.onCancelChoosePayment()
        CustomToast.showCustomToast(activity,resources.getString(R.string.upi_pay_success), Toast.LENGTH_SHORT,3)
        activity.fragmentManager.beginTransaction().remove(this).commit()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_pe, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the field from the constructor amount.
        amount.editText?.setText(amt.toString())
        amount.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                 // Empty or unparsable text leaves `amt` unchanged. For example, "12.5" sets 12.5,
                 // while "12a" keeps the previous value.
                 if(s.toString().length!=0)
                     s.toString().toFloatOrNull()?.let { amt = it }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        payment_button.setOnClickListener {
            // Converts the current `amt` from rupees to paisa as a string, and passes this
            // fragment as the callback that receives the result.
            PhonePayHomeFragment(this, ToolkitV2.ConverterHelper.convertRupeeToPaisa(amt.toString()), customer)
                    .show(fragmentManager, "phonePe_fragment")
        }
        clear_qrpay_button.setOnClickListener {
            // Clearing the field fires `afterTextChanged` with empty text, so `amt` keeps its last
            // value.
            amount.editText?.setText(null)
            cancelListener?.onCancelChoosePayment()
            activity.fragmentManager.beginTransaction().remove(this).commit()
        }


    }
}
