/*
 * Shows a customer's credit transactions, one row each, with bill number, date, bill amount,
 * credit amount, cash paid and new payment. The adapter works directly on the caller's list:
 * refreshAdapter appends and redraws, and clearAdapter empties it. getView reuses row views
 * through a ViewHolder stored in each view's tag.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvinia.snapbilling.asynctaskV2.GetCreditTransactionTask;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;

import java.util.List;

public class CustomerCreditTransactionsAdapter extends BaseAdapter {

    private Context mContext;
    private List<GetCreditTransactionTask.CreditTransactions> mItems;

    public CustomerCreditTransactionsAdapter(Context mContext, List<GetCreditTransactionTask.CreditTransactions> mItems) {
        this.mItems = mItems;
        this.mContext = mContext;
    }

    /**
     * Empties the shared list in place without notifying the view. A following refreshAdapter call
     * triggers the redraw.
     */
    public void clearAdapter() {
        this.mItems.clear();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        // A new row looks up its TextViews once and keeps them in its tag. A recycled row takes
        // them back from the tag instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.credit_transaction_list_item, null);
            holder = new ViewHolder();
            holder.billAmount = (TextView) convertView.findViewById(R.id.tvBillAmount);
            holder.cashPaid = (TextView) convertView.findViewById(R.id.tvCashPaid);
            holder.creditAmount = (TextView) convertView.findViewById(R.id.tvCreditAmount);
            holder.creditDue = (TextView) convertView.findViewById(R.id.tvCreditDue);
            holder.billNumber = (TextView) convertView.findViewById(R.id.tvBillNumber);
            holder.date = (TextView) convertView.findViewById(R.id.tvBillOrPaymentDate);
            holder.newPayment = (TextView) convertView.findViewById(R.id.tvNewPayment);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        GetCreditTransactionTask.CreditTransactions bean = mItems.get(position);
        // Credit due is hidden on every bind, though its text is still set below.
        holder.creditDue.setVisibility(View.GONE);
        holder.date.setText(bean.invoiceDate);
        // Shows "--" when there is no invoiceId. Otherwise refInvoiceId is shown when present,
        // falling back to invoiceId.
        holder.billNumber.setText(String.valueOf((bean.invoiceId == null ? "--" : (bean.refInvoiceId == null ? bean.invoiceId : bean.refInvoiceId))));
        // A null amount is formatted as 0.0.
        holder.billAmount.setText(SnapToolkitTextFormatter.formatPriceText(bean.billAmount == null ? 0.0 : bean.billAmount, mContext, false));
        holder.creditAmount.setText(SnapToolkitTextFormatter.formatPriceText(bean.creditAmount == null ? 0.0 : bean.creditAmount, mContext, false));
        holder.cashPaid.setText(SnapToolkitTextFormatter.formatPriceText(bean.cashPaid == null ? 0.0 : bean.cashPaid, mContext, false));
        holder.newPayment.setText(SnapToolkitTextFormatter.formatPriceText(bean.transactionAmount == null ? 0.0 : bean.transactionAmount, mContext, false));
        holder.creditDue.setText(SnapToolkitTextFormatter.formatPriceText(bean.creditDue == null ? 0.0 : bean.creditDue, mContext, false));
        return convertView;
    }

    public static class ViewHolder {
        public TextView billNumber, date, billAmount, creditAmount, cashPaid, newPayment, creditDue;

        private ViewHolder() {}
    }

    /**
     * Appends to the existing rows rather than replacing them, so call clearAdapter first to
     * reload from scratch.
     */
    public void refreshAdapter(List<GetCreditTransactionTask.CreditTransactions> transactions) {
        this.mItems.addAll(transactions);
        notifyDataSetChanged();
    }
}
