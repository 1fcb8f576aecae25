package com.telvinia.snaptoolkit.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.asynctasks.BackUpTask;
import com.telvinia.snaptoolkit.asynctasks.RestoreDbTask;
import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.domains.Store;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;

import java.io.File;

/**
 * Base of the app's launcher: shows the splash layout, registers the store's name and phone number
 * on the first run, has the subclass run its start-up steps through startBilling, and then opens
 * startingActivity in its place.
 */
public abstract class SplashscreenActivity extends Activity implements OnQueryCompleteListener {

    /**
     * The activity that startActivity opens; the subclass sets it before super.onCreate.
     */
    protected Class<? extends Activity> startingActivity;

    private static final int RESTORE_DB_TASKCODE = 201;
    private static final int BACKUP_DB_TASKCODE = 202;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        // The start-up steps look the store up by the retailer's phone number, so a store that
        // has none registers it first.
        if (SnapSharedUtils.getRetailerV2(this) == null) {
            showRegistration();
        } else {
            restoreAndBackUp();
        }
    }

    /**
     * A backup left in the restore folder is brought back before the start-up steps; then, when a
     * manual backup folder is chosen, the databases are backed up there.
     */
    private void restoreAndBackUp() {
        String[] backUps = new File(SnapToolkitConstants.DB_RESTORE_EXTPATH).list();
        if (backUps != null && backUps.length > 0) {
            new RestoreDbTask(this, this, RESTORE_DB_TASKCODE).execute();
        } else {
            onTaskSuccess(Boolean.TRUE, RESTORE_DB_TASKCODE);
        }
    }

    private void showRegistration() {
        findViewById(R.id.splash_progress).setVisibility(View.GONE);
        findViewById(R.id.registration_layout).setVisibility(View.VISIBLE);
        final EditText nameEditText = (EditText) findViewById(R.id.store_name_edittext);
        final EditText phoneEditText = (EditText) findViewById(R.id.store_phone_edittext);
        findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEditText.getText().toString().trim();
                if (name.isEmpty()) {
                    nameEditText.setError(getString(R.string.err_store_name));
                    return;
                }
                String phone = phoneEditText.getText().toString().trim();
                if (phone.isEmpty() || !TextUtils.isDigitsOnly(phone)) {
                    phoneEditText.setError(getString(R.string.err_phone_number));
                    return;
                }
                Retailer retailer = new Retailer();
                retailer.setRetailerPhoneNumber(phone);
                // The store's id, auth token and state id are those the preferences hold.
                Store store = new Store();
                store.setStoreName(name);
                store.setStoreId(String.valueOf(SnapSharedUtils.getStoreId(SplashscreenActivity.this)));
                store.setStoreAuthToken(SnapSharedUtils.getStoreAuthKey(SplashscreenActivity.this));
                store.setStoreStateId(SnapSharedUtils.getStoreStateId(SplashscreenActivity.this));
                retailer.setStore(store);
                SnapSharedUtils.storeRetailerV2(SplashscreenActivity.this, retailer);
                // The store's owner registers it and is its admin.
                SnapSharedUtils.setIsAdmin(true, SplashscreenActivity.this);
                findViewById(R.id.registration_layout).setVisibility(View.GONE);
                findViewById(R.id.splash_progress).setVisibility(View.VISIBLE);
                onRegistered();
            }
        });
    }

    /**
     * Runs once the store's name and phone are registered on this install; the subclass may first bring the
     * store's own data down from the backend.
     */
    protected void onRegistered() {
        startBilling(true);
    }

    /**
     * Runs the start-up steps, with the checks when checkTime is true, and ends in startActivity.
     */
    public abstract void startBilling(boolean checkTime);

    /**
     * Opens the starting activity and closes the splash, unless the splash is already closing.
     */
    public void startActivity() {
        if (!isFinishing()) {
            startActivity(new Intent(this, startingActivity));
            finish();
        }
    }

    @Override
    public void onTaskSuccess(Object data, int taskCode) {
        if (taskCode == RESTORE_DB_TASKCODE && SnapSharedUtils.getManualBackUpFolder(this) != null) {
            new BackUpTask(this, this, BACKUP_DB_TASKCODE, false, new ProgressDialog(this)).execute();
        } else if (taskCode == RESTORE_DB_TASKCODE || taskCode == BACKUP_DB_TASKCODE) {
            startBilling(true);
        }
    }

    @Override
    public void onTaskError(String errMsg, int taskCode) {
        SnapCommonUtils.showErrorDialogAndFinish(this, errMsg, true);
    }
}
