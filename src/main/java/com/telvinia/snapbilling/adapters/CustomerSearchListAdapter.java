/*
 * Shows customer search results as rows with name, phone number and address. The row layout
 * defaults to listitem_customer_search; the four-argument constructor can replace it, while the
 * superclass still receives the first layout id.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.dao.Customers;

import java.util.List;

public class CustomerSearchListAdapter extends ArrayAdapter<Customers> {
    private LayoutInflater layoutInflater;
    private int layoutId = R.layout.listitem_customer_search;

    public CustomerSearchListAdapter(Context context, int layoutId, List<Customers> customers) {
        super(context, layoutId, customers);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * layoutId2 sets the layout getView inflates; layoutId only goes to ArrayAdapter.
     */
    public CustomerSearchListAdapter(Context context, int layoutId, List<Customers> customers, int layoutId2) {
        super(context, layoutId, customers);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView;
        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout parameters are not applied
            // against the list.
            resultView = layoutInflater.inflate(layoutId, null);
        } else {
            resultView = convertView;
        }

        Customers customer = getItem(position);

            TextView customerName = (TextView) resultView.findViewById(R.id.search_customername_textview);
            customerName.setText(customer.getName());

            TextView customerNumber = (TextView) resultView.findViewById(R.id.search_customernumber_textview);
            // When the alternate phone is selected its long value is shown, otherwise the primary
            // phone; String.valueOf turns either number into its digits.
            customerNumber.setText(String.valueOf(customer.getIsAltPhoneSelected() ? customer.getAltPhone().longValue() : customer.getPhone()));

            TextView customerAddress = (TextView) resultView.findViewById(R.id.search_customeraddress_textview);
            customerAddress.setText(customer.getAddress());

        return resultView;
    }

}
