/*
 * Collects a digital payment entry: an amount, a type from a spinner filled from
 * R.array.payments_type, a transaction reference and a description. The save button converts the
 * rupee amount to paise, hands a Models.UpiPayments to the UpiPaymentsInterface, closes the
 * choose-payment flow through the cancel listener and removes the fragment. The other button
 * clears every text field and closes the same way.
 */
package com.telvinia.snapbilling.fragments.paymentFragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.telvinia.snapbilling.interfaces.V2.OnChoosePaymentCancelListener;
import com.telvinia.snapbilling.interfaces.V2.UpiPaymentsInterface;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

public class UpiPaymentsFragment extends Fragment implements View.OnClickListener
{
    private OnChoosePaymentCancelListener mCancelListener = null;
    public UpiPaymentsInterface upiPaymentsInterface;
    private Spinner staticSpinner;

    private EditText transactionAmount;
    private EditText transactionid;
    private EditText transactionDesc;
    private Button clear, submit;
    private LinearLayout couponsPaymentLayout;

    public UpiPaymentsFragment()
    {
    }

    /**
     * Either callback may be null because onClick checks both, so the no-argument constructor
     * gives a screen that reports nothing.
     */
    public UpiPaymentsFragment(UpiPaymentsInterface upiPaymentsInterface, OnChoosePaymentCancelListener cancelListener)
    {
        this.upiPaymentsInterface = upiPaymentsInterface;
        this.mCancelListener = cancelListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.digital_pay_fragment_layout, container, false);
        couponsPaymentLayout = (LinearLayout) view.findViewById(R.id.coupons_payment_layout);
        transactionAmount = (EditText) view.findViewById(R.id.transaction_amount_edittext);
        transactionid=(EditText)view.findViewById(R.id.transaction_id_edittext);
        transactionDesc=(EditText)view.findViewById(R.id.description_edittext);
        // The field named clear is bound to the save button and submit to the clear button;
        // onClick dispatches on view ids, not on these names.
        clear=(Button)view.findViewById(R.id.save_pay_button);
        submit=(Button)view.findViewById(R.id.clear_digitalpay_button);
        // Get a reference of the StaticSpinner from the xml layout
        staticSpinner = (Spinner) view.findViewById(R.id.payment_spinner);

        // Applying the Adapter to the StaticSpinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.payments_type, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        staticSpinner.setAdapter(adapter);
        clear.setOnClickListener(this);
        submit.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.save_pay_button:{
                // Only an empty amount is rejected here; any other text goes straight to the
                // rupee-to-paise converter.
                if ((transactionAmount.getText().toString()).isEmpty()) {
                    CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.valid_amount_error), 0,2);
                } else{
                    int amount = ToolkitV2.ConverterHelper.convertRupeeToPaisa(transactionAmount.getText().toString());
                    String description = transactionDesc.getText().toString();
                    // The text of the selected spinner entry becomes the payment type.
                    String type = (staticSpinner.getSelectedItem().toString());
                    String reference = transactionid.getText().toString();
                    Models.UpiPayments result = new Models.UpiPayments(amount, type,reference ,description);
                    if (upiPaymentsInterface != null) {
                        upiPaymentsInterface.UpiPaymentsListener(result);
                    }
                    // The cancel listener is also called after a successful save, because both
                    // paths leave the payment chooser.
                    if (mCancelListener != null) {
                        mCancelListener.onCancelChoosePayment();
                    }
                    CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.upi_pay_success), 0,3);
                    getActivity().getFragmentManager().beginTransaction().remove(this).commit();
                }
            }
            break;

            case R.id.clear_digitalpay_button:{
                // The fields are cleared before the fragment is removed.
                clearAllValues(couponsPaymentLayout);
                if (mCancelListener != null) {
                    mCancelListener.onCancelChoosePayment();
                }
                getActivity().getFragmentManager().beginTransaction().remove(this).commit();
            }
            break;

        }
    }

    /**
     * Walks the layout depth-first and empties every EditText at any nesting level; other views,
     * such as the spinner, keep their state.
     */
    private void clearAllValues(ViewGroup layout) {


        for (int i = 0; i < layout.getChildCount(); i++){
            View child = layout.getChildAt(i);
            if (child instanceof EditText) {
                EditText edittext = (EditText) child;
                edittext.setText("");
            }
            else if (child  instanceof ViewGroup){
                clearAllValues((ViewGroup)child);
            }
        }
    }


}
