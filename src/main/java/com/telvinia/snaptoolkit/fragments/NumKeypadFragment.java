/*
 * Builds its keypad in code: an end-aligned display above four rows of three keys and a full-width
 * Enter key, with each button passing its label to onKey. The display text is the only state.
 * onKey reads it on every press and then appends to it, clears it or submits it. On Enter it looks
 * up the listener at that moment, so a target fragment or activity set after the view was created
 * is still found.
 */
package com.telvinia.snaptoolkit.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number keypad for amounts and quantities. Enter hands the typed number, with the keypad's
 * id (the "fragId" argument), to the target fragment, or else to the activity.
 */
public class NumKeypadFragment extends Fragment {

    public interface NumberKeypadEnterListener {
        void onNumKeyPadEnter(String numberEntered, int fragId);
    }

    public static final String FRAG_ID = "fragId";

    /**
     * Rows are laid out top to bottom in this order; the "C" entry must equal CLEAR for it to act
     * as the clear key.
     */
    private static final String[][] KEYS = {{"7", "8", "9"}, {"4", "5", "6"}, {"1", "2", "3"}, {".", "0", "C"}};
    private static final String CLEAR = "C";
    private static final String ENTER = "Enter";

    private TextView numberTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        numberTextView = new TextView(getActivity());
        numberTextView.setGravity(Gravity.END);
        numberTextView.setTextSize(28);
        layout.addView(numberTextView);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(getActivity());
            for (String key : row) {
                // Zero width with weight 1 splits each row's width evenly among its three keys.
                rowLayout.addView(createKey(key), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            layout.addView(rowLayout);
        }
        layout.addView(createKey(ENTER));
        return layout;
    }

    private Button createKey(final String key) {
        Button button = new Button(getActivity());
        button.setText(key);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        return button;
    }

    private void onKey(String key) {
        String number = numberTextView.getText().toString();
        if (CLEAR.equals(key)) {
            numberTextView.setText("");
        } else if (ENTER.equals(key)) {
            // An empty display or a lone point is not submitted, but "5." or ".5" is; Enter leaves
            // the text on the display.
            if (!number.isEmpty() && !number.equals(".")) {
                NumberKeypadEnterListener listener = getListener();
                if (listener != null) {
                    // Without arguments the id is 0, which is also what getInt returns when the
                    // key is absent from the bundle.
                    listener.onNumKeyPadEnter(number, getArguments() == null ? 0 : getArguments().getInt(FRAG_ID));
                }
            }
        } else if (!(".".equals(key) && number.contains("."))) {
            numberTextView.setText(number + key);
        }
    }

    private NumberKeypadEnterListener getListener() {
        // The target fragment is checked first, so it wins when both it and the activity implement
        // the interface.
        if (getTargetFragment() instanceof NumberKeypadEnterListener) {
            return (NumberKeypadEnterListener) getTargetFragment();
        }
        if (getActivity() instanceof NumberKeypadEnterListener) {
            return (NumberKeypadEnterListener) getActivity();
        }
        // With no listener found, Enter does nothing.
        return null;
    }
}
