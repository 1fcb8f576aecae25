/*
 * Shows each GST entry of an invoice as a row: the tax type followed by a percent sign, next to
 * its tax amount formatted as a price.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snapbilling.models.GstTaxInvoice;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;

import java.util.List;

/**
 * Rows come from the list given to the constructor. It is kept as gstList and also passed to
 * ArrayAdapter, so both read the same entries.
 */
public class CartItemGstListAdapter extends ArrayAdapter<GstTaxInvoice>
{
	
	private LayoutInflater layoutInflater;
	private List<GstTaxInvoice> gstList;
	private Context context;
	private int layoutId;
	
	public CartItemGstListAdapter(Context context, int layoutId,
			List<GstTaxInvoice> objects)
	{
		super(context, layoutId, objects);
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutId = layoutId;
		this.gstList = objects;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if(null == convertView)
		{
			// Inflated without a parent. Recycled views skip this step and are refilled below.
			convertView = layoutInflater.inflate(layoutId, null);
		}
		
		GstTaxInvoice gstTaxBean = gstList.get(position);
		
		final TextView tvTaxType = (TextView) convertView.findViewById(R.id.taxTypeTextView);
		final TextView tvTaxValue = (TextView) convertView.findViewById(R.id.taxValueTextView);
		// If filling the row throws, the exception is printed and the row is still returned.
		try
		{
			tvTaxType.setText(gstTaxBean.taxType+"%");
			tvTaxValue.setText( SnapToolkitTextFormatter.formatPriceText(gstTaxBean.taxValue, context));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		

		return convertView;
	}
	
}
