/*
 * Shows a toast as a white, centred label on a background colour chosen by type. When called from
 * another thread, it hands itself over to the main thread first.
 */
package com.telvinia.snaptoolkit.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose colour tells the kind of message: 1 information, 2 error, 3 success,
 * 4 warning.
 */
public class CustomToast {

    public static final int TYPE_INFO = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_SUCCESS = 3;
    public static final int TYPE_WARNING = 4;

    public static void showCustomToast(final Context context, final String message, final int duration, final int type) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        // Background tasks report through here too; their toast is shown on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts the same call to the main looper, where the check above passes and the toast
            // is built.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showCustomToast(context, message, duration, type);
                }
            });
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // This is 12 dp in pixels. At density 2.0 that gives 24 px padding at the sides and 12 px
        // top and bottom, and the toast sits 96 px above the bottom.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setBackgroundColor(getColor(type));

        Toast toast = new Toast(context);
        toast.setView(textView);
        // Any duration other than LENGTH_LONG, including a count of milliseconds, becomes
        // LENGTH_SHORT.
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, padding * 4);
        toast.show();
    }

    private static int getColor(int type) {
        switch (type) {
            case TYPE_ERROR:
                return Color.parseColor("#D32F2F");
            case TYPE_SUCCESS:
                return Color.parseColor("#388E3C");
            case TYPE_WARNING:
                return Color.parseColor("#F57C00");
            // TYPE_INFO and any unknown type share this default colour.
            default:
                return Color.parseColor("#424242");
        }
    }
}
