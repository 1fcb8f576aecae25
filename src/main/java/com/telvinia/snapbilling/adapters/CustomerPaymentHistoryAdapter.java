/*
 * Lists a customer's invoices and lets the user drill into each invoice's payments. For each
 * invoice, getView shows its date, bill number, net bill amount, pending credit and delivery
 * status. Each row's transactions area and info icon carry the row position as a tag, and both
 * share transactionInfoClickListener. When tapped, that listener loads the invoice's transactions
 * from telviniaDB and shows them in a dialog through the inner TransactionDetailsAdapter. Tapping
 * a transaction whose payment mode is OTHERS opens a second dialog with that transaction's
 * details.
 */
package com.telvinia.snapbilling.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CustomerPaymentHistoryAdapter extends ArrayAdapter<Invoices> {
    private LayoutInflater layoutInflater;
    private TelviniaDB telviniaDB;
    private Context context;
    private TransactionDetailsAdapter transationAdapter = null;
    /**
     * Text parts for the delivery column: "N" for a non-delivery invoice, "Y" for a delivery, and
     * the suffix appended when the delivery is done.
     */
    private String defaultIsDelivery = "N";
    private String isDeliveryTrue = "Y";
    private String isDelivered = " / Delivered";

    public CustomerPaymentHistoryAdapter(Context context, TelviniaDB telviniaDB, List<Invoices> invoices, OnCustomerPaymentEditListener onCustomerPaymentEditListener, int layoutID) {
        // getView inflates its own row layout, so this resource id is not what builds the rows.
        super(context, android.R.id.text1, invoices);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.telviniaDB = telviniaDB;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView;
        if (convertView == null) {
            resultView = layoutInflater.inflate(R.layout.listitem_history_credit, null);
        } else {
            resultView = convertView;
        }
        Invoices invoice = getItem(position);
        // Amounts are in paisa and the net is total minus discount minus savings, e.g. 10000 - 500
        // - 200 = 9300 paisa, converted to rupees only for display.
        int totalAmount = invoice.getTotalAmount() - invoice.getTotalDiscount() - invoice.getTotalSavings();

        //Invoice Date
        TextView paymentUpdatedDate = (TextView) resultView.findViewById(R.id.payment_date_textview);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        paymentUpdatedDate.setText(sdf.format(invoice.getCreatedAt()));

        //Bill No
        TextView billNoTextView = (TextView) resultView.findViewById(R.id.payment_bill_no_textview);
        billNoTextView.setText("--");
        billNoTextView.setText(SnapBillingUtilsV2.getBillNoOfSelectedInvoice(invoice));

        //Bill Amount
        TextView paymentReceivedTextView = (TextView) resultView.findViewById(R.id.payment_bill_amount_textview);
        paymentReceivedTextView.setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(totalAmount), getContext(),
                false));

        //Credit Given
        TextView crdgivTextView = (TextView) resultView.findViewById(R.id.payment_credit_given_textview);
        crdgivTextView.setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(invoice.getPendingAmount()), getContext(),
                false));

        TextView isDelivery = (TextView) resultView.findViewById(R.id.payment_is_delivery);
        // Builds the delivery text from the two flags: not a delivery gives "N", a delivery gives
        // "Y", and a delivered delivery gives "Y / Delivered"; isDelivered is never checked when
        // isDelivery is false.
        String strIsDelivery = defaultIsDelivery;
        if (invoice.getIsDelivery()) {
            strIsDelivery = isDeliveryTrue;
            if (invoice.getIsDelivered()) {
                strIsDelivery = strIsDelivery + isDelivered;
            }
        }
        isDelivery.setText(strIsDelivery);

        RelativeLayout relativeLayout = (RelativeLayout) resultView.findViewById(R.id.view_transactions);
        // The position tag is how the shared click listener finds which invoice was tapped; the
        // info icon and the row view get the same tag.
        relativeLayout.setTag(Integer.valueOf(position));
        relativeLayout.setOnClickListener(transactionInfoClickListener);

        ImageView infoIcon = (ImageView) resultView.findViewById(R.id.transaction_info_icon);
        infoIcon.setOnClickListener(transactionInfoClickListener);
        infoIcon.setTag(Integer.valueOf(position));

        resultView.setTag(Integer.valueOf(position));
        return resultView;
    }

    /**
     * Shared by every row's transactions area and info icon; it reads the position back from the
     * tapped view's tag, so a view without that tag cannot use it.
     */
    public View.OnClickListener transactionInfoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is stored as an Integer, and its string form is parsed back to the int
            // position.
            int position = Integer.parseInt(v.getTag().toString());
            Invoices invoice = getItem(position);
            final int totalAmount = invoice.getTotalAmount()
                    - invoice.getTotalDiscount()
                    - invoice.getTotalSavings();
            // Transactions are looked up under the parent memo id when it is set and non-zero,
            // otherwise under the invoice's own id; e.g. parentMemoId 0 or null uses getId(). The
            // reference invoice id and the net amount are passed along as well.
            List<Transactions> transactions = telviniaDB.invoiceHelper
                    .getEditedAndUneditedTransactions(
                            (invoice.getParentMemoId() != null && invoice
                                    .getParentMemoId() != 0) ? invoice
                                    .getParentMemoId() : invoice.getId(),
                            invoice.getReferenceInvoiceId(), totalAmount);

            // A null or empty result shows a short toast and opens no dialog.
            if (transactions == null || transactions.isEmpty()) {
                CustomToast.showCustomToast(context, context.getResources()
                        .getString(R.string.no_transactions),
                        Toast.LENGTH_SHORT, 1);
                return;
            }

            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(
                    R.layout.dialog_transaction_details, null);
            // The dialog is shown before its views are filled, and the views below are then set on
            // the same inflated view the dialog holds.
            SnapBillingUtilsV2.showTransactionDialog(context,
                    (int) context.getResources().getDimension(
                            R.dimen.width930dp), view);

            TextView billNo = (TextView) view
                    .findViewById(R.id.transaction_bill_no);
            billNo.setText(context.getResources().getString(
                    R.string.bill_no)
                    + " "
                    + SnapBillingUtilsV2.getBillNoOfSelectedInvoice(invoice));
            TextView creditDueText = (TextView) view
                    .findViewById(R.id.credit_due_textview);
            // Unlike the list rows, the credit due here is the raw rupee conversion joined to the
            // label, not passed through formatPriceText.
            creditDueText.setText(context
                    .getResources().getString(R.string.credit_due)
                    + ": "
                    + ToolkitV2.ConverterHelper
                    .convertPaisaToRupee(invoice
                            .getPendingAmount()));

            // A new adapter replaces the field on every tap, so the field always refers to the
            // most recently opened dialog's list.
            transationAdapter = new TransactionDetailsAdapter(context,
                    R.layout.listitem_transaction_details, transactions);

            ListView listView = (ListView) view
                    .findViewById(R.id.transactions_listview);
            listView.setAdapter(transationAdapter);

            ListView transListView = (ListView) view
                    .findViewById(R.id.transactions_listview);
            transListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(
                                AdapterView<?> parent,
                                View view,
                                int position,
                                long id) {
                            // The item is taken from the clicked list's own adapter, so it matches
                            // the dialog the tap came from.
                            Transactions transaction = ((TransactionDetailsAdapter) parent
                                    .getAdapter()).getItem(position);
                            // Only transactions whose mode string equals the OTHERS enum constant
                            // name open the detail popup; taps on every other mode do nothing.
                            if (transaction
                                    .getPaymentMode()
                                    .equals(InvoiceHelper.PaymentMode.OTHERS
                                            .name())) {
                                showOtherTransactionDetailsPopUp(transaction);
                            }
                        }
                    });

        }
    };

    /**
     * Builds and shows a cancelable dialog for one OTHERS transaction; a null or empty reference
     * number or description is shown as "--".
     */
    private void showOtherTransactionDetailsPopUp(Transactions transaction) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_others_transaction_details, null);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        TextView tvTransactionDate = (TextView) view.findViewById(R.id.tvTransactionDate);
        tvTransactionDate.setText(dateFormat.format(transaction.getTransactionDate()));

        TextView tvTransactionNo = (TextView) view.findViewById(R.id.tvTransactionNo);
        tvTransactionNo.setText((transaction.getTransactionReferenceNo() != null && !transaction.getTransactionReferenceNo().isEmpty()) ? transaction
                .getTransactionReferenceNo() : "--");

        TextView tvTransactionDesc = (TextView) view.findViewById(R.id.tvTransactionDesc);
        tvTransactionDesc
                .setText((transaction.getTransactionDescription() != null && !transaction.getTransactionDescription().isEmpty()) ? transaction
                        .getTransactionDescription() : "--");

        TextView tvPaymentMode = (TextView) view.findViewById(R.id.tvPaymentMode);
        // The mode label and the amount label are joined directly to their values; the amount goes
        // through the two-argument formatPriceText.
        tvPaymentMode.setText(context.getString(R.string.payment_method_mode)
                + transaction.getPaymentMode());

        TextView tvPaymentAmount = (TextView) view.findViewById(R.id.tvPaymentAmount);
        tvPaymentAmount
                .setText(context
                        .getString(R.string.payment_amount)
                        + SnapToolkitTextFormatter
                        .formatPriceText(
                                ToolkitV2.ConverterHelper
                                        .convertPaisaToRupee(transaction
                                                .getAmount()),
                                context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The close button has no listener, so pressing it only dismisses the dialog.
        builder.setCancelable(true).setNegativeButton(
                R.string.close_dialog, null);
        builder.setView(view);
        builder.show();

    }

    /**
     * An inner, non-static class, so each row can reach the outer telviniaDB to load its invoice.
     */
    public class TransactionDetailsAdapter extends ArrayAdapter<Transactions> {
        private LayoutInflater layoutInflater;

        public TransactionDetailsAdapter(Context context, int layoutID,
                                         List<Transactions> transactions) {
            super(context, layoutID, transactions);
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View resultView;
            if (convertView == null) {
                resultView = layoutInflater.inflate(
                        R.layout.listitem_transaction_details, parent, false);
            } else {
                resultView = convertView;
            }

            Transactions transaction = getItem(position);

            //Date of the transaction
            TextView transactionDate = (TextView) resultView
                    .findViewById(R.id.transaction_date_textview);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            transactionDate.setText(sdf.format(transaction.getCreatedAt()));

            //Transaction Id
            TextView transactionCreatedTime = (TextView) resultView
                    .findViewById(R.id.transaction_no_textview);
            transactionCreatedTime.setText(transaction.getId().toString());

            //Bill Amount
            Invoices invoice = telviniaDB.invoiceHelper
                    .getInvoiceById(transaction.getInvoiceId());
            int totalAmount = invoice.getTotalAmount()
                    - invoice.getTotalSavings() - invoice.getTotalDiscount();
            TextView billAmount = (TextView) resultView
                    .findViewById(R.id.transaction_bill_amount_textview);
            billAmount.setText(SnapToolkitTextFormatter.formatPriceText(
                    ToolkitV2.ConverterHelper.convertPaisaToRupee(totalAmount),
                    getContext(), false));

            // Payment Type
            TextView nameTab = (TextView) resultView
                    .findViewById(R.id.transaction_payment_type_textview);
            nameTab.setText(transaction.getPaymentType());

            // Payment Mode
            TextView priceTab = (TextView) resultView
                    .findViewById(R.id.transaction_payment_mode_textview);
            priceTab.setText(transaction.getPaymentMode());

            //Payment Amount
            TextView paymentAmount = (TextView) resultView
                    .findViewById(R.id.transaction_payment_textview);
            paymentAmount.setText(SnapToolkitTextFormatter.formatPriceText(
                    ToolkitV2.ConverterHelper.convertPaisaToRupee(transaction
                            .getAmount()), getContext(), false));

            // Runs after the mode text is set, and passes SnapBillingUtilsV2 that mode together
            // with the same mode text view.
            SnapBillingUtilsV2.showHideOthersClickableIcon(transaction
                            .getPaymentMode(),
                    (TextView) resultView
                            .findViewById(R.id.transaction_payment_mode_textview)

            );

            resultView.setTag(Integer.valueOf(position));
            return resultView;
        }
    }

    /**
     * Callback contract for editing a customer payment; the payment is passed as an untyped
     * Object.
     */
    public interface OnCustomerPaymentEditListener {
        void onCustomerPaymentEdit(Object payment);
    }
}
