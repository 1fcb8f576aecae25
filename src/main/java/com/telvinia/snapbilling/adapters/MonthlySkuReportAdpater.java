/*
 * Lists one row per SKU report entry, showing its bill date, quantity sold and amount, backed
 * directly by the list passed in. getCount and getItem read that list, so changes to it show once
 * the adapter is notified. Each row keeps its TextViews in a BillAdapterWrapper stored as the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snapbilling.domainsV2.SKUReportData;
import com.telvinia.snapbillingv2.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MonthlySkuReportAdpater extends ArrayAdapter<SKUReportData>
{
    private LayoutInflater inflater;
    private int layoutId = R.layout.monthly_sku_report_inflate;
    private List<SKUReportData> mbBillList = null;

    public MonthlySkuReportAdpater(Context context, List<SKUReportData> datas) {
        super(context, android.R.id.text1, datas);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mbBillList = datas;
    }

    @Override
    public int getCount()
    {
        return mbBillList.size();
    }

    @Override
    public SKUReportData getItem(int position)
    {
        return this.mbBillList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BillAdapterWrapper wrapper = null;

        if (convertView == null)
        {
            wrapper = new BillAdapterWrapper();
            convertView = inflater.inflate(layoutId, null);
            wrapper.date_value_txtvw = (TextView) convertView.findViewById(R.id.date_value_txtvw);
            wrapper.qty_sold = (TextView) convertView.findViewById(R.id.qty_sold);
            wrapper.amt_txtvw = (TextView) convertView.findViewById(R.id.amt_txtvw);
            convertView.setTag(wrapper);
        } else {
            wrapper = (BillAdapterWrapper) convertView.getTag();
        }

        // A null bill date leaves the date field blank. The quantity and amount are always set.
        if(getItem(position).bill_date != null) {
            // The date is written as four-digit year, month and day joined by hyphens, using the
            // device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String receiveFormat = sdf.format(getItem(position).bill_date);
            wrapper.date_value_txtvw.setText(receiveFormat);
        } else {
            wrapper.date_value_txtvw.setText("");
        }

        // Quantity and amount are shown through String.valueOf, with no unit or currency
        // formatting.
        wrapper.qty_sold.setText(String.valueOf(getItem(position).qty));
        wrapper.amt_txtvw.setText(String.valueOf(getItem(position).amount));

        return convertView;
    }

    /**
     * Holds one row's views; the private constructor limits creation to this adapter.
     */
    public static class BillAdapterWrapper
    {
        public TextView date_value_txtvw;
        public TextView qty_sold;
        public TextView amt_txtvw;

        private BillAdapterWrapper() {}
    }

}
