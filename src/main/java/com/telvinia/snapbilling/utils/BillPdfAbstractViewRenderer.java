/*
 * Fills one page of a bill PDF from an InvoiceData, a list of bill items and two print flags, by
 * extending the pdfmyxml AbstractViewRenderer with the bill_pdf_layout resource. The constructor
 * only stores its inputs. Once the layout is inflated, initView receives it, binds the views into
 * fields and then runs setAllData. setAllData writes the header text, attaches the item and GST
 * list adapters, calls setTaxValueData for the amounts block when amounts are printed, and applies
 * the composite-GST and memo overrides last. Text slots go through setValue, so a missing value
 * hides its view instead of printing a blank.
 */
package com.telvinia.snapbilling.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;
import com.telvinia.snapbilling.adapters.CartItemGstListAdapter;
import com.telvinia.snapbilling.adapters.CartItemInvoiceListAdapter;
import com.telvinia.snapbilling.models.InvoiceData;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.util.List;

public class BillPdfAbstractViewRenderer extends AbstractViewRenderer {
	private ShoppingCart shoppingCart;
	private List<Models.BillItem> billItemList;
	private boolean isReceiveCart;
	/**
	 * Page 1 shows the store and customer header block; setAllData hides it on any higher page
	 * number.
	 */
	private int pageNo;
	/**
	 * Passed to the item list adapter together with billItemList; the shown code uses it nowhere
	 * else.
	 */
	private int offset = 0;
	private int limit = 35;
	private Context context;
	/**
	 * setAllData shortens any invoice id whose length is above this value.
	 */
	private static int MAX_INVOICE_ID_LENGTH = 11;
	/**
	 * isPrintGst decides whether the GST table is filled or hidden; isPrintAmount decides whether
	 * the amounts block is filled or hidden.
	 */
	private boolean isPrintGst, isPrintAmount;

	/**
	 * These view references stay null until initView binds them, so none of the private fill
	 * methods may run before that.
	 */
	private TextView totalHeader, invoiceTitleTextView, storeNameTextView, storePhoneValueTextView, customerNameTextView,
			billNoValueTextView, phoneNoTextView, gstinValueTextView, custAddressValueTextView, dateValueTextView,
			sAddressValueTextView, custGstInValueTextView, billNoTextView, gst_amount_textView, savings_textView,
			gross_amount_textView, oval_discount_textView, net_amount_textView, cash_paid_textView, other_paid_textView;
	private LinearLayout amountLayout, taxAndAmountlayout;
	private View gstBottomLine;
	/**
	 * The label views keep the text from the layout; setValue only shows or hides them to match
	 * their paired value.
	 */
	private TextView gstViewTextView, gstLabelTextView, cashpaidLabelTextView, overAllDiscountLabelTextView, netAmountLabelTextView,
	savingsLabelTextView, otherpaidLabelTextView, allReadyPaidLabelTextView, sodexoLabelTextView, digitalPaymentLabelTextView,
			rewardPaymentLabelTextView, chequePaymentLabelTextView, paybackPaymentLabelTextView, extraPaymentLabelTextView,
			cashChangeLabelTextView, creditDueLabelTextView, totalCreditDueLabelTextView,walletLabelTextView,paidByWalletLabelTextView;
    private TextView already_paid_textView, sodexo_textView, digital_payment_textView, reward_payment_textView, cheque_payment_textView,
            payback_payment_textView, extra_payment_textView, cash_change_textView, credit_due_textView,
			total_credit_due_textView, fssaiValueTextView,deliveryChargesTextView,delivery_charges_textView;
	private TextView current_outstandingLabelTextView, current_outstanding_textView ;
	private TextView paid_by_wallet_textView,wallet_textView;
	private ListView itemsListView, gstListView;
	private ConstraintLayout basicInfoLayout, itemListLayout;
	private InvoiceData invoiceData;

	/**
	 * No view work happens here because the layout has not been inflated yet. A null invoiceData
	 * or billItemList is not rejected here; it fails later in setAllData, when it is dereferenced.
	 */
	public BillPdfAbstractViewRenderer(Context context, InvoiceData invoiceData, ShoppingCart shoppingCart,
									   boolean isReceiveCart, List<Models.BillItem> billItemList, int pageNo, int offset, boolean isPrintGst, boolean isPrintAmount) {

		super(context, R.layout.bill_pdf_layout);
		this.invoiceData = invoiceData;
		this.shoppingCart = shoppingCart;
		this.context = context;
		this.isReceiveCart = isReceiveCart;
		this.pageNo = pageNo;
		this.billItemList = billItemList;
		this.offset = offset;
		this.isPrintGst = isPrintGst;
		this.isPrintAmount = isPrintAmount;
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the bill number slot keeps its space and the surrounding
	 * layout does not shift.
	 */
	private void hideBillNo() {
		billNoTextView.setVisibility(View.INVISIBLE);
		billNoValueTextView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides the GST column views and sets totalHeader's layout weight to 2.0, giving it a larger
	 * share of its row. The cast assumes totalHeader sits in a LinearLayout.
	 */
	private void hideGst(){
		gstViewTextView.setVisibility(View.GONE);
		gst_amount_textView.setVisibility(View.GONE);
		gstLabelTextView.setVisibility(View.GONE);
		gstBottomLine.setVisibility(View.GONE);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) totalHeader.getLayoutParams();
		param.weight = 2.0f;
		totalHeader.setLayoutParams(param);
	}

	private void setAllData() {
		// Pages after the first drop the store and customer header block.
		if (pageNo > 1) {
			basicInfoLayout.setVisibility(View.GONE);
			limit = 40;

		}
        // Over-long invoice ids lose their last two characters
        String invoiceId = invoiceData.invoiceId;
        if (invoiceId!=null) {
            // Only ids over 11 characters are cut, and the shortened id is written back into
            // invoiceData itself. For example, a 13-character id becomes 11 characters and a
            // 12-character id becomes 10.
            if (invoiceId.length() > MAX_INVOICE_ID_LENGTH) {
                String newInvoiceId = invoiceData.invoiceId;
                invoiceData.invoiceId = newInvoiceId.substring(0, newInvoiceId.length() - 2);
            }
        }
		// Each header field goes through setValue, so a null or empty value removes its view from
		// the page.
		setValue(invoiceTitleTextView, invoiceData.invoiceTitle, false);
		setValue(storeNameTextView, invoiceData.storeName, false);
		setValue(storePhoneValueTextView, invoiceData.storePhone, false);
		setValue(customerNameTextView, invoiceData.name, false);
		setValue(billNoValueTextView, invoiceData.invoiceId, false);
		setValue(phoneNoTextView, invoiceData.phone, false);
		setValue(gstinValueTextView, invoiceData.storeGstin, false);
		setValue(custAddressValueTextView, invoiceData.address, false);
		setValue(dateValueTextView, invoiceData.date, false);
		setValue(sAddressValueTextView, invoiceData.storeAddress, false);
		setValue(custGstInValueTextView, invoiceData.gstin, false);
		setValue(fssaiValueTextView, invoiceData.fssai, false);

		// The adapter is attached even when the list is empty; isReceiveCart and offset are passed
		// straight to it.
		itemsListView.setAdapter(new CartItemInvoiceListAdapter(context, R.layout.invoice_item_list_row, billItemList, isReceiveCart,offset));
		// With no items, the whole item section is hidden.
		if (billItemList.size() == 0) {
			itemListLayout.setVisibility(View.GONE);
		}

		// When GST printing is off, only the GST table is hidden. The GST amount row in the
		// amounts block is still decided by setTaxValueData.
		if(isPrintGst)
			gstListView.setAdapter(new CartItemGstListAdapter(context, R.layout.gst_list_row, invoiceData.gstTaxInvoiceList));
		else
			gstListView.setVisibility(View.GONE);


		// When amounts are off, the whole amounts layout is hidden and none of its views are
		// filled.
		if (isPrintAmount) {
			setTaxValueData();
		}else
			amountLayout.setVisibility(View.GONE);

		// Runs after setTaxValueData, so under composite GST the GST amount view ends up GONE even
		// if setTaxValueData had made it visible.
		if(SnapSharedUtils.isEnableCompositeGST(context)){
			hideGst();
		}

		Invoices invoice = invoiceData.invoice;
		// Memo invoices keep the bill number text that was set above but make both bill number
		// views invisible.
		if(invoice!= null && invoice.getIsMemo()){
			hideBillNo();
		}

	}

	/**
	 * Each payment figure is passed twice. The label goes in with isLabel true, which only toggles
	 * visibility, and the value view goes in with isLabel false, which also sets the text. This
	 * way a label and its amount appear or vanish together. Gross amount and GST amount get no
	 * label call here.
	 */
	private void setTaxValueData() {
		setValue(gross_amount_textView, invoiceData.grossAmount, false);
		setValue(savings_textView, invoiceData.saving, false);
		setValue(savingsLabelTextView, invoiceData.saving, true);
		setValue(oval_discount_textView, invoiceData.overAllDiscount, false);
		setValue(overAllDiscountLabelTextView, invoiceData.overAllDiscount, true);
		setValue(net_amount_textView, invoiceData.netAmount, false);
		setValue(netAmountLabelTextView, invoiceData.netAmount, true);

		setValue(cash_paid_textView, invoiceData.cashPaidText, false);
		setValue(other_paid_textView, invoiceData.otherPaidText, false);
		setValue(gst_amount_textView,invoiceData.gstAmountText,false);
		setValue(cashpaidLabelTextView, invoiceData.cashPaidText, true);
		setValue(otherpaidLabelTextView, invoiceData.otherPaidText, true);

		setValue(allReadyPaidLabelTextView, invoiceData.alreadyPadText, true);
		setValue(sodexoLabelTextView, invoiceData.sodexoText, true);
		setValue(digitalPaymentLabelTextView, invoiceData.digitalPaymentText, true);
		setValue(rewardPaymentLabelTextView, invoiceData.rewardPaymentText, true);
		setValue(chequePaymentLabelTextView, invoiceData.chequePaymentText, true);
		setValue(paybackPaymentLabelTextView, invoiceData.paybackPaymentText, true);
		setValue(extraPaymentLabelTextView, invoiceData.extrapaymentText, true);

		setValue(cashChangeLabelTextView, invoiceData.cashChangeText, true);
		setValue(creditDueLabelTextView, invoiceData.creditDueText, true);
		setValue(totalCreditDueLabelTextView, invoiceData.totalCreditDueText, true);
		setValue(paidByWalletLabelTextView, invoiceData.paidByWalletText, true);
		setValue(walletLabelTextView, invoiceData.walletText, true);
		setValue(current_outstandingLabelTextView, invoiceData.currentOutstandingText, true);

		setValue(already_paid_textView, invoiceData.alreadyPadText, false);
		setValue(sodexo_textView, invoiceData.sodexoText, false);
		setValue(digital_payment_textView, invoiceData.digitalPaymentText, false);
		setValue(reward_payment_textView, invoiceData.rewardPaymentText, false);
		setValue(cheque_payment_textView, invoiceData.chequePaymentText, false);
		setValue(payback_payment_textView, invoiceData.paybackPaymentText, false);
		setValue(extra_payment_textView, invoiceData.extrapaymentText, false);
		setValue(cash_change_textView, invoiceData.cashChangeText, false);
		setValue(credit_due_textView, invoiceData.creditDueText, false);
		setValue(total_credit_due_textView, invoiceData.totalCreditDueText, false);
		setValue(paid_by_wallet_textView, invoiceData.paidByWalletText, false);
		setValue(wallet_textView, invoiceData.walletText, false);
		setValue(current_outstanding_textView, invoiceData.currentOutstandingText, false);

		setValue(deliveryChargesTextView, invoiceData.deliveryChargesText, true);
		setValue(delivery_charges_textView, invoiceData.deliveryChargesText, false);


	}

	/**
	 * A null or empty value hides the view with GONE. Any other value shows the view and, unless
	 * isLabel is set, replaces its text. For example, setValue(v, "", false) hides v, while
	 * setValue(v, "120.00", true) shows v but keeps its layout text.
	 */
	private void setValue(TextView view, String value, boolean isLabel) {
		if (value == null || value.isEmpty())
			view.setVisibility(View.GONE);
		else {
			view.setVisibility(View.VISIBLE);
			if (!isLabel)
				view.setText(value);
		}


	}


	/**
	 * Receives the inflated bill_pdf_layout. findViewById returns null for an id that is not in
	 * it, so any id mismatch only shows up as a crash when setAllData touches that view.
	 */
	@Override
	public void initView(View view) {
		storePhoneValueTextView = (TextView) view.findViewById(R.id.storePhoneValueTextView);
		billNoTextView = (TextView) view.findViewById(R.id.billNoTextView);
		storeNameTextView = (TextView) view.findViewById(R.id.storeNameTextView);
		customerNameTextView = (TextView) view.findViewById(R.id.customerNameTextView);
		billNoValueTextView = (TextView) view.findViewById(R.id.billNoValueTextView);
		phoneNoTextView = (TextView) view.findViewById(R.id.phoneNoTextView);
		gstinValueTextView = (TextView) view.findViewById(R.id.gstinValueTextView);
		custAddressValueTextView = (TextView) view.findViewById(R.id.custAddressValueTextView);
		dateValueTextView = (TextView) view.findViewById(R.id.dateValueTextView);
		sAddressValueTextView = (TextView) view.findViewById(R.id.sAddressValueTextView);
		custGstInValueTextView = (TextView) view.findViewById(R.id.custGstInValueTextView);
		itemsListView = (ListView) view.findViewById(R.id.itemsListView);
		gross_amount_textView = (TextView) view.findViewById(R.id.gross_amount_textView);
		savings_textView = (TextView) view.findViewById(R.id.savings_textView);
		savingsLabelTextView = (TextView) view.findViewById(R.id.savingsLabelTextView);
		oval_discount_textView = (TextView) view.findViewById(R.id.oval_discount_textView);
		net_amount_textView = (TextView) view.findViewById(R.id.net_amount_textView);
		cash_paid_textView = (TextView) view.findViewById(R.id.cash_paid_textView);
		other_paid_textView = (TextView) view.findViewById(R.id.other_paid_textView);
		gst_amount_textView = (TextView) view.findViewById(R.id.gst_amount_textView);
		cashpaidLabelTextView = (TextView) view.findViewById(R.id.cashpaidLabelTextView);
		overAllDiscountLabelTextView = (TextView) view.findViewById(R.id.overAllDiscountLabelTextView);
		netAmountLabelTextView = (TextView) view.findViewById(R.id.netAmountLabelTextView);
		otherpaidLabelTextView = (TextView) view.findViewById(R.id.otherpaidLabelTextView);
		allReadyPaidLabelTextView = (TextView) view.findViewById(R.id.allReadyPaidLabelTextView);
		sodexoLabelTextView = (TextView) view.findViewById(R.id.sodexoLabelTextView);
		digitalPaymentLabelTextView = (TextView) view.findViewById(R.id.digitalPaymentLabelTextView);
		rewardPaymentLabelTextView = (TextView) view.findViewById(R.id.rewardPaymentLabelTextView);
		chequePaymentLabelTextView = (TextView) view.findViewById(R.id.chequePaymentLabelTextView);
		paybackPaymentLabelTextView = (TextView) view.findViewById(R.id.paybackPaymentLabelTextView);
		extraPaymentLabelTextView = (TextView) view.findViewById(R.id.extraPaymentLabelTextView);
		cashChangeLabelTextView = (TextView) view.findViewById(R.id.cashChangeLabelTextView);

		creditDueLabelTextView = (TextView) view.findViewById(R.id.creditDueLabelTextView);
		totalCreditDueLabelTextView = (TextView) view.findViewById(R.id.totalCreditDueLabelTextView);
		paidByWalletLabelTextView = (TextView) view.findViewById(R.id.paidByWalletLabelTextView);
		walletLabelTextView = (TextView) view.findViewById(R.id.walletLabelTextView);
		// This field holds the delivery charges label view, which is why setTaxValueData passes it
		// with isLabel true. The value view is delivery_charges_textView, bound further down.
		deliveryChargesTextView = (TextView) view.findViewById(R.id.deliverChargesLabelTextView);
		current_outstandingLabelTextView = (TextView) view.findViewById(R.id.current_outstandingLabelTextView);

		already_paid_textView = (TextView) view.findViewById(R.id.already_paid_textView);
        sodexo_textView = (TextView) view.findViewById(R.id.sodexo_textView);
        digital_payment_textView = (TextView) view.findViewById(R.id.digital_payment_textView);
        reward_payment_textView = (TextView) view.findViewById(R.id.reward_payment_textView);
        cheque_payment_textView = (TextView) view.findViewById(R.id.cheque_payment_textView);
        payback_payment_textView = (TextView) view.findViewById(R.id.payback_payment_textView);
        extra_payment_textView = (TextView) view.findViewById(R.id.extra_payment_textView);
        cash_change_textView = (TextView) view.findViewById(R.id.cash_change_textView);
        credit_due_textView = (TextView) view.findViewById(R.id.credit_due_textView);
        total_credit_due_textView = (TextView) view.findViewById(R.id.total_credit_due_textView);
		paid_by_wallet_textView = (TextView) view.findViewById(R.id.paid_by_wallet_textView);
		wallet_textView = (TextView) view.findViewById(R.id.wallet_textView);
        
		current_outstanding_textView = (TextView) view.findViewById(R.id.current_outstanding_textView);

		basicInfoLayout = (ConstraintLayout) view.findViewById(R.id.basicInfoLayout);
		gstListView = (ListView) view.findViewById(R.id.gstListView);
		taxAndAmountlayout = (LinearLayout) view.findViewById(R.id.taxAndAmountlayout);
		itemListLayout = (ConstraintLayout) view.findViewById(R.id.itemListLayout);
		amountLayout = (LinearLayout) view.findViewById(R.id.amountLayout);
		gstViewTextView = (TextView) view.findViewById(R.id.gstViewTextView);
		gstLabelTextView = (TextView) view.findViewById(R.id.gstLabelTextView);
		gstBottomLine = view.findViewById(R.id.gstBottomLine);
		totalHeader = (TextView) view.findViewById(R.id.totalHeader);
		invoiceTitleTextView = (TextView) view.findViewById(R.id.invoiceTitleTextView);
		fssaiValueTextView = (TextView) view.findViewById(R.id.fssaiValueTextView);
		delivery_charges_textView = (TextView) view.findViewById(R.id.delivery_charges_textView);

        // This call has to stay after all the bindings above, because setAllData reads every bound
        // field.
        setAllData();
	}
}
