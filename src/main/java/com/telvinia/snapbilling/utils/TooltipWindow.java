/*
 * Shows a caller-supplied view as a transparent, focusable popup positioned against an anchor
 * view, and closes it after 40 seconds or on request. showToolTip configures the window, places it
 * and posts a delayed message, and the main-thread handler dismisses the window when that message
 * arrives.
 */
package com.telvinia.snapbilling.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class TooltipWindow {
    private PopupWindow tipWindow;
    private View contentView;

    public TooltipWindow(Context context, View view) {
        tipWindow = new PopupWindow(context);
        contentView = view;
    }

    public void dismissTooltip() {
        if(tipWindow != null && tipWindow.isShowing()){
            tipWindow.dismiss();
        }
    }


    public void showToolTip(View anchor) {
        tipWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipWindow.setOutsideTouchable(true);
        tipWindow.setTouchable(true);
        tipWindow.setFocusable(true);
        tipWindow.setContentView(contentView);
        tipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor
                .getHeight());

        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int tooltipHeight = contentView.getMeasuredHeight();
        int tooltipWidth = contentView.getMeasuredWidth();

        int tooltipX = anchorRect.centerX() - tooltipWidth / 2;
        // Centres the popup horizontally on the anchor and places its top above the anchor's
        // bottom by half its height plus 95 pixels. For example, an anchor bottom of 560 and a
        // height of 80 give y = 560 - 40 - 95 = 425.
        int tooltipY = anchorRect.bottom - tooltipHeight / 2 - 95;

        tipWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, tooltipX, tooltipY);
        // Clearing any pending dismiss first restarts the 40-second timer on each show, so an
        // earlier timer cannot close the new popup early.
        dismissHandler.removeMessages(MSG_DISMISS_TOOLTIP);
        dismissHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOOLTIP, 40_000L);
    }

    private static final int MSG_DISMISS_TOOLTIP = 100;
    public Handler dismissHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS_TOOLTIP) {
                if (tipWindow != null && tipWindow.isShowing()) tipWindow.dismiss();
            }
        }
    };

}
