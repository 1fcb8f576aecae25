/*
 * Edits the BigBasket connection settings and runs the plugin jobs tied to them. Each value is
 * kept in two places, the BigBasket shared preferences and the settings table of TelviniaDB;
 * restoring reads the preference first and falls back to the table. Saving writes the form to both
 * stores and then starts a ConfigureBB task, which runs one of three jobs off the UI thread:
 * end-of-day upload, fetching items with zero quantity on hand, or store setup (optionally
 * rebuilding the store database). After any job finishes, the form is restored again so it
 * reflects whatever the job stored.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.plugin.bigbasket.BigBasketPlugin;
import com.telvinia.snapbilling.adapters.BigbasketEmptyStockListAdapter;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;

import java.util.Date;
import java.util.List;

public class BigBasketSettings extends Fragment {
    /**
     * The dialog listing zero-stock items; kept so a new list can dismiss the old one and so its
     * OK button can close it.
     */
    private AlertDialog BBItemsDetailsDialog;
    /**
     * Each key constant names the same setting in the shared preferences and in the TelviniaDB
     * settings table.
     */
    private final String BB_USER_NAME_KEY = "bb_username";
    private final String BB_USER_PASSWORD_KEY = "bb_password";
    private final String BB_AUTH_TOKEN = "bb_authtoken";
    private final String BB_AUTO_ORDER_TIME_VALUE = "auto_order_time_value";
    private final String BB_PO_NUM = "bb_po_num";
    private final String BB_OVERRIDE_MRP = "bb_override_mrp";
    private TelviniaDB telviniaDB;
    /**
     * Writes the override-MRP flag to both stores at once, without waiting for the Save button;
     * the table stores it as "1" or "0", which restoreBigBasketSettings reads back by comparing
     * with "1".
     */
    public CompoundButton.OnCheckedChangeListener overrideMrpChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
            final SharedPreferences.Editor editor = SnapBillingUtils.getBBSharedPreferences(getActivity()).edit();
            editor.putBoolean(BB_OVERRIDE_MRP, b);
            editor.commit();
            telviniaDB.settingsDetailsHelper
                    .saveSettingsDetails(BB_OVERRIDE_MRP, (b ? "1":"0"), new Date(), new Date(), false,
                            String.valueOf(PreferenceCache.posId));
        }
    };

    /**
     * Hides the keyboard, saves the form, then runs store setup without forcing a database
     * rebuild.
     */
    private View.OnClickListener onBBSave = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            SnapCommonUtils.hideSoftKeyboard(getActivity(), getView().getWindowToken());
            saveBigBasketSettings(getView());
            new ConfigureBB().execute();
            // This is the only shown place that enables the configure button again after
            // reconfigureBB disables it.
            getView().findViewById(R.id.configure_bigbasket).setEnabled(true);
        }
    };
    private View.OnClickListener onBBConfigure = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            reconfigureBB();
        }
    };

    /**
     * Android recreates fragments through a public no-argument constructor.
     */
    public BigBasketSettings() {
    }

    /**
     * The context argument is ignored.
     */
    public BigBasketSettings(Context context) {
    }

    private void registerListeners(View view) {
        ((EditText) view.findViewById(R.id.auto_order_time_value)).setFilters(new InputFilter[]{new InputFilterMinMax(0, 24)});
        // The time field accepts only whole numbers from 0 to 24 while typing, through
        // InputFilterMinMax.
        view.findViewById(R.id.save_bigbasket).setOnClickListener(onBBSave);
        view.findViewById(R.id.configure_bigbasket).setOnClickListener(onBBConfigure);
        ((Switch) view.findViewById(R.id.override_mrp_switch)).setOnCheckedChangeListener(overrideMrpChangeListener);
    }

    /**
     * Fills the form from stored values and, once store info exists, locks the connection fields
     * and shows the EOD and empty-stock buttons.
     */
    private void restoreBigBasketSettings(View view) {
        boolean bOverideMrp, bShowManualRefresh = false;
        int nTimeValue, nPONum;
        String strUserVal, strPasswordVal, strAuthTokenVal, strStoreInfo;
        SharedPreferences prefs = SnapBillingUtils.getBBSharedPreferences(getActivity());
        final int TIME_DEFAULT_VALUE = 16;
        // A preference equal to the default of 16 cannot be told apart from a missing one, so the
        // table is consulted in that case. For example, prefs give 16 and the table gives "" so 16
        // is kept; if the table gives "9", 9 is shown.
        nTimeValue = prefs.getInt(BB_AUTO_ORDER_TIME_VALUE, TIME_DEFAULT_VALUE);
        if (nTimeValue == TIME_DEFAULT_VALUE) {
            String strTimeValue = telviniaDB.settingsDetailsHelper.getSettingsDetails(BB_AUTO_ORDER_TIME_VALUE);
            nTimeValue = (strTimeValue.equalsIgnoreCase("") ? TIME_DEFAULT_VALUE : Integer.parseInt(strTimeValue));
        }
        // Same fallback for the PO number, with 0 as the "not set" value.
        nPONum = prefs.getInt(BB_PO_NUM, 0);
        if (nPONum == 0) {
            String strPONum = telviniaDB.settingsDetailsHelper.getSettingsDetails(BB_PO_NUM);
            nPONum = (strPONum.isEmpty() ? 0 : Integer.parseInt(strPONum));
        }
        // Only a false preference sends the lookup to the table, where only "1" (in any case)
        // means true.
        bOverideMrp = prefs.getBoolean(BB_OVERRIDE_MRP, false);
        if (bOverideMrp == false) {
            String overrideMrpStr = telviniaDB.settingsDetailsHelper.getSettingsDetails(BB_OVERRIDE_MRP);
            bOverideMrp = (overrideMrpStr.isEmpty() || !overrideMrpStr.equalsIgnoreCase("1") ? false : true);
        }
        // An empty string in the preferences means "not set" for the three text settings.
        strUserVal = prefs.getString(BB_USER_NAME_KEY, "");
        if (strUserVal.isEmpty()) {
            strUserVal = telviniaDB.settingsDetailsHelper.getSettingsDetails(BB_USER_NAME_KEY);
        }
        strPasswordVal = prefs.getString(BB_USER_PASSWORD_KEY, "");
        if (strPasswordVal.isEmpty()) {
            strPasswordVal = telviniaDB.settingsDetailsHelper.getSettingsDetails(BB_USER_PASSWORD_KEY);
        }
        strAuthTokenVal = prefs.getString(BB_AUTH_TOKEN, "");
        if (strAuthTokenVal.isEmpty()) {
            strAuthTokenVal = telviniaDB.settingsDetailsHelper.getSettingsDetails(BB_AUTH_TOKEN);
        }
        // Store info is read only from the preferences and has no table fallback.
        strStoreInfo = prefs.getString("bb_store_info", "");

        ((EditText) view.findViewById(R.id.bb_username_value)).setText(strUserVal);
        ((EditText) view.findViewById(R.id.bb_password_value)).setText(strPasswordVal);
        ((EditText) view.findViewById(R.id.bb_authtoken_value)).setText(strAuthTokenVal);
        ((EditText) view.findViewById(R.id.bb_store_info)).setText(strStoreInfo);
        ((EditText) view.findViewById(R.id.auto_order_time_value)).setText(String.valueOf(nTimeValue));
        ((EditText) view.findViewById(R.id.po_number_value)).setText(String.valueOf(nPONum));
        ((Switch) view.findViewById(R.id.override_mrp_switch)).setChecked(bOverideMrp);

        // Non-empty store info is what switches the screen into the configured state; once the
        // fields are disabled, nothing shown here re-enables them.
        bShowManualRefresh = (!strStoreInfo.isEmpty());
        if (bShowManualRefresh) {
            view.findViewById(R.id.bb_username_value).setEnabled(false);
            view.findViewById(R.id.bb_password_value).setEnabled(false);
            view.findViewById(R.id.bb_authtoken_value).setEnabled(false);
            view.findViewById(R.id.po_number_value).setEnabled(false);
            view.findViewById(R.id.auto_order_time_value).setEnabled(false);

            view.findViewById(R.id.upload_eod_bigbasket).setVisibility(View.VISIBLE);
            view.findViewById(R.id.show_empty_stock_item_bigbasket).setVisibility(View.VISIBLE);

            // Each click creates a new task, since an AsyncTask instance can run only once.
            view.findViewById(R.id.show_empty_stock_item_bigbasket).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ConfigureBB().setItemsHasEmptyQOH().execute();
                }
            });
            view.findViewById(R.id.upload_eod_bigbasket).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ConfigureBB().setEOD().execute();
                }
            });
        }
    }

    /**
     * Writes the form to both stores; blank numeric fields become 16 for the time and 0 for the PO
     * number, matching the defaults used when restoring.
     */
    private void saveBigBasketSettings(View view) {
        int nTimeValue, nPONum;
        SharedPreferences.Editor editor = SnapBillingUtils.getBBSharedPreferences(getActivity()).edit();
        String strTime = ((EditText) view.findViewById(R.id.auto_order_time_value)).getText().toString();
        String strPOnum = ((EditText) view.findViewById(R.id.po_number_value)).getText().toString();
        nTimeValue = strTime.equalsIgnoreCase("") ? 16 : Integer.parseInt(strTime);
        nPONum = strPOnum.equalsIgnoreCase("") ? 0 : Integer.parseInt(strPOnum);

        // The editor is filled here but written only by the commit at the end, after the table
        // writes.
        editor.putString(BB_USER_NAME_KEY, ((EditText) view.findViewById(R.id.bb_username_value)).getText().toString())
                .putString(BB_USER_PASSWORD_KEY, ((EditText) view.findViewById(R.id.bb_password_value)).getText().toString())
                .putString(BB_AUTH_TOKEN, ((EditText) view.findViewById(R.id.bb_authtoken_value)).getText().toString())
                .putInt(BB_AUTO_ORDER_TIME_VALUE, nTimeValue)
                .putInt(BB_PO_NUM, nPONum);

        telviniaDB.settingsDetailsHelper
                .saveSettingsDetails(BB_USER_NAME_KEY, ((EditText) view.findViewById(R.id.bb_username_value)).getText().toString(), new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
        telviniaDB.settingsDetailsHelper
                .saveSettingsDetails(BB_USER_PASSWORD_KEY, ((EditText) view.findViewById(R.id.bb_password_value)).getText().toString(), new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
        telviniaDB.settingsDetailsHelper
                .saveSettingsDetails(BB_AUTH_TOKEN, ((EditText) view.findViewById(R.id.bb_authtoken_value)).getText().toString(), new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
        telviniaDB.settingsDetailsHelper
                .saveSettingsDetails(BB_AUTO_ORDER_TIME_VALUE, String.valueOf(nTimeValue), new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
        telviniaDB.settingsDetailsHelper
                .saveSettingsDetails(BB_PO_NUM, String.valueOf(nPONum), new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));

        editor.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bigbasket_settings, container, false);

        // The database handle must exist before restoring, because restoreBigBasketSettings reads
        // the settings table.
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        restoreBigBasketSettings(view);
        // Listeners are attached after restoring, so setChecked on the MRP switch does not fire
        // the listener and write the restored value back.
        registerListeners(view);
        return view;
    }

    /**
     * Disables the configure button while a forced store and database setup runs.
     */
    private void reconfigureBB() {
        getView().findViewById(R.id.configure_bigbasket).setEnabled(false);
        new ConfigureBB().setForceInitDB().execute();
    }

    /**
     * Runs one plugin job per instance, picked by the chained setters before execute(). In
     * doInBackground, EOD is checked first, then the empty-stock fetch; with neither flag set it
     * does store setup.
     */
    public class ConfigureBB extends AsyncTask<Void, Integer, Boolean> {

        private ProgressDialog bbProgressDialog;
        private BigBasketPlugin plugin;
        private boolean doEOD = false;
        private boolean isShowEmptyQOHIems = false;
        /**
         * Result text for the toast; doEOD fills it from the plugin, and onPostExecute otherwise
         * sets "Complete" or "Failed".
         */
        private String message = null;
        /**
         * Zero-stock items fetched in the background, shown by onPostExecute.
         */
        private List<SnapPlugin.ProductInfo> productInfoList = null;
        private boolean bForceInitDB = false;

        private ConfigureBB() {
        }

        /**
         * The plugin's end-of-day reply becomes the toast text.
         */
        private boolean doEOD() {
            message = plugin.doEndOfDay();
            return true;
        }

        private boolean getItemsHasEmptyQOH() {
            productInfoList = plugin.getInventoryWithZeroQoh();
            return true;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Only the empty-stock fetch gets its own title; the EOD job also shows "Configuring
            // BigBasket".
            if (isShowEmptyQOHIems) {
                bbProgressDialog = ProgressDialog.show(getActivity(), "Fetching Items", "Please wait...");
            } else {
                bbProgressDialog = ProgressDialog.show(getActivity(), "Configuring BigBasket", "Please wait...");
            }
            bbProgressDialog.setCancelable(false);
            bbProgressDialog.setCanceledOnTouchOutside(false);

            // The plugin is obtained and initialised on the UI thread before doInBackground uses
            // it.
            plugin = SnapBillingUtils.getBigBasketPlugin(getActivity());
            plugin.init(getActivity());
        }

        /**
         * Each setter returns the task, so a call like new ConfigureBB().setEOD().execute() reads
         * as one chain.
         */
        public ConfigureBB setEOD() {
            doEOD = true;
            return this;
        }

        public ConfigureBB setForceInitDB() {
            bForceInitDB = true;
            return this;
        }

        public ConfigureBB setItemsHasEmptyQOH() {
            isShowEmptyQOHIems = true;
            return this;
        }

        /**
         * Returns false when store init or a forced database init reports failure, or when any
         * exception is thrown. The EOD and empty-stock paths return true unless they throw.
         */
        @Override
        public Boolean doInBackground(Void... params) {
            try {
                if (doEOD) {
                    return doEOD();
                }
                if (isShowEmptyQOHIems) {
                    return getItemsHasEmptyQOH();
                }

                // Progress codes drive the dialog text in onProgressUpdate: 0 while getting store
                // info, 1 before the database rebuild.
                publishProgress(0);
                if (!plugin.initStore()) {
                    return false;
                }
                // Only the configure button sets this flag; the save path skips the rebuild.
                if (bForceInitDB == true) {
                    publishProgress(1);
                    if (!plugin.initStoreDatabase(true)) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            bbProgressDialog.dismiss();
            // A non-empty EOD message is kept as is; otherwise the Boolean result picks the text.
            if (message == null || message.isEmpty()) {
                message = (result != null && result == true) ? "Complete" : "Failed";
            }

            // A successful fetch with no items replaces the text with a notice, while a failed
            // fetch keeps "Failed"; a non-empty list opens the item dialog instead.
            if (isShowEmptyQOHIems) {
                if (productInfoList == null || productInfoList.isEmpty()) {
                    // This replaces the Complete text when the empty-stock fetch found
                    // nothing.
                    if (result != null && result == true) {
                        message = "No items with zero inventory!";
                    }
                } else {
                    showBigBasketEmptyStockItems(productInfoList);
                }
            }
            // The fragment may have been detached while the task ran, and then both the view and
            // the toast are skipped.
            if (getActivity() != null) {
                restoreBigBasketSettings(getView());
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onProgressUpdate(final Integer... params) {
            super.onProgressUpdate(params);
            // This local message shadows the task's message field, so progress text never reaches
            // the final toast.
            String message = ("Getting store info");

            switch (params[0]) {
                case 0:
                    message = ("Getting store info");
                    break;
                case 1:
                    // Restoring here, between store init and the database rebuild, lets the form
                    // show the store's state before the long step.
                    restoreBigBasketSettings(getView());
                    message = ("Setting up store database.\nThis will take a while...");
                    break;
            }
            bbProgressDialog.setMessage(message);
        }
    }

    /**
     * Ignores a null or empty list. Otherwise it replaces any open list dialog with a
     * non-cancelable one that only its OK button closes.
     */
    public void showBigBasketEmptyStockItems(final List<SnapPlugin.ProductInfo> productInfoList) {
        if (null != productInfoList && !productInfoList.isEmpty()) {
            if (null != BBItemsDetailsDialog)
                BBItemsDetailsDialog.dismiss();

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            final View alertBBItemsDetailsDialog = inflater.inflate(R.layout.dialog_bigbasket_empty_stock_items, null);
            final ListView listViewBBItems = (ListView) alertBBItemsDetailsDialog.findViewById(R.id.empty_stock_items_listview);
            // The adapter is given this fragment along with the list.
            listViewBBItems.setAdapter(new BigbasketEmptyStockListAdapter(getActivity(), android.R.id.text1, productInfoList, this));
            builder.setView(alertBBItemsDetailsDialog);
            BBItemsDetailsDialog = builder.create();
            BBItemsDetailsDialog.setCancelable(false);
            BBItemsDetailsDialog.show();
            ((Button) alertBBItemsDetailsDialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != BBItemsDetailsDialog)
                        BBItemsDetailsDialog.dismiss();
                }
            });
        }
    }

    /**
     * Rejects an edit whose resulting text is not an integer within the bounds; the bounds may be
     * given in either order.
     */
    public class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Builds the text the field would hold after the edit by putting the new
                // characters in place of dest between dstart and dend. For example, with "2" in
                // the field, typing "5" gives "25", which is over 24 and rejected, while typing
                // "1" gives "21", which is accepted.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // Returning an empty string drops the new characters. When the edit is itself a
            // deletion, the source is already empty, so a deletion that would leave the field
            // empty still goes ahead. Characters that make the number unparseable, such as "-",
            // are dropped.
            return "";
        }

        /**
         * Checks c against the closed range between a and b, whichever of them is larger, so (0,
         * 24) and (24, 0) accept the same values.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
