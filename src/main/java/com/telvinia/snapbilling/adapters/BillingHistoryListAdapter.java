/*
 * Renders invoices as ListView rows in the billing history and handles marking them delivered.
 * getView fills each row with date, customer name and phone looked up in TelviniaDB, net total,
 * payment status text and colours, and tags the delivery button with its row position. The shared
 * deliveryClickListener reads that tag back to find the invoice and, for an undelivered one, opens
 * a dialog showing customer details and the amount already paid. Confirming records an optional
 * cash payment, sets the delivered flag and calls back into BillingHistoryFragment. selectedIndex
 * drives the row highlight, while lastSelectedPosition is a separate value read only by
 * getLastSelectedTransaction.
 */
package com.telvinia.snapbilling.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvinia.plugin.snaporder.SnapOrderUtils;
import com.telvinia.snapbilling.fragments.BillingHistoryFragment;
import com.telvinia.snapbilling.utils.SnapBillingValidationUtils;
import com.telvinia.snapbillingv2.R;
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

public class BillingHistoryListAdapter extends ArrayAdapter<Invoices> {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * -1 means no row is highlighted; setSelectedIndex changes it and redraws the list.
     */
    private int selectedIndex;
    private TelviniaDB telviniaDB;
    private BillingHistoryFragment billHistoryfragment;
    /**
     * Starts at 0, so getLastSelectedTransaction returns the first invoice until a position is
     * set; setting it does not redraw.
     */
    private int lastSelectedPosition = 0;

    public BillingHistoryListAdapter(Context context, int resourceId, List<Invoices> pauseReasonList, BillingHistoryFragment billingHistoryFragment) {
        super(context, resourceId, pauseReasonList);
        this.context = context;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedIndex = -1;
        // Fetched once and reused by every getView call for customer lookups by phone.
        telviniaDB = TelviniaDB.getInstance(context,false);
        this.billHistoryfragment = billingHistoryFragment;
    }

    private String getFormattedDateAsString(Date date) {
        // A new formatter is created on each call, using day/month/year with the default locale
        // and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(date);
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public Invoices getLastSelectedTransaction() {
        // getItem reads the backing list directly, so at least lastSelectedPosition + 1 invoices
        // must be present.
        return getItem(lastSelectedPosition);
    }

        @Override
    public View getView(final int position, View view,
                        ViewGroup viewGroup) {
        // Recycled rows are reused as they are, which is why every view below is set on each call,
        // including colours and visibility.
        View row = view;
        if (row == null) {
            row = layoutInflater.inflate(R.layout.listitem_billing_history, null);
        }

        Invoices billHistoryDetails = getItem(position);
        ImageButton paidStatus = (ImageButton) row.findViewById(R.id.imgbtn_paid_status);
        ImageButton deliveredStatus = (ImageButton) row.findViewById(R.id.imgbtn_delivered_status);
        // The position is stored on the button so the single shared click listener can tell which
        // invoice was tapped.
        deliveredStatus.setTag(Integer.valueOf(position));
        // Non-delivery invoices hide the button with INVISIBLE, which keeps its space so columns
        // stay aligned.
        if (billHistoryDetails.getIsDelivery()) {
            deliveredStatus.setVisibility(View.VISIBLE);
            deliveredStatus.setSelected(billHistoryDetails.getIsDelivered());
        } else {
            deliveredStatus.setVisibility(View.INVISIBLE);
        }
        // Turning off focus on the image buttons lets taps on the rest of the row still reach the
        // ListView's item click handling.
        paidStatus.setFocusable(false);
        paidStatus.setFocusableInTouchMode(false);
        deliveredStatus.setFocusable(false);
        deliveredStatus.setFocusableInTouchMode(false);
        deliveredStatus.setOnClickListener(deliveryClickListener);

        if (selectedIndex != -1 && position == selectedIndex)
            row.setBackgroundResource(R.color.billitem_selected_color);
        else
            row.setBackgroundResource(android.R.color.white);

        TextView date = (TextView) row.findViewById(R.id.date_textview);
        date.setText(getFormattedDateAsString(billHistoryDetails.getCreatedAt()));
        // The paid icon is selected when the pending amount is zero or less.
        paidStatus.setSelected(billHistoryDetails.getPendingAmount() > 0 ? false : true);

        Customers customer = null;
        // The customer is looked up only when the invoice has a phone number.
        if (billHistoryDetails.getCustomerPhone() != null) {
            customer = telviniaDB.customerHelper.getCustomerByPhoneNo(billHistoryDetails.getCustomerPhone());
        }
        // A customer with a null name leads to the "--" branch; no matching customer gives an
        // empty name, so the text starts with a line break before the phone.
        String names = (customer != null) ? customer.getName() : "";

        // Both a non-null name and a phone are needed for the name-and-phone text.
        if (names != null && billHistoryDetails.getCustomerPhone() != null) {
            TextView customername =  (TextView) row.findViewById(R.id.customer_textview);
            customername.setText(names + "\n" + billHistoryDetails.getCustomerPhone());
        } else {
            TextView customername = (TextView) row.findViewById(R.id.customer_textview);
            customername.setText("--");
        }

        TextView totalAmount = (TextView) row.findViewById(R.id.total_textview);

        // The net total is the invoice total minus savings and discount, in the units
        // convertPaisaToRupee takes; e.g. 10000 − 500 − 500 = 9000 before conversion.
        double total = ToolkitV2.ConverterHelper.convertPaisaToRupee(billHistoryDetails.getTotalAmount()
                - billHistoryDetails.getTotalSavings() - billHistoryDetails.getTotalDiscount());
        totalAmount.setText(SnapToolkitTextFormatter.formatPriceText(total,context));

        // The paid part is the net total minus the pending amount; e.g. net 9000 with 4000 pending
        // gives 5000.
        float amountPaids= (float)(billHistoryDetails.getTotalAmount()-billHistoryDetails.getTotalDiscount()-billHistoryDetails.getTotalSavings()-
        billHistoryDetails.getPendingAmount());

        // With pending 4000 and paid 5000 the row reads as credit-and-cash; with pending 9000 and
        // paid 0 only the credit branch matches; with no pending amount it reads paid, or delivery
        // for delivery invoices.
        if (Math.round(billHistoryDetails.getPendingAmount())>0 && amountPaids>0) {
            TextView status = (TextView) row.findViewById(R.id.status_textview);
            status.setText(context.getResources().getString(R.string.credit_cash_bill));

        } else if (Math.round(billHistoryDetails.getPendingAmount())>0) {
            TextView status = (TextView) row.findViewById(R.id.status_textview);
            status.setText(context.getResources().getString(R.string.credit));
        }  else {
            TextView status = (TextView) row.findViewById(R.id.status_textview);
            status.setText((!billHistoryDetails.getIsDelivery()) ? context.getResources().getString(com.telvinia.snaptoolkit.R.string.paid) : context.getResources().getString(R.string.delivery));
        }
        // Invoices that carry a reference invoice id get orange text; the else branch resets
        // colours because the row may be recycled from one that was orange.
        if (billHistoryDetails.getReferenceInvoiceId() != null) {
            ((TextView) row.findViewById(R.id.date_textview)).setTextColor(context.getResources().getColor(R.color.settings_orange_button_color));
            ((TextView) row.findViewById(R.id.customer_textview)).setTextColor(context.getResources().getColor(R.color.settings_orange_button_color));
            ((TextView) row.findViewById(R.id.total_textview)).setTextColor(context.getResources().getColor(R.color.settings_orange_button_color));

        } else {
            ((TextView) row.findViewById(R.id.date_textview)).setTextColor(context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
            ((TextView) row.findViewById(R.id.customer_textview)).setTextColor(context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
            ((TextView) row.findViewById(R.id.total_textview)).setTextColor(context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
        }
        return row;
    }

    /**
     * Redraws so that the old and new highlighted rows both update.
     */
    public void setSelectedIndex(int pos) {
        selectedIndex = pos;
        notifyDataSetChanged();
    }

    /**
     * Only records the value; the list is not redrawn.
     */
    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    /**
     * Static accessors through which the anonymous listener and its dialog callbacks reach the
     * adapter's database, context and fragment.
     */
    public static TelviniaDB getTelviniaDB(BillingHistoryListAdapter billingHistoryListAdapter) {return billingHistoryListAdapter.telviniaDB;}
    public static Context getAdapterContext(BillingHistoryListAdapter billingHistoryListAdapter) {return billingHistoryListAdapter.context;}
    public static BillingHistoryFragment getBillHistoryFragment(BillingHistoryListAdapter billingHistoryListAdapter) {return billingHistoryListAdapter.billHistoryfragment;}

    /**
     * One listener instance is shared by every row's delivery button.
     */
    public View.OnClickListener deliveryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the position stored as the tag in getView.
            int position = ((Integer) v.getTag()).intValue();
            final Invoices invoice = getItem(position);
            // An already delivered invoice only shows a toast; no dialog opens.
            if (invoice.getIsDelivered()) {
                CustomToast.showCustomToast(getAdapterContext(BillingHistoryListAdapter.this),
                        getAdapterContext(BillingHistoryListAdapter.this).getString(R.string.bill_delivered),0,2);
            } else {
                AlertDialog.Builder delieveryDialog = new AlertDialog.Builder(getAdapterContext(BillingHistoryListAdapter.this));
                View contentView = LayoutInflater.from(getAdapterContext(BillingHistoryListAdapter.this)).inflate(R.layout.dialog_billhistory_delivered_stats, null);
                final EditText amountPaidEditText = (EditText) contentView.findViewById(R.id.et_amountpaid);

                // The amount field is made visible only for an invoice with a phone and a positive
                // pending amount; otherwise it keeps the layout's default visibility.
                if (invoice.getCustomerPhone() != null) {
                    if (invoice.getPendingAmount() > 0) {
                        contentView.findViewById(R.id.ll_amountPaid).setVisibility(View.VISIBLE);
                    }
                    Customers customer = getTelviniaDB(BillingHistoryListAdapter.this).customerHelper.getCustomerByPhoneNo(invoice.getCustomerPhone());
                    if (customer != null) {
                        ((TextView) contentView.findViewById(R.id.tv_customer_name)).setText((customer.getName() == null) ? "--" : customer.getName());
                        ((TextView) contentView.findViewById(R.id.tv_address)).setText(customer.getAddress());
                        ((TextView) contentView.findViewById(R.id.tv_customer_number)).setText(String.valueOf(customer.getPhone()));
                        // The paid total is looked up under the parent memo id when that is
                        // non-null and non-zero, and under the invoice's own id otherwise.
                        long invoiceId = (invoice.getParentMemoId() != null && invoice.getParentMemoId() != 0) ?
                                invoice.getParentMemoId() : invoice.getId();
                        double amt = ToolkitV2.ConverterHelper.convertPaisaToRupee(TelviniaDB.getInstance(getAdapterContext(BillingHistoryListAdapter.this),
                                false).invoiceHelper.getTotalPaidAmountForInvoice(invoiceId));
                        final String totalPaidAmount = SnapToolkitTextFormatter.formatPriceText(amt,
                                getAdapterContext(BillingHistoryListAdapter.this));
                        ((TextView) contentView.findViewById(R.id.tv_alreadypaid)).setText(totalPaidAmount);
                    }
                }
                // The dialog's content view is the inflated layout, with a positive button for
                // marking delivered and a negative button for closing.
                AlertDialog dialog = delieveryDialog
                        .setPositiveButton(getAdapterContext(BillingHistoryListAdapter.this).getString(R.string.mark_delivered),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Invoices linked to a snap order need network access;
                                        // without it a toast is shown and the handler returns
                                        // before anything is saved.
                                        if (invoice.getSnapOrderCartId()!= null) {
                                            if (!SnapOrderUtils.isNetworkAvailable(getAdapterContext(BillingHistoryListAdapter.this))) {
                                                CustomToast.showCustomToast(getAdapterContext(BillingHistoryListAdapter.this),
                                                        getAdapterContext(BillingHistoryListAdapter.this).
                                                                getString(R.string.so_no_network_msg),0,2);
                                                return;
                                            }
                                        }
                                        // The payment is handled before the delivered flag is set;
                                        // an empty, "0" or invalid amount only skips the payment,
                                        // and the invoice is still marked delivered.
                                        processCashPayment(amountPaidEditText.getText().toString());
                                        getTelviniaDB(BillingHistoryListAdapter.this).invoiceHelper.updateInvoiceDeliveredStatus(invoice.getId(), true);
                                        // The fragment is told which list position changed.
                                        getBillHistoryFragment(BillingHistoryListAdapter.this).onBillStatusChangedToDelivered(position);
                                        SnapCommonUtils.hideSoftKeyboard(getAdapterContext(BillingHistoryListAdapter.this), amountPaidEditText.getWindowToken());
                                        // Only invoices linked to a snap order also report the
                                        // delivered status for that order.
                                        if (invoice.getSnapOrderCartId()!= null) {
                                                getBillHistoryFragment(BillingHistoryListAdapter.this).markStatusChangedToDeliveredSnapOrder(invoice.getSnapOrderCartId());
                                        }
                                    }
                                    private void processCashPayment(String paidAmountString) {
                                        // An empty string or exactly "0" records no payment; other
                                        // text, such as "0.0", goes on to validation.
                                        if (!paidAmountString.isEmpty() && !paidAmountString.equals("0")) {
                                            if (!SnapBillingValidationUtils.isEnteredCashAmountValid(paidAmountString)) {
                                                CustomToast.showCustomToast(getAdapterContext(BillingHistoryListAdapter.this),
                                                        getAdapterContext(BillingHistoryListAdapter.this).getString(R.string.msg_invalid_amount), 0, 2);
                                            } else {
                                                // The entered text is converted to an int paisa
                                                // amount before it is stored.
                                                int paidAmount = ToolkitV2.ConverterHelper.convertRupeeToPaisa(paidAmountString);
                                                getTelviniaDB(BillingHistoryListAdapter.this).invoiceHelper.processCashPayment(invoice.getCustomerPhone(), invoice, paidAmount,
                                                        null,null,null,null,
                                                        new Date(), InvoiceHelper.PaymentMode.CASH,0L);
                                                // The new due is the stored due for the phone minus
                                                // the amount just paid; e.g. due 20000 and paid 5000
                                                // give 15000.
                                                int amountDue = getTelviniaDB(BillingHistoryListAdapter.this).customerHelper.
                                                        getCustomerDueByPhoneNo(invoice.getCustomerPhone()) - paidAmount;
                                                // A customer details record must exist for the
                                                // invoice's phone, since its setters are called
                                                // without a null check.
                                                CustomerDetails customerDetails = getTelviniaDB(BillingHistoryListAdapter.this).customerHelper.getCustomerDetailsByPhoneNo(invoice.getCustomerPhone());
                                                customerDetails.setAmountDue(amountDue);
                                                customerDetails.setLastPaymentAmount(paidAmount);
                                                customerDetails.setLastPaymentDate(new Date());
                                                getTelviniaDB(BillingHistoryListAdapter.this).customerHelper.updateCustomerDetails(customerDetails);
                                                getTelviniaDB(BillingHistoryListAdapter.this).customerHelper.updateCustomerSummary(invoice.getCustomerPhone(), customerDetails, paidAmount);
                                                // Only a successful payment refreshes the bill list
                                                // from here; the delivery change itself is reported
                                                // through onBillStatusChangedToDelivered.
                                                getBillHistoryFragment(BillingHistoryListAdapter.this).refreshBillsAfterDelivered();
                                            }
                                        }
                                    }
                                }).setNegativeButton((getAdapterContext(BillingHistoryListAdapter.this).getString(R.string.close_dialog)),
                                new DialogInterface.OnClickListener() {
                                    // Closing changes no data; it only hides the soft keyboard
                                    // opened for the amount field.
                                    public void onClick(DialogInterface dialog, int which) {
                                        SnapCommonUtils.hideSoftKeyboard(getAdapterContext(BillingHistoryListAdapter.this), amountPaidEditText.getWindowToken());

                                    }
                                }).setView(contentView).show();
                // The buttons are styled after show() because an AlertDialog's buttons exist only
                // once it has been shown.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getAdapterContext(BillingHistoryListAdapter.this).getResources().getColor(R.color.delivery_dialog_header_color));
            /*Setting size of dialog buttons*/
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }
    };
}
