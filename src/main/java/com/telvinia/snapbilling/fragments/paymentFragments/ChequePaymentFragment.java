/*
 * Builds a cheque entry form whose bank spinner is filled from the bank_name array resource. On
 * Save, it checks the bank, cheque number and amount, then packages them into a
 * Models.ChequePayments tagged "CHEQUE". Clear blanks the text fields before the fragment is
 * removed.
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
import android.widget.Toast;

import com.telvinia.snapbilling.interfaces.V2.ChequePaymentsInterface;
import com.telvinia.snapbilling.interfaces.V2.OnChoosePaymentCancelListener;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

/**
 * Collects cheque details and passes them to chequePaymentsInterface. Both Save and Clear close
 * the fragment, notifying the cancel listener when one is set.
 */
public class ChequePaymentFragment extends Fragment implements View.OnClickListener {
    private LinearLayout chequePaymentLayout;
    private EditText chequeAmount;
    private EditText chequeId;
    private EditText chequeDate;
    private EditText chequeDesc;
    private Spinner banknameSpinner;
    private Button clear;
    private Button submit;
    /**
     * Optional; both buttons check it for null before calling it.
     */
    private OnChoosePaymentCancelListener mCancelListener = null;
    /**
     * Public, so it can be assigned directly as well as through the constructor. Save skips the
     * callback when it is null but still closes the fragment.
     */
    public ChequePaymentsInterface chequePaymentsInterface;

    public ChequePaymentFragment() {
    }

    public ChequePaymentFragment(ChequePaymentsInterface listener, OnChoosePaymentCancelListener cancelListener) {
        this.chequePaymentsInterface = listener;
        this.mCancelListener = cancelListener;
    }

    /**
     * Walks the view tree depth first and empties every EditText it finds, including nested ones.
     * Spinners and other widgets keep their state.
     */
    private void clearAllValues(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof EditText) {
                ((EditText) childView).setText("");
            } else if (childView instanceof ViewGroup) {
                clearAllValues((ViewGroup) childView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cheque_save_button:
                // The amount is converted from the rupee text to paisa before validation, so the
                // check below works on the converted integer.
                int chequeAmt = ToolkitV2.ConverterHelper.convertRupeeToPaisa(chequeAmount.getText().toString());
                String desc = chequeDesc.getText().toString();
                String date = chequeDate.getText().toString();
                String chequeid = chequeId.getText().toString();
                String bankName = banknameSpinner.getSelectedItem().toString();
                // Rejects an empty bank name, an empty cheque number or a negative amount. A zero
                // amount passes, as do empty date and description fields.
                if (bankName.isEmpty() || chequeid.isEmpty() || chequeAmt < 0) {
                    CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.valid_cheque_details), 0, 2);
                } else {
                    if (chequePaymentsInterface != null) {
                        // The cheque number text is parsed to a long, so "004512" is passed as
                        // 4512.
                        chequePaymentsInterface.ChequePaymentsListener(new Models.ChequePayments(chequeAmt, bankName, date, Long.parseLong(chequeid), desc, "CHEQUE"));
                    }
                    // The result callback runs before the cancel listener, so the receiver has the
                    // cheque details when the chooser is told this fragment is closing.
                    if (mCancelListener != null) {
                        mCancelListener.onCancelChoosePayment();
                    }
                    Toast.makeText(getActivity(), (getResources().getString(R.string.upi_pay_success)), Toast.LENGTH_LONG).show();
                    // Removal happens last, after the callbacks and the success toast, while
                    // getActivity is still available.
                    getActivity().getFragmentManager().beginTransaction().remove(ChequePaymentFragment.this).commit();
                }
                break;

            case R.id.cheque_clear_button:
                // Clears the inputs before notifying the listener and removing the fragment;
                // nothing is sent to chequePaymentsInterface on this path.
                clearAllValues(chequePaymentLayout);
                if (mCancelListener != null) {
                    mCancelListener.onCancelChoosePayment();
                }
                getActivity().getFragmentManager().beginTransaction().remove(ChequePaymentFragment.this).commit();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View cheque_payment_fragment = inflater.inflate(R.layout.cheque_payment_fragment_layout, container, false);
        chequePaymentLayout = (LinearLayout) cheque_payment_fragment.findViewById(R.id.cheque_payment_layout);

        chequeAmount = (EditText) cheque_payment_fragment.findViewById(R.id.cheque_amt_edittext);
        chequeId = (EditText) cheque_payment_fragment.findViewById(R.id.cheque_no_edittext);
        chequeDate = (EditText) cheque_payment_fragment.findViewById(R.id.cheque_date_edittext);
        chequeDesc = (EditText) cheque_payment_fragment.findViewById(R.id.cheque_desc_edittext);
        clear = (Button) cheque_payment_fragment.findViewById(R.id.cheque_clear_button);
        submit = (Button) cheque_payment_fragment.findViewById(R.id.cheque_save_button);
        banknameSpinner = (Spinner) cheque_payment_fragment.findViewById(R.id.bank_spinner);

        // Fills the spinner from the bank_name string array, with the platform's standard item and
        // drop-down row layouts.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.bank_name, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        banknameSpinner.setAdapter(adapter);

        clear.setOnClickListener(this);
        submit.setOnClickListener(this);

        return cheque_payment_fragment;
    }
}
