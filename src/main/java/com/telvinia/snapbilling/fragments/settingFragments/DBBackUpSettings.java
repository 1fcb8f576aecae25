/*
 * Lets the user choose a manual backup folder, an automatic backup folder and an automatic backup
 * count. These are mirrored in shared preferences and in the settings table under
 * "manual_backup_folder", "auto_backup_folder" and "auto_backup_count". onActivityCreated obtains
 * the database and runs initialize, which loads the values with preferences first and the table as
 * fallback, fills the views and attaches the listeners. The manual switch and the folder button
 * open a directory picker. onActivityResult stores the chosen path or unchecks the switch. Nothing
 * is persisted until the save button is pressed; when a manual folder is set, the app then offers
 * a restart.
 */
package com.telvinia.snapbilling.fragments.settingFragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.nononsenseapps.filepicker.FilePickerActivity;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

public class DBBackUpSettings extends Fragment {

    private Switch swManualBackup;
    private TextView tvManualBackUpFolder, tvAutomatedBackUpFolder;
    /**
     * A null manualBackUpFolderPath means manual backup is off. The picker result sets it, and
     * unchecking the switch clears it.
     */
    private String autoBackUpFolderPath,manualBackUpFolderPath;
    private Spinner spAutoBackUpCount;

    /**
     * Set by backUpCountListener whenever the spinner reports a selection; initialize uses a local
     * variable of the same name.
     */
    private int autoBackUpCount = 0;

    /**
     * Request codes tell onActivityResult which folder a picker result belongs to.
     */
    private static final int REQUEST_CODE_PICK_DIRECTORY_MANUAL = 1;
    private static final int REQUEST_CODE_PICK_DIRECTORY_AUTO = 2;
    private TelviniaDB telviniaDB = null;

    private static final String TAG = "[DBBackUpSettings]";

    public CompoundButton.OnCheckedChangeListener manualBackupListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking clears both the label and the path, so a later save skips the table write
            // for the manual folder and passes null to the preference setter.
            if (isChecked)
                pickDirectory(REQUEST_CODE_PICK_DIRECTORY_MANUAL);
            else {
                tvManualBackUpFolder.setText(getString(R.string.manual_backup));
                manualBackUpFolderPath = null;
            }
        }
    };

    public View.OnClickListener selectFolderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) { pickDirectory(REQUEST_CODE_PICK_DIRECTORY_AUTO); }
    };

    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The manual folder reaches the table only when it is set, while the auto folder and
            // the count are written on every save.
            if( manualBackUpFolderPath != null ) {
                telviniaDB.settingsDetailsHelper
                        .saveSettingsDetails("manual_backup_folder", manualBackUpFolderPath, new Date(), new Date(),
                                false, String.valueOf(PreferenceCache.posId));
            }

            telviniaDB.settingsDetailsHelper
                    .saveSettingsDetails("auto_backup_folder", autoBackUpFolderPath, new Date(), new Date(),
                            false, String.valueOf(PreferenceCache.posId));

            telviniaDB.settingsDetailsHelper
                    .saveSettingsDetails("auto_backup_count", String.valueOf(autoBackUpCount), new Date(), new Date(),
                            false, String.valueOf(PreferenceCache.posId));

            SnapSharedUtils.setManualBackupFolder(getActivity(), manualBackUpFolderPath);
            SnapSharedUtils.setAutoBackupFolder(getActivity(), autoBackUpFolderPath);
            SnapSharedUtils.setAutoBackUpCount(getActivity(), autoBackUpCount);
            CustomToast.showCustomToast(getActivity(), getString(R.string.dbbackup_settings_save_mssg), 0, 3);
            // A restart is offered only when a manual folder is set.
            if( manualBackUpFolderPath != null )
                SnapCommonUtils.showAlert(getActivity(), "", getString(R.string.restart_app_prompt),
                    restartConfirmListener, dismissAlertListener,false);
        }
    };

    public AdapterView.OnItemSelectedListener backUpCountListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
            // Items of the spinner's array are parsed as integers, so a non-numeric item would
            // throw NumberFormatException.
            autoBackUpCount = Integer.parseInt((String) adapter.getAdapter().getItem(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapter) { }
    };

    public View.OnClickListener restartConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            forceRestartApp();
            SnapCommonUtils.dismissAlert();
        }
    };

    public View.OnClickListener dismissAlertListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SnapCommonUtils.dismissAlert();
        }
    };

    public DBBackUpSettings() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("DB BackUp Settings",getActivity());
        return inflater.inflate(R.layout.db_backup_settings_fragment, container, false);
    }

    private void forceRestartApp() {
        // Starts this package's launch activity with NEW_TASK and CLEAR_TOP, then closes the app
        // through SnapCommonUtils.forceCloseApp.
        PackageManager packageManager = getActivity().getBaseContext().getPackageManager();
        Intent i = packageManager.getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        SnapCommonUtils.forceCloseApp(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database must be obtained before initialize, which reads from it.
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        initialize();
    }

    private void initialize() {
        int autoBackUpCount = SnapSharedUtils.getAutoBackUpCount(getActivity());
        // A preference count of 1 is replaced by the table value when that value is non-empty. For
        // example, a preference of 1 and a table value of "5" gives 5, while an empty table value
        // keeps 1.
        if( autoBackUpCount == 1 ) {
            String retVal = telviniaDB.settingsDetailsHelper.getSettingsDetails("auto_backup_count");
            if( !retVal.equalsIgnoreCase("") )
                autoBackUpCount = Integer.parseInt(retVal);
        }
        manualBackUpFolderPath = SnapSharedUtils.getManualBackUpFolder(getActivity());
        // A manual folder found in preferences is copied to the table right away, without waiting
        // for a save.
        if( manualBackUpFolderPath != null ) {
            telviniaDB.settingsDetailsHelper
                    .saveSettingsDetails("manual_backup_folder", manualBackUpFolderPath,
                            new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
        }
        autoBackUpFolderPath = SnapSharedUtils.getAutoBackUpFolder(getActivity());

        // When preferences hold the default path, the table value is tried instead. If that value
        // is empty, the default path is restored below.
        if (autoBackUpFolderPath.equalsIgnoreCase(SnapToolkitConstants.DB_EXTPATH))
            autoBackUpFolderPath = telviniaDB.settingsDetailsHelper.getSettingsDetails("auto_backup_folder");

        autoBackUpFolderPath = autoBackUpFolderPath.isEmpty() ?
                SnapToolkitConstants.DB_EXTPATH : autoBackUpFolderPath;
        tvAutomatedBackUpFolder = (TextView) getView().findViewById(R.id.tvAutoBackupFolder);
        tvAutomatedBackUpFolder.setText(getString(R.string.select_default_folder));

        if( autoBackUpFolderPath != null )
            tvAutomatedBackUpFolder.setText(getString(R.string.select_default_folder) + " [" + autoBackUpFolderPath + "]");

        tvManualBackUpFolder = (TextView) getView().findViewById(R.id.tvManualBackupFolder);

        spAutoBackUpCount = (Spinner)getView().findViewById(R.id.spAutoBackUpCount);
        spAutoBackUpCount.setOnItemSelectedListener(backUpCountListener);
        // A count of 0 selects the first item. Any other count selects the index of its string in
        // the array, and indexOf returns -1 when that string is absent.
        spAutoBackUpCount.setSelection( autoBackUpCount == 0 ? 0 :
                Arrays.asList(getResources().getStringArray(R.array.automated_backup_counts))
                        .indexOf(String.valueOf(autoBackUpCount)) );

        swManualBackup = (Switch)getView().findViewById(R.id.swManualBackup);
        // The switch is on only for a non-empty path. It is set before the listener is attached,
        // so restoring it does not open the picker.
        swManualBackup.setChecked( manualBackUpFolderPath == null ||
                manualBackUpFolderPath.isEmpty() ? false : true );
        swManualBackup.setOnCheckedChangeListener(manualBackupListener);

        getView().findViewById(R.id.btnSelectFolder).setOnClickListener(selectFolderListener);
        getView().findViewById(R.id.btnSave_dbBackUpSettings).setOnClickListener(saveClickListener);

        if(swManualBackup.isChecked()){
            tvManualBackUpFolder.setText(getString(R.string.manual_backup) + " [" + manualBackUpFolderPath + "]");
        } else {
            tvManualBackUpFolder.setText(getString(R.string.manual_backup));
        }
    }

    /** Invoke the folder picker to pick a directory */
    private void pickDirectory(int requestCode) {
        // Asks for a single selection, allows creating directories and starts browsing at the
        // external storage root. The result returns to onActivityResult with the same request
        // code.
        Intent chooseDirectoryIntent = new Intent(getActivity(), FilePickerActivity.class);
        chooseDirectoryIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        chooseDirectoryIntent.putExtra("nononsense.intent.ALLOW_CREATE_DIR", true);
        chooseDirectoryIntent.putExtra("nononsense.intent.MODE", 1);
        String startDir = Environment.getExternalStorageDirectory().getPath();
        chooseDirectoryIntent.putExtra("nononsense.intent.START_PATH", startDir);
        startActivityForResult(chooseDirectoryIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is set for every result, including a cancelled pick.
        BillingActivity.IS_DB_BACKUP = true;
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        String path = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if( uri != null) {
                // A trailing separator is appended, and a leading "/root" prefix is dropped. For
                // example, "/root/sdcard/Backup" becomes "/sdcard/Backup/".
                path = uri.getPath()+File.separator;
                if (path.startsWith("/root"))
                    path = path.substring(5);
                switch (requestCode){

                    case REQUEST_CODE_PICK_DIRECTORY_MANUAL:
                        // Paths whose first two characters are "//" are rejected. Rejecting a
                        // manual pick unchecks the switch, which also runs manualBackupListener
                        // and clears the path.
                        if (path != null && !path.substring(0, 2).contains("//")) {
                            manualBackUpFolderPath = path;
                            tvManualBackUpFolder.setText(getString(R.string.manual_backup) + " ["+manualBackUpFolderPath+"]");
                        } else {
                            tvManualBackUpFolder.setText(getString(R.string.manual_backup));
                            swManualBackup.setChecked(false);
                        }
                        break;
                    case REQUEST_CODE_PICK_DIRECTORY_AUTO:
                        // A rejected auto pick resets only the label and keeps the previous path.
                        if (path != null && !path.substring(0, 2).contains("//")) {
                            autoBackUpFolderPath = path;
                            tvAutomatedBackUpFolder.setText(getString(R.string.select_default_folder) + " ["+autoBackUpFolderPath+"]");
                        } else
                            tvAutomatedBackUpFolder.setText(getString(R.string.select_default_folder));
                        break;
                }
            }

        } else if (requestCode == REQUEST_CODE_PICK_DIRECTORY_MANUAL)
            swManualBackup.setChecked(false);
    }

}
