/*
 * Settings form for PayBack merchant details: member id, merchant id, key, partner auth key,
 * branch name and points. onCreateView inflates the layout, makes sure a context and a database
 * handle exist, and calls init, which fills each field from SnapSharedUtils. init falls back to
 * the settings-details table when a preference is missing. A tap on save goes through
 * saveClickListener and the static handleSaveClick to sendJioRequest. sendJioRequest writes all
 * six values to shared preferences and to the table only when every field is non-empty.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.Date;

public class PayBackSettings extends Fragment {
    private Context mContext;
    private static final String default_points = "100";
    private View view;
    private static final String TAG = "[PayBackSettings]";
    private TelviniaDB telviniaDB = null;
    public EditText merchantIdEditText,paybackKeyEditText, partnerAuthKeyEditText, branchNameEditText, pointEditText, memberIdEditText;
    public Button saveButton;

    /**
     * This constructor sets mContext, which every preference lookup uses; otherwise onCreateView sets it.
     */
    public PayBackSettings(Context context) {
        mContext = context;
    }

    public PayBackSettings(){

    }

    /**
     * Needs view and telviniaDB assigned first. onCreateView sets both before calling this.
     */
    public void init(){
        memberIdEditText = (EditText)view.findViewById(R.id.member_id);
        merchantIdEditText = (EditText)view.findViewById(R.id.merchant_id);
        paybackKeyEditText = (EditText)view.findViewById(R.id.payback_key);
        partnerAuthKeyEditText = (EditText)view.findViewById(R.id.partner_auth_key);
        branchNameEditText = (EditText)view.findViewById(R.id.branch_name);
        pointEditText = (EditText)view.findViewById(R.id.payback_point);
        pointEditText.setText(default_points);
        saveButton = (Button)view.findViewById(R.id.save_payback_settings);
        saveButton.setOnClickListener(saveClickListener);
        // Each field uses its preference when that is non-null; only a null preference falls back
        // to the table row with the matching key.
        if(SnapSharedUtils.getPayBackMemberId(mContext) != null)
            memberIdEditText.setText(SnapSharedUtils.getPayBackMemberId(mContext));
        else
            memberIdEditText.setText(telviniaDB.settingsDetailsHelper.getSettingsDetails("payback_memberid"));
        if(SnapSharedUtils.getPayBackMerchantId(mContext) != null)
            merchantIdEditText.setText(SnapSharedUtils.getPayBackMerchantId(mContext));
        else
            merchantIdEditText.setText(telviniaDB.settingsDetailsHelper.getSettingsDetails("payback_merchantid"));
        if(SnapSharedUtils.getPayBackKey(mContext) != null)
            paybackKeyEditText.setText(SnapSharedUtils.getPayBackKey(mContext));
        else
            paybackKeyEditText.setText(telviniaDB.settingsDetailsHelper.getSettingsDetails("payback_key"));
        if(SnapSharedUtils.getPayBackAuthKey(mContext) != null)
            partnerAuthKeyEditText.setText(SnapSharedUtils.getPayBackAuthKey(mContext));
        else
            partnerAuthKeyEditText.setText(telviniaDB.settingsDetailsHelper.getSettingsDetails("payback_auth_key"));
        if(SnapSharedUtils.getPayBackBranchName(mContext) != null)
            branchNameEditText.setText(SnapSharedUtils.getPayBackBranchName(mContext));
        else
            branchNameEditText.setText(telviniaDB.settingsDetailsHelper.getSettingsDetails("payback_branchname"));
        // Points use 0 rather than null to mark a missing value, so a stored 0 also falls back to
        // the table. Both branches overwrite the default set above.
        if(SnapSharedUtils.getPayBackPoint(mContext) != 0)
            pointEditText.setText(String.valueOf(SnapSharedUtils.getPayBackPoint(mContext)));
        else
            pointEditText.setText(telviniaDB.settingsDetailsHelper.getSettingsDetails("payback_point"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Pay Back Settings", getActivity());
        view=inflater.inflate(R.layout.payback_settings, container, false);
        // Keeps a context passed to the one-argument constructor; otherwise uses the host
        // activity.
        if (mContext == null)
            mContext = getActivity();
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        init();
        return view;
    }

    /**
     * Public field, so other code can reach the listener; each tap passes this fragment to
     * handleSaveClick.
     */
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleSaveClick(PayBackSettings.this);
        }
    };

    /**
     * Static entry point that runs the save on the given fragment instance.
     */
    public static void handleSaveClick(PayBackSettings jioSettings){
        jioSettings.sendJioRequest();
    }

    private void sendJioRequest(){
        // When validation fails nothing is written and only an error toast shows.
        if(validated()){
            // merchantId holds the member id and merchantId1 the merchant id; they are stored in
            // that order in preferences and in the payback_memberid and payback_merchantid rows.
            String merchantId= memberIdEditText.getText().toString();
            String merchantId1 = merchantIdEditText.getText().toString();
            String paybackKeyId = paybackKeyEditText.getText().toString();
            String partnerAuthKey = partnerAuthKeyEditText.getText().toString();
            String branchName = branchNameEditText.getText().toString();
            String point = pointEditText.getText().toString();
            SnapSharedUtils.setPayBackMerchantDetails(mContext, merchantId, merchantId1 ,paybackKeyId, partnerAuthKey, branchName, point);
            // Every row carries the POS id from PreferenceCache and the current time for both
            // dates; the points value is stored as text, while init reads the preference back as a
            // number.
            telviniaDB.settingsDetailsHelper.saveSettingsDetails("payback_memberid", merchantId, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
            telviniaDB.settingsDetailsHelper.saveSettingsDetails("payback_merchantid", merchantId1, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
            telviniaDB.settingsDetailsHelper.saveSettingsDetails("payback_key", paybackKeyId, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
            telviniaDB.settingsDetailsHelper.saveSettingsDetails("payback_auth_key", partnerAuthKey, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
            telviniaDB.settingsDetailsHelper.saveSettingsDetails("payback_branchname", branchName, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
            telviniaDB.settingsDetailsHelper.saveSettingsDetails("payback_point", point, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));

            CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.merchant_details_save), 0, 1);
        }
        else{
            CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.valid_merchant_details), 0, 2);
        }
    }

    /**
     * True only when all six fields have non-null, non-empty text, so a single blank field makes
     * it false. Whitespace counts as filled, and points are not checked for being numeric.
     */
    private boolean validated(){
        return memberIdEditText.getText() != null && !memberIdEditText.getText().toString().isEmpty()
                && merchantIdEditText.getText() !=null && !merchantIdEditText.getText().toString().isEmpty()
                && paybackKeyEditText.getText()!=null && !paybackKeyEditText.getText().toString().isEmpty()
                && partnerAuthKeyEditText.getText()!= null && !partnerAuthKeyEditText.getText().toString().isEmpty()
                && branchNameEditText.getText()!=null && !branchNameEditText.getText().toString().isEmpty()
                && pointEditText.getText()!=null && !pointEditText.getText().toString().isEmpty();
    }


}
