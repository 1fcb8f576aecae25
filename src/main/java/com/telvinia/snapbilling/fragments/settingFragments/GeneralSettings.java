/*
 * Builds the general settings screen of the billing app: it reads each option, fills the switches
 * and text fields, and saves what the user changes. Each switch change and saved field is written
 * twice, through SnapSharedUtils and as a TelviniaDB settings row under a key, with "1" or "0" for
 * switches, two current timestamps and the POS id; initSettings reads switches back by the same
 * keys through SnapBillingUtilsV2.isActive. onCreateView finds the views, initSettings fills them
 * and attaches this fragment as listener, and restorePin copies the stored PIN into shared
 * preferences; after that onClick handles buttons and fields and onCheckedChanged handles
 * switches. The cart-count field sits behind a PIN dialog, and GST rate mapping runs as a
 * background task that reports back through onTaskSuccess or onTaskError.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.asynctaskV2.MapGSTDetailsFromGDBTask;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.domains.Store;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ValidationUtils;

import java.util.Date;

/**
 * Acts as its own listener for switch changes, button and field clicks, and background task
 * results, so each handler dispatches on the view id or task code it receives.
 */
public class GeneralSettings extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, OnQueryCompleteListener {
    /**
     * An FSSAI number is accepted only when it has exactly this many characters.
     */
    private static final int FSSAI_NUMBER_LENGTH = 14;
    /**
     * Passed to MapGSTDetailsFromGDBTask and checked in onTaskSuccess and onTaskError, so those
     * callbacks act only on results of that task.
     */
    private static final int MAP_GST_DETAILS_TASKCODE = 1;
    private final String TAG = "[" + GeneralSettings.class.getSimpleName() + "]";
    private Button updateGstRate;
    private Switch cartSwitch;
    private Switch enableMultiScanner;
    private RelativeLayout negativeStock;
    private Switch enableMultipos;
    private LinearLayout multiposCartLayout;
    private EditText cartNumberEditText;
    private EditText stateCessEditText;
    private LinearLayout stateCessLayout;
    private Button saveStateCess;
    private Switch enableCloseSwitch;
    /**
     * Empty until the user enters a matching PIN; once set, later taps on the cart-count field
     * skip the PIN dialog for as long as this fragment instance lives.
     */
    private String pinValue = "";
    private Context mContext;
    /**
     * View of the PIN dialog while it is open, read by pinConfirmListener to find the PIN field
     * and error text; set back to null when the dialog closes.
     */
    private View pinAlertDialog;
    private TelviniaDB telviniaDB;

    public GeneralSettings() {
    }

    /**
     * mContext and telviniaDB, which initSettings and every handler use, are assigned only here.
     */
    public GeneralSettings(Context context) {
        mContext = context;
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here and kept in fields because initSettings and the click and
        // switch handlers need them later.
        GoogleAnalyticsTracker.fragmentLoaded("General Settings", getActivity());
        View settingsGeneralView = inflater.inflate(R.layout.settings_fragment_general_settings, container, false);
        cartSwitch = (Switch) settingsGeneralView.findViewById(R.id.cart_switch);
        enableMultiScanner = (Switch) settingsGeneralView.findViewById(R.id.enable_multi_scanner);
        negativeStock = (RelativeLayout) settingsGeneralView.findViewById(R.id.negative_stock);
        enableMultipos = (Switch) settingsGeneralView.findViewById(R.id.enable_multipos);
        multiposCartLayout = (LinearLayout) settingsGeneralView.findViewById(R.id.multipos_cart_layout);
        cartNumberEditText = (EditText) settingsGeneralView.findViewById(R.id.cart_no_edittext);
        stateCessEditText = (EditText) settingsGeneralView.findViewById(R.id.state_cess_edittext);
        updateGstRate = (Button) settingsGeneralView.findViewById(R.id.map_gst_button);
        saveStateCess = (Button) settingsGeneralView.findViewById(R.id.save_state_cess);
        stateCessLayout = (LinearLayout) settingsGeneralView.findViewById(R.id.state_cess_layout);
        enableCloseSwitch = (Switch) settingsGeneralView.findViewById(R.id.enable_close_switch);
        // initSettings must run after the fields above are set, since it reads cartSwitch,
        // negativeStock, multiposCartLayout and the other view fields directly.
        initSettings(settingsGeneralView);
        // Runs after initSettings so the PIN from the database is in shared preferences before the
        // user can tap the cart-count field.
        restorePin();
        return settingsGeneralView;
    }

    /**
     * Fills every switch from its stored value, shows or hides rows by role and store type, and
     * prefills the GSTIN, FSSAI and state cess fields; the order matters where a later step relies
     * on an earlier one, such as the multi-scanner switch depending on the cart switch.
     */
    private void initSettings(View generalView) {
        // Each call passes the database key, the value held in shared preferences and the database
        // to isActive, and the key here is the same one onCheckedChanged saves under for that
        // switch.
        setSwitchValues(generalView, R.id.sort_switch, SnapBillingUtilsV2.isActive("sort_looseitems",
                SnapSharedUtils.getSortingCheckValue(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.round_off_switch, SnapBillingUtilsV2.isActive("roundoff_looseitems",
                SnapSharedUtils.getRoundoffCheckValue(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.visibility_switch, SnapBillingUtilsV2.isActive("display_visiblity",
                SnapSharedUtils.getVisiblitySwitchStatus(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.display_rate_switch, SnapBillingUtilsV2.isActive("display_offer_tags",
                SnapSharedUtils.getOfferVisible(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.price_change_lock, SnapBillingUtilsV2.isActive("lock_price_change",
                SnapSharedUtils.getPriceChangeLock(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.update_sp, SnapBillingUtilsV2.isActive("update_sp",
                SnapSharedUtils.getUpdateSPSwitch(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.update_pp, SnapBillingUtilsV2.isActive("update_pp",
                SnapSharedUtils.getUpdatePPSwitch(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.disable_invoice, SnapBillingUtilsV2.isActive("disable_invoice",
                SnapSharedUtils.isInvoiceDisabled(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.enable_auto_save_cart_switch, SnapBillingUtilsV2.isActive("auto_save_cart",
                SnapSharedUtils.getAutoSaveCartSwitch(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.enable_suggestion_cart_switch, SnapBillingUtilsV2.isActive("Suggestions",
                SnapSharedUtils.getSuggestionCartSwitch(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.discount_on_gst_switch, SnapBillingUtilsV2.isActive("discount_on_gst_amount",
                SnapSharedUtils.isDiscountOnGSTAmount(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.enable_batch, SnapBillingUtilsV2.isActive("enable_batch",
                SnapSharedUtils.isEnableBatch(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.enable_state_cess_switch, SnapBillingUtilsV2.isActive("STATE_CESS",
                SnapSharedUtils.isEnableStateCess(mContext), telviniaDB));
        // The negative-stock row starts visible and is hidden again in the multipos-client or
        // non-admin branch below.
        negativeStock.setVisibility(View.VISIBLE);
        // Cart-on-touch and multi-scanner options only apply with more than one cart; with one or
        // zero carts their rows stay as the layout defines them and their switches get no
        // listener.
        if (PreferenceCache.cartCount > 1) {
            RelativeLayout activatedCartOnTouch = (RelativeLayout) generalView.findViewById(R.id.activate_cart_on_touch_layout);
            activatedCartOnTouch.setVisibility(View.VISIBLE);
            RelativeLayout enableMultipleScannerLayout = (RelativeLayout) generalView.findViewById(R.id.enable_multiple_scanner_layout);
            enableMultipleScannerLayout.setVisibility(View.VISIBLE);
            setSwitchValues(generalView, R.id.cart_switch, SnapBillingUtilsV2.isActive("active_cart_on_touch",
                    SnapSharedUtils.isCartActiveOnTouch(mContext), telviniaDB));
            // The multi-scanner switch is usable only while cart-on-touch is on, the same rule
            // onCheckedChanged keeps when the cart switch is toggled.
            enableMultiScanner.setEnabled(false);
            if (cartSwitch.isChecked()) {
                enableMultiScanner.setEnabled(true);
            }
            setSwitchValues(generalView, R.id.enable_multi_scanner, SnapBillingUtilsV2.isActive("enable_multi_scanner",
                    SnapSharedUtils.isMultiScanner(mContext), telviniaDB));
        }
        // The closing-cash switch is read from shared preferences alone; its listener is attached
        // after setChecked so this initial state does not open the admin phone dialog.
        enableCloseSwitch.setChecked(SnapSharedUtils.getEnableClosingCashSwitch(mContext));
        enableCloseSwitch.setOnCheckedChangeListener(this);
        // An admin on a POS that is not a multipos client sees the update SP and PP rows and can
        // change the multipos switch; any other user sees the cart-count row without its save
        // button, a locked multipos switch and no negative-stock row.
        if (!PreferenceCache.bMultiPosClient && PreferenceCache.bIsAdmin) {
            ((LinearLayout) generalView.findViewById(R.id.update_sp_layout)).setVisibility(View.VISIBLE);
            ((LinearLayout) generalView.findViewById(R.id.update_pp_layout)).setVisibility(View.VISIBLE);
            setSwitchValues(generalView, R.id.enable_multipos, SnapBillingUtilsV2.isActive("enable_multipos",
                    SnapSharedUtils.isEnableMultipos(mContext), telviniaDB));
        } else {
            multiposCartLayout.setVisibility(View.VISIBLE);
            ((Button) generalView.findViewById(R.id.save_cart_button)).setVisibility(View.GONE);
            setSwitchValues(generalView, R.id.enable_multipos, SnapBillingUtilsV2.isActive("enable_multipos",
                    SnapSharedUtils.isEnableMultipos(mContext), telviniaDB));
            enableMultipos.setEnabled(false);
            negativeStock.setVisibility(View.GONE);
        }
        setSwitchValues(generalView, R.id.allow_negative_stock, SnapBillingUtilsV2.isActive("allow_negative_stock",
                SnapSharedUtils.isAllowNegativeStock(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.invoice_on, SnapBillingUtilsV2.isActive("invoice_status",
                SnapSharedUtils.getInvoiceSwitchStatus(mContext), telviniaDB));
        setSwitchValues(generalView, R.id.automatic_suggestion, SnapBillingUtilsV2.isActive("automatic_suggestion_for_purchases",
                SnapSharedUtils.getAutomaticSuggestion(mContext), telviniaDB));
        Switch visibilitySwitch = (Switch) generalView.findViewById(R.id.visibility_switch);
        // The visibility switch shows its stored value but cannot be changed from this screen, so
        // its onCheckedChanged case runs only if the switch is changed in code.
        visibilitySwitch.setEnabled(false);
        cartNumberEditText.setOnClickListener(this);
        Button saveCartButton = (Button) generalView.findViewById(R.id.save_cart_button);
        saveCartButton.setOnClickListener(this);
        ((Button) generalView.findViewById(R.id.save_gst_number)).setOnClickListener(this);
        final Button saveFssaiNumber = (Button) generalView.findViewById(R.id.save_fssai_number);
        saveFssaiNumber.setOnClickListener(this);
        updateGstRate.setOnClickListener(this);
        saveStateCess.setOnClickListener(this);
        // The GSTIN row is shown only when PreferenceCache.isGST is set.
        if(!PreferenceCache.isGST) {
            ((LinearLayout)generalView.findViewById(R.id.gst_number_layout)).setVisibility(View.GONE);
        }
        // Shared preferences are checked first and the database row is the fallback; the field is
        // filled only when one of them gives a non-empty value.
        String gstinNumber = SnapSharedUtils.getRetailerGSTINNumber(mContext);
        if(gstinNumber == null || gstinNumber.isEmpty()) {
            gstinNumber = telviniaDB.settingsDetailsHelper.getSettingsDetails("gstin");
        }
        if(gstinNumber != null && !gstinNumber.isEmpty()) {
            ((EditText)generalView.findViewById(R.id.gst_number)).setText(gstinNumber);
        }
        // Same two-step lookup as the GSTIN, using the fssai_number key.
        String fssaiNumber = SnapSharedUtils.getFSSAINumber(mContext);
        if(fssaiNumber == null || fssaiNumber.isEmpty()) {
            fssaiNumber = telviniaDB.settingsDetailsHelper.getSettingsDetails("fssai_number");
        }
        if(fssaiNumber != null && !fssaiNumber.isEmpty()) {
            ((EditText)generalView.findViewById(R.id.fssai_number_et)).setText(fssaiNumber);
        }
        // For this store type batch handling is forced off on every load: the switch is locked,
        // the shared preference and the database row are set to off, and the switch is filled
        // again from the new values.
        if (PreferenceCache.isFutureGroupStore) {
            Switch swBatch = (Switch) generalView.findViewById(R.id.enable_batch);
            swBatch.setEnabled(false);
            SnapSharedUtils.setEnableBatch(false, mContext);
            telviniaDB.settingsDetailsHelper.saveSettingsDetails("enable_batch", "0",
                    new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
            // The listener is already attached from the earlier setSwitchValues call, so if this
            // unchecks the switch, the enable_batch case of onCheckedChanged runs and saves off
            // again and also clears PreferenceCache.enableBatch.
            setSwitchValues(generalView, R.id.enable_batch, SnapBillingUtilsV2.isActive("enable_batch",
                    false, telviniaDB));
        }
        // Multipos clients do not get the batch and discount-on-GST rows at all.
        if (PreferenceCache.bMultiPosClient) {
            View batchLayout = generalView.findViewById(R.id.enable_batch_layout);
            View discountOnGSTLayout = generalView.findViewById(R.id.discount_on_gst_layout);
            batchLayout.setVisibility(View.GONE);
            discountOnGSTLayout.setVisibility(View.GONE);
        }
        // The state cess entry row appears only while the state cess setting is active, and it is
        // prefilled from the STATE_CESS_DATA row that the save_state_cess case writes.
        if(SnapBillingUtilsV2.isActive("STATE_CESS",SnapSharedUtils.isEnableStateCess(mContext), telviniaDB)) {
            stateCessLayout.setVisibility(View.VISIBLE);
            stateCessEditText.setText(telviniaDB.settingsDetailsHelper.getSettingsDetails("STATE_CESS_DATA"));
        } else {
            stateCessLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlocks the cart-count field for editing and shows its save button; called right away when
     * no PIN is needed, or from pinConfirmListener after a correct PIN, and it needs the fragment
     * view to exist.
     */
    private void loadView() {
        Button saveCartButton = (Button) getView().findViewById(R.id.save_cart_button);
        saveCartButton.setVisibility(View.VISIBLE);
        cartNumberEditText.requestFocus();
        cartNumberEditText.setEnabled(true);
        cartNumberEditText.setFocusableInTouchMode(true);
        cartNumberEditText.setFocusable(true);
    }

    /**
     * Copies a non-empty stored_pin row from the database into shared preferences, which the PIN
     * checks read first; an empty or missing row leaves the preference as it was.
     */
    private void restorePin() {
        String storedPin = telviniaDB.settingsDetailsHelper.getSettingsDetails("stored_pin");
        if (storedPin != null && !storedPin.isEmpty()) {
            SnapSharedUtils.storeLastStoredPin(mContext, storedPin);
        }
    }

    /**
     * setChecked runs before the listener is attached, so filling a switch the first time does not
     * run onCheckedChanged and write the same value back; a later call on a switch that already
     * has the listener does run it when the state changes.
     */
    private void setSwitchValues(View parentView, int switchId, boolean value) {
        ((Switch) parentView.findViewById(switchId)).setChecked(value);
        ((Switch) parentView.findViewById(switchId)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the action bar if hidden and puts in the shared custom layout when a different
        // custom view is present, so the header and version text views below can be found in the
        // activity.
        setHasOptionsMenu(true);
        ActionBar mActionBar = getActivity().getActionBar();
        if (!mActionBar.isShowing())
            mActionBar.show();
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != mActionBar.getCustomView().getId()) {
            mActionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }
        TextView mActionBarHeader = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        mActionBarHeader.setText(getString(R.string.settings));
        TextView mActionBarVersion = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text);
        mActionBarVersion.setText(SnapCommonUtils.getCurrentVersion(getActivity()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_no_edittext:
                // The PIN comes from shared preferences, with the stored_pin database row as
                // fallback when the preference is null.
                String pinString = SnapSharedUtils.getLastStoredPin(SnapCommonUtils.getSnapContext(mContext));
                if (null == pinString) {
                    pinString = telviniaDB.settingsDetailsHelper.getSettingsDetails("stored_pin");
                }
                // The save button stays hidden until loadView runs, so the cart count cannot be
                // saved without passing the PIN check when one is set.
                Button saveButton = (Button) getView().findViewById(R.id.save_cart_button);
                saveButton.setVisibility(View.GONE);
                // No dialog is needed when there is no PIN, it is empty, it is "0", or a correct
                // PIN was already entered in this fragment; any other case opens the PIN dialog,
                // which hands control to pinConfirmListener or pinCancelListener.
                if (pinString == null || pinString.isEmpty() || pinString.equalsIgnoreCase("0") || !pinValue.isEmpty()) {
                    loadView();
                } else {
                    pinAlertDialog = SnapCommonUtils.showPinAlert(mContext, pinConfirmListener, pinCancelListener, true);
                }
                break;
            case R.id.save_cart_button:
                // The text is turned into an int and stored as the cart count; for example "3"
                // stores 3 and the database row "3".
                String cartNumber = cartNumberEditText.getText().toString();
                if (cartNumber != null && !cartNumber.isEmpty()) {
                    SnapSharedUtils.storeCartCount(mContext, Integer.parseInt(cartNumber));
                    telviniaDB.settingsDetailsHelper.saveSettingsDetails("cart_count", cartNumber,
                            new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                    // With a single cart the cart-on-touch option does not apply, so entering "1"
                    // also turns cart-on-touch off in shared preferences and the database.
                    if (Integer.valueOf(cartNumber) == 1) {
                        SnapSharedUtils.setCartActiveOnTouch(false, mContext);
                        telviniaDB.settingsDetailsHelper.saveSettingsDetails("active_cart_on_touch",
                                "0", new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                    }
                    Toast.makeText(mContext, getResources().getString(R.string.saved_successfully), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.map_gst_button:
                // Three checks run in order before anything starts: a network is needed, GST rates
                // must not already be marked updated, and the global database must have been
                // updated since the last mapping; each failure shows its message and stops.
                if(!SnapCommonUtils.isNetworkAvailable(mContext)) {
                    CustomToast.showCustomToast(mContext, getString(R.string.no_network), Toast.LENGTH_LONG, 1);
                    return;
                }
                if (SnapBillingUtilsV2.isActive("gst_updated_status",
                        SnapSharedUtils.isGSTUpdatedStatus(mContext), telviniaDB)) {
                    CustomToast.showCustomToast(mContext, getString(R.string.gst_updated_msg), Toast.LENGTH_LONG, 1);
                    return;
                }
                if (!SnapCommonUtils.isGSTMappingAfterGDBUpdate(mContext)) {
                    CustomToast.showCustomToast(mContext, getString(R.string.gdb_not_updated_msg), Toast.LENGTH_LONG, 1);
                    return;
                }
                // The task starts only after the user confirms; it reports to this fragment with
                // MAP_GST_DETAILS_TASKCODE, and its outcome sets gst_updated_status, which the
                // second check above reads on the next tap.
                SnapCommonUtils.showAlert(mContext, "", getString(R.string.update_gst_rates_msg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MapGSTDetailsFromGDBTask(mContext, GlobalDB.getInstance(mContext, false),
                                TelviniaDB.getInstance(mContext, false), MAP_GST_DETAILS_TASKCODE,GeneralSettings.this, true).execute();
                        SnapCommonUtils.dismissAlert();
                    }
                },
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SnapCommonUtils.dismissAlert();
                    }
                }, true);

                break;
            case R.id.save_state_cess:
                if (!(stateCessEditText.getText().toString().isEmpty())) {
                    // Empty input and text that is not a number are rejected. The table holds
                    // the float's string form, for example "2"
                    // becomes "2.0" and "2.5" stays "2.5".
                    float stateValue;
                    try {
                        stateValue = Float.parseFloat(stateCessEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        CustomToast.showCustomToast(getActivity(), getString(R.string.msg_invalid_state_cess),
                                Toast.LENGTH_SHORT, 2);
                        break;
                    }
                    // The value goes to shared preferences as a float and to the STATE_CESS_DATA
                    // database row as text, which initSettings later puts back into the field.
                    SnapSharedUtils.storeStateCess(mContext, stateValue);
                    CustomToast.showCustomToast(getActivity(), getString(R.string.saved_successfully),
                            Toast.LENGTH_SHORT, 3);
                    telviniaDB.settingsDetailsHelper.saveSettingsDetails("STATE_CESS_DATA",
                            String.valueOf(stateValue), new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                } else {
                    CustomToast.showCustomToast(getActivity(), getString(R.string.msg_invalid_state_cess),
                            Toast.LENGTH_SHORT, 2);
                }
                break;
            case R.id.save_gst_number:
                // Only a non-empty value that ValidationUtils accepts as GSTIN or TIN is saved;
                // anything else shows the invalid-GSTIN message.
                final String GSTINNumber = ((EditText) getView().findViewById(R.id.gst_number)).getText().toString();
                    if (GSTINNumber != null && !GSTINNumber.isEmpty() && ValidationUtils.validateGSTINOrTIN(GSTINNumber)) {
                        Retailer retailerDetails = SnapSharedUtils.getRetailerV2(mContext);
                        Store storeDetails = SnapSharedUtils.getStoreDetailsV2(mContext);
                        // When both retailer and store are in shared preferences, the store is
                        // refreshed with the current store id, auth key and state id and attached
                        // to the retailer before the retailer is written back.
                        if(null != storeDetails && null != retailerDetails) {
                            storeDetails.setStoreId(String.valueOf(SnapSharedUtils.getStoreId(mContext)));
                            storeDetails.setStoreAuthToken(SnapSharedUtils.getStoreAuthKey(mContext));
                            storeDetails.setStoreStateId(SnapSharedUtils.getStoreStateId(mContext));
                            retailerDetails.setStore(storeDetails);
                        }
                        // The GSTIN is saved only when a retailer exists; the state code taken
                        // from the GSTIN is then cached in PreferenceCache.retailerStateCode.
                        if(null != retailerDetails) {
                            retailerDetails.setGstin(GSTINNumber);
                            SnapSharedUtils.storeRetailerV2(mContext, retailerDetails);
                            telviniaDB.settingsDetailsHelper.saveSettingsDetails("gstin",
                                    GSTINNumber, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                            PreferenceCache.retailerStateCode = SnapCommonUtils.getStateCode(GSTINNumber);
                        }
                        Toast.makeText(mContext, getResources().getString(R.string.saved_successfully), Toast.LENGTH_LONG).show();
                    } else {
                        CustomToast.showCustomToast(getActivity(), getString(com.telvinia.snaptoolkit.R.string.msg_invalid_gstin_no),
                                Toast.LENGTH_SHORT, 2);
                    }
                break;
            case R.id.save_fssai_number:
                final String fssaiNumber = ((EditText) getView().findViewById(R.id.fssai_number_et)).getText().toString();
                // Only the length is checked: a 14-character value is saved to shared preferences
                // and the database, and a 13- or 15-character value shows the invalid-FSSAI
                // message.
                if(fssaiNumber != null && !fssaiNumber.isEmpty() && fssaiNumber.length() == FSSAI_NUMBER_LENGTH) {
                    SnapSharedUtils.storeFSSAINumber(mContext, fssaiNumber);
                    CustomToast.showCustomToast(getActivity(), getString(R.string.saved_successfully),
                            Toast.LENGTH_SHORT, 3);
                        telviniaDB.settingsDetailsHelper.saveSettingsDetails("fssai_number",
                                fssaiNumber, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                } else {
                    CustomToast.showCustomToast(getActivity(), getString(R.string.msg_invalid_fssai_no),
                            Toast.LENGTH_SHORT, 2);
                }
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each case saves the new state to shared preferences and to the database row with the key
        // initSettings reads for that switch, storing "1" for on and "0" for off.
        switch (button.getId()) {
            case R.id.allow_negative_stock:
                SnapSharedUtils.setAllowNegativeStock(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("allow_negative_stock",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            // Changing cart-on-touch always resets the multi-scanner option to off in the view,
            // shared preferences and database, and allows multi-scanner only while cart-on-touch
            // is on.
            case R.id.cart_switch:
                SnapSharedUtils.setCartActiveOnTouch(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("active_cart_on_touch",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                enableMultiScanner.setEnabled(isChecked);
                // If the multi-scanner switch was on, unchecking it here also runs the
                // enable_multi_scanner case, which saves the same off value.
                enableMultiScanner.setChecked(false);
                SnapSharedUtils.setMultiScanner(false, getActivity());
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("enable_multi_scanner",
                        "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.enable_multi_scanner:
                SnapSharedUtils.setMultiScanner(isChecked, getActivity());
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("enable_multi_scanner",
                        isChecked ? "1" : "0", new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));
                break;
            case R.id.enable_multipos:
                SnapSharedUtils.setEnableMultipos(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("enable_multipos",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.price_change_lock:
                SnapSharedUtils.setPriceChangeLock(isChecked, getActivity());
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("lock_price_change",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.visibility_switch:
                SnapSharedUtils.setVisiblitySwitchStatus(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("display_visiblity",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.display_rate_switch:
                SnapSharedUtils.setOfferVisible(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("display_offer_tags",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.invoice_on:
                SnapSharedUtils.setInvoiceSwitchStatus(isChecked, mContext);
                // PreferenceCache.bInvoice is updated along with the stored values so code that
                // reads the in-memory flag sees the change at once.
                PreferenceCache.bInvoice = isChecked;
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("invoice_status",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.sort_switch:
                SnapSharedUtils.setSortingCheckValue(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("sort_looseitems",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.round_off_switch:
                SnapSharedUtils.setRoundoffCheckValue(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("roundoff_looseitems",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.update_pp:
                SnapSharedUtils.setUpdatePPSwitch(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("update_pp",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.update_sp:
                SnapSharedUtils.setUpdateSPSwitch(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("update_sp",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.disable_invoice:
                SnapSharedUtils.setInvoiceDisabled(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("disable_invoice",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.enable_auto_save_cart_switch:
                SnapSharedUtils.setAutoSaveCartSwitch(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("auto_save_cart",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.automatic_suggestion:
                SnapSharedUtils.setAutomaticSuggestion(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("automatic_suggestion_for_purchases",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case R.id.enable_suggestion_cart_switch:
                SnapSharedUtils.setSuggestionCartSwitch(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("Suggestions",
                        isChecked ? "1" : "0", new Date(), new Date(),
                        false, String.valueOf(PreferenceCache.posId));
                break;
            case  R.id.discount_on_gst_switch:
                SnapSharedUtils.setDiscountOnGSTAmount(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("discount_on_gst_amount",
                        isChecked ? "1" : "0", new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));
                break;
            case R.id.enable_batch:
                SnapSharedUtils.setEnableBatch(isChecked, mContext);
                // PreferenceCache.enableBatch is kept in step with the stored setting, as with the
                // invoice flag.
                PreferenceCache.enableBatch = isChecked;
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("enable_batch",
                        isChecked ? "1" : "0", new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));
                break;
            case R.id.enable_state_cess_switch:
                SnapSharedUtils.setEnabledStateCess(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("STATE_CESS",
                        isChecked ? "1" : "0", new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));
                // The state cess row is shown or hidden by evaluating isActive again after the
                // save, the same test initSettings uses.
                if(SnapBillingUtilsV2.isActive("STATE_CESS",SnapSharedUtils.isEnableStateCess(mContext), telviniaDB)){
                    stateCessLayout.setVisibility(View.VISIBLE);
                }else {
                    stateCessLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.enable_close_switch:
                // This switch is stored in the database under closing_balance_switch, while
                // initSettings reads its state from shared preferences only.
                SnapSharedUtils.setEnableClosingCashSwitch(isChecked, mContext);
                telviniaDB.settingsDetailsHelper.saveSettingsDetails("closing_balance_switch",
                        isChecked ? "1" : "0", new Date(), new Date(), false,
                        String.valueOf(PreferenceCache.posId));
                // The dialog appears only when the switch was just turned on; unchecking it from
                // the dialog runs this case again, which saves off and then finds no dialog to
                // show.
                adminPhnNumDialog();
            default:
                break;
        }
    }

    @Override
    public void onTaskSuccess(Object o, int taskCode) {
        // Success marks GST rates as updated in shared preferences and the database, so the
        // map_gst_button case refuses a second run.
        if(taskCode == MAP_GST_DETAILS_TASKCODE) {
            CustomToast.showCustomToast(mContext, getString(R.string.gst_update_after_gdb), Toast.LENGTH_LONG,
                    3);
            SnapSharedUtils.setGSTUpdatedStatus(mContext, true);
            telviniaDB.settingsDetailsHelper.saveSettingsDetails("gst_updated_status",
                    "1", new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
        }
    }

    @Override
    public void onTaskError(String errMsg, int taskCode) {
        // An error clears the updated mark, so the user can start the mapping again from the
        // button.
        if(taskCode == MAP_GST_DETAILS_TASKCODE) {
            CustomToast.showCustomToast(mContext, getString(R.string.gst_update_after_gdb_error), Toast.LENGTH_LONG,
                    2);
            SnapSharedUtils.setGSTUpdatedStatus(mContext, false);
            telviniaDB.settingsDetailsHelper.saveSettingsDetails("gst_updated_status",
                    "0", new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
        }
    }
    /**Open the Admin phone number dialog when the closing cash switch is enabled
     * **/
    private void adminPhnNumDialog(){
        // Reads the preference that onCheckedChanged just saved, so nothing is shown when the
        // switch was turned off.
        if(SnapSharedUtils.getEnableClosingCashSwitch(mContext)) {
            AlertDialog.Builder adminPhonePopUp = new AlertDialog.Builder(mContext);
            final EditText phoneNumberEditText = new EditText(mContext);
            final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            InputFilter[] filterArray = new InputFilter[1];
            // The length filter stops input at 10 characters; ValidationUtils.validateMobileNo
            // decides whether the number is accepted.
            filterArray[0] = new InputFilter.LengthFilter(10);
            phoneNumberEditText.setFilters(filterArray);
            phoneNumberEditText.setHint("Enter Admin phone number");
            phoneNumberEditText.setLayoutParams(lparams);
            adminPhonePopUp.setView(phoneNumberEditText);
            adminPhonePopUp.setTitle("Send balance to Admin");
            adminPhonePopUp.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // A valid number is saved to shared preferences and the admin_phone_number
                    // database row; an invalid one shows a message and turns the switch off, which
                    // runs onCheckedChanged again and saves the switch as off.
                    if (ValidationUtils.validateMobileNo(phoneNumberEditText.getText().toString())) {
                        String phoneNumber = phoneNumberEditText.getText().toString();
                        SnapSharedUtils.storeAdminPhoneNum(mContext, phoneNumber);
                        telviniaDB.settingsDetailsHelper.saveSettingsDetails("admin_phone_number",
                                phoneNumber, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
                    }else{
                        CustomToast.showCustomToast(mContext, "Enter valid phone number", Toast.LENGTH_SHORT, 2);
                        enableCloseSwitch.setChecked(false);
                    }
                }
            });
            adminPhonePopUp.setNegativeButton("No",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Declining the dialog turns the closing-cash switch off through the same
                    // listener path, so its stored value goes back to off.
                    enableCloseSwitch.setChecked(false);
                }
            });
            adminPhonePopUp.show();
        }
    }

    // Checks the entered PIN and unlocks the cart count field on a match
    public View.OnClickListener pinConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The PIN field and error text are looked up in the dialog view kept in pinAlertDialog
            // when the dialog was opened from onClick.
            TextView textView = (TextView) pinAlertDialog.findViewById(com.telvinia.snaptoolkit.R.id.alert_error_textview);
            EditText pinEditText = (EditText) pinAlertDialog.findViewById(com.telvinia.snaptoolkit.R.id.pin_edittext);
            // Uses the same preference-then-database lookup as the cart-count field click, so both
            // compare against the same PIN.
            String pinString = SnapSharedUtils.getLastStoredPin(SnapCommonUtils.getSnapContext(mContext));
            if (null == pinString) {
                pinString = telviniaDB.settingsDetailsHelper.getSettingsDetails("stored_pin");
            }

            // The entered text must equal the PIN exactly; on a match it is kept in pinValue, the
            // keyboard and dialog close, and the field is unlocked, otherwise the error text
            // appears and the dialog stays open.
            if (pinEditText.getText().toString().equals(pinString)) {
                pinValue = pinEditText.getText().toString();
                SnapCommonUtils.hideSoftKeyboard(mContext, v.getWindowToken());
                SnapCommonUtils.dismissAlert();
                pinAlertDialog = null;
                loadView();
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Closes the PIN dialog without unlocking; the save button stays hidden and pinValue is left
     * unchanged, so the next tap on the cart-count field asks for the PIN again.
     */
    public View.OnClickListener pinCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SnapCommonUtils.hideSoftKeyboard(mContext, v.getWindowToken());
            SnapCommonUtils.dismissAlert();
            Button saveCartButton = (Button) getView().findViewById(R.id.save_cart_button);
            saveCartButton.setVisibility(View.GONE);
            pinAlertDialog = null;
        }
    };
}
