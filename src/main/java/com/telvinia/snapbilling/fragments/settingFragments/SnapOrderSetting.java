/*
 * Controls the SnapOrder on/off and deal-notification switches and a rate-limited force-sync
 * button. Each switch writes its state to shared preferences and, as "1" or "0", to the settings
 * table under the key that initSettings reads back. Once pressed, the force-sync button stays
 * disabled for 48 hours. onClick stores the unlock time, and initSettings clears the pressed flag
 * once that time has passed, before deciding how the button looks. onActivityCreated makes sure
 * the action bar shows the toolkit's custom layout with the settings title and app version.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SnapOrderSetting extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "[SnapOrderSetting]";
    private Context mContext;
    private TelviniaDB telviniaDB;

    public SnapOrderSetting(Context context) {
        mContext = context;
        telviniaDB = TelviniaDB.getInstance(context, false);
    }

    public SnapOrderSetting() {
    }

    /**
     * The main switch is read straight from the settings table, while the deal switch goes through
     * isActive, which also uses the preference flag.
     */
    private void initSettings(View view) {
        Switch enableSnapOrder = (Switch) view.findViewById(R.id.enable_snaporder);
        Switch enableDealNotify = (Switch) view.findViewById(R.id.enable_snaporder_deal_notify);
        Button forceSync = (Button) view.findViewById(R.id.snap_order_force_sync_btn);

        if (telviniaDB.settingsDetailsHelper.getSettingsDetails("snaporder_status").equals("1")) {
            enableSnapOrder.setChecked(true);
        } else {
            enableSnapOrder.setChecked(false);
        }

        // Attached after setChecked so that restoring the state does not write the setting back.
        enableSnapOrder.setOnCheckedChangeListener(this);

        if (SnapBillingUtilsV2.isActive("snaporder_deal_status",
                SnapSharedUtils.getSnapOrderDealNotifyStatus(mContext),
                telviniaDB)) {
            enableDealNotify.setChecked(true);
        } else {
            enableDealNotify.setChecked(false);
        }
        enableDealNotify.setOnCheckedChangeListener(this);

        // Set before the clickable state below, because setOnClickListener makes the button
        // clickable again.
        forceSync.setOnClickListener(this);
        // The stored time is the unlock moment, not the click moment. Example: pressed at time T,
        // it stores T plus 48 hours. Reopening at T plus 10 hours keeps the button grey; at T plus
        // 49 hours the flag is cleared and the button turns blue.
        if(SnapSharedUtils.getSnapOrderForceSyncClickTime(mContext)<System.currentTimeMillis()) {
            SnapSharedUtils.setSnapOrderForceSyncStatus(mContext, false);
        }
        if (SnapSharedUtils.getSnapOrderForceSyncStatus(mContext)) {
            forceSync.setClickable(false);
            forceSync.setBackground(getResources().getDrawable(R.drawable.settings_grey_color_button));
        } else {
            forceSync.setClickable(true);
            forceSync.setBackground(getResources().getDrawable(R.drawable.settings_blue_button));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        ActionBar acBar = getActivity().getActionBar();
        if (!acBar.isShowing()) {
            acBar.show();
        }
        // Replaces the custom view only when it is not already the toolkit action bar layout,
        // which the header and version lookups below depend on.
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != acBar.getCustomView().getId()) {
            acBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }
        TextView headingText = ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header));
        headingText.setText(getString(R.string.settings));
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mContext == null) {
            mContext = activity;
        }
        if (telviniaDB == null) {
            telviniaDB = TelviniaDB.getInstance(activity, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each switch has its own preference setter and settings key; events from any other button
        // are ignored.
        switch (compoundButton.getId()) {
            case R.id.enable_snaporder:
                SnapSharedUtils.setSnapOrderCheckValue(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("snaporder_status",
                        isChecked ? "1" : "0", new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));
                break;
            case R.id.enable_snaporder_deal_notify:
                SnapSharedUtils.setSnapOrderDealNotifyStatus(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("snaporder_deal_status",
                        isChecked ? "1" : "0", new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.snap_order_force_sync_btn:
                // Sets the pressed flag and the product flag together; the unlock time stored
                // below is what lets initSettings clear the pressed flag later.
                SnapSharedUtils.setSnapOrderForceSyncStatus(mContext, true);
                SnapSharedUtils.setIsSnapOrderProduct(mContext, true);
                // 48 hours is 172,800,000 milliseconds, added to the current time to get the
                // moment the button unlocks.
                long nextSyncTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(48);
                SnapSharedUtils.setSnapOrderForceSyncClickTime(mContext, nextSyncTime);
                CustomToast.showCustomToast(mContext, getString(R.string.so_force_sync_msg), Toast.LENGTH_LONG, 1);
                // Disables the button at once so it can't be pressed again while this view stays
                // open; initSettings applies the same state when the screen is opened again.
                view.setClickable(false);
                view.setBackground(getResources().getDrawable(R.drawable.settings_grey_color_button));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("SnapOrder Settings", getActivity());
        View view = inflater.inflate(R.layout.snap_order_setting, container, false);
        initSettings(view);
        return view;
    }
}
