/*
 * Shows the mobile wallet payment screen. It only inflates its layout and has no input handling or
 * callbacks.
 */
package com.telvinia.snapbilling.fragments.paymentFragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinia.snapbillingv2.R;

public class MobileWalletPaymentFragment extends Fragment {

    private Context mContext;

    public MobileWalletPaymentFragment() {
    }

    /**
     * The context is only stored.
     */
    public MobileWalletPaymentFragment(final Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.mobilewallet_payment_layout, container, false);

        return view;
    }

}
