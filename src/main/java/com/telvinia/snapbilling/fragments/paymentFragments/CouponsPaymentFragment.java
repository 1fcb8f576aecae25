/*
 * Records a coupon payment. There is one input for each face value (500, 100, 50, 20 and 10) and a
 * free amount field, and each input's text watcher writes its count into a map keyed by face
 * value, then recomputes the totals shown on screen. onCreateView binds the views, attaches the
 * watchers and the pay and cancel handlers, then fills the inputs from any map that was passed in.
 * Pay hands the map and the total to the payment callback. Both pay and cancel notify the cancel
 * listener and remove the fragment.
 */
package com.telvinia.snapbilling.fragments.paymentFragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LongSparseArray;

import com.telvinia.snapbilling.interfaces.V2.CouponsPaymentInterface;
import com.telvinia.snapbilling.interfaces.V2.OnChoosePaymentCancelListener;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.CustomToast;

public class CouponsPaymentFragment extends Fragment implements View.OnClickListener {
    private EditText coupon500;
    private EditText coupon100;
    private EditText coupon50;
    private EditText coupon20;
    private EditText coupon10;
    private EditText otherEditText;
    private LinearLayout couponsPaymentLayout;
    private Button payButton;
    private Button cancelButton;
    private TextView totalValueText;
    private TextView totalCoupons;
    /**
     * Maps face value to count. Key 1 holds the free amount from otherEditText, so its count times
     * 1 is that amount. The watchers and updateCouponsViews share this one instance.
     */
    private LongSparseArray<Integer> coupons = new LongSparseArray<Integer>();
    private Context mContext;
    public CouponsPaymentInterface paymentInterface;
    private OnChoosePaymentCancelListener mCancelListener = null;

    /**
     * Leaves coupons empty and both callbacks null, so a valid Pay only shows the toast and
     * removes the fragment.
     */
    public CouponsPaymentFragment() {
    }

    /**
     * Keeps the caller's array itself rather than a copy, so counts entered here change the
     * caller's map. A null array becomes an empty one.
     */
    public CouponsPaymentFragment(final Context context, final CouponsPaymentInterface couponsPaymentInterface, LongSparseArray<Integer> couponsArray, OnChoosePaymentCancelListener cancelListener) {
        coupons = couponsArray == null ? new LongSparseArray<Integer>() : couponsArray;
        mContext = context;
        paymentInterface = couponsPaymentInterface;
        mCancelListener = cancelListener;
    }

    /**
     * Walks the view tree depth first and empties each EditText. Because watchers are attached,
     * each cleared input writes a count of 0 into coupons rather than removing the entry.
     */
    private void clearAllValues(final ViewGroup viewGroup) {
        for(int i = 0; i< viewGroup.getChildCount(); i++) {
            final View viewInput = viewGroup.getChildAt(i);
            if(viewInput instanceof EditText) {
                final EditText editText = (EditText) viewInput;
                editText.setText("");
            } else if(viewInput instanceof ViewGroup) {
                final ViewGroup viewGroupType = (ViewGroup) viewInput;
                clearAllValues(viewGroupType);
            }
        }

    }

    private void initMethod() {

        // Placeholder until loadInitialValues recomputes the total from the map.
        totalValueText.setText(getString(R.string.default_cash));
        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Watchers must be attached before loadInitialValues sets text, so preloaded counts go
        // through the same path as typed ones.
        textChanged(coupon500);
        textChanged(coupon100);
        textChanged(coupon50);
        textChanged(coupon20);
        textChanged(coupon10);
        textChanged(otherEditText);
    }

    private void loadInitialValues() {
        // Parallel arrays: couponIds[i] is the key for couponEditTexts[i], and key 1 is paired
        // with the free amount field.
        final long[] couponIds = new long[]{1, 10, 20, 50, 100, 500};
        final EditText[] couponEditTexts = new EditText[]{otherEditText, coupon10 ,coupon20 ,coupon50, coupon100, coupon500};
        for(int i=0; i < couponIds.length;i++){
            // A null or zero count is skipped, which leaves the input blank instead of showing 0.
            if (coupons.get(couponIds[i]) != null && !(coupons.get(couponIds[i]) == 0)) {
                couponEditTexts[i].setText(String.valueOf(coupons.get(couponIds[i])));
            }
        }

        // Still needed when nothing was set, because then no watcher fired and the total would
        // stay at the placeholder.
        updateCouponsViews();
    }

    /*
    Textchanged listener for EditText
     */
    private void textChanged(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Face-value inputs take their value from the view tag. The free amount field
                    // is stored under key 1 instead.
                    if(editText.getId() != otherEditText.getId()) {
                        final String userEnteredText = editText.getText().toString();
                        final int numberOfCoupons;
                        // An emptied field counts as 0, so the entry is reset rather than kept at
                        // its last value.
                        if(userEnteredText.isEmpty()) {
                            numberOfCoupons = Integer.parseInt("0");
                        } else {
                            numberOfCoupons = Integer.parseInt(userEnteredText);
                        }
                        // Example: tag 50 with text 3 stores coupons[50] = 3.
                        final int couponVal = Integer.parseInt(editText.getTag().toString());
                        coupons.put(couponVal, numberOfCoupons);
                    } else {
                        final String otherEditTextText  = editText.getText().toString();
                        final int otherEditTextInt;
                        if(otherEditTextText.isEmpty()) {
                            otherEditTextInt = Integer.parseInt("0");
                        } else {
                            otherEditTextInt = Integer.parseInt(editText.getText().toString());
                        }
                        coupons.put((long) 1, otherEditTextInt);
                    }

                } catch (Exception e) {
                    // A non-numeric or out-of-range entry lands here and leaves the previous count
                    // in the map. The totals are still refreshed below.
                    e.printStackTrace();
                }
                updateCouponsViews();
            }

        });
    }

    private void updateCouponsViews(){
        int totalCoupon = 0;
        long totalAmount = 0;
        // Sums every entry, and the free amount counts in both totals. Example: {100:3, 50:2,
        // 1:40} gives an amount of 300+100+40 = 440 and a coupon count of 3+2+40 = 45.
        for(int i = 0;i< coupons.size();i++){
            long couponValue = coupons.keyAt(i);
            int couponCount = coupons.valueAt(i);
            totalCoupon+=couponCount;
            // couponCount is widened to long by couponValue, so the product is computed as a long.
            totalAmount+=(couponCount*couponValue);
        }
        totalValueText.setText(String.valueOf(totalAmount));
        totalCoupons.setText(String.valueOf(totalCoupon));
    }

    /**
     * Button click actions
     * @param view clicked view
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.coupons_cancel_button:
                // Clearing first sets every count in coupons to zero through the watchers, before
                // the listener is told.
                clearAllValues(couponsPaymentLayout);
                if (mCancelListener != null) {
                    mCancelListener.onCancelChoosePayment();
                }
                getActivity().getFragmentManager().beginTransaction().remove(CouponsPaymentFragment.this).commit();
                break;
            case R.id.coupons_pay_button:
                // Reads the total back from the screen, which updateCouponsViews keeps in step
                // with the map.
                final int cash = Integer.parseInt(totalValueText.getText().toString());
                if(cash > 0) {
                    if (paymentInterface != null) {
                        // Passes the live map, including any entries whose count is zero.
                        paymentInterface.couponsPaymentListener(coupons, cash);
                    }
                    Toast.makeText(getActivity(), "Coupon info saved.", Toast.LENGTH_LONG).show();
                    if (mCancelListener != null) {
                        mCancelListener.onCancelChoosePayment();
                    }
                    getActivity().getFragmentManager().beginTransaction().remove(CouponsPaymentFragment.this).commit();
                } else {
                    // A total of zero or less keeps the fragment open and only shows an error
                    // toast.
                    CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.valid_amount_error), Toast.LENGTH_SHORT, 2);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupons_payment_layout, container, false);

        couponsPaymentLayout = (LinearLayout) view.findViewById(R.id.coupons_payment_layout);
        coupon500 =  (EditText) view.findViewById(R.id.coupon_500_edittext);
        coupon100 =  (EditText) view.findViewById(R.id.coupon_100_edittext);
        coupon50 =  (EditText) view.findViewById(R.id.coupon_50_edittext);
        coupon20 =  (EditText) view.findViewById(R.id.coupon_20_edittext);
        coupon10 =  (EditText) view.findViewById(R.id.coupon_10_edittext);

        payButton = (Button) view.findViewById(R.id.coupons_pay_button);
        cancelButton = (Button) view.findViewById(R.id.coupons_cancel_button);
        totalValueText = (TextView) view.findViewById(R.id.total_value);
        totalCoupons = (TextView) view.findViewById(R.id.total_coupons);
        otherEditText = (EditText) view.findViewById(R.id.other_editText);

        // The views must be bound before initMethod, which uses them.
        initMethod();
        loadInitialValues();

        return view;
    }
}
