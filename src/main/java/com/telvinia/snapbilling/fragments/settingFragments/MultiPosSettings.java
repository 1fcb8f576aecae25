/*
 * Settings screen for running several tills. It loads the till's POS id, POS name, biller name and
 * client credentials, preferring SnapSharedUtils values and falling back to rows of the
 * settings-details table, and saves edited values back to both stores. onCreateView inflates the
 * layout and binds the widgets. initAuthentication then fills the fields and wires the switch, the
 * save button and both tab buttons to onClick. The two tabs share one content area:
 * addAuthentication and displayServer each hide every panel through layoutVisibility, reveal their
 * own panel and mark their button selected.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.telvinia.snapbilling.services.MultiPos;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.net.InetAddress;
import java.util.Date;

public class MultiPosSettings extends Fragment implements View.OnClickListener {

    private static final String TAG = "[MultiPosSettings]";
    private View view ;
    /**
     * These are the panels that layoutVisibility and the two tab methods toggle;
     * layoutIPAddressContainer also receives one TextView per local IP address from
     * checkIPaddresses.
     */
    private LinearLayout layoutAddAuthentication, layoutDisplayServer, layoutIPAddressContainer, layoutUserPassword;
    private Button addAuthenticationBtn, displayServerBtn;
    private TextView serverInfoTxt, serverInfoAuthentication;
    /**
     * Assigned from the edit fields only when save is clicked; initAuthentication works with local
     * variables of the same names instead.
     */
    private String userName;
    private String password;
    private EditText posNameEditText,billerNameEditText,usernameEditText,passwordEditText;
    /**
     * Used for the settings-details fallback reads and for every save; onAttach fills it when a
     * constructor left it null.
     */
    private TelviniaDB telviniaDB = null;
    private Context mContext;

    public MultiPosSettings(Context context){
        mContext = context;
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
    }

    /**
     * Leaves mContext and telviniaDB unset.
     */
    public MultiPosSettings(){

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        ActionBar actionBar = getActivity().getActionBar();
        if(!actionBar.isShowing())
            actionBar.show();
        if(com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar.getCustomView().getId())
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        TextView txtActionHeader=(TextView)getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        txtActionHeader.setText(getString(R.string.settings));

        TextView version=(TextView)getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text);
        version.setText(SnapCommonUtils.getCurrentVersion(this.getActivity()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mContext == null)
            mContext = activity;
        if (telviniaDB == null)
            telviniaDB = TelviniaDB.getInstance(activity, false);
    }

    /**
     * True only when the database holds no invoices and no transactions; for example counts 0 and
     * 0 give true, while 1 and 0 give false.
     */
    private boolean allowPosIdChange(){
        TelviniaDB telviniaDB = TelviniaDB.getInstance(getActivity().getApplicationContext(), false);
        return telviniaDB.invoiceHelper.getTotalInvoicesCount()==0&& telviniaDB.invoiceHelper.getTotalTransactionsCount() == 0;
    }


    /**
     * Walks the view tree depth-first and blanks every EditText at any depth; views that are
     * neither EditText nor ViewGroup are left as they are.
     */
    private void clearAllValues(ViewGroup viewGroup){
        for(int i=0;i<viewGroup.getChildCount();i++){
            View v=viewGroup.getChildAt(i);
            if(v instanceof EditText){
                ((EditText)v).setText("");
            } else if(v instanceof ViewGroup){
                clearAllValues((ViewGroup) v);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Multi Pos Settings", getActivity());
        view = inflater.inflate(R.layout.multi_pos_settings, container , false);

        layoutAddAuthentication = (LinearLayout)view.findViewById(R.id.add_authentication);
        layoutDisplayServer = (LinearLayout)view.findViewById(R.id.display_info);
        layoutIPAddressContainer = (LinearLayout)view.findViewById(R.id.ip_address_container);
        layoutUserPassword = (LinearLayout)view.findViewById(R.id.user_password);
        addAuthenticationBtn = (Button)view.findViewById(R.id.authentication_button);
        displayServerBtn = (Button)view.findViewById(R.id.display_button);
        serverInfoTxt = (TextView)view.findViewById(R.id.server_info_txt);
        serverInfoAuthentication = (TextView)view.findViewById(R.id.server_info_authentication);
        posNameEditText = (EditText)view.findViewById(R.id.pos_name);
        billerNameEditText = (EditText)view.findViewById(R.id.biller_name);
        usernameEditText = (EditText) view.findViewById(R.id.add_user_name);
        passwordEditText = (EditText) view.findViewById(R.id.add_password);
        // Runs last because it reads the widget fields bound above and the stored view.
        initAuthentication();
        return view;
    }

    /**
     * Hides every panel the tabs use, so each tab method starts from a blank state and reveals
     * only its own panel.
     */
    public void layoutVisibility(){
        layoutIPAddressContainer.setVisibility(View.GONE);
        layoutAddAuthentication.setVisibility(View.GONE);
        layoutUserPassword.setVisibility(View.GONE);
        serverInfoAuthentication.setVisibility(View.GONE);
        layoutDisplayServer.setVisibility(View.GONE);
    }

    /**
     * Shows the credential fields when this till is a client or the user is not an admin. Only an
     * admin on a non-client till sees the last known server address, or the placeholder text when
     * none is known; for example isClient false with bIsAdmin true takes the server-info branch.
     */
    public void addAuthentication(){
        layoutVisibility();
        layoutAddAuthentication.setVisibility(View.VISIBLE);

        if(SnapSharedUtils.isClient(mContext) || !(PreferenceCache.bIsAdmin)) {
            layoutUserPassword.setVisibility(View.VISIBLE);
            serverInfoAuthentication.setVisibility(View.GONE);
        } else {
            layoutUserPassword.setVisibility(View.GONE);
            serverInfoAuthentication.setVisibility(View.VISIBLE);
            InetAddress inetAddressServer = MultiPos.getLastKnownServerAddress();
            if(inetAddressServer == null){
                serverInfoAuthentication.setText(R.string.server_info_text);
            } else {
                serverInfoAuthentication.setText(getString(R.string.server_info_txt) + inetAddressServer.getHostAddress());
            }
        }
        // Highlights this tab's button and dims the other, with setSelected set to match.
        addAuthenticationBtn.setTextColor(getResources().getColor(R.color.settings_menu_active_color));
        displayServerBtn.setTextColor(getResources().getColor(R.color.settings_text_color));
        addAuthenticationBtn.setSelected(true);
        displayServerBtn.setSelected(false);
    }

    /**
     * A client sees the server address it last knew, or the placeholder; a non-client sees the
     * list of its own IP addresses that initAuthentication added earlier.
     */
    public void displayServer(){
        layoutVisibility();
        layoutDisplayServer.setVisibility(View.VISIBLE);
        if (SnapSharedUtils.isClient(mContext)) {
            layoutIPAddressContainer.setVisibility(View.GONE);
            serverInfoTxt.setVisibility(View.VISIBLE);
            InetAddress inetAddressServer = MultiPos.getLastKnownServerAddress();
            if(inetAddressServer == null){
                serverInfoTxt.setText(R.string.server_info_text);
            } else {
                serverInfoTxt.setText(getString(R.string.server_info_txt) + inetAddressServer.getHostAddress());
            }
        } else {
            serverInfoTxt.setVisibility(View.GONE);
            layoutIPAddressContainer.setVisibility(View.VISIBLE);
        }
        displayServerBtn.setTextColor(getResources().getColor(R.color.settings_menu_active_color));
        addAuthenticationBtn.setTextColor(getResources().getColor(R.color.settings_text_color));
        addAuthenticationBtn.setSelected(false);
        displayServerBtn.setSelected(true);
    }

    /**
     * Appends a wrap-content TextView at 16sp with small pixel padding on the left, top and
     * bottom; mContext must be set before this runs.
     */
    public void addText(LinearLayout linearLayout, String string){
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(10, 3, 0, 5);
        textView.setTextSize(16);
        textView.setText(string);
        linearLayout.addView(textView);
    }

    /**
     * Adds one row per address from MultiPos.getCurrentIpAddresses, or a single not-available row
     * when it returns null; an empty array adds nothing. Rows accumulate, so each call appends
     * rather than replaces.
     */
    public void checkIPaddresses(LinearLayout linearLayout){
        String[] values = MultiPos.getCurrentIpAddresses();
        if(values != null){
            for(int i = 0;i<values.length;i++){
                addText(linearLayout, values[i]);
            }
        } else {
            addText(linearLayout, getString(R.string.ip_address_not));
        }
    }

    /**
     * Each value prefers shared preferences and reads the settings table only when the preference
     * is null, or, for the POS id, when it is 0.
     */
    public void initAuthentication(){
        int posId = SnapSharedUtils.getPosId(mContext);
        if(posId == 0){
            // The stored value must be empty or a decimal integer for parseInt; an empty value
            // keeps posId at 0.
            String posId1 = telviniaDB.settingsDetailsHelper.getSettingsDetails("pos_id");
            if (!posId1.isEmpty())
                posId = Integer.parseInt(posId1);
        }
        String posName ;
        if(SnapSharedUtils.getPosName(mContext) == null)
            posName = telviniaDB.settingsDetailsHelper.getSettingsDetails("pos_name");
        else
            posName = SnapSharedUtils.getPosName(mContext);
        String billerName ;
        if(SnapSharedUtils.getBillerName(mContext) == null)
            billerName = telviniaDB.settingsDetailsHelper.getSettingsDetails("biller_name");
        else
            billerName = SnapSharedUtils.getBillerName(mContext);
        String userName ;
        if(SnapSharedUtils.getMultiposUserName(mContext) == null)
            userName = telviniaDB.settingsDetailsHelper.getSettingsDetails("user_name");
        else
            userName = SnapSharedUtils.getMultiposUserName(mContext);
        String password ;
        if(SnapSharedUtils.getMultiposPassword(mContext) == null)
            password = telviniaDB.settingsDetailsHelper.getSettingsDetails("password");
        else
            password = SnapSharedUtils.getMultiposPassword(mContext);

        // A POS id of 0 means none is set, so the field stays blank; names equal to "0" are
        // skipped the same way.
        if(posId != 0 ){
            EditText mPosId=(EditText)view.findViewById(R.id.pos_id);
            mPosId.setText(String.valueOf(posId));
        }
        if(posName != null && !posName.equalsIgnoreCase("0")) {
            posNameEditText.setText(posName);
            // Puts the cursor after the filled text.
            posNameEditText.setSelection(posNameEditText.getText().length());
        }
        if(billerName != null && !billerName.equalsIgnoreCase("0"))
        {
            billerNameEditText.setText(billerName);
            billerNameEditText.setSelection(billerNameEditText.getText().length());
        }
        if(userName != null) {
            usernameEditText.setText(userName);
            usernameEditText.setSelection(usernameEditText.getText().length());
        }
        if(password != null) {
            passwordEditText.setText(password);
            passwordEditText.setSelection(passwordEditText.getText().length());
        }
        // Built once here, so the address list exists before either tab is shown.
        checkIPaddresses(layoutIPAddressContainer);
        // This till is a client of the master till; the user name and password show for a client.
        Switch clientSwitch = (Switch) view.findViewById(R.id.multipos_client_switch);
        clientSwitch.setChecked(SnapSharedUtils.isClient(mContext));
        clientSwitch.setOnClickListener(this);
        Button saveSettings = (Button) view.findViewById(R.id.save_pos_settings);
        saveSettings.setOnClickListener(this);
        addAuthenticationBtn.setOnClickListener(this);
        displayServerBtn.setOnClickListener(this);
        // Opens on the authentication tab by going through onClick, exactly as a user tap would.
        addAuthenticationBtn.performClick();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.save_pos_settings:
                // The fields are looked up through this.view because the parameter named view is
                // the clicked widget.
                EditText mPosId=(EditText)this.view.findViewById(R.id.pos_id), mPosName=(EditText)this.view.findViewById(R.id.pos_name)
                        , mBillerName=(EditText)this.view.findViewById(R.id.biller_name) , mUserName=(EditText)this.view.findViewById(R.id.add_user_name), mPassword=(EditText)this.view.findViewById(R.id.add_password);

                String posNameIn = mPosId.getText().toString();
                String posId = posNameIn;
                String posName = mPosName.getText().toString();
                String billerName =  mBillerName.getText().toString();
                userName = mUserName.getText().toString();
                password = mPassword.getText().toString();

                // Saving needs a non-empty POS id, POS name and biller name, and the id must not
                // be "0" or "00". For example id "5" saves, "00" shows the id error, and an empty
                // name shows the fill-details error. parseInt needs the id field to hold an
                // integer.
                if(!posId.isEmpty() && !posName.isEmpty() && !billerName.isEmpty()){
                    if(!posId.equals("0") && !posId.equals("00")){
                        SnapSharedUtils.storeMultiposDetails(mContext, Integer.parseInt(posId), posName, billerName);

                        // Each row is tagged with the POS id from PreferenceCache and gets the
                        // current time for both dates.
                        telviniaDB.settingsDetailsHelper.saveSettingsDetails("pos_id",posId , new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                        telviniaDB.settingsDetailsHelper.saveSettingsDetails("pos_name" ,posName , new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                        telviniaDB.settingsDetailsHelper.saveSettingsDetails("biller_name" ,billerName , new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                        // Credentials are saved only for a client while the authentication panel
                        // is on screen. The id and names are already stored by this point, so an
                        // empty username or password returns early after they persist and skips
                        // the success toast.
                        if(SnapSharedUtils.isClient(mContext) && layoutAddAuthentication.isShown()){
                            if(userName.isEmpty() || password.isEmpty()) {
                                CustomToast.showCustomToast(mContext, getResources().getString(R.string.enter_user_password_error_msg), 2, 1);
                                return;
                            }
                            SnapSharedUtils.storeUserNameAndPassword(mContext, userName, password);
                            telviniaDB.settingsDetailsHelper.saveSettingsDetails("user_name", userName, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                            telviniaDB.settingsDetailsHelper.saveSettingsDetails("password", password, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));

                            // Copies the saved credentials into PreferenceCache's static fields.
                            PreferenceCache.mPosUser=userName;
                            PreferenceCache.mPosPassword=password;
                        }
                        CustomToast.showCustomToast(mContext, getResources().getString(R.string.saved_successfully), 3, 1);
                    }

                    else
                        CustomToast.showCustomToast(mContext, getResources().getString(R.string.pos_id_error_msg), 1, 2);
                }
                else
                    CustomToast.showCustomToast(mContext, getResources().getString(R.string.fill_details_error_msg), 4, 1);

                break;
            case R.id.multipos_client_switch:
                // The switch has already toggled when the click arrives, so isChecked is the new
                // state. That state is persisted and cached, and the authentication tab is redrawn
                // to show or hide the credential fields.
                SnapSharedUtils.setClient(((Switch) view).isChecked(), mContext);
                PreferenceCache.bMultiPosClient = ((Switch) view).isChecked();
                addAuthentication();
                break;
            case R.id.authentication_button:
                addAuthentication();
                break;

            case R.id.display_button:
                displayServer();
                break;
        }
    }

}
