/*
 * Lists wallet transactions, one row each, with date, transaction id, payment mode, payment type,
 * amount and a running balance. The running balance is the sum of getRemainingAmount over all rows
 * from the first to the bound one. Because of this, each row's balance depends on the order of the
 * list, not only on its own transaction.
 */
package com.telvinia.snapbilling.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.List;

public class CustomerWalletAdapter extends ArrayAdapter<Transactions>{
	private LayoutInflater layoutInflater;
	/**
	 * This is recomputed on every bind from the rows up to the bound position.
	 */
	private int remainingAmount = 0;
	public CustomerWalletAdapter(Context context, int layoutId, List<Transactions> customers) {
		super(context, layoutId, customers);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View resultView;
		if(convertView == null)
		{
			resultView = layoutInflater.inflate(R.layout.listitem_wallet_history, parent, false);
		}
		else
		{
			resultView = convertView;
		}
		Transactions transaction = getItem(position);
		
		//Date of Payment
		TextView paymentDate = (TextView)resultView.findViewById(R.id.wallet_date_textview);
		// Uses the device's default locale, unlike the other adapters, which pass a fixed locale.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		paymentDate.setText(sdf.format(transaction.getCreatedAt()));
		
		//Transaction No.
		TextView transactionNo = (TextView)resultView.findViewById(R.id.wallet_transaction_no_textview);
		transactionNo.setText(transaction.getId().toString());
		
		//Mode of Payment
		TextView paymentMode = (TextView)resultView.findViewById(R.id.wallet_mode_textview);
		// Mode and type are shown through toString, so a null value would throw here.
		paymentMode.setText(transaction.getPaymentMode().toString());
		
		//Type of Payment
		TextView paymentType = (TextView)resultView.findViewById(R.id.wallet_type_textview);
		paymentType.setText(transaction.getPaymentType().toString());
		
		//Payment Amount
		TextView paymentAmount = (TextView)resultView.findViewById(R.id.wallet_payment_textview);
		paymentAmount.setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(transaction.getAmount()), getContext(), false));
		
		//Remaining Amount
		remainingAmount = 0;
		// Sums from index 0 through the bound position inclusive, e.g. remaining amounts 500, -200
		// and 300 paisa give 600 on the third row. The work grows with the position on every bind.
		for (int i = 0; i <= position; i++) {
			remainingAmount += getItem(i).getRemainingAmount();
		}
		TextView creditDue = (TextView)resultView.findViewById(R.id.wallet_credit_due_textview);
		creditDue.setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(remainingAmount), getContext(), false));
		
		resultView.setTag(Integer.valueOf(position));
		return resultView;
	}
}
