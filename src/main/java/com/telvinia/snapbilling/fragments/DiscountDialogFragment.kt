/*
 * Shows a dialog of fixed and typed discount choices and reports the chosen one to a listener
 * supplied by the caller. The caller passes in a Discount object and a DiscountInterface. Each
 * button press or accepted entry writes an amount and a unit symbol into that same Discount, hands
 * it to the listener and closes the dialog. Eight buttons cover fixed rupee and percentage
 * amounts, and two text fields take a custom whole number for each unit. The dialog window is
 * built by hand in onCreateDialog from the inflated layout.
 */
package com.telvinia.snapbilling.fragments

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.telvinia.snapbilling.interfaces.DiscountInterface
import com.telvinia.snapbillingv2.R
import com.telvinia.snapbillingv2.databinding.DiscountDialogBinding

/**
 * Both arguments are held by reference, so the listener receives the caller's own Discount
 * instance with its amount and unit overwritten.
 */
class DiscountDialogFragment(discount : PushOffersFragment.Discount, discountInterface: DiscountInterface) : DialogFragment()
{
    private val discount : PushOffersFragment.Discount = discount
    private val discountInterface : DiscountInterface = discountInterface
    lateinit var binding: DiscountDialogBinding

    /**
     * This is where every choice ends up. It changes the shared Discount, notifies the listener,
     * then dismisses. The listener is called before dismiss(), so its work runs while the dialog
     * is still open.
     */
    private fun setDataToViewModel( amount: Int,unit: String) {
        discount.amount = amount
        discount.unit = unit
        discountInterface.onDiscountClickListener(discount)
        dismiss()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        // The layout is inflated with no parent because it becomes the content of the Dialog built
        // at the end of this method.
        binding = DataBindingUtil
            .inflate(LayoutInflater.from(activity), R.layout.discount_dialog, null, false)


        // The fixed rupee buttons pass 50, 100, 150 and 200, each with the rupee symbol string.
        // The symbol is read from resources at click time.
        binding.fityRupeeOffButton.setOnClickListener{
            setDataToViewModel(
                50,
                activity.resources.getString(R.string.rupee_symbol))

        }

        binding.hundreadRupeeOffButton.setOnClickListener {
            setDataToViewModel(
                100,
                activity.resources.getString(R.string.rupee_symbol))

        }

        binding.hunfiftyRupeeOffButton.setOnClickListener {
            setDataToViewModel(
                150,
                activity.resources.getString(R.string.rupee_symbol))

        }

        binding.twohundreadOffButton.setOnClickListener {
            setDataToViewModel(
                200,
                activity.resources.getString(R.string.rupee_symbol))

        }

        // The percentage buttons pass 5, 10, 15 and 20, each with the percentage symbol string as
        // the unit.
        binding.fivePercentageOffButton.setOnClickListener {
            setDataToViewModel(
                5,
                activity.resources.getString(R.string.percentage_symbol))

        }

        binding.tenPercentOffButton.setOnClickListener {

            setDataToViewModel(
                10,
                activity.resources.getString(R.string.percentage_symbol))

        }

        binding.fifteenPercentOffButton.setOnClickListener {

            setDataToViewModel(
                15,
                activity.resources.getString(R.string.percentage_symbol))

        }

        binding.twentyPercentOffButton.setOnClickListener {
            setDataToViewModel(
                20,
                activity.resources.getString(R.string.percentage_symbol))

        }

        // A custom rupee amount is accepted only on the keyboard's Done action. The text is parsed
        // with toIntOrNull, so "75" sends 75 rupees. Empty text, "7.5" or a number beyond Int
        // range gives null, and the dialog stays open.
        binding.rupeeOffEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {

                val amount = binding.rupeeOffEditText.getText().toString().toIntOrNull()
                if (amount != null) {
                    setDataToViewModel(
                        amount,
                        activity.resources.getString(R.string.rupee_symbol))
                }

            }
            // Returning true consumes every editor action, including actions other than Done, so
            // the default keyboard handling never runs for this field.
            true
        })
        // This field follows the same Done-only parsing rule as the rupee field, but the value is
        // sent with the percentage symbol.
        binding.perOffEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {

                val amount = binding.perOffEditText.getText().toString().toIntOrNull()
                if (amount != null) {
                    setDataToViewModel(
                        amount,
                        activity.resources.getString(R.string.percentage_symbol))
                }

            }
            true
        })

        val dialog = Dialog(activity)
        // The transparent background lets the layout's own shape show. The !! relies on a freshly
        // created Dialog having a window.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // This call has to come before setContentView, because window features cannot be requested
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        return dialog
    }
}
