/*
 * Shows a list of saved invoices as rows in a RecyclerView, and lets the user select a bill or
 * mark a delivery bill as delivered. When a row is bound, its invoice's date, customer, net total,
 * payment status and flags are filled in, and its click listeners are rebuilt around that invoice.
 * Taps and long presses record the selected invoice in the adapter and report it to the listeners
 * passed to the constructor. The delivered button stores its row index as a tag, and the shared
 * deliveredClickListener uses that tag to open a dialog. That dialog can record a cash payment in
 * the database and then call back into BillingHistoryFragment.
 */
package com.telvinia.snapbilling.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.snaporder.SnapOrderUtils;
import com.telvinia.snapbilling.fragments.BillingHistoryFragment;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbilling.utils.SnapBillingValidationUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.CustomerLedgerHelper;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerDetails;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public class BillHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Held by reference, not copied, so addList, clearRecycleView and remove change the caller's
    // list too.
    private List<Invoices> invoicesList;
    private Context context;
    private int selectedIndex;
    private TelviniaDB telviniaDB;
    private BillingHistoryFragment billHistoryFragment;
    // Compared by identity in onBindViewHolder to choose which row is highlighted.
    private Invoices selectedItem;
    private int lastSelectedPosition = 0;
    private OnItemClickListener listener = null;
    private OnLongClickListener longClickListener = null;

    public BillHistoryListAdapter(Context context, int positionInList, List<Invoices> mItems, BillingHistoryFragment billHistoryFragment, OnItemClickListener listener, OnLongClickListener longClickListener) {
        this.context = context;
        this.invoicesList = mItems;
        // -1 means no row index has been marked yet; setSelectedIndex notifies this old index
        // before replacing it.
        selectedIndex = -1;
        telviniaDB = TelviniaDB.getInstance(context, false);
        this.billHistoryFragment = billHistoryFragment;
        this.listener = listener;
        this.longClickListener = longClickListener;

    }

    private String getFormattedDateAsString(Date date) {
        // A new formatter is built on each call, giving day/month/year with the US locale, e.g.
        // 05/03/2024.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        return sdf.format(date);

    }

    // Appends to the existing rows rather than replacing them, then redraws every row.
    public void addList(List<Invoices> listdata) {
        invoicesList.addAll(listdata);
        notifyDataSetChanged();
    }

    public void clearRecycleView() {
        // A null list is skipped here, but notifyDataSetChanged still runs, so the view refreshes
        // either way.
        if (null != invoicesList && !invoicesList.isEmpty()) {
            invoicesList.clear();
        }
        notifyDataSetChanged();
    }

    public Invoices getItem(int position) {
        // Returns null only for a null or empty list; any other out-of-range position still throws
        // from List.get.
        if (invoicesList != null && !invoicesList.isEmpty())
            return invoicesList.get(position);

        return null;
    }

    @Override
    public int getItemCount() {
        // Assumes the list is non-null.
        return invoicesList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Invoices invoices = invoicesList.get(position);

        // Text and colours are filled in first; the background and listeners are then reset on
        // every bind, because holders are recycled across invoices.
        InvoiceViewHolder.updateDetails((InvoiceViewHolder) holder, invoices, position);
        // Identity check: an equal but separate Invoices object loaded again from the database is
        // not highlighted.
        if (selectedItem == invoices) {
            ((InvoiceViewHolder) holder).itemView.setBackgroundResource(R.color.billitem_selected_color);
        } else {
            ((InvoiceViewHolder) holder).itemView.setBackgroundResource(android.R.color.white);
        }
        // Listeners are rebuilt here so they capture this row's invoice instead of one from an
        // earlier bind.
        InvoiceViewHolder.bindInvoice((InvoiceViewHolder) holder, invoices);
        InvoiceViewHolder.bindLongClick((InvoiceViewHolder) holder, invoices, longClickListener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_billing_history, parent, false);
        // The requested fragment must be attached, since its activity is passed to the device
        // check. When that check is true, the first view is discarded and the alternate layout is
        // inflated without a parent.
        if (SnapBillingUtilsV2.isBewoDevice(billHistoryFragment.getActivity())) {
            // Both layouts must contain every view id looked up in the InvoiceViewHolder
            // constructor.
            itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_billing_history_bewo, null);
        }
        return new InvoiceViewHolder(itemview);
    }

    public void remove(int position) {
        invoicesList.remove(position);
        // Only the removed slot is animated. Rows below keep the position field and
        // delivered-button tag from their last bind until they are rebound.
        notifyItemRemoved(position);
    }

    // Inner class, so its methods can read the adapter's context, database, listeners and
    // selection state.
    public class InvoiceViewHolder extends RecyclerView.ViewHolder {

        public TextView customerText, totalText, statusText, dateText;
        public ImageButton paidStatusButton, deliveredStatusButton;
        public ImageView snapOrderFlag;
        /**
         * The row index from the last bind, passed to both click listeners.
         */
        public int position;

        public static void updateDetails(InvoiceViewHolder holder, Invoices invoices, int position) {
            holder.setInvoiceDetails(invoices, position);
        }

        public static void bindInvoice(InvoiceViewHolder holder, Invoices invoices) {
            holder.bind(invoices);
        }

        /**
         * A tap selects the invoice and reports it through the item-click listener.
         */
        private void bind(final Invoices invoice) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSingleClick(InvoiceViewHolder.this, invoice);
                }
            });
        }

        public static void bindLongClick(InvoiceViewHolder holder, Invoices invoices, OnLongClickListener clickListener) {
            holder.onBindLongListener(invoices, clickListener);
        }

        public static void handleSingleClick(InvoiceViewHolder holder, Invoices invoices) {
            holder.onSingleClick(invoices);
        }

        private void onBindLongListener(final Invoices invoice, final OnLongClickListener listener) {
            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press first does everything a tap does, then notifies the long-click
                    // listener. Returning false leaves the event unconsumed.
                    handleSingleClick(InvoiceViewHolder.this, invoice);
                    // The long-click listener must be non-null, since it is called without a
                    // check.
                    listener.onLongClick(invoice, position);
                    return false;
                }
            });
        }

        private void onSingleClick(Invoices invoices) {
            // selectItem only records the invoice. The highlight changes only when rows are
            // rebound, e.g. after notifyItemChanged or setSelectedIndex.
            selectItem(invoices);
            // The item-click listener must be non-null, since it is called without a check.
            getListener().onItemClick(invoices, position);
        }

        private void setInvoiceDetails(final Invoices invoices, final int position) {

            // deliveredClickListener reads this tag to find the invoice, so it must match the
            // index in invoicesList.
            deliveredStatusButton.setTag(position);
            this.position = position;

            // INVISIBLE rather than GONE keeps the button's space, so columns stay aligned for
            // rows that are not deliveries.
            if (invoices.getIsDelivery()) {
                deliveredStatusButton.setVisibility(View.VISIBLE);
                deliveredStatusButton.setSelected(invoices.getIsDelivered());
            } else
                deliveredStatusButton.setVisibility(View.INVISIBLE);

            // The buttons are made non-focusable.
            paidStatusButton.setFocusable(false);
            paidStatusButton.setFocusableInTouchMode(false);

            deliveredStatusButton.setFocusable(false);
            deliveredStatusButton.setFocusableInTouchMode(false);

            deliveredStatusButton.setOnClickListener(deliveredClickListener);

            dateText.setText(formatDate(invoices.getCreatedAt()));
            // Shows as paid once nothing is pending; a zero or negative pending amount counts as
            // paid.
            paidStatusButton.setSelected(invoices.getPendingAmount() <= 0);

            Customers customer = null;
            // Runs a database lookup by phone on every bind.
            if (invoices.getCustomerPhone() != null) {
                customer = telviniaDB.customerHelper.getCustomerByPhoneNo(invoices.getCustomerPhone());
            }
            // Becomes "" when no customer matches, so a known phone with no customer record still
            // prints as a blank line followed by the number.
            String customerName = customer != null ? customer.getName() : "";

            // "--" is shown only when there is no phone, or when the customer's name is null.
            if (customerName != null && invoices.getCustomerPhone() != null) {
                customerText.setText(customerName + "\n" + invoices.getCustomerPhone());
            } else {
                customerText.setText("--");
            }

            // Net total in paisa before conversion, e.g. total 10000 − savings 500 − discount 1000
            // − coupon 0 = 8500 paisa, shown as 85 rupees. The coupon amount must be non-null
            // because intValue is called on it.
            totalText.setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(invoices.getTotalAmount() - invoices.getTotalSavings() - invoices.getTotalDiscount() - invoices.getCouponAmount().intValue()),
                    context));
            // Unlike the displayed total, this leaves out the coupon. It is what was paid beyond
            // the pending part.
            float calculatedCashAmount = invoices.getTotalAmount() - invoices.getTotalDiscount() -
                    invoices.getTotalSavings() - invoices.getPendingAmount();
            // Example: total 10000, no discount or savings, pending 4000 gives cash 6000, so the
            // bill is credit plus cash. With pending 10000, cash is 0, so it is credit only.
            if (Math.round(invoices.getPendingAmount()) > 0 && calculatedCashAmount > 0) {
                statusText.setText(context.getResources().getString(R.string.credit_cash_bill));
            } else if (Math.round(invoices.getPendingAmount()) > 0)
                statusText.setText(context.getResources().getString(R.string.credit));
            else {
                // With nothing pending, delivery bills read as delivery and all others as paid.
                statusText.setText(!invoices.getIsDelivery() ? context.getResources().getString(com.telvinia.snaptoolkit.R.string.paid) : context.getResources().getString(R.string.delivery));

            }
            // Bills that reference another invoice are highlighted
            if (invoices.getReferenceInvoiceId() != null) {
                // Both branches set all three colours, so a recycled holder never keeps the orange
                // from a previous invoice.
                dateText.setTextColor(context.getResources().getColor(R.color.settings_orange_button_color));
                customerText.setTextColor(context.getResources().getColor(R.color.settings_orange_button_color));
                totalText.setTextColor(context.getResources().getColor(R.color.settings_orange_button_color));
            } else {
                dateText.setTextColor(context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
                customerText.setTextColor(context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
                totalText.setTextColor(context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
            }

            // GONE here removes the flag's space entirely, unlike the delivered button.
            if(invoices.getSnapOrderCartId() != null){
                snapOrderFlag.setVisibility(View.VISIBLE);
            }
            else{
                snapOrderFlag.setVisibility(View.GONE);
            }

        }


        private InvoiceViewHolder(View itemView) {
            super(itemView);
            // Starts white; onBindViewHolder then sets the background for the selection state.
            itemView.setBackgroundResource(android.R.color.white);
            paidStatusButton = (ImageButton) itemView.findViewById(R.id.imgbtn_paid_status);
            deliveredStatusButton = (ImageButton) itemView.findViewById(R.id.imgbtn_delivered_status);
            customerText = (TextView) itemView.findViewById(R.id.customer_textview);
            totalText = (TextView) itemView.findViewById(R.id.total_textview);
            statusText = (TextView) itemView.findViewById(R.id.status_textview);
            dateText = (TextView) itemView.findViewById(R.id.date_textview);
            snapOrderFlag = (ImageView)itemView.findViewById(R.id.snaporder_flag);


        }
    }

    private String formatDate(Date date) {
        return getFormattedDateAsString(date);
    }

    // Only stored; nothing in this adapter reads it.
    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    public Invoices selectItem(Invoices selectedItem) {
        this.selectedItem = selectedItem;
        // Returns its argument so callers can chain the call.
        return selectedItem;
    }

    public void setSelectedIndex(int index) {
        // Both the old and new rows are redrawn, but the highlight comes from selectedItem, so
        // that must be set as well.
        notifyItemChanged(selectedIndex);
        notifyItemChanged(index);
        selectedIndex = index;
    }

    public void setSelectedItem(Invoices item) {
        // Does not notify the adapter; rows show the new selection only after they are rebound.
        selectedItem = item;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Invoices invoice, int position);
    }

    public interface OnLongClickListener {
        boolean onLongClick(Invoices invoice, int position);
    }

    // One listener is shared by every row's delivered button, so it finds the invoice through the
    // view's tag.
    public View.OnClickListener deliveredClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            // The tag holds the row index set at bind time.
            final int position = (int) ((view).getTag());
            final Invoices invoice = invoicesList.get(position);

            // Already-delivered bills only show a toast; there is no way to undo delivery from
            // here.
            if (invoice.getIsDelivered()) {

                CustomToast.showCustomToast(context, context.getString(R.string.bill_delivered), Toast.LENGTH_SHORT, 2);


            } else {

                AlertDialog.Builder customDialog = new AlertDialog.Builder(context);
                final LayoutInflater inflater = LayoutInflater.from(context);
                final View dialogView = inflater.inflate(R.layout.dialog_billhistory_delivered_stats, null);
                final EditText amountPaid = (EditText) dialogView.findViewById(R.id.et_amountpaid);
                AlertDialog dialog;
                // Without a customer phone, the dialog keeps its layout defaults and the amount
                // field stays hidden.
                if (invoice.getCustomerPhone() != null) {
                    // The amount field is shown only when something is still owed. Otherwise its
                    // text stays empty and processCashPayment records nothing.
                    if (invoice.getPendingAmount() > 0) {
                        dialogView.findViewById(R.id.ll_amountPaid).setVisibility(View.VISIBLE);
                    }
                    Customers customer = telviniaDB.customerHelper.getCustomerByPhoneNo(invoice.getCustomerPhone());
                    if (customer != null) {
                        ((TextView) dialogView.findViewById(R.id.tv_customer_name)).setText(customer.getName() == null ? "--" : customer.getName());
                        ((TextView) dialogView.findViewById(R.id.tv_address)).setText(customer.getAddress());
                        ((TextView) dialogView.findViewById(R.id.tv_customer_number)).setText(String.valueOf(customer.getPhone()));
                        // Payments are totalled against the parent memo when one is set and
                        // non-zero, or else against the invoice itself.
                        int totalAmountPaid = TelviniaDB.getInstance(context, true).invoiceHelper.getTotalPaidAmountForInvoice(
                                invoice.getParentMemoId() == null || invoice.getParentMemoId() == 0 ? invoice.getId() : invoice.getParentMemoId());
                        float amountAlreadyPaid = (float) ToolkitV2.ConverterHelper.convertPaisaToRupee(totalAmountPaid);
                        ((TextView) dialogView.findViewById(R.id.tv_alreadypaid)).setText(SnapToolkitTextFormatter.formatPriceText(amountAlreadyPaid, context));
                    }
                }

                // show() is chained here because AlertDialog buttons exist only after the dialog
                // is shown.
                dialog = customDialog.setPositiveButton(context.getString(R.string.mark_delivered),

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Snap-order bills need the network to report delivery. Without
                                // it, the method returns before anything is written, though the
                                // dialog still closes as AlertDialog buttons do.
                                if (invoice.getSnapOrderCartId() != null && !SnapOrderUtils.isNetworkAvailable(context)) {
                                    CustomToast.showCustomToast(context, context.getString(R.string.so_no_network_msg), Toast.LENGTH_SHORT, 2);
                                    return;
                                }
                                // Payment is recorded before the delivered flag. An invalid amount
                                // only shows a toast, and delivery is still marked.
                                processCashPayment(amountPaid.getText().toString());
                                telviniaDB.invoiceHelper.updateInvoiceDeliveredStatus(invoice.getId(), true);
                                // The fragment is given the row index captured when the button was
                                // tapped.
                                billHistoryFragment.onBillStatusChangedToDelivered(position);
                                SnapCommonUtils.hideSoftKeyboard(context, amountPaid.getWindowToken());
                                if(invoice.getSnapOrderCartId() != null)
                                billHistoryFragment.markStatusChangedToDeliveredSnapOrder(invoice.getSnapOrderCartId());
                            }

                            private void processCashPayment(String editTextValue) {

                                // Empty input and a literal "0" are skipped quietly. Other zero
                                // forms such as "0.00" go on to validation.
                                if (!editTextValue.isEmpty() && !editTextValue.equals("0")) {
                                    long transId;
                                    if (SnapBillingValidationUtils.isEnteredCashAmountValid(editTextValue)) {


                                        int cashPaidAmount = ToolkitV2.ConverterHelper.convertRupeeToPaisa(editTextValue);
                                        // The ledger's running balance is read before the insert
                                        // so the new row can store balance plus this payment, e.g.
                                        // 3000 + 2000 = 5000.
                                        int balance = telviniaDB.customerLedgerHelper.getCustomerLedgerBalance(invoice.getCustomerPhone());
                                        // The ledger transaction comes first because its id is
                                        // needed to link the invoice payment below.
                                        transId = telviniaDB.customerLedgerHelper.insertTransaction(0, cashPaidAmount, InvoiceHelper.PaymentMode.CASH.name(), invoice.getCustomerPhone(),
                                                "BILL HISTORY DELIVERY", 0,  "BILL HISTORY DELIVERY", CustomerLedgerHelper.Type.CASH.name(), balance+cashPaidAmount);
                                        telviniaDB.invoiceHelper.processCashPayment(invoice.getCustomerPhone(), invoice, cashPaidAmount, null, null, null, null
                                                , new Date(), InvoiceHelper.PaymentMode.CASH, transId);
                                        int prevDue = telviniaDB.customerHelper.getCustomerDueByPhoneNo(invoice.getCustomerPhone());
                                        // Reduced with no lower limit, e.g. a due of 5000 and cash
                                        // of 2000 gives 3000; paying more than the due gives a
                                        // negative value.
                                        int newDue = prevDue - cashPaidAmount;
                                        // Assumes a CustomerDetails row exists for this phone,
                                        // since it is changed without a null check.
                                        CustomerDetails details = telviniaDB.customerHelper.getCustomerDetailsByPhoneNo(invoice.getCustomerPhone());
                                        details.setAmountDue(newDue);
                                        details.setLastPaymentAmount(cashPaidAmount);
                                        details.setLastPaymentDate(new Date());
                                        telviniaDB.customerHelper.updateCustomerDetails(details);
                                        telviniaDB.customerHelper.updateCustomerSummary(invoice.getCustomerPhone(), details, cashPaidAmount);
                                        // This runs before the caller marks the invoice delivered,
                                        // so the refresh comes before that status update.
                                        billHistoryFragment.refreshBillsAfterDelivered();


                                    } else {

                                        // Rejected amounts only show a toast; nothing is written
                                        // to the ledger or the customer records.
                                        CustomToast.showCustomToast(context, context.getString(R.string.msg_invalid_amount), Toast.LENGTH_SHORT, 2);

                                    }
                                }


                            }

                        }).setNegativeButton(context.getString(R.string.close_dialog), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing only hides the keyboard; nothing is written.
                        SnapCommonUtils.hideSoftKeyboard(context, amountPaid.getWindowToken());

                    }
                }).setView(dialogView).show();
                // Styled after show() because getButton returns null until the dialog has been
                // shown.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.delivery_dialog_header_color));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            }


        }
    };


}
