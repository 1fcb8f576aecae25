/*
 * Binds purchase-order lines into RecyclerView rows, each showing barcode, name, stock quantity,
 * MBQ and an editable ordered quantity, with a delete button. The adapter holds the caller's list
 * by reference. Quantity edits are written straight into the PurchaseOrderData objects, and
 * deletions remove items from that same list. onCreateViewHolder builds an ItemViewHolder, which
 * onBindViewHolder fills and wires up with an IME Done handler and a confirm-before-delete dialog.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.domainsV2.PurchaseOrderData;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.List;
import java.util.Locale;

public class NewPoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller rather than copied, so removals made here change the caller's list
     * too.
     */
    private List<PurchaseOrderData> poList;
    private Context mContext;

    public NewPoAdapter(Context context, List<PurchaseOrderData> poList) {
        this.mContext = context;
        this.poList = poList;
    }


    @Override
    public int getItemCount() {
        return poList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final PurchaseOrderData purchaseOrderData = poList.get(position);
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder instances.
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;


        itemHolder.barcodeTv.setText(String.valueOf(purchaseOrderData.getBarcode()));
        // A null stock quantity or MBQ shows as "-", and String.valueOf turns either branch into
        // text.
        itemHolder.qtyTv.setText(String.valueOf(purchaseOrderData.getStockQty() == null ? "-" : purchaseOrderData.getStockQty()));
        itemHolder.mbqTv.setText(String.valueOf(purchaseOrderData.getMbq() == null ? "-" : purchaseOrderData.getMbq()));
        itemHolder.nameTv.setText(String.valueOf(purchaseOrderData.getProductName()));

        // Only the int value of the stored ordered quantity is converted, so any fractional part
        // is dropped. The unit is upper-cased with Locale.ENGLISH so UOM.valueOf matches enum
        // names under any device locale. A null unit, or one that matches no constant, throws
        // during binding.
        String quantity = String.valueOf(ToolkitV2.ConverterHelper.getQuantity(Models.UOM.valueOf(purchaseOrderData.getUom().toUpperCase(Locale.ENGLISH)), (double) purchaseOrderData.getOrderedQty().intValue()));
        // A null conversion result, which String.valueOf renders as the text "null", is shown as
        // "-".
        itemHolder.orderedEt.setText(quantity == null || quantity.equalsIgnoreCase("null") ? "-" : quantity);
        itemHolder.orderedEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        itemHolder.orderedEt.setEnabled(true);
        itemHolder.orderedEt.setClickable(true);
        // Places the cursor after the existing text so typing appends.
        itemHolder.orderedEt.setSelection(itemHolder.orderedEt.getText().length());

        itemHolder.orderedEt.setFocusableInTouchMode(true);
        itemHolder.orderedEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A fresh listener is set on every bind and replaces the one a recycled row carried, so it
        // always writes to the item at this position.
        itemHolder.orderedEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String orderedQty = itemHolder.orderedEt.getText().toString();
                    // Empty input is not saved; the field reverts to the stored quantity.
                    // Non-empty text is parsed as a double, converted by unit and stored on the
                    // item. The number-only input type keeps that text to digits.
                    if(!orderedQty.isEmpty()) {
                        purchaseOrderData.setOrderedQty(ToolkitV2.ConverterHelper.getQuantity(Models.UOM.valueOf(purchaseOrderData.getUom().toUpperCase(Locale.ENGLISH)), Double.valueOf(orderedQty)));
                    } else {
                        itemHolder.orderedEt.setText(String.valueOf(purchaseOrderData.getOrderedQty()));
                    }
                    // The keyboard is closed in both branches, and returning true marks the Done
                    // action as handled.
                    SnapCommonUtils.hideSoftKeyboard(mContext, itemHolder.orderedEt.getWindowToken());
                    return true;
                }
                return false;
            }

        });



        itemHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion waits for confirmation, and the second listener only closes the dialog.
                SnapCommonUtils.showDeleteAlert(mContext, "", mContext.getString(R.string.msg_confirm_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (poList != null && !poList.isEmpty()) {
                            // List.remove(Object) drops the first element equal to this item. The
                            // guard skips removal on a null or empty list.
                            poList.remove(purchaseOrderData);
                        }
                        // Every row is rebound because the positions after the removed item shift.
                        notifyDataSetChanged();
                        SnapCommonUtils.dismissAlert();
                        CustomToast.showCustomToast(mContext, mContext.getString(R.string.msg_delete_product), Toast.LENGTH_SHORT, 3);

                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SnapCommonUtils.dismissAlert();
                    }
                }, false);

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_po_layout, viewGroup, false);
        RecyclerView.ViewHolder itemHolder = new ItemViewHolder(view);
        return itemHolder;
    }

    /**
     * Holds the row's child views, looked up once per created row so each bind avoids repeated
     * findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView barcodeTv;
        public TextView nameTv;
        public TextView qtyTv;
        public EditText orderedEt;
        public TextView mbqTv;
        public Button deleteBtn;
        public LinearLayout poItemList;

        public ItemViewHolder(View itemView) {
            super(itemView);

            barcodeTv = (TextView) itemView.findViewById(R.id.barcode_tv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            qtyTv = (TextView) itemView.findViewById(R.id.qty_tv);
            orderedEt = (EditText) itemView.findViewById(R.id.ordered_et);
            mbqTv = (TextView) itemView.findViewById(R.id.mbq_tv);
            deleteBtn= (Button) itemView.findViewById(R.id.delete_btn);
            poItemList = (LinearLayout) itemView.findViewById(R.id.po_item_list);
        }
    }

}
