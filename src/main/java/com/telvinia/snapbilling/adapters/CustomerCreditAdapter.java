/*
 * Fills one credit-report row per CustomerCreditModel: name, phone, amount due, last paid amount
 * and last payment date. Amounts are cast to int and converted from paisa to rupees. A zero
 * payment or a "-" date shows a dash. A model with a null name gets no fields written.
 */
package com.telvinia.snapbilling.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.CustomerCreditModel;
import com.telvinia.snaptoolkit.utils.ToolkitV3;

import java.util.List;

public class CustomerCreditAdapter extends ArrayAdapter<CustomerCreditModel> {

    private Context context;
    private LayoutInflater inflater;
    private List<CustomerCreditModel> adapterList;
    private Activity activity;

    public CustomerCreditAdapter(Context context, int itemLayoutResource,
                                 List<CustomerCreditModel> adapterList, Activity activity) {
        super(context, itemLayoutResource, adapterList);
        this.context = context;
        this.adapterList = adapterList;
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_customer_credit_report, parent, false);
        }
        // getItem reads the list that was passed to ArrayAdapter in the constructor.
        CustomerCreditModel bean = getItem(position);
        if (bean.getName() != null) {
            TextView tvName = convertView.findViewById(R.id.customer_name);
            // Upper-cases only the first letter and lower-cases the rest, so "aBC dE" becomes "Abc
            // de". An empty name shows as empty text.
            tvName.setText(bean.getName().length() >= 1 ? bean.getName().substring(0, 1).toUpperCase() + bean.getName().substring(1).toLowerCase() : "");
            TextView tvPhone = convertView.findViewById(R.id.phone_number);
            tvPhone.setText(String.valueOf(bean.getPhone()));
            TextView tvDueAmount = convertView.findViewById(R.id.due_amount_field);
            // The due amount is truncated to int paisa before being converted to rupees.
            tvDueAmount.setText(String.valueOf(ToolkitV3.ConverterHelper.convertPaisaToRupee((int)bean.getAmountDue())));
            // The check compares the amount's text, so a zero printed as "0.0" shows "-" in place
            // of an amount.
            if(String.valueOf(bean.getLastPaidAmount()).equalsIgnoreCase("0.0")){
                TextView tvLastPaidAmount = convertView.findViewById(R.id.last_paid_amount);
                tvLastPaidAmount.setText("-");
            } else {
                TextView tvLastPaidAmount = convertView.findViewById(R.id.last_paid_amount);
                tvLastPaidAmount.setText(String.valueOf(ToolkitV3.ConverterHelper.convertPaisaToRupee((int)bean.getLastPaidAmount())));
            }
            // A date of "-" is shown as it is. Any other value is parsed with Long.parseLong and
            // formatted by convertDateFormat, so it must be a numeric string.
            if(bean.getLastPaymentDate().equalsIgnoreCase("-")){
                TextView tvLastPaidDate = convertView.findViewById(R.id.last_paid_date);
                tvLastPaidDate.setText(String.valueOf(bean.getLastPaymentDate()));
            }else {
                TextView tvLastPaidDate = convertView.findViewById(R.id.last_paid_date);
                tvLastPaidDate.setText(String.valueOf(SnapBillingUtilsV2.convertDateFormat(Long.parseLong(bean.getLastPaymentDate()))));
            }
        }
        return convertView;
    }
}
