/*
 * Shows two floating overlay views above other apps, one for pending online orders and one for
 * pending purchase orders, and opens BillingActivity when either is tapped. Each start request
 * runs through onStart, which does four things in order. It removes the heads left by the previous
 * start, reads both counts from the intent, inflates and fills the two layouts, and adds them to
 * the WindowManager held in mWindowManager, each with its own LayoutParams. MoveHelper turns
 * touches on a head into sideways dragging, or into a click when the finger barely moves. The
 * close buttons and onDestroy remove the heads through that same manager.
 */
package com.telvinia.snapbilling.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbillingv2.R;

public class WindowService extends Service  implements View.OnClickListener {

    private static final String TAG = WindowService.class.getName();
    private WindowManager mWindowManager;
    /**
     * Assigned in onStart; sendIntent uses it as the Context for the intent it builds.
     */
    private WindowService mThisService;
    /**
     * Overlay for online orders, inflated from windowhead; it is set to null whenever it is
     * detached, and the removal code relies on that to avoid removing it twice.
     */
    private View mNotificationHead = null;
    /**
     * Overlay for purchase orders, inflated from online_po_window; it follows the same
     * null-when-detached rule as mNotificationHead.
     */
    private View poNotificationHead = null;
    private PopupWindow poPopup = null;
    private PopupWindow onlineOrderPopup = null;
    private Button close = null;
    private Button closePOBtn = null;
    private LinearLayout purchaseOrderBubbleLt = null;
    private LinearLayout onlineOrderBubbleLt = null;
    /**
     * Counts read from the start intent; a missing extra gives 0, which leaves that head's bubble
     * layout as inflated.
     */
    private int pendingOrder, pendingPurchaseOrder;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    private void sendIntent (boolean isPurchaseOrder) {
        Intent intent = new Intent(mThisService, BillingActivity.class);
        // A Service is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start one from
        // here; CLEAR_TOP reuses a BillingActivity already in the task and drops the activities
        // above it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only one of the two boolean extras is set, and it tells BillingActivity which list of
        // orders to show.
        if (isPurchaseOrder) {
            intent.putExtra("ShowPurchaseOrders", true);
        } else {
            intent.putExtra("ShowOnlineOrders", true);
        }
        startActivity(intent);
    }

    /**
     * Detaches any heads left from an earlier start so that a new start does not add a second copy
     * of each. On the very first start mWindowManager is still null, so it returns without
     * touching anything.
     */
    public void closeOldPopups() {
        if (mWindowManager == null) {
            return;
        }
        if (mNotificationHead != null) {
            mWindowManager.removeView(mNotificationHead);
            mNotificationHead = null;
        }
        if (poNotificationHead != null) {
            mWindowManager.removeView(poNotificationHead);
            poNotificationHead = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the two close buttons, which onStart registers with this service as their
        // listener; each removes just its own head, and the null check makes a second tap do
        // nothing.
        if(v.getId() == R.id.closeBtn)
        {
            //Remove the notification head from the window manager
            if (mNotificationHead != null) {
                mWindowManager.removeView(mNotificationHead);
                mNotificationHead = null;
            }
        } else if(v.getId() == R.id.closePurchaseOrderBtn) {
            if (poNotificationHead != null) {
                mWindowManager.removeView(poNotificationHead);
                poNotificationHead = null;
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Log.e(TAG, "INSIDE ON onStartCommand");
        // The default Service implementation forwards to onStart, which does all the setup here,
        // so dropping this super call would leave the overlays unshown.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes whatever heads are still attached when the service stops.
        if (mNotificationHead != null) {
            mWindowManager.removeView(mNotificationHead);
            mNotificationHead = null;
        }
        if (poNotificationHead != null) {
            mWindowManager.removeView(poNotificationHead);
            poNotificationHead = null;
        }
    }

    /**
     * Static accessor that lets the inner MoveHelper reach the manager that added its view when it
     * updates that view's layout.
     */
    public static WindowManager getWindowManager(WindowService service) {
        return service.mWindowManager;
    }

    public static void openBillingActivity(WindowService service, boolean isPurchaseOrder) {
        service.sendIntent(isPurchaseOrder);
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        // A null intent carries no counts, so the heads already on screen are left as they are.
        if (intent == null) {
            return;
        }
        // Must run before mWindowManager and the head fields are replaced below, because it
        // removes the previous start's views through those same references.
        closeOldPopups();
        pendingOrder = intent.getIntExtra(getResources().getString(R.string.pending_order), 0);
        pendingPurchaseOrder = intent.getIntExtra(getResources().getString(R.string.pending_purchase_order), 0);
        mThisService = this;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Both layouts are inflated on every start, so both heads are added below whatever the
        // counts are; the counts only decide whether each bubble layout is made visible and
        // filled.
        poNotificationHead = LayoutInflater.from(getApplicationContext()).inflate(R.layout.online_po_window, null);
        mNotificationHead = LayoutInflater.from(getApplicationContext()).inflate(R.layout.windowhead, null);
        // With pendingPurchaseOrder 3 the purchase-order bubble becomes visible and reads "3 New
        // Orders"; with 0 this block is skipped.
        if (pendingPurchaseOrder != 0) {
            poPopup = new PopupWindow(this);
            purchaseOrderBubbleLt = (LinearLayout) poNotificationHead.findViewById(R.id.parentid_purchase_order);
            TextView textCount = (TextView) poNotificationHead.findViewById(R.id.tvPurchaseOrderCount);
            closePOBtn = (Button) poNotificationHead.findViewById(R.id.closePurchaseOrderBtn);
            purchaseOrderBubbleLt.setVisibility(View.VISIBLE);
            textCount.setText(pendingPurchaseOrder + " New Orders");
        }
        if (pendingOrder != 0) {
            onlineOrderPopup = new PopupWindow(this);
            onlineOrderBubbleLt = (LinearLayout) mNotificationHead.findViewById(R.id.parentid_online_order);
            TextView textCount = (TextView) mNotificationHead.findViewById(R.id.tvOrderCount);
            close = (Button) mNotificationHead.findViewById(R.id.closeBtn);
            onlineOrderBubbleLt.setVisibility(View.VISIBLE);
            textCount.setText(pendingOrder + " New Orders");
        }
        if (poPopup != null) {
            poPopup.setContentView(poNotificationHead);
            poPopup.setWidth(300);
            poPopup.setHeight(150);
            poPopup.setBackgroundDrawable(new BitmapDrawable());
            poPopup.setOutsideTouchable(true);
        }
        if (onlineOrderPopup != null) {
            onlineOrderPopup.setContentView(mNotificationHead);
            onlineOrderPopup.setWidth(300);
            onlineOrderPopup.setHeight(150);
            onlineOrderPopup.setBackgroundDrawable(new BitmapDrawable());
            onlineOrderPopup.setOutsideTouchable(true);
        }

        // WRAP_CONTENT sizes each overlay to its layout. TYPE_APPLICATION_OVERLAY is the overlay
        // window type from Android O on, where apps can no longer use TYPE_PHONE for this.
        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With START|TOP gravity, x and y are offsets from the top-left corner, so the
        // online-order head starts 820 pixels from the left edge, at the top.
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 820;
        params.y = 0;

        //Add the view to the window
        if (mNotificationHead != null) {
            // The MoveHelper shares these params, so the changes it makes to params.x move this
            // window.
            mWindowManager.addView(mNotificationHead, params);
            mNotificationHead.setOnTouchListener(new MoveHelper(mNotificationHead, params));

            if (close != null)
                close.setOnClickListener(this);

            // A tap, delivered by MoveHelper through performClick, opens BillingActivity on the
            // online orders list.
            mNotificationHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBillingActivity(WindowService.this, false);
                }
            });
        }

        if (poNotificationHead != null) {
            // Copies params into a separate object instead of sharing it: each MoveHelper writes x
            // into its own params, and a shared object would make dragging one head move the
            // other. This head starts at x 600, to the left of the online-order head.
            final WindowManager.LayoutParams poParams = new WindowManager.LayoutParams();
            poParams.copyFrom(params);
            poParams.x = 600;
            mWindowManager.addView(poNotificationHead, poParams);
            poNotificationHead.setOnTouchListener(new MoveHelper(poNotificationHead, poParams));

            if (closePOBtn != null)
                closePOBtn.setOnClickListener(this);

            poNotificationHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens BillingActivity on the purchase orders list.
                    openBillingActivity(WindowService.this, true);
                }
            });
        }
    }

    /**
     * Touch listener that drags one overlay window sideways and turns a touch that stays within 3
     * pixels of where it began into a click on that view. It keeps the start state of the current
     * gesture between events, so each instance serves one view and its params.
     */
    public class MoveHelper implements View.OnTouchListener {
        private WindowManager.LayoutParams params = null;
        private View view = null;
        private boolean mHasDoubleClicked = false;
        private boolean mHasSingleClicked = false;
        private long lastPressTime;
        private int initialX;
        private int initialY;
        private float initialTouchX;
        private float initialTouchY;

        public MoveHelper(View view, WindowManager.LayoutParams params)
        {
            this.params = params;
            this.view = view;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN)
            {
                //Get gesture time
                long pressTime = System.currentTimeMillis();

                mHasSingleClicked = true;
                //If double click...
                mHasDoubleClicked = false;
                // Two downs within 300 ms set mHasDoubleClicked; lastPressTime starts at 0, so the
                // first touch never counts.
                if (pressTime - lastPressTime <= 300)
                {
                    mHasDoubleClicked = true;
                }
                lastPressTime = pressTime;

                //Get current position
                initialX = params.x;
                initialY = params.y;

                //Get current Touched location
                initialTouchX = event.getRawX();
                // Raw screen coordinates are used because the view moves with the finger, and
                // coordinates relative to the view would shift during the drag.
                initialTouchY = event.getRawY();
                // Returning true on the down event claims the gesture, so this listener receives
                // the move and up events that follow.
                return true;
            }
            else if (action == MotionEvent.ACTION_UP)
            {
                // Only a touch that never moved past the 3-pixel limit counts as a tap;
                // performClick runs the head's click listener, which opens BillingActivity.
                if (mHasSingleClicked) {
                    return view.performClick();
                }
            }
            else if (action == MotionEvent.ACTION_MOVE)
            {

                //Current Location of the touch
                float x = event.getRawX();
                // The new x is the starting x plus the finger's horizontal travel: starting at x
                // 820 with the touch moving from raw x 100 to 150 gives 870. Only x is written, so
                // the head moves sideways while y keeps its value.
                float y = event.getRawY();

                //If single clicked and moved then cancel single click
                if (mHasSingleClicked &&
                        !(Math.abs(initialTouchX - x) <= 3 && Math.abs(initialTouchY - y) <= 3))
                {
                    // Example: a down at raw (100, 200) followed by a move to (104, 200) differs
                    // by 4 in x, which is more than 3, so the touch stops counting as a click for
                    // the rest of the gesture.
                    mHasSingleClicked = false;
                }

                //Change the view location based on current and old location
                params.x = initialX + (int) (event.getRawX() - initialTouchX);
                //Update the view position
                getWindowManager(WindowService.this).updateViewLayout(this.view, params);
            }
            // Move and up events are consumed too, including an up that is not a click.
            return true;
        }
    }
}
