/*
 * Runs a card payment for an amount shown in an editable field. Pressing Swipe validates the
 * amount and uploads a billed transaction on a background task, which stores the returned
 * reference in plutusReferenceID; a modal dialog opens at the same time. The dialog's Done button
 * checks the transaction status by that reference, and on approval hands a Models.DigitalPayments
 * to digitalPaymentListener and closes the fragment. Its Cancel button cancels the transaction
 * through the API when a reference exists, or just closes the fragment otherwise.
 * plutusReferenceID and paymentDialog are shared between the click handlers and the three
 * AsyncTask result callbacks, all of which run on the UI thread.
 */
package com.telvinia.snapbilling.fragments.paymentFragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvinia.snapbilling.domains.pinelabs.CancelTransactionDetails;
import com.telvinia.snapbilling.domains.pinelabs.CancelTransactionResponse;
import com.telvinia.snapbilling.domains.pinelabs.CloudBasedTxnStatusResponse;
import com.telvinia.snapbilling.domains.pinelabs.TransactionData;
import com.telvinia.snapbilling.domains.pinelabs.TransactionDetails;
import com.telvinia.snapbilling.domains.pinelabs.UploadBilledTransactionResponse;
import com.telvinia.snapbilling.domains.pinelabs.UploadTransactionDetails;
import com.telvinia.snapbilling.interfaces.V2.DigitalPaymentListener;
import com.telvinia.snapbilling.interfaces.V2.OnChoosePaymentCancelListener;
import com.telvinia.snapbilling.interfaces.V2.UpdateCardAmountInterface;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.snapwallet.PaymentsListener;
import com.telvinia.snapwallet.pinelabs.PineLabUtils;
import com.telvinia.snapwallet.pinelabs.PineLabsData;
import com.telvinia.v2.sync.PineLabsAPI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CardPaymentFragment extends Fragment implements View.OnClickListener, PaymentsListener.PaymentObserver, UpdateCardAmountInterface {

    private EditText cardAmount;
    private LinearLayout swipeCardLayout;

    private Context mContext;
    /**
     * Starting amount in rupees, passed to the constructor and formatted into cardAmount by
     * initMethod; later updates through updateCardAmountField change only the text field, not this
     * value.
     */
    private double amount = 0;
    private TelviniaDB telviniaDB;

    private Customers customer;

    /**
     * Created by showPaymentDialog. CloudBasedTxnStatusTask and checkStatus reach into its Done
     * button, so the dialog has to exist before either runs.
     */
    private AlertDialog paymentDialog;
    /**
     * Zero means no reference is held. uploadBilledTransaction resets it to 0, and only a positive
     * ID from the upload response sets it; checkStatus and cancelTransaction branch on it.
     */
    private int plutusReferenceID;

    private View view;
    private OnChoosePaymentCancelListener mCancelListener = null;
    /**
     * Accepts digits with an optional single dot and optional trailing digits: "12.5" and "12."
     * match, while ".5", "-3" and "1,000" do not.
     */
    final private String DECIMAL_VALUE_PATTERN = "^[0-9]+\\.?[0-9]*$";
    private DigitalPaymentListener digitalPaymentListener;

    public CardPaymentFragment() {
    }

    /**
     * Keeps the collaborators for the payment flow; customer is assigned only when non-null, so a
     * null argument leaves the field at its default.
     */
    public CardPaymentFragment(Context context, float amount1, final Customers customer,
                               TelviniaDB telviniaDB, OnChoosePaymentCancelListener cancelListener,
                               DigitalPaymentListener ditalPaymentListener){
        mContext = context;
        amount =  amount1;
        this.telviniaDB = telviniaDB;
        this.digitalPaymentListener=ditalPaymentListener;
        this.mCancelListener = cancelListener;
        if(customer != null){
            this.customer = customer;
        }

        // Subscribes this fragment to PaymentsListener as soon as it is constructed, before any
        // view exists.
        PaymentsListener.registerObserver(this);
    }

    @Override
    public void notify(Object object) {

    }

    /**
     * Parameter 0 is the amount in paisa. It returns null when no merchant ID is configured, so
     * the result callback can tell "not configured" apart from a rejected upload.
     */
    public class UploadCloudBasedTxnTask extends AsyncTask<Integer,Void, UploadBilledTransactionResponse> {


        @Override
        public UploadBilledTransactionResponse doInBackground(Integer... integers) {
            UploadBilledTransactionResponse uploadBilledTransactionResponse = null;
            TelviniaDB telviniaDB=TelviniaDB.getInstance(getActivity(),false);
            PineLabsData pineLabsData =PineLabUtils.getPineLabsSettings(telviniaDB);
            if(pineLabsData.getMerchantId()!=null && ! pineLabsData.getMerchantId().isEmpty()){
                PineLabsAPI pineLabsAPI=new PineLabsAPI();
                // Each upload takes a fresh transaction number from invoiceHelper, so repeated
                // swipes are not sent under the same number.
                long newRandomEightDigitNumber=telviniaDB.invoiceHelper.getNextTransactionId();
                TransactionDetails transactionDetails= new TransactionDetails();
                transactionDetails.setTransactionNumber(String.valueOf(newRandomEightDigitNumber));
                transactionDetails.setSequenceNumber(1);
                transactionDetails.setAllowedPaymentMode("1");
                transactionDetails.setMerchantStorePosCode(pineLabsData.getMerchantStorePosID());
                transactionDetails.setAmount(integers[0]);
                transactionDetails.setUserID("Snapbiz");
                transactionDetails.setMerchantID(Integer.parseInt(pineLabsData.getMerchantId()));
                transactionDetails.setSecurityToken(pineLabsData.getSecurityToken());
                transactionDetails.setIMEI(pineLabsData.getImei());
                uploadBilledTransactionResponse=pineLabsAPI.uploadBilledTransaction(transactionDetails);
            }

            return uploadBilledTransactionResponse;
        }

        @Override
        public void onPostExecute(UploadBilledTransactionResponse uploadBilledTransactionResponse) {
            try{
                // A positive reference ID means success and is kept for the status and cancel
                // calls. A response without one shows the server message, and a null response
                // means the merchant settings are missing.
                if (uploadBilledTransactionResponse!=null && uploadBilledTransactionResponse.getPlutusTransactionReferenceID()>0) {
                    plutusReferenceID = uploadBilledTransactionResponse.getPlutusTransactionReferenceID();
                } else if(uploadBilledTransactionResponse != null){
                    CustomToast.showCustomToast(getActivity(), uploadBilledTransactionResponse.getResponseMessage(),0,1);
                } else {
                    CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.enter_merchant_details), 0,2);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

        }
    }

    /**
     * Expects two parameters in this order: reference ID, then amount in paisa, which matches the
     * execute call in cancelTransaction.
     */
    public class CancelTransactionTask extends AsyncTask<Integer,Void, CancelTransactionResponse> {


        @Override
        public CancelTransactionResponse doInBackground(Integer... integers) {
            TelviniaDB telviniaDB=TelviniaDB.getInstance(getActivity(),false);
            PineLabsData pineLabsData =PineLabUtils.getPineLabsSettings(telviniaDB);
            PineLabsAPI pineLabsAPI=new PineLabsAPI();
            CancelTransactionDetails cancelTransactionDetails= new CancelTransactionDetails();
            cancelTransactionDetails.setMerchantID(Integer.parseInt(pineLabsData.getMerchantId()));
            cancelTransactionDetails.setSecurityToken(pineLabsData.getSecurityToken());
            cancelTransactionDetails.setIMEI(pineLabsData.getImei());
            cancelTransactionDetails.setMerchantStorePosCode(pineLabsData.getMerchantStorePosID());
            cancelTransactionDetails.setPlutusTransactionReferenceID(integers[0]);
            cancelTransactionDetails.setAmount(integers[1]);

            return pineLabsAPI.cancelBilledTransaction(cancelTransactionDetails);
        }

        @Override
        public void onPostExecute(CancelTransactionResponse cancelTransactionResponse) {
            // Only a response message equal to "APPROVED", ignoring case, closes the fragment. Any
            // other reply leaves the dialog open, so the user can try Cancel again.
            if (cancelTransactionResponse != null && cancelTransactionResponse.getResponseMessage()!=null &&
                    cancelTransactionResponse.getResponseMessage().equalsIgnoreCase("APPROVED")){
                finishPayment();
            }

        }
    }

    /**
     * Parameter 0 is the reference ID obtained from the upload.
     */
    public class CloudBasedTxnStatusTask extends AsyncTask<Integer, Void, CloudBasedTxnStatusResponse> {


        @Override
        public CloudBasedTxnStatusResponse doInBackground(Integer... integers) {
            TelviniaDB telviniaDB=TelviniaDB.getInstance(getActivity(),false);
            PineLabsData pineLabsData =PineLabUtils.getPineLabsSettings(telviniaDB);
            PineLabsAPI pineLabsAPI=new PineLabsAPI();
            UploadTransactionDetails uploadTransactionDetails= new UploadTransactionDetails();
            uploadTransactionDetails.setMerchantID(Integer.parseInt(pineLabsData.getMerchantId()));
            uploadTransactionDetails.setSecurityToken(pineLabsData.getSecurityToken());
            uploadTransactionDetails.setIMEI(pineLabsData.getImei());
            uploadTransactionDetails.setMerchantStorePosCode(pineLabsData.getMerchantStorePosID());
            uploadTransactionDetails.setPlutusTransactionReferenceID(integers[0]);

            return pineLabsAPI.getCloudBasedTxnStatus(uploadTransactionDetails);
        }

        @Override
        public void onPostExecute(CloudBasedTxnStatusResponse cloudBasedTxnStatusResponse) {
            // An approved status must carry the message "TXN APPROVED", ignoring case. A null
            // response or any other message goes to the else branch.
            if (cloudBasedTxnStatusResponse != null && cloudBasedTxnStatusResponse.getResponseMessage() != null && cloudBasedTxnStatusResponse.getResponseMessage().equalsIgnoreCase("TXN APPROVED")) {
                ArrayList<TransactionData> transactionData = cloudBasedTxnStatusResponse.getTransactionData();
                int amountInPaisa = 0;
                String cardNumber = null;
                String cardCompany = null;
                // Reads the tagged values in order. A repeated tag overwrites the earlier value,
                // and a missing tag leaves amountInPaisa at 0 and the card fields null.
                if (transactionData != null && !transactionData.isEmpty()) {
                    for (TransactionData data : transactionData) {
                        if (data != null && data.getTag().equals("AmountInPaisa")) {
                            // The paisa amount is parsed from the tag's string value; for example,
                            // a value of "1250" yields 1250.
                            amountInPaisa = Integer.valueOf(data.getValue());
                        } else if (data != null && data.getTag().equals("Card Number")) {
                            cardNumber = data.getValue();
                        } else if (data != null && data.getTag().equals("Card Type")) {
                            cardCompany = data.getValue();
                        }
                    }
                }
                // The reference ID becomes the payment's identifier string, and the amount is the
                // one reported by the status call, not the one typed into cardAmount.
                digitalPaymentListener.updateDigitalPaymentField(new Models.DigitalPayments(InvoiceHelper.PaymentMode.CARD,
                        String.valueOf(cloudBasedTxnStatusResponse.getPlutusTransactionReferenceID()),
                        amountInPaisa, cardNumber, cardCompany));
                finishPayment();

            } else {
                // Done was disabled when clicked; re-enabling it lets the user check again after
                // swiping the card.
                paymentDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.swipe_card_msg),0,1);
            }

        }
    }

    /**
     * Dismisses the dialog, notifies mCancelListener and removes this fragment. It does nothing
     * when no cancel listener was supplied, and any exception in these steps is swallowed.
     */
    private void finishPayment() {
        if(mCancelListener != null){
            try {
                if(paymentDialog != null) {
                    paymentDialog.dismiss();
                }
                mCancelListener.onCancelChoosePayment();
                getActivity().getFragmentManager().beginTransaction().remove(CardPaymentFragment.this).commit();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * With no reference there is nothing to cancel remotely, so the fragment just closes.
     * Otherwise the current field text is validated again and converted to paisa before the cancel
     * call.
     */
    private void cancelTransaction(String amountString) {
        if (plutusReferenceID != 0) {
            if (amountString != null && !amountString.isEmpty() && amountString.matches(DECIMAL_VALUE_PATTERN)) {
                if (SnapCommonUtils.isNetworkAvailable(getActivity())) {
                    new CancelTransactionTask().execute(plutusReferenceID, ToolkitV2.ConverterHelper.convertRupeeToPaisa(amountString));
                } else {
                    CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.alert_network_connection), 0,2);
                }
            } else {
                CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.scan_code_error), 0,2);
            }
        } else {
           finishPayment();
        }
    }

    /**
     * Done can be pressed before the upload task has stored a reference. In that case the button
     * is re-enabled and the user is asked to swipe, so a later press can check once the reference
     * arrives.
     */
    private void checkStatus() {
        if (plutusReferenceID != 0) {
                new CloudBasedTxnStatusTask().execute(plutusReferenceID);
        } else {
            paymentDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.swipe_card_msg), 0,1);
        }
    }

    /**
     * Builds the modal status dialog that sits between the upload and the final Done or Cancel.
     */
    private void showPaymentDialog() {
        AlertDialog.Builder muh = new AlertDialog.Builder(getActivity());
        // Back press and outside taps cannot close it, so the flow ends only through Done-approved
        // or Cancel.
        muh.setCancelable(false);
        muh.setTitle(R.string.digital_payment);
       // Null builder listeners, with handlers attached after show, keep AlertDialog from
       // dismissing itself on every button press; the dialog must stay open when a status check or
       // cancel does not succeed.
       muh.setPositiveButton(com.telvinia.snaptoolkit.R.string.done, null);
       muh.setNegativeButton(R.string.payment_cancel, null);
       muh.setMessage(com.telvinia.snaptoolkit.R.string.digital_payment_msg);
        paymentDialog=muh.create();
        // getButton only returns the buttons once the dialog is shown, so the handlers are
        // attached here.
        paymentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                paymentDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SnapCommonUtils.isNetworkAvailable(getActivity())) {
                            // Disabling Done until the status task replies prevents overlapping
                            // status requests.
                            paymentDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                            checkStatus();
                        } else {
                            CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.alert_network_connection),0,2);
                        }
                    }
                });

                paymentDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the amount currently in the field, not a stored copy, for the
                        // cancel request.
                        cancelTransaction(cardAmount.getText().toString());
                    }
                });

            }
        });
        paymentDialog.show();

    }

    /**
     * Starts the upload for an amount already converted to paisa.
     */
    private void uploadBilledTransaction(int amountInPaise) {
        // Clearing the reference first means that, while the upload is pending, checkStatus and
        // cancelTransaction see no reference instead of one from an earlier upload.
        plutusReferenceID = 0;
        new UploadCloudBasedTxnTask().execute(amountInPaise);
    }


    /**
     * Must run after view has been inflated, since it looks up the widgets from it; onCreateView
     * calls it right after inflation.
     */
    public void initMethod() {
        DecimalFormat df = new DecimalFormat("0.00");
        swipeCardLayout = (LinearLayout) view.findViewById(R.id.swipe_card_layout);
        cardAmount = (EditText) view.findViewById(R.id.total_amount_card);
        // With the round-off preference on, the amount goes through the shared rounding formatter.
        // Otherwise it uses two decimals, so 12.5 shows as "12.50". Zero or negative amounts show
        // "0.0".
        boolean roundOffValue= SnapSharedUtils.getRoundoffCheckValue(getActivity());
        if(roundOffValue){
            cardAmount.setText(amount>0 ? SnapToolkitTextFormatter.formatRoundedAmoutText(amount): "0.0");
        }else{
            cardAmount.setText(amount>0 ? df.format(amount) : "0.0");
        }
        Button enter_swipe_card_button = (Button) view.findViewById(R.id.swipe_card_button);
        enter_swipe_card_button.setOnClickListener(this);
        Button enter_cancel_swipe_button = (Button) view.findViewById(R.id.cancel_swipe_button);
        enter_cancel_swipe_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.swipe_card_button:
                String amountString = cardAmount.getText().toString();
                // The same pattern check as cancelTransaction, so "abc" or an empty field shows an
                // error and starts nothing.
                if (amountString != null && !amountString.isEmpty() && amountString.matches(DECIMAL_VALUE_PATTERN)) {
                    if (SnapCommonUtils.isNetworkAvailable(getActivity())) {
                        List<String> manualErrorList = new Vector<String>();
                        manualErrorList.add(cardAmount.getText().toString());
                        uploadBilledTransaction(ToolkitV2.ConverterHelper.convertRupeeToPaisa(amountString));
                        ((Button) view.findViewById(R.id.swipe_card_button)).setBackgroundResource(R.drawable.settings_grey_color_button);
                        ((Button) view.findViewById(R.id.swipe_card_button)).setEnabled(false);
                        // The dialog opens without waiting for the upload result; checkStatus
                        // covers the period before the reference arrives.
                        showPaymentDialog();
                    } else {
                        CustomToast.showCustomToast(getActivity(),getActivity().getString(R.string.alert_network_connection),0,2);
                    }
                } else {
                    CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.scan_code_error),0,2);
                }
                break;
            case R.id.cancel_swipe_button:
                // Leaving before any upload needs no remote cancel, so the fragment simply closes.
                finishPayment();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires the widgets through initMethod before returning the view.
        view = inflater.inflate(R.layout.digital_payment_layout, container, false);
        initMethod();
        return view;
    }

    @Override
    public void updateCardAmountField(float cardAmount1) {
        Activity activity = getActivity();
        // When the fragment has no activity, the preference cannot be read, so the plain float
        // text is used; for example, 12.5f shows as "12.5".
        if(activity != null && SnapSharedUtils.getRoundoffCheckValue(getActivity())){
            cardAmount.setText(cardAmount1 >0 ? SnapToolkitTextFormatter.formatRoundedAmoutText(cardAmount1): "0.0");
        } else {
            cardAmount.setText(cardAmount1>0 ? String.valueOf(cardAmount1) : "0.0");
        }
    }
}
