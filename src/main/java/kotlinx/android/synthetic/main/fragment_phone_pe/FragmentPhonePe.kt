/*
 * Gives any Fragment typed getters for three views by id; each call searches the current view
 * again and throws when the view or the id is missing.
 */
package kotlinx.android.synthetic.main.fragment_phone_pe

import android.app.Fragment
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import com.telvinia.snapbillingv2.R

val Fragment.amount: TextInputLayout
    get() = view!!.findViewById<TextInputLayout>(R.id.amount)!!

val Fragment.payment_button: Button
    get() = view!!.findViewById<Button>(R.id.payment_button)!!

val Fragment.clear_qrpay_button: Button
    get() = view!!.findViewById<Button>(R.id.clear_qrpay_button)!!
