/*
 * Binds the items of one purchase order to editable rows and runs that order's action buttons. The
 * constructor finds the four buttons and the item ListView inside the passed view and makes this
 * adapter their click listener. It sets currentState from the first enabled button: 0 order, 1
 * received, 2 return, 3 pick. getView uses that state to choose which quantity field a row enables
 * and shows. Losing focus or pressing Enter on a field calls updateEditedQty, which sends the
 * number to the plugin and copies it into the item. onClick first commits the last-focused field
 * through updateCurrentData, then hands the action to PurchaseOrderFragment.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.snapbilling.fragments.PurchaseOrderFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.CustomToast;

import java.util.List;

public class PurchaseOrderDetailsAdapter extends ArrayAdapter<SnapPlugin.POItemInfo> implements View.OnClickListener, View.OnKeyListener {
    private Context context;

    /**
     * An inflater for inflating custom list item layouts.
     */
    private LayoutInflater layoutInflater;

    /**
     * Stays -1 if no button is enabled at construction time; in that state updateEditedQty sends
     * nothing to the plugin.
     */
    private int currentState = -1;
    private Button returnItemBtn = null;
    private Button orderBtn = null, returnPickedBtn = null;
    private Button receivedBtn = null;
    private ListView allItemsView = null;
    private int poId = 0;
    private PurchaseOrderFragment parent = null;
    /**
     * This is the field that most recently gained focus. updateCurrentData commits its value,
     * because a button click may not take focus away from it first.
     */
    private EditText prevEditText = null;
    private SnapPlugin.SnapOnlinePOPlugin plugin = null;

    public PurchaseOrderDetailsAdapter(
            final Context context,
            final int layoutResourceId,
            final List<SnapPlugin.POItemInfo> items,
            View listView,
            TextView listTextView,
            int poId,
            PurchaseOrderFragment parent,
            SnapPlugin.SnapOnlinePOPlugin plugin) {
        super(context, layoutResourceId, items);
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.poId = poId;
        this.parent = parent;
        this.plugin = plugin;

        orderBtn = (Button) listView.findViewById(R.id.order_btn);
        receivedBtn = (Button) listView.findViewById(R.id.received_btn);
        returnItemBtn = (Button) listView.findViewById(R.id.create_return_btn);
        returnPickedBtn = (Button) listView.findViewById(R.id.pick_order_btn);
        allItemsView = (ListView) listView.findViewById(R.id.purchase_order_detail_listview);

        orderBtn.setOnClickListener(this);
        receivedBtn.setOnClickListener(this);
        returnItemBtn.setOnClickListener(this);
        returnPickedBtn.setOnClickListener(this);

        // The checks run in order and the first enabled button wins. For example, if both the
        // order and received buttons are enabled, the state becomes 0.
        if (orderBtn.isEnabled()) {
            currentState = 0;
        } else if (receivedBtn.isEnabled()) {
            currentState = 1;
        } else if (returnItemBtn.isEnabled()) {
            currentState = 2;
        } else if (returnPickedBtn.isEnabled()) {
            currentState = 3;
        }
    }

    /**
     * Losing focus commits the field's value; gaining focus records the field so a later click can
     * commit it.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                updateEditedQty(v);
            } else {
                prevEditText = (EditText) v;
            }

        }
    };

    /**
     * Only rows currently laid out in allItemsView are checked, and only quantity fields that are
     * direct children of a LinearLayout row. A negative value moves focus to that field and
     * returns false. Blank or non-numeric text makes parseInt throw, which returns false without
     * moving focus. A zero passes.
     */
    private boolean checkInputNonZero() {
        for (int index = 0; index < allItemsView.getChildCount(); index++) {
            View child = allItemsView.getChildAt(index);
            if (!(child instanceof LinearLayout)) {
                continue;
            }
            LinearLayout childContainer = (LinearLayout) child;
            for (int containerIndex = 0; containerIndex < childContainer.getChildCount(); containerIndex++) {
                View layout = childContainer.getChildAt(containerIndex);
                if (layout.getId() == R.id.dialog_qty_input) {
                    String quantity = ((EditText) layout).getEditableText().toString();
                    try {
                        if (quantity == null || Integer.parseInt(quantity) < 0) {
                            layout.requestFocus();
                            return false;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Finds the item specified by the given pid from the items' list of the
     * adapter. If the item is not found, then it returns <tt>null</tt>.
     *
     * @param pid the pid, by which the desired item is to be found.
     * @return a {@link SnapPlugin.POItemInfo} corresponding to the specified pid, or
     * <tt>null</tt> if the item is not found.
     */
    private SnapPlugin.POItemInfo findItem(final int pid) {
        // Linear scan that returns the first item whose pId matches; this is O(n) for each edit.
        for (int index = 0; index < getCount(); index++) {
            if (getItem(index).pId == pid) {
                return getItem(index);
            }
        }
        return null;
    }

    /**
     * The view's tag must be the Integer pId set in getView. The plugin call depends on the field
     * and the state: a qty field in state 0 orders, a qty field in state 2 returns, and a received
     * field in state 1 records receipt. Any other pairing changes nothing.
     */
    private void updateEditedQty(View v) {

        if (v == null || !(v instanceof EditText)) {
            return;
        }
        String quantityStr = ((EditText) v).getEditableText().toString();
        int Id = ((Integer) v.getTag()).intValue();

        // Blank or non-numeric text stays 0, so clearing a field and committing it sends a
        // quantity of 0.
        int quantity = 0;
        if (quantityStr != null) {
            try {
                quantity = Integer.parseInt(quantityStr);
            } catch (NumberFormatException ex) {
                // Do nothing.
            }
        }
        if (v.getId() == R.id.dialog_qty_input) {
            if (currentState == 0) {
                plugin.addOrUpdateItemtoPO(poId, Id, quantity);
                SnapPlugin.POItemInfo item = findItem(Id);
                if (item != null) {
                    item.orderedQuantity = quantity;
                }
            }
            if (currentState == 2) {
                plugin.returnItem(poId, Id, quantity);
                SnapPlugin.POItemInfo item = findItem(Id);
                if (item != null) {
                    item.returnedQuantity = quantity;
                }
            }
        } else if (v.getId() == R.id.dialog_received_input) {
            if (currentState == 1) {
                plugin.updateReceivedItems(poId, Id, quantity);
                SnapPlugin.POItemInfo item = findItem(Id);
                if (item != null) {
                    item.acceptedQuantity = quantity;
                }
            }
        }

    }


    /**
     * Only states 2 and 3 re-enable the received button. The prefix is added to the current label,
     * so each call adds another "Re-".
     */
    public void enableReReceive() {
        if (currentState > 1) {
            receivedBtn.setEnabled(true);
            receivedBtn.setText("Re-" + receivedBtn.getText());
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.listitem_purchase_order_details, null);
            // The delete button's visibility and the enabled field are set only when a row is
            // inflated. A recycled row keeps what was set when it was created.
            if (currentState == 0) {
                ((ImageButton) view.findViewById(R.id.delete_item_button)).setVisibility(View.VISIBLE);
            } else {
                ((ImageButton) view.findViewById(R.id.delete_item_button)).setVisibility(View.GONE);
            }
            switch (currentState) {
                case 0:
                case 2:
                    view.findViewById(R.id.dialog_qty_input).setEnabled(true);
                    // Row 0 takes initial focus only while no field has been recorded. This keeps
                    // a rebind from pulling focus back to the top. States 1 and -1 enable neither
                    // field here.
                    if (position == 0 && prevEditText == null) {
                        ((EditText) view.findViewById(R.id.dialog_qty_input)).requestFocus();
                        prevEditText = (EditText) view.findViewById(R.id.dialog_qty_input);
                    }
                    break;
                case 3:
                    view.findViewById(R.id.dialog_received_input).setEnabled(true);
                    if (position == 0 && prevEditText == null) {
                        ((EditText) view.findViewById(R.id.dialog_received_input)).requestFocus();
                        prevEditText = (EditText) view.findViewById(R.id.dialog_received_input);
                    }
                    break;
            }
        }

        // In states 0 and 2, a bound row asks for focus on its qty field only while no field in
        // the list holds focus.
        if (view != null) {
            if ((currentState == 0 || currentState == 2) && !allItemsView.hasFocus()) {
                ((EditText) view.findViewById(R.id.dialog_qty_input)).requestFocus();
            }
        }

        // The text, listeners and pId tags are reset on every bind because a recycled row may have
        // shown another item. updateEditedQty and the delete click read the pId back from these
        // tags.
        final SnapPlugin.POItemInfo item = getItem(position);

        if (item.name != null) {
            ((TextView) view.findViewById(R.id.dialog_item_description_textview)).setText(item.name);
        }
        ((TextView) view.findViewById(R.id.dialog_serial_no_textview)).setText(String.valueOf(position + 1));

        ((TextView) view.findViewById(R.id.dialog_mrp_textview)).setText(String.valueOf(item.mrp));

        ((TextView) view.findViewById(R.id.dialog_price_textview)).setText(String.valueOf(item.costPrice));

        // The qty field shows orderedQuantity in states 0 and 1, and returnedQuantity in states 2
        // and 3.
        String qtyStr = String.valueOf(item.orderedQuantity);
        if (currentState == 2 || currentState == 3) {
            qtyStr = String.valueOf(item.returnedQuantity);
        }
        ((EditText) view.findViewById(R.id.dialog_qty_input)).setText(qtyStr);

        ((EditText) view.findViewById(R.id.dialog_received_input)).setText(String.valueOf(item.acceptedQuantity));

        ((EditText) view.findViewById(R.id.dialog_received_input)).setOnFocusChangeListener(focusChangeListener);
        ((EditText) view.findViewById(R.id.dialog_qty_input)).setOnFocusChangeListener(focusChangeListener);

        ((EditText) view.findViewById(R.id.dialog_qty_input)).setOnKeyListener(this);
        ((EditText) view.findViewById(R.id.dialog_received_input)).setOnKeyListener(this);

        ((EditText) view.findViewById(R.id.dialog_qty_input)).setTag(item.pId);

        ((EditText) view.findViewById(R.id.dialog_received_input)).setFocusable(true);
        ((EditText) view.findViewById(R.id.dialog_received_input)).setTag(item.pId);

        ((ImageButton) view.findViewById(R.id.delete_item_button)).setEnabled(true);
        ((ImageButton) view.findViewById(R.id.delete_item_button)).setOnClickListener(this);
        ((ImageButton) view.findViewById(R.id.delete_item_button)).setTag(item.pId);
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {

        // Disabling the clicked view stops a second tap from acting while this one is handled. The
        // error branches below enable it again, and add_button is never disabled.
        if (view.getId() != com.telvinia.snaptoolkit.R.id.add_button) {
            view.setEnabled(false);
        }

        // A pending edit is committed first, so the fragment's action sees the latest quantity.
        updateCurrentData();

        if (view.getId() == R.id.delete_item_button) {
            int pId = (Integer) view.getTag();
            parent.deletePOItem(poId, pId);
        }
        if (view.getId() == R.id.order_btn) {
            // Exactly one laid-out child in the item list counts as an order with no items.
            if (allItemsView.getChildCount() == 1) {
                CustomToast.showCustomToast(context, context.getResources().getString(R.string.no_item_msg), Toast.LENGTH_SHORT, 2);
                view.setEnabled(true);
            } else if (!checkInputNonZero()) {
                CustomToast.showCustomToast(context, context.getResources().getString(R.string.msg_greatervalue), Toast.LENGTH_SHORT, 2);
                view.setEnabled(true);
            } else {
                parent.doPOOrder();
            }
        } else if (view.getId() == R.id.received_btn) {
            // In states 2 and 3 this button, after enableReReceive, refills a cart instead of
            // receiving the order.
            if (currentState > 1) {
                parent.populateBBItemToFourthCart(false);
            } else {
                parent.doPOReceive();
            }
        } else if (view.getId() == R.id.create_return_btn) {
            parent.doPOReturn();
        } else if (view.getId() == R.id.pick_order_btn) {
            parent.doPickReturnItem(this.poId);
        } else if (view.getId() == com.telvinia.snaptoolkit.R.id.add_button) {
            // The rows are refreshed before the search dialog opens for adding an item.
            this.notifyDataSetChanged();
            parent.showPurchaseOrderSearchDialog(false);

        }
    }


    /**
     * Does nothing until some quantity field has gained focus.
     */
    public void updateCurrentData() {
        if (prevEditText == null) {
            return;
        }
        updateEditedQty(prevEditText);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // onKey runs for both the key-down and key-up events, so one Enter press commits twice.
        // Returning false leaves the key to the field's normal handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            updateEditedQty(v);
        }
        return false;
    }

}
