/*
 * Handles online-order broadcasts in two steps. It first pushes an optional barcode and quantity
 * inventory update to the inventory plugin from SnapBillingUtils when PreferenceCache enables it.
 * It then restarts WindowService with any non-zero pending order and pending purchase order counts
 * copied from the broadcast.
 */
package com.telvinia.snapbilling.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvinia.snapbilling.services.WindowService;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

public class OnlineOrderReceiver extends BroadcastReceiver {
    private static final String TAG = "[OnlineOrderReceiver]";

    public void checkAndProcessInventory(Context context, Intent intent) {
        // Both extras must be present, so the 0 defaults below are never used; a failed plugin
        // update is only logged.
        if (intent.hasExtra("inventoryUpdateBarcode") && intent.hasExtra("inventoryUpdateQuantity")) {
            long barcode = intent.getLongExtra("inventoryUpdateBarcode", 0);
            long quantity = intent.getLongExtra("inventoryUpdateQuantity", 0);
            Log.d(TAG, "Updating inventory:"+barcode+":"+quantity);
            //check if bigbasket plugin enabled
            if (PreferenceCache.bBigBasket) {
                //call plugin
                if(!SnapBillingUtils.getBigBasketPlugin(context).setInventory(barcode, quantity))
                {
                    Log.d(TAG, "Update inventory failed for:"+barcode);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "OnlineOrderReceiver-----in BroadcastReceiver");

        checkAndProcessInventory(context, intent);

        int pendingOrder = intent.getIntExtra(context.getResources().getString(R.string.pending_order), 0);
        int pendingPurchaseOrder = intent.getIntExtra(context.getResources().getString(R.string.pending_purchase_order), 0);
        Intent bubbleServiceIntent = new Intent(context, WindowService.class);

        // Counts are copied only when non-zero: for pending_order 3 and pending_purchase_order 0,
        // the service gets just the pending_order extra with 3.
        if (pendingPurchaseOrder != 0) {
            bubbleServiceIntent.putExtra(context.getResources().getString(R.string.pending_purchase_order), intent.getIntExtra(context.getResources().getString(R.string.pending_purchase_order), 0));
        }
        Log.d(TAG, "BubblePopupService-------------pendingOrder-------" + pendingOrder);

        if (pendingOrder != 0) {
            bubbleServiceIntent.putExtra(context.getResources().getString(R.string.pending_order), intent.getIntExtra(context.getResources().getString(R.string.pending_order), 0));
        }
        try {
            // Stopping first means the start below creates the service anew rather than reaching a
            // running instance; a failure to stop is ignored so the start still runs.
            context.stopService(bubbleServiceIntent);
        } catch (Exception e) {
        }
        context.startService(bubbleServiceIntent);
    }
}
