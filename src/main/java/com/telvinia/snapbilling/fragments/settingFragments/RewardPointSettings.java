/*
 * Lets the user turn reward points on or off, choose between line-item and bill-wise rewards, and
 * save a reward value. The switch state and the value are written both to shared preferences
 * through SnapSharedUtils and to the settings table through telviniaDB, while the reward type goes
 * only to shared preferences. SnapBillingUtilsV2.isActive decides each time whether rewards count
 * as on, using the stored switch key and the preference flag. The radio group shows only while
 * rewards are on, and the value input only while they are on and bill-wise is chosen. onCreateView
 * finds the views and wires the listeners, and initSettings restores the saved state before the
 * switch listener is attached.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.Date;

public class RewardPointSettings extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "[RewardPointSettings]";
    /**
     * Falls back to the attaching activity in onAttach when the no-argument constructor was used.
     */
    private Context mContext;
    public Dialog dg;
    private RelativeLayout reward_layout;
    private EditText reward_edit_txt;
    private RadioGroup rewardRadioGroup;
    private RadioButton radioButtonLineItemWise, radioButtonBillItemWise;
    private Button info_button, save_button;
    private Switch reward_switch;
    private TelviniaDB telviniaDB;

    public RewardPointSettings () {
    }

    public RewardPointSettings (Context context) {
        mContext = context;
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
    }


    /**
     * Restores the visible state from saved settings and needs onCreateView to have found every
     * view first. Example: rewards on, bill-wise type and a stored value of 5 shows the group and
     * the input holding 5. Rewards on with line-item type hides the input. Rewards off hides both
     * and leaves the switch at its layout default.
     */
    private void initSettings() {

        if (SnapBillingUtilsV2.isActive("reward_points_switch",
                SnapSharedUtils.isRewardCheckValue (mContext),
                telviniaDB)) {

            rewardRadioGroup.setVisibility(View.VISIBLE);
            reward_switch.setChecked (true);

            if (SnapSharedUtils.getRewardPointType(getActivity())) {
                // The radio group listener is already attached, so this also fires it and stores
                // the bill-wise type again.
                radioButtonBillItemWise.setChecked(true);
                reward_layout.setVisibility(View.VISIBLE);
                int value = SnapSharedUtils.getRewardPointValue(getActivity());
                // A stored value of zero or less leaves the field empty rather than showing 0.
                if (value > 0) {
                    reward_edit_txt.setText(String.valueOf(value));
                }
            } else {
                radioButtonLineItemWise.setChecked(true);
                reward_layout.setVisibility(View.GONE);
            }
        } else {
            rewardRadioGroup.setVisibility(View.GONE);
            reward_layout.setVisibility(View.GONE);
        }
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

    /**
     * Persists the new state before re-checking isActive, so the visibility follows what was just
     * saved.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        SnapSharedUtils.setRewardCheckValue(isChecked, mContext);
        telviniaDB.settingsDetailsHelper.saveSettingsDetails("reward_points_switch",
                isChecked ? "1" : "0", new Date(), new Date(), false,
                String.valueOf(PreferenceCache.posId));

        if (SnapBillingUtilsV2.isActive("reward_points_switch",
                SnapSharedUtils.isRewardCheckValue(mContext),
                telviniaDB)) {
            rewardRadioGroup.setVisibility(View.VISIBLE);
            // When rewards are turned on with line-item chosen, the input stays hidden.
            if (radioButtonBillItemWise.isChecked()) {
                reward_layout.setVisibility(View.VISIBLE);
            }

        } else {
            rewardRadioGroup.setVisibility(View.GONE);
            reward_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.reward_infoBtn:
                dg = new Dialog(getActivity());
                dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View dia = inflater.inflate(R.layout.dialog_reward_working, null);
                dg.setContentView(dia);
                // The dialog can't be cancelled, so only its done button closes it.
                dg.setCancelable(false);
                dg.show();

                View doneBtn = dia.findViewById(R.id.reward_imgbtn_done);
                doneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dg.dismiss();

                    }
                });
                break;


            case R.id.reward_save_btn:

                // Only emptiness is checked here. The text is parsed to an int for shared
                // preferences but saved as the raw string in the settings table.
                if (!reward_edit_txt.getText().toString().isEmpty()) {

                    SnapSharedUtils.setRewardPointValue(Integer.parseInt(reward_edit_txt.getText().toString()),
                            mContext);

                    telviniaDB.settingsDetailsHelper.saveSettingsDetails("reward_point_value",
                            reward_edit_txt.getText().toString(), new Date(), new Date(), false,
                            String.valueOf(PreferenceCache.posId));

                    CustomToast.showCustomToast(getActivity(), "Reward Saved!", Toast.LENGTH_SHORT, 3);

                } else {
                    CustomToast.showCustomToast(getActivity(), "Please Enter valid amount", Toast.LENGTH_SHORT, 2);

                }

                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Reward Point Settings", getActivity());


        View view = inflater.inflate(R.layout.settings_rewardpoint, container, false);

        reward_layout = (RelativeLayout) view.findViewById(R.id.relativeLayout_reward);
        info_button = (Button) view.findViewById(R.id.reward_infoBtn);
        save_button = (Button) view.findViewById(R.id.reward_save_btn);
        reward_edit_txt = (EditText) view.findViewById(R.id.reward_edit_txt);
        reward_switch = (Switch) view.findViewById(R.id.reward_switch);

        rewardRadioGroup = (RadioGroup) view.findViewById(R.id.rewardRadioGroup);
        radioButtonLineItemWise = (RadioButton) view.findViewById(R.id.rewardRadioLineItem);
        radioButtonBillItemWise = (RadioButton) view.findViewById(R.id.rewardRadioBillWise);
        rewardRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Line-item always hides the value input. Bill-wise shows it only while rewards
                // are active, so picking it while they are off keeps the input hidden.
                switch(checkedId){
                    case R.id.rewardRadioLineItem:
                        SnapSharedUtils.setRewardPointType(false, getActivity());
                        reward_layout.setVisibility(View.GONE);
                        break;

                    case R.id.rewardRadioBillWise:
                        SnapSharedUtils.setRewardPointType(true, getActivity());
                        if(SnapBillingUtilsV2.isActive("reward_points_switch",
                                SnapSharedUtils.isRewardCheckValue(mContext),
                                telviniaDB)) {
                            reward_layout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        info_button.setOnClickListener(this);
        save_button.setOnClickListener(this);

        // initSettings may check the switch, so the switch listener is attached only afterwards.
        // Otherwise restoring the state would trigger onCheckedChanged and save the setting again.
        initSettings();
        reward_switch.setOnCheckedChangeListener(this);

        return view;
    }
}
