/*
 * Lists purchase orders as rows showing the order date, the distributor invoice number, the net
 * and pending amounts, and the status, and colours child orders (non-null, nonzero parent id)
 * orange. Tapping a row's payment area or info icon reads the row position from the tapped view's
 * tag, loads that order's distributor payments from the database and, if there are any, opens a
 * transaction dialog whose list is backed by the inner payment adapter. Tapping a non-cash payment
 * in that list opens a second dialog with its date, number, description, mode and amount. Amounts
 * are held in paisa and converted to rupees before formatting.
 */
package com.telvinia.snapbilling.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.telvinia.snaptoolkit.db.dao.DistributorPayments;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrders;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PurchaseOrderHistoryAdapter extends ArrayAdapter<PurchaseOrders>
{

    
    private LayoutInflater layoutInflater;
    private TelviniaDB telviniaDB;
	private Context context;
    /**
     * Replaced with a new adapter on every click that finds payments, so it holds only the list of
     * the most recently opened dialog.
     */
    private DistributorPaymentAdapter paymentAdapter = null;

    public PurchaseOrderHistoryAdapter(Context context, TelviniaDB telviniaDB, List<PurchaseOrders> 	orders)
    {
      // getView below inflates its own row layout, so the resource passed to the base class is not
      // used for list rows.
      super(context,android.R.id.text1,orders);

	  this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.telviniaDB = telviniaDB;	  
	  this.context = context;
    }

    /**
     * Shared by every row's payment area and info icon; it works only because getView stores the
     * row position as an Integer tag on both views.
     */
    public OnClickListener viewClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        	// The tag is an Integer, so toString followed by parseInt gives back the position,
        	// e.g. tag 4 selects the fifth order.
        	int position = Integer.parseInt(v.getTag().toString());
        	PurchaseOrders purchaseOrders = getItem(position);
			// Payments are looked up by the order's id, so every entry in the list belongs to this
			// order.
			List<DistributorPayments> list = telviniaDB.distributorHelper.getDistributorPaymentsByPoNumber(purchaseOrders.getId());
			

			// A null or empty result shows a short toast instead of a dialog, so an order with no
			// payments never opens an empty list.
			if ((list == null) || (list.isEmpty())) 
			{
			  CustomToast.showCustomToast(context, context.getResources().getString(R.string.no_transactions),	Toast.LENGTH_SHORT, 1);
			} else {
			  LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			  View contentView = inflater.inflate(R.layout.dialog_distributor_payment_details, null); 
			  
			  float dialogWidth = context.getResources().getDimension(R.dimen.width930dp);
			  // The header below takes its PO number from the first payment, which is safe because
			  // the list is non-empty here and every payment was fetched for the same order.
			  SnapBillingUtilsV2.showTransactionDialog(context, (int)dialogWidth, contentView);
			  ((TextView)contentView.findViewById(R.id.transaction_bill_no)).setText(context.getResources().getString(R.string.po_number) + " " + ((DistributorPayments)list.get(0)).getPoNumber());
			  ((TextView)contentView.findViewById(R.id.credit_due_textview)).setText(context.getResources().getString(R.string.pending) + ": " + ToolkitV2.ConverterHelper.convertPaisaToRupee(purchaseOrders.getPendingAmount()));
			  
			  // A fresh adapter is built on each click from the list just fetched, so the dialog
			  // always shows current database rows.
			  paymentAdapter = new DistributorPaymentAdapter(context, R.layout.listitem_transaction_details, list);
			  ((ListView)contentView.findViewById(R.id.transactions_listview)).setAdapter(paymentAdapter);
			  ((ListView)contentView.findViewById(R.id.transactions_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() 
			  {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			    {
			      // This position is the index in the payment list, not the purchase order row
			      // position captured by the outer listener.
			      DistributorPayments payment = (DistributorPayments)((DistributorPaymentAdapter)parent.getAdapter()).getItem(position);
			      // Cash payments do nothing; any other mode, compared by the enum constant's
			      // name, opens the detail popup.
			      if (!payment.getPaymentMode().equals(InvoiceHelper.PaymentMode.CASH.name())) {
			        PurchaseOrderHistoryAdapter.this.showOtherPaymentDetailsPopUp(payment);
			      }
			  
			    }
			  });
			}
        	
        }
    };
    
    private void showOtherPaymentDetailsPopUp(DistributorPayments payment)
	{
	  // Builds a standalone detail dialog for one payment; a missing payment number or
	  // description, null or empty, is shown as "--".
	  View contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_others_payment_details, null);
	  
	  SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
	 
	  ((TextView)contentView.findViewById(R.id.tvPaymentDate)).setText(format.format(payment.getPaymentDate()));
	  ((TextView)contentView.findViewById(R.id.tvPaymentNo)).setText((payment.getPaymentNo() != null) && (!payment.getPaymentNo().isEmpty()) ? payment.getPaymentNo() : "--");
	  ((TextView)contentView.findViewById(R.id.tvPaymentDesc)).setText((payment.getPaymentDescription() != null) && (!payment.getPaymentDescription().isEmpty()) ? payment.getPaymentDescription() : "--");
	  ((TextView)contentView.findViewById(R.id.tvPaymentMode)).setText(this.context.getString(R.string.payment_method_mode) + payment.getPaymentMode());
	  
	  // The amount is converted from paisa to rupees before formatting, e.g. 12550 paisa becomes
	  // 125.5 rupees.
	  String amount = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(payment.getAmount()), this.context);
	  ((TextView)contentView.findViewById(R.id.tvPaymentAmount)).setText(this.context.getString(R.string.payment_amount) + amount);
	  
	  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
	  // The negative button has no listener, so pressing it only dismisses; cancelable also lets
	  // the back key close the dialog.
	  alertDialogBuilder.setCancelable(true).setNegativeButton(R.string.close_dialog, null);
	  alertDialogBuilder.setView(contentView);
	  alertDialogBuilder.show();
	}    
    
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final View view;
		
        // Recycled rows are reused as they are, so every field and colour below must be set again
        // on each bind.
        if(convertView == null)
        {
            view = layoutInflater.inflate(R.layout.listitem_po_history,null);
        } else {
            view = convertView;
        }

		// The date shown next uses the raised date when its millisecond time is above a fixed
		// threshold, and the creation date otherwise.
		final PurchaseOrders purchaseOrders = getItem(position);
		
       	((TextView)view.findViewById(R.id.payment_date_textview)).setText((new SimpleDateFormat("dd/MM/yyyy", Locale.US)).format(purchaseOrders.getPoRaisedDate().getTime() > 1388568457 ? purchaseOrders.getPoRaisedDate() : purchaseOrders.getCreatedAt()));

	    ((TextView)view.findViewById(R.id.payment_po_no_textview)).setText((purchaseOrders.getDistributorInvoiceNo() != null) && (!purchaseOrders.getDistributorInvoiceNo().isEmpty()) ? purchaseOrders.getDistributorInvoiceNo() : this.context.getString(R.string.not_applicable));

	    String poAmountString = SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(purchaseOrders.getNetAmount()), getContext(), false);
	    ((TextView)view.findViewById(R.id.payment_po_amount_textview)).setText(poAmountString);

	    ((TextView)view.findViewById(R.id.payment_due_given_textview)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(purchaseOrders.getPendingAmount()), getContext(), false));

	    ((TextView)view.findViewById(R.id.po_status)).setText(purchaseOrders.getStatus().substring(3));	    
	    ((RelativeLayout)view.findViewById(R.id.view_distributor_payment)).setTag(Integer.valueOf(position));
	    ((RelativeLayout)view.findViewById(R.id.view_distributor_payment)).setOnClickListener(this.viewClickListener);
	    
	    // Before this point the status text drops its first three characters, so a status must be
	    // at least three characters long, and the payment area is tagged with the row position for
	    // viewClickListener.
	    ImageView transactionInfoIcon = (ImageView)view.findViewById(R.id.transaction_info_icon); 	
		
		// Both branches set all five colours, because a recycled view would otherwise keep the
		// orange of an earlier child order.
		if ((purchaseOrders.getParentPoId() != null) && (purchaseOrders.getParentPoId() != 0)) {
		  ((TextView)view.findViewById(R.id.payment_date_textview)).setTextColor(this.context.getResources().getColor(R.color.settings_orange_button_color));
		  
		  ((TextView)view.findViewById(R.id.payment_po_no_textview)).setTextColor(this.context.getResources().getColor(R.color.settings_orange_button_color));
		  
		  ((TextView)view.findViewById(R.id.payment_po_amount_textview)).setTextColor(this.context.getResources().getColor(R.color.settings_orange_button_color));
		  
		  ((TextView)view.findViewById(R.id.payment_due_given_textview)).setTextColor(this.context.getResources().getColor(R.color.settings_orange_button_color));
		  
		  ((TextView)view.findViewById(R.id.po_status)).setTextColor(this.context.getResources().getColor(R.color.settings_orange_button_color));
		} else {
		  ((TextView)view.findViewById(R.id.payment_date_textview)).setTextColor(this.context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
		  
		  ((TextView)view.findViewById(R.id.payment_po_no_textview)).setTextColor(this.context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
		  
		  ((TextView)view.findViewById(R.id.payment_po_amount_textview)).setTextColor(this.context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
		  
		  ((TextView)view.findViewById(R.id.payment_due_given_textview)).setTextColor(this.context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
		  
		  ((TextView)view.findViewById(R.id.po_status)).setTextColor(this.context.getResources().getColor(com.telvinia.snaptoolkit.R.color.unselected_textcolor));
		}
		// The icon shares the row's click listener and gets the same position tag, so tapping
		// either opens the same order's payments.
		transactionInfoIcon.setOnClickListener(this.viewClickListener);
		transactionInfoIcon.setTag(Integer.valueOf(position));
		view.setTag(Integer.valueOf(position));
				 
        return view;
    }
    
    /**
     * Non-static inner class, so each row can query the outer adapter's database to find the
     * payment's order.
     */
    public class DistributorPaymentAdapter extends ArrayAdapter<DistributorPayments>
    {
        private LayoutInflater layoutInflater;

        public DistributorPaymentAdapter(Context context, int resource, List<DistributorPayments> objects)
        {
            super(context, resource, objects);
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final View view;

            if(convertView == null)
            {
                // Inflating with the parent but without attaching gives the row the list's layout
                // parameters.
                view = layoutInflater.inflate(R.layout.listitem_distributor_payment_details, parent, false);
            } else {
                view = convertView;
            }

            final DistributorPayments payment = getItem(position);

            ((TextView)view.findViewById(R.id.transaction_date_textview)).setText((new SimpleDateFormat("dd/MM/yyyy", Locale.US)).format(payment.getCreatedAt()));

            ((TextView)view.findViewById(R.id.transaction_no_textview)).setText(payment.getId().toString());
            // One database lookup per bound row; the bill amount column shows this order's net
            // amount, not the payment amount.
            PurchaseOrders purchaseOrder = PurchaseOrderHistoryAdapter.this.telviniaDB.distributorHelper.getPurchaseOrderByPoID(payment.getPoNumber());
            
            ((TextView)view.findViewById(R.id.transaction_bill_amount_textview)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(purchaseOrder.getNetAmount()), getContext(), false));
            
            ((TextView)view.findViewById(R.id.transaction_payment_type_textview)).setText(payment.getPaymentType());
            ((TextView)view.findViewById(R.id.transaction_payment_mode_textview)).setText(payment.getPaymentMode());
            ((TextView)view.findViewById(R.id.transaction_payment_textview)).setText(SnapToolkitTextFormatter.formatPriceText(ToolkitV2.ConverterHelper.convertPaisaToRupee(payment.getAmount()), getContext(), false));
             
             // Called on every bind with the row's own mode, so the mode text view matches the
             // current payment after recycling.
             SnapBillingUtilsV2.showHideOthersClickableIcon(payment.getPaymentMode(), (TextView)view.findViewById(R.id.transaction_payment_mode_textview));
             view.setTag(Integer.valueOf(position));
            
            return view;
        }
    }
    
}
