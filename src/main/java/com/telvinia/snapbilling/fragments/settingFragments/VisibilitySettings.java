/*
 * Stores a user name and password for the visibility service and resets the store-offer sync.
 * onCreateView reads the saved credentials from SnapSharedUtils, falling back to the settings
 * table, then fills the two EditTexts and reveals the resync button when both values exist.
 * onClick handles both buttons: login writes the credentials to shared preferences and to two
 * settings rows, and resync clears the store-page sync flag and asks productsHelper to reset the
 * offer sync.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.Date;

public class VisibilitySettings extends Fragment implements View.OnClickListener
{

    private View view;
    private Button loginButton;
    private String userName = "";
    private String password = "";
    private TelviniaDB telviniaDB = null;


    public VisibilitySettings() { }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.visibility_settings, container, false);
        loginButton = (Button)view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        userName = SnapSharedUtils.getVisibilityUserName(getActivity());
        password = SnapSharedUtils.getVisibilityPassword(getActivity());
        // Both values come from the settings table whenever the preference user name is null, so a
        // password read from preferences is replaced in that case. Either value may still be null
        // afterwards.
        if(userName == null) {
            userName = telviniaDB.settingsDetailsHelper.getSettingsDetails("visibility_username");
            password = telviniaDB.settingsDetailsHelper.getSettingsDetails("visibility_password");
        }
        initMethod();
        // The resync button is made visible only when both values are present, but its click
        // listener is attached in every case.
        if(userName != null && password != null)
        {
            ((Button)view.findViewById(R.id.resync_store_offer_button)).setVisibility(View.VISIBLE);
        }
        ((Button)view.findViewById(R.id.resync_store_offer_button)).setOnClickListener(this);
        return view;
    }

    private void initMethod() {
        // A stored value of "0" counts as unset and leaves the field as the layout has it.
        if (userName != null && !userName.equalsIgnoreCase("0")) {
            ((EditText) view.findViewById(R.id.user_name)).setText(userName);
        }
        if (password != null && !password.equalsIgnoreCase("0")) {
            ((EditText) view.findViewById(R.id.password)).setText(password);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.login_button:
                String name = ((EditText)view.findViewById(R.id.user_name)).getText().toString();
                String pass = ((EditText)view.findViewById(R.id.password)).getText().toString();
                // Both fields must be non-empty. The same pair then goes to preferences and to the
                // two settings rows, each stamped with two new Date values and
                // PreferenceCache.posId as a string.
                if(!name.isEmpty() && !pass.isEmpty())
                {
                    SnapSharedUtils.setVisibilityUserNameAndPassword(getActivity(), name, pass);
                    telviniaDB.settingsDetailsHelper.saveSettingsDetails("visibility_username", name, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                    telviniaDB.settingsDetailsHelper.saveSettingsDetails("visibility_password", pass, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                    Toast.makeText(getActivity(), getResources().getString(R.string.saved_successfully), Toast.LENGTH_LONG).show();
                }
                else
                    Toast.makeText(getActivity(), getResources().getString(R.string.enter_user_password_error_msg), Toast.LENGTH_LONG).show();
                break;
            case R.id.resync_store_offer_button:
                // This local instance shadows the field. The next settings write uses
                // this.telviniaDB explicitly.
                TelviniaDB telviniaDB = TelviniaDB.getInstance(getActivity().getApplicationContext(),false);
                // The preference flag and the store_page_sync setting are reset to not-synced
                // before the product reset runs. The toast reports only whether
                // resetVisibilityStoreOfferSync returned true, not the two writes before it.
                SnapSharedUtils.setStoreVisibilitySync(false, getActivity());
                this.telviniaDB.settingsDetailsHelper.saveSettingsDetails("store_page_sync", "0", new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                if(telviniaDB.productsHelper.resetVisibilityStoreOfferSync())
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.re_sync_offer_store_success), Toast.LENGTH_LONG).show();
                }
                else
                    Toast.makeText(getActivity(), getResources().getString(R.string.re_sync_offer_store_error), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
