/*
 * Shows and saves Pine Labs merchant settings through data binding. onCreateView inflates the
 * binding and calls init, which loads the stored PineLabsData from the database and hands this
 * fragment to the layout. savePineLabSettingData writes that same data back only when all four
 * merchant fields are filled, and shows a success or error toast.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snapbillingv2.databinding.PinelabsSettingsBinding;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snapwallet.pinelabs.PineLabUtils;
import com.telvinia.snapwallet.pinelabs.PineLabsData;

public class PineLabsSettings extends Fragment {

    private static final String TAG = "[PineLabsSettings]";
    public TelviniaDB telviniaDB;
    public PineLabsData pineLabsData;
    public PinelabsSettingsBinding binding;

    /**
     * True only when the merchant id, security token, store POS id and IMEI are each non-null and
     * non-empty; a value made only of spaces still passes.
     */
    private boolean validated() {
        return pineLabsData.getMerchantId() != null && !pineLabsData.getMerchantId().isEmpty() &&
                pineLabsData.getSecurityToken() != null && !pineLabsData.getSecurityToken().isEmpty() &&
                pineLabsData.getMerchantStorePosID() != null && !pineLabsData.getMerchantStorePosID().isEmpty() &&
                pineLabsData.getImei() != null && !pineLabsData.getImei().isEmpty();
    }

    /**
     * Must run after the binding is inflated. The data is loaded before setPineLab so the layout
     * binds to the stored values, and savePineLabSettingData later saves this same instance.
     */
    public void init() {
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        pineLabsData = PineLabUtils.getPineLabsSettings(telviniaDB);
        binding.setPineLab(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Pine Labs Settings", getActivity());

        binding = DataBindingUtil.inflate(inflater, R.layout.pinelabs_settings, container, false);
        init();
        return binding.getRoot();
    }

    /**
     * Saves the PineLabsData instance loaded in init, so any change made to it since then is
     * written; nothing is saved when validation fails.
     */
    public void savePineLabSettingData(View view) {
        if(validated()) {
            PineLabUtils.savePineLabSettings(telviniaDB, pineLabsData);
            CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.saved_successfully), Toast.LENGTH_SHORT, 3);
        } else {
            CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.valid_merchant_details), Toast.LENGTH_SHORT, 2);
        }
    }
}
