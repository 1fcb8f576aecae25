/*
 * Shows card-payment transactions in a list, one row per Transactions record. Each row shows the
 * invoice id, timestamp, amount, reference numbers, description and payment mode. getView reuses a
 * recycled row or inflates a new one, then overwrites every field from the record at that
 * position.
 */
package com.telvinia.snapbilling.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PineLabsTransactionAdapter extends ArrayAdapter<Transactions> {
    private Context context;
    private List<Transactions> adapterList;
    private Activity activity;
    private LayoutInflater inflater;

    public PineLabsTransactionAdapter(Context context, int layoutId,
                                      List<Transactions> result, Activity activity) {
        super(context, layoutId, result);
        this.context = context;
        adapterList = result;
        this.activity = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflating against the parent without attaching lets the row take the list's layout
            // params.
            view = inflater.inflate(R.layout.listitem_pinelabs_transaction, parent, false);
        }
        // Concatenating with "" turns the invoice id into text, so setText cannot treat a numeric
        // id as a string resource id. The timestamp is formatted from getCreatedAt().getTime() as
        // dd/MM/yyyy HH:mm:ss, a 24-hour clock with an English locale. The amount goes through
        // convertToRupee. The transaction reference number fills the card_number field and the
        // description fills card_type.
        Transactions transactionDetails = getItem(position);

        ((TextView) view.findViewById(R.id.invoice_id)).setText("" + transactionDetails.getInvoiceId());
        ((TextView) view.findViewById(R.id.transaction_date)).setText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(transactionDetails.getCreatedAt().getTime()));
        ((TextView) view.findViewById(R.id.transaction_amount)).setText(ToolkitV2.ConverterHelper.convertToRupee(transactionDetails.getAmount()));
        ((TextView) view.findViewById(R.id.card_number)).setText(transactionDetails.getTransactionReferenceNo());
        ((TextView) view.findViewById(R.id.card_type)).setText(transactionDetails.getTransactionDescription());
        ((TextView) view.findViewById(R.id.transaction_refno)).setText(transactionDetails.getPaymentReference());
        ((TextView) view.findViewById(R.id.transaction_mode)).setText(transactionDetails.getPaymentMode());
        return view;
    }
}
