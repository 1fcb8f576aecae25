/*
 * Fills report rows for payback transactions. Each row shows customer, invoice date and number,
 * bill amount, points and amounts earned and redeemed, payback status and enrolment source.
 * getView reuses a recycled row when one is given and reads the transaction for that position from
 * the list passed to the constructor.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.PaybackTransactionDetails;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PayBackReportAdapter extends ArrayAdapter<PaybackTransactionDetails> {

    private LayoutInflater layoutInflater;
    private TelviniaDB telviniaDB;
    private Context context;

    public PayBackReportAdapter(Context context, TelviniaDB telviniaDB, List<PaybackTransactionDetails> objects) {
        // getView inflates its own row layout, so the id passed to the base adapter does not
        // decide what the rows look like.
        super(context, android.R.id.text1, objects);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.telviniaDB = telviniaDB;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is supplied. A recycled row has every
            // field overwritten below, so no stale values carry over.
            convertView = layoutInflater.inflate(R.layout.listitem_pay_back_report, null);
        }
        // Amounts are passed as strings through convertPaisaToRupee. The redeemed and earned
        // amounts are shown as the raw converted value through string concatenation, while the
        // bill amount also goes through formatPriceText. The invoice date uses a day/month/year
        // pattern with a fixed US locale, so the output does not follow the device locale, and a
        // new formatter is built for each row.
        PaybackTransactionDetails transactionDetails = getItem(position);

        ((TextView) convertView.findViewById(R.id.customer)).setText(transactionDetails.getCustomerName());
        ((TextView) convertView.findViewById(R.id.invoice_date)).setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(transactionDetails.getCreatedAt()));
        ((TextView) convertView.findViewById(R.id.invoice_no)).setText(String.valueOf(transactionDetails.getInvoiceNumber()));
        ((TextView) convertView.findViewById(R.id.amount_redemed)).setText("" + ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(transactionDetails.getAmountRedeemed())));
        ((TextView) convertView.findViewById(R.id.payback_status)).setText(String.valueOf(transactionDetails.getPaybackStatus()));
        ((TextView) convertView.findViewById(R.id.bill_amount)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(transactionDetails.getInvoiceAmount())), getContext(), false));

        ((TextView) convertView.findViewById(R.id.registred_from)).setText(transactionDetails.getEnrolledFrom());
        ((TextView) convertView.findViewById(R.id.points_earned)).setText(String.valueOf(transactionDetails.getPointsEarned()));
        ((TextView) convertView.findViewById(R.id.points_redeemed)).setText(String.valueOf(transactionDetails.getPointsRedeemed()));
        ((TextView) convertView.findViewById(R.id.amount_earned)).setText("" + ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(transactionDetails.getAmountEarned())));
        return convertView;
    }


}
