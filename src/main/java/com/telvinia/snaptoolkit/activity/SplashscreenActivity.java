package com.telvinia.snaptoolkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;

/**
 * Base of the app's launcher: shows the splash layout, has the subclass run its start-up steps
 * through startBilling, and then opens startingActivity in its place.
 */
public abstract class SplashscreenActivity extends Activity implements OnQueryCompleteListener {

    /**
     * The activity that startActivity opens; the subclass sets it before super.onCreate.
     */
    protected Class<? extends Activity> startingActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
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
    }

    @Override
    public void onTaskError(String errMsg, int taskCode) {
        SnapCommonUtils.showErrorDialogAndFinish(this, errMsg, true);
    }
}
