package com.telvinia.snaptoolkit.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An EditText that gives up its focus when the back key closes the soft keyboard, so the
 * screen's barcode and key handling take over again.
 */
public class SoftInputEditText extends EditText {

    public SoftInputEditText(Context context) {
        super(context);
    }

    public SoftInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
