/*
 * Lets the cashier type a Mellanix coupon code and works out its value, either from the local
 * database or, on a multi-POS client, through MellanixMPOSAPI on a background AsyncTask. Every
 * edit of the code field runs appyCoupon, which fills the amount field. The OK button then
 * validates that field and hands the paise value and the code to the payment callback. The
 * fragment registers itself with the shared BillCheckoutFragment instance, so removing a cart
 * product repeats the lookup against the new cart barcodes and reports the result again. The code
 * and amount are kept in the caller's two-entry list between view recreations.
 */
package com.telvinia.snapbilling.fragments.paymentFragments;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvinia.snapbilling.fragments.BillCheckoutFragment;
import com.telvinia.snapbilling.interfaces.V2.ContextualProductDeletedListener;
import com.telvinia.snapbilling.interfaces.V2.OnChoosePaymentCancelListener;
import com.telvinia.snapbilling.interfaces.V2.MellanixCouponsPaymentInterface;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetails;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.LocalSyncData;
import com.telvinia.v2.sync.mellanix.MellanixMPOSAPI;

import java.util.Arrays;
import java.util.List;

/**
 * Screen for entering a Mellanix coupon code. It looks up the coupon value, shows it in rupees, and
 * reports it in paise through MellanixCouponsPaymentInterface.
 */
public class MellanixCouponPaymentFragment extends Fragment implements View.OnClickListener, ContextualProductDeletedListener
{
    private View view;
    /**
     * Last coupon value shown in amountEt. It starts from the constructor argument and is reset to
     * 0 whenever the code is not exactly eight characters long.
     */
    private float amount = 0;
    private OnChoosePaymentCancelListener mCancelListener = null;
    private TelviniaDB telviniaDB;
    private Context mContext;
    private EditText codeEt;
    private EditText amountEt;
    /**
     * Accepts digits with an optional dot and optional decimals, so "150", "150." and "150.0" pass
     * but ".5" and "-1" do not.
     */
    private final String DECIMAL_VALUE_PATTERN = "^[0-9]+\\.?[0-9]*$";
    private List<String> cartBarCodeList;
    private LinearLayout mellanixLayout;
    private List<String> mellanixCouponAmountList;
    private MellanixMPOSAPI mellanixMPOSAPI;
    private MellanixCouponsPaymentInterface mellanixCouponPaymentCallback = null;
    private MellanixMposTask mellanixMposTask;
    /**
     * Only a code of exactly this length starts a lookup; shorter or longer input zeroes the
     * amount.
     */
    private final int COUPON_CODE_LENGTH  = 8;
    /**
     * Compared case-insensitively with the stored coupon status; any other status is treated as
     * already redeemed.
     */
    private final String COUPON_CODE_STATUS = "Active";

    public MellanixCouponPaymentFragment()
    {
    }

    /**
     * mellanixCouponAmountList holds [code, amount]. It must have at least two entries, because
     * onDestroyView writes both slots back.
     */
    public MellanixCouponPaymentFragment(Context context, float amount, TelviniaDB telviniaDB, OnChoosePaymentCancelListener
            cancelListener, MellanixCouponsPaymentInterface cpnPayCallback, List<String> mellanixCouponAmountList)
    {
        this.mContext = context;
        this.amount = amount;
        this.telviniaDB = telviniaDB;
        this.mCancelListener = cancelListener;
        mellanixCouponPaymentCallback = cpnPayCallback;
        this.mellanixCouponAmountList = mellanixCouponAmountList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.mellanix_payment_layout, container, false);
        // Registering on the shared checkout instance means that removing a cart product calls
        // onContextualProductDeleted here.
        BillCheckoutFragment.billCheckoutFragment.contextualProductDeletedListener = this;
        initMethod();
        return view;
    }

    /**
     * In multi-POS client mode the lookup is asynchronous. The field first shows the previous
     * amount, then MellanixMposTask overwrites it. Locally, a null cart list also keeps the
     * previous amount.
     */
    private void appyCoupon()
    {
        String enteredCode = codeEt.getText().toString().trim();
        // For example, typing "ABCD123" shows "0.0", and typing the eighth character starts the
        // lookup.
        if(enteredCode.length() == COUPON_CODE_LENGTH)
        {
            cartBarCodeList = BillCheckoutFragment.billCheckoutFragment.getCartbarCodeList();
            if(PreferenceCache.bMultiPosClient)
            {
                mellanixMPOSAPI = new MellanixMPOSAPI();
                mellanixMposTask = new MellanixMposTask(enteredCode, cartBarCodeList);
                mellanixMposTask.execute();
            }
            else
            {
                if(cartBarCodeList != null)
                {
                    amount = getMellanixCouponAmountContextual(enteredCode, cartBarCodeList);
                }
            }
        }
        else
            amount = 0;
        // The int result of the local lookup is widened to float, so a coupon worth 150 shows as
        // "150.0", which the OK button's pattern accepts.
        amountEt.setText(String.valueOf(amount));
    }

    /**
     * Returns the coupon value, or 0 after a toast when the code is unknown or not active. A
     * coupon with no barcodes applies to any cart; otherwise at least one of its barcodes must be
     * in the cart.
     */
    private int getMellanixCouponAmountContextual(String enteredCode, List<String> cartBarCodeList)
    {
        MellanixCouponDetails mellanixCouponDetails = telviniaDB.invoiceHelper.getMellanixCouponDetails(enteredCode);
        if(mellanixCouponDetails == null)
        {
            CustomToast.showCustomToast(getActivity(),getResources().getString(R.string.valid_coupon_error), Toast.LENGTH_SHORT,2);
            return 0;
        }
        else if(!mellanixCouponDetails.getCouponStatus().equalsIgnoreCase(COUPON_CODE_STATUS))
        {
            CustomToast.showCustomToast(getActivity(),getResources().getString(R.string.coupon_already_redeemed), Toast.LENGTH_SHORT,2);
            return 0;
        }
        else
        {
            if(mellanixCouponDetails.getBarCodes() == null || (mellanixCouponDetails.getBarCodes() != null && mellanixCouponDetails.getBarCodes().isEmpty()))
            {
                // The cast drops any fractional part, so 99.75 becomes 99.
                return (int) mellanixCouponDetails.getCouponAmount();
            }
            else
            {
                return getStmpContxCouponAmount((int)mellanixCouponDetails.getCouponAmount(), mellanixCouponDetails.getBarCodes(), cartBarCodeList);
            }
        }
    }

    /**
     * Also called from MellanixMposTask.doInBackground, which is why the toast below is posted to
     * the UI thread. Returns amount when any coupon barcode is in the cart and 0 otherwise; null
     * lists also give 0.
     */
    private int getStmpContxCouponAmount(int amount, String apiBarCodes, List<String> cartBarCodeList)
    {
        boolean isAvailableBarCode = false;
        if(apiBarCodes!=null && cartBarCodeList!=null)
        {
            List<String> couponBarCodes = Arrays.asList(apiBarCodes.split(","));
            // Publishes the coupon's barcodes to the checkout fragment as shared state before the
            // cart check, so the list is set even when no barcode matches.
            BillCheckoutFragment.billCheckoutFragment.couponBarCodeList = couponBarCodes;

            for(String couponBarCode : couponBarCodes)
            {
                // Only the coupon entries are trimmed. For "A1, B2" and a cart of ["B2"], " B2"
                // becomes "B2" and matches, but a cart entry with surrounding spaces would not
                // match.
                if(cartBarCodeList.contains(couponBarCode.trim()))
                {
                    isAvailableBarCode = true;
                    break;
                }
            }
        }
        if(!isAvailableBarCode)
        {
            // getActivity can return null if the fragment was detached while the background lookup
            // ran.
            if(getActivity()!=null)
            {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        CustomToast.showCustomToast(getActivity(),getResources().getString(R.string.valid_coupon_error), Toast.LENGTH_SHORT,2);
                    }
                });
            }
            return 0;
        }
        else
            return amount;
    }

    /**
     * Runs the remote coupon lookup off the main thread; the value it returns is what
     * onPostExecute writes into the amount field.
     */
    public class MellanixMposTask extends AsyncTask<String,Float,Float>
    {
        private List<String> barcodeList;
        private String couponCode;
        /**
         * Set only by onContextualProductDeleted, so lookups started by typing update the field
         * but do not call the payment callback.
         */
        private boolean reportResult = false;

        public MellanixMposTask(String enteredCode, List<String> cartBarCodeList)
        {
            couponCode = enteredCode;
            barcodeList = cartBarCodeList;
        }

        @Override
        public Float doInBackground(String... strings)
        {
            float paisaAmount =0;
            // A null response leaves the value at 0.
            LocalSyncData.ApiMellanixResponse mellanixResponse = mellanixMPOSAPI.getMellanixCouponAmount(couponCode);
            if(mellanixResponse!=null)
            {
                if(mellanixResponse.barcodes == null || (mellanixResponse.barcodes != null && mellanixResponse.barcodes.isEmpty()))
                {
                    paisaAmount = mellanixResponse.coupenAmount;
                }
                else
                {
                    paisaAmount = getStmpContxCouponAmount((int) mellanixResponse.coupenAmount, mellanixResponse.barcodes, barcodeList);
                }
            }
            return  paisaAmount;
        }

        @Override
        public void onPostExecute(Float aFloat)
        {
            // Runs on the UI thread and overwrites whatever appyCoupon showed in the meantime.
            amountEt.setText(String.valueOf(aFloat));
            if(reportResult && BillCheckoutFragment.billCheckoutFragment.getShoppingCart().mellanixCouponsAmount>0) {
                mellanixCouponPaymentCallback.mellanixCouponsPaymentListener(ToolkitV2.ConverterHelper.convertRupeeToPaisa(amountEt.getText().toString()), codeEt.getText().toString());
            }
        }
    }

    /**
     * afterTextChanged runs appyCoupon after each edit, including programmatic setText calls.
     * Exceptions are printed rather than propagated, so a failing lookup does not crash the
     * screen.
     */
    private void textChanged(EditText codeEt)
    {
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                try
                {
                    appyCoupon();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true only when both the amount field and the code field hold some text.
     */
    private boolean validated()
    {
        if(amountEt.getText().toString()!=null && !amountEt.getText().toString().isEmpty()
                && codeEt.getText().toString()!=null && !codeEt.getText().toString().isEmpty())
        {
            return true;
        }
        return false;
    }

    public void initMethod()
    {
        codeEt = (EditText) view.findViewById(R.id.enter_code);
        amountEt = (EditText) view.findViewById(R.id.total_amount);
        mellanixLayout = (LinearLayout) view.findViewById(R.id.mellanix_payment);
        Button okButton = (Button) view.findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        codeEt = (EditText) view.findViewById(R.id.enter_code);
        textChanged(codeEt);

        // Setting the code runs appyCoupon through the watcher, and then the saved amount
        // overwrites the field. In multi-POS mode the async lookup may replace it again later.
        if(mellanixCouponAmountList != null && mellanixCouponAmountList.size() > 1)
        {
            codeEt.setText(mellanixCouponAmountList.get(0));
            amountEt.setText(mellanixCouponAmountList.get(1));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ok_button:
                // Both fields must be filled and the amount must match DECIMAL_VALUE_PATTERN
                // before any conversion happens.
                if (!validated() || !amountEt.getText().toString().matches(DECIMAL_VALUE_PATTERN))
                {
                    CustomToast.showCustomToast(mContext,getResources().getString(R.string.valid_coupon_error), Toast.LENGTH_SHORT,2);
                    return;
                }

                int amountInPaise;
                // "0.0" is what appyCoupon writes when there is no coupon, so it maps straight to
                // 0 and leads to the error toast below.
                if (amountEt.getText().toString().equalsIgnoreCase("0.0")) {
                    amountInPaise = 0;
                } else {
                    amountInPaise = ToolkitV2.ConverterHelper.convertRupeeToPaisa(amountEt.getText().toString());
                }
                // A zero amount is never reported; the callback receives only a positive paise
                // value together with a non-empty code.
                if(amountInPaise > 0 && codeEt != null && !codeEt.getText().toString().isEmpty())
                {
                    mellanixCouponPaymentCallback.mellanixCouponsPaymentListener(amountInPaise, codeEt.getText().toString());
                    Toast.makeText(mContext,getResources().getString(R.string.mellanix_coupon_saved),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    CustomToast.showCustomToast(getActivity(),getResources().getString(R.string.valid_coupon_error), Toast.LENGTH_SHORT,2);
                }

                break;
            case R.id.cancel_button:
                // The cancel listener is notified first, then the fragment removes itself.
                mCancelListener.onCancelChoosePayment();
                getActivity().getFragmentManager().beginTransaction().remove(this).commit();
                break;
        }
    }

    @Override
    public void onContextualProductDeleted()
    {
        // Cleared so that a non-null task after appyCoupon shows an async lookup was started for
        // this deletion.
        mellanixMposTask = null;
        appyCoupon();
        if(mellanixMposTask != null) {
            // The task reports when it finishes, using the new amount; reporting here would send
            // the stale field value.
            mellanixMposTask.reportResult = true;
            return;
        }
        // Re-reports only when the cart already carries a coupon amount. In multi-POS mode the
        // report is made once the lookup task returns.
        if(BillCheckoutFragment.billCheckoutFragment.getShoppingCart().mellanixCouponsAmount>0) {
            mellanixCouponPaymentCallback.mellanixCouponsPaymentListener(ToolkitV2.ConverterHelper.convertRupeeToPaisa(amountEt.getText().toString()), codeEt.getText().toString());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        // Saving the code and amount into the caller's list lets initMethod restore them when the
        // view is created again.
        super.onDestroyView();
        if(mellanixCouponAmountList != null) {
            mellanixCouponAmountList.set(0, codeEt.getText().toString());
            mellanixCouponAmountList.set(1, amountEt.getText().toString());
        }
    }
}
