/*
 * A periodic sync job that refreshes the BigBasket product master and works through purchase
 * orders one request at a time. The first pass fetches the PO list. onPOList then queues
 * PO_ORDERED ids in poIds and PO_GRN_INFO ids in receivePoIds. Each plugin callback takes the next
 * id from the front of a queue. The GRN queue is drained first and then the receive queue. A
 * successful receive adds each item's accepted quantity to inventory before the next receive is
 * requested. A later startSync resumes from the queues if they still hold ids, instead of fetching
 * the list again.
 */
package com.telvinia.plugin.bigbasket;

import android.util.Log;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.v2.sync.GlobalSync;

import java.util.ArrayList;
import java.util.List;

public class BBSyncService implements GlobalSync.GlobalSyncService, SnapPlugin.SnapPOCallback {
    private static final String TAG = "[BBSyncService]";
    private SnapPlugin.SnapOnlinePOPlugin plugin = null;
    private ArrayList<Integer> poIds = new ArrayList<>();
    private ArrayList<Integer> receivePoIds = new ArrayList<>();
    private GlobalSync context = null;

    public BBSyncService(GlobalSync context) {
        this.context = context;
        // plugin may be null here. startSync then does nothing but return currTime.
        plugin = SnapBillingUtils.getBigBasketPlugin(context);
    }

    private void doAutoGRN(int poid) {
        Log.d(TAG, "doAutoGRN:" + poid);
        plugin.getGoodsReceivedNotes(poid, this);

    }

    /**
     * Each item is booked under its last barcode, and items with no barcode or a zero quantity are
     * skipped. For example, with isDebit false and acceptedQuantity 5, inventory rises by 5. With
     * isDebit true and returnedQuantity 3, the quantity becomes -3. The callers here only pass
     * false.
     */
    private void doAutoReceive(List<SnapPlugin.POItemInfo> grns, boolean isDebit) {
        Log.d(TAG, "doAutoReceive:" + grns.size());
        if(grns.size() > 0) {
            long barcode = 0;
            long quantity = 0;
            for (SnapPlugin.POItemInfo info : grns) {
                if (info.barcodes.length > 0) {
                    barcode = info.barcodes[info.barcodes.length - 1];
                } else {
                    continue;
                }
                quantity = isDebit ? -info.returnedQuantity : info.acceptedQuantity;
                if (quantity == 0) {
                    continue;
                }
                plugin.addInventory(barcode, quantity, null);
                context.addBBItemAsMystoreAfterAutoReceive(barcode, plugin);
            }
        }

        // IN any case do a auto receive
        doAutoReceive();
    }

    /**
     * The response is ignored. Each GRN reply only triggers the next queued GRN, or the receive
     * chain once poIds is empty.
     */
    @Override
    public void onPOGRNDetails(String requestId, String response) {
        if(!poIds.isEmpty() ){
            int poid = poIds.remove(0);
            doAutoGRN(poid);
        } else {
            doAutoReceive();
        }
    }

    /**
     * Starts at most one receivePO call. The chain continues from onPOReceive and stops once the
     * queue is empty.
     */
    private void doAutoReceive() {
        if(!receivePoIds.isEmpty()) {
            plugin.receivePO(receivePoIds.remove(0), this);
        }
    }

    private void doAutoGRN() {
        if(poIds.size() > 0 ) {
            doAutoGRN(poIds.remove(0));
        } else {
            doAutoReceive();
        }
    }

    @Override
    public void onProductSearchItemClick(SnapPlugin.ProductInfo info) {}
    @Override
    public void onPODetails(String requestId, int poId, List<SnapPlugin.POItemInfo> poItems, String response) {}
    @Override
    public void onPOList(String requestId, List<SnapPlugin.PO> poDetails) {
        // A null list ends this pass without starting either chain.
        if(poDetails == null) {
            return;
        }
        // Ids are appended to whatever is already queued. POs with any other status are ignored.
        for(SnapPlugin.PO po : poDetails) {
            if(po.status == SnapPlugin.POStatus.PO_ORDERED) {
                poIds.add(po.poId);
            } else if( po.status == SnapPlugin.POStatus.PO_GRN_INFO) {
                receivePoIds.add(po.poId);
            }
        }
        // Start GRN
        if(poIds.size() > 0)
            doAutoGRN();
        else if(!receivePoIds.isEmpty()){
            doAutoReceive();
        }
    }
    @Override
    public void onPOOrder(String requestId, String response) {}
    @Override
    public void onPOPicked(String requestId, String response) {}
    @Override
    public void onPOReceive(String requestId, int poId, String response, List<SnapPlugin.POItemInfo> poitems) {
        // Inventory is updated only on a "success" response (any case) with a non-null item list.
        // Otherwise the chain just skips to the next receive.
        if(response != null && response.equalsIgnoreCase("success") && poitems != null) {
            doAutoReceive(poitems, false);
        } else {
            doAutoReceive();
        }
    }

    @Override
    public void onDeletePOItem() {}
    @Override
    public void onPOReturn(String requestId, String response) {}
    @Override
    public void onEOD(String requestId, String response) {}

    @Override
    public Long startSync(long currTime, long lastTime, GlobalDB globalDB, TelviniaDB telviniaDB) {
        if(plugin != null) {
            String ret = plugin.doUpdateProductMaster();
            Log.d(TAG, "BB Product Master Update Status:" + (ret == null ? "Unknown" : ret));
            String requestId = null;
            // A new PO list is requested only when both queues are empty, so ids left from an
            // earlier pass are not queued twice.
            if(poIds.size() <= 0 && receivePoIds.size() <= 0)
                plugin.getPOList(this, requestId);
            else {
                doAutoGRN();
            }
        }
        // Returns currTime in every case, including when no plugin is available.
        return currTime;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public long getSyncInterval() {
        // 30 * 30 gives an interval of 900, in whatever unit GlobalSync expects.
        return 30 * 30;
    }
}
