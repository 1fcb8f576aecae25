// Stand-in for the file picker library's activity: it picks nothing and returns cancelled.
package com.nononsenseapps.filepicker;

import android.app.Activity;
import android.os.Bundle;

public class FilePickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
