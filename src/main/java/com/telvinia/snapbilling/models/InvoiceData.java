/*
 * Builds the display values for one invoice from a shopping cart, a stored invoice row and shop
 * settings. The constructor stores its arguments and runs initData at once, so every public field
 * is filled when construction returns and nothing else needs calling. There are two paths. A
 * receive cart takes party details from the cart's distributor. A sale loads the invoice by id and
 * reads its totals and per-mode payments from the database. Integer amounts are hundredths,
 * divided by 100 and turned into formatted price strings, and many text fields are set only for a
 * non-zero amount and otherwise stay null.
 */
package com.telvinia.snapbilling.models;

import android.content.Context;

import com.telvinia.snapbilling.utils.PdfInvoice;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.SortedMap;

public class InvoiceData {

    /**
     * Loaded from the database only for a sale cart with a non-zero invId; otherwise it stays null
     * and the invoice-based steps are skipped.
     */
    public Invoices invoice = null;

    public String invoiceId;
    public String otherPaidText, creditDueText;
    /**
     * Net amount of the invoice found through this invoice's reference id, in hundredths; stays 0
     * when there is no reference.
     */
    public int alreadyPaid;
    private String GST = "GST";
    /**
     * Change in whole currency units, already divided by 100, unlike the int amounts below.
     */
    public float cashChange;
    public String cashPaidText;
    public String date, storeName, name, address, phone, gstin, grossAmount, fssai, mellanixDiscount,
            netAmount, extrapaymentText, alreadyPadText, walletText, paidByWalletText,
            overAllDiscount, storeGstin;
    public float extraPayment = 0;
    public String saving, totalDiscount, totalSavings, netValue;
    public String cashChangeText, storeAddress, currentOutstandingText, deliveryChargesText;
    public String totalCreditDueText;
    public String invoiceTitle = "", gstAmountText;
    public String digitalPaymentText, rewardPaymentText, paybackPaymentText, chequePaymentText, sodexoText, storePhone = "";
    /**
     * Tax lines built at the end of initData, after filtering, reversing and sorting by rate.
     */
    public List<GstTaxInvoice> gstTaxInvoiceList;
    public boolean isPaymentModeOthers;
    public String cashpaidlabel;
    private TelviniaDB telviniaDB;
    private ShoppingCart shoppingCart;
    private int creditDue;
    private boolean isReceiveCart;
    private Context context;
    /**
     * Amounts in hundredths as read from the database or invoice; each is divided by 100 before
     * formatting.
     */
    public int cashPaid, sodexoAmount, chequePayment, digitalPayment, rewardPayment, paybackPayment, mTotalDiscount, mTotalSavings, othersPaid, tenderedAmount, walletPaid, creditAmount, deliveryCharge, currentOutStanding;
    /**
     * For a receive cart this is the cart's raw value, but for a sale it is the invoice total
     * divided by 100, so its scale depends on the path.
     */
    public float totalCartValue;
    private long invId;

    /**
     * Plain assignments come first because initData reads every one of these fields, and context
     * must be non-null since initData resolves strings and settings from it.
     */
    public InvoiceData(TelviniaDB telviniaDB, ShoppingCart shoppingCart, String netValue, String totalDiscount, String totalSavings,
                       String date, String storeName, int creditDue, boolean isReceiveCart, Context context, long invId) {
        this.telviniaDB = telviniaDB;
        this.shoppingCart = shoppingCart;
        this.netValue = netValue;
        this.totalDiscount = totalDiscount;
        this.totalSavings = totalSavings;
        this.date = date;
        this.storeName = storeName;
        this.creditDue = creditDue;
        this.isReceiveCart = isReceiveCart;
        this.context = context;
        this.invId = invId;
        initData();
    }

    /**
     * Fills the text fields in a fixed order. Party details come first, then gross amount, then
     * payments and change, then credit and wallet, then tax lines, and the title is set last.
     */
    private void initData() {
        cashpaidlabel = context.getString(R.string.cashpaid);
        Retailer retailerV2 = SnapSharedUtils.getRetailerV2(context);
        // Falls back to the printer store number when the retailer record has an empty phone.
        storePhone = (retailerV2.getRetailerPhoneNumber().isEmpty()) ? SnapSharedUtils.getPrinterStoreNumber(context) : retailerV2.getRetailerPhoneNumber();

        storeAddress = retailerV2.getStore().getStoreAddress();
        storeGstin = SnapSharedUtils.getRetailerGSTINNumber(context);

        // A receive cart never loads an invoice row, so every later invoice-based value comes from
        // the cart instead.
        if (!isReceiveCart && invId != 0)
            invoice = telviniaDB.invoiceHelper.getInvoiceById(invId);

        if (isReceiveCart) {
            // Each distributor field falls back to "-" when no distributor is set, so the printed
            // party block always has a value.
            name = shoppingCart.getDistributor() == null ? "-" : shoppingCart.getDistributor().name;
            invoiceId = shoppingCart.getReceiveInvoiceNumber();
            phone = shoppingCart.getDistributor() == null ? "-" : shoppingCart.getDistributor().phone + "";
            gstin = (shoppingCart.getDistributor() == null || shoppingCart.getDistributor().gstin == null || shoppingCart.getDistributor().gstin.equalsIgnoreCase("")) ? "-" : shoppingCart.getDistributor().gstin;
            fssai = (shoppingCart.getFssaiNumber() == null || shoppingCart.getFssaiNumber().isEmpty()) ? "" : shoppingCart.getFssaiNumber();
        } else {
            name = shoppingCart.getCustomer() == null ? "-" : shoppingCart.getCustomer().getName();
            // A cart without a fresh invoice id is treated as an edit and shows the edited
            // invoice's id.
            invoiceId = String.valueOf(shoppingCart.getInvoiceId() == null ? shoppingCart.getEditedInvoiceId() : shoppingCart.getInvoiceId());
            // When the customer chose the alternate phone, that number is shown instead of the
            // main one.
            phone = shoppingCart.getCustomer() == null ? "-" : (shoppingCart.getCustomer().getIsAltPhoneSelected() ? shoppingCart.getCustomer().getAltPhone().longValue() : shoppingCart.getCustomer().getPhone()) + "";
            gstin = (invoice.getBillToGstin() != null && !invoice.getBillToGstin().equalsIgnoreCase("")) ? invoice.getBillToGstin() : "-";
            fssai = (SnapSharedUtils.getFSSAINumber(context) != null) ? SnapSharedUtils.getFSSAINumber(context) : "";
            address = (shoppingCart.getCustomer() != null && shoppingCart.getCustomer().getAddress() != null && !shoppingCart.getCustomer().getAddress().isEmpty()) ? shoppingCart.getCustomer().getAddress() : "-";
        }

        grossAmount = isReceiveCart ? SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(shoppingCart.totalCartValue)), context) :
                SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) (Math.round(invoice.getTotalAmount() / 100d * 100d) / 100f)), context);

        if (invoice != null) {

            Customers dbCustomer = null;

            if (invoice.getCustomerPhone() != null)
                dbCustomer = telviniaDB.customerHelper.getCustomerByPhoneNo(invoice.getCustomerPhone());
            // Payments are totalled against the parent memo when the invoice has one (non-null and
            // non-zero), so a memo's payments are reported on the invoice built from it.
            Models.InvoicePaymentAmounts invoicePaymentAmounts = telviniaDB.invoiceHelper.getTotalPaymentsForInvoice((invoice.getParentMemoId() != null && invoice.getParentMemoId() != 0) ? invoice.getParentMemoId() : invoice.getId());
            cashPaid = invoicePaymentAmounts.totCashPayment;
            sodexoAmount = invoicePaymentAmounts.totSodexoPayment;
            digitalPayment = invoicePaymentAmounts.totDigitalPayment;
            chequePayment = invoicePaymentAmounts.totChequePayment;
            walletPaid = invoicePaymentAmounts.totWalletPayment;
            tenderedAmount = invoicePaymentAmounts.tenderedAmount;
            paybackPayment = invoicePaymentAmounts.totPaybackPayment;
            othersPaid = invoicePaymentAmounts.totOthersPayment;
            rewardPayment = invoicePaymentAmounts.totalRewardPointPayment;

            totalCartValue = isReceiveCart ? shoppingCart.totalCartValue : ((float) (Math.round(invoice.getTotalAmount() / 100d * 100d) / 100f));

            if (invoice.getReferenceInvoiceId() != null)
                alreadyPaid = telviniaDB.invoiceHelper.getInvoicesByReferenceId(invoice.getReferenceInvoiceId()).getNetAmount();

            // Change is only worked out for a non-credit sale or when no stored customer matches
            // the invoice phone.
            if (!invoice.getIsCredit() || dbCustomer == null) {

                // The first case applies when tendered exceeds net plus delivery. For example, net
                // 50000, delivery 2000 and tendered 60000 give (60000 - 52000) / 100 = 80.0.
                if (tenderedAmount > (invoice.getNetAmount() + invoice.getDeliveryCharges())) {
                    cashChange = (float) (tenderedAmount - (invoice.getNetAmount() + invoice.getDeliveryCharges())) / 100;
                } else if (alreadyPaid > 0 && (alreadyPaid > (invoice.getNetAmount() + invoice.getDeliveryCharges()) && tenderedAmount == (invoice.getNetAmount() + invoice.getDeliveryCharges()))) {
                    // When the earlier invoice already covered more than this one and exactly the
                    // due amount was tendered, the surplus of the earlier invoice is the change.
                    // For example, alreadyPaid 60000 against 52000 due gives 80.0.
                    cashChange = (float) ((alreadyPaid - (invoice.getNetAmount() + invoice.getDeliveryCharges()))) / 100;
                } else if (alreadyPaid > 0 && alreadyPaid < invoice.getNetAmount()) {
                    // When the earlier invoice covered only part, the unpaid rest is subtracted
                    // from tendered. For example, net 50000, delivery 2000, alreadyPaid 20000 and
                    // tendered 35000 give (35000 - 32000) / 100 = 30.0.
                    cashChange = (float) (tenderedAmount - (invoice.getNetAmount() + invoice.getDeliveryCharges() - alreadyPaid)) / 100;
                }
            }

            if (invoice.getDeliveryCharges() > 0)
                deliveryCharge = invoice.getDeliveryCharges();

            // When the earlier invoice alone exceeds this net amount, the per-mode payments are
            // cleared so no cash, card or similar lines are shown. Wallet, others and tendered
            // amounts are kept.
            if (alreadyPaid > 0 && alreadyPaid > invoice.getNetAmount()) {
                cashPaid = 0;
                sodexoAmount = 0;
                digitalPayment = 0;
                chequePayment = 0;
                paybackPayment = 0;
                rewardPayment = 0;
            }

            // For a credit invoice the amount still pending is what is shown as credit due.
            if (invoice.getIsCredit())
                creditAmount = invoice.getPendingAmount();

            mTotalDiscount = invoice.getTotalDiscount();
            mTotalSavings = invoice.getTotalSavings();

            if (!isReceiveCart) {
                saving = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(mTotalSavings)), context);
            }

            // A receive cart with its own non-zero discount uses the cart figure unconverted,
            // unless discount is applied on the GST amount. Every other case formats the invoice's
            // stored total discount.
            overAllDiscount = ((isReceiveCart) && shoppingCart.getTotalDiscount() != 0.0f && !SnapSharedUtils.isDiscountOnGSTAmount(context)) ?
                    SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(shoppingCart.getTotalDiscount()), context)
                    : SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(mTotalDiscount)), context);

            if (shoppingCart.mellanixCouponsAmount > 0)
                mellanixDiscount = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(shoppingCart.mellanixCouponsAmount)), context);

            // The round-off setting only changes which formatter is used. The net value is
            // converted and rounded to two decimals either way.
            if (SnapSharedUtils.getRoundoffCheckValue(context)) {
                netAmount = SnapToolkitTextFormatter.formatRoundedPriceText(Double.parseDouble(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(netValue))), context);
            } else
                netAmount = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(netValue)), context);


            isPaymentModeOthers = shoppingCart.isPaymentModeOthers();

            // Cash text precedence: a receive cart's own cash comes first. Next is database cash
            // when the earlier invoice did not cover the net and the mode is not "others". Last is
            // the "others" mode, which also sets otherPaidText.
            if (isReceiveCart && shoppingCart.getCashPaid() > 0) {
                cashPaidText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(shoppingCart.getCashPaid()), context);
            } else if (cashPaid > 0 && alreadyPaid < invoice.getNetAmount() && !shoppingCart.isPaymentModeOthers()) {
                if (SnapSharedUtils.getRoundoffCheckValue(context)) {
                    cashPaidText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(SnapToolkitTextFormatter.getRoundedPrice(
                            cashPaid / 100f)), context);
                } else
                    cashPaidText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(cashPaid / 100f), context);
            } else if (othersPaid > 0 && shoppingCart.isPaymentModeOthers()) {
                // In "others" mode cash is shown only if some cash was also recorded, while the
                // others amount is always shown in this branch.
                if (cashPaid > 0) {
                    if (SnapSharedUtils.getRoundoffCheckValue(context)) {
                        cashPaidText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(SnapToolkitTextFormatter.getRoundedPrice(
                                (float) cashPaid / 100)), context);
                    } else
                        cashPaidText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) cashPaid / 100), context);
                }
                otherPaidText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) othersPaid / 100), context);
            }

        } else {

            // Without a loaded invoice, discount and net amount come only from the cart and
            // constructor arguments, and payment fields keep their defaults of 0.
            if (shoppingCart.getTotalDiscount() != 0.0f) {
                overAllDiscount = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(shoppingCart.getTotalDiscount()), context);
            }

            if (SnapSharedUtils.getRoundoffCheckValue(context))
                netAmount = SnapToolkitTextFormatter.formatRoundedPriceText(Double.parseDouble(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(netValue))), context);
            else
                netAmount = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(netValue)), context);
        }

        if (alreadyPaid > 0)
            alreadyPadText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) alreadyPaid / 100), context);

        // Each per-mode payment line needs a sale with a loaded invoice, a non-zero amount, and an
        // earlier invoice that did not already cover this net amount.
        if (!isReceiveCart && sodexoAmount != 0 && invoice != null && alreadyPaid < invoice.getNetAmount())
            sodexoText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) sodexoAmount / 100), context);

        if (!isReceiveCart && digitalPayment != 0 && invoice != null && alreadyPaid < invoice.getNetAmount())
            digitalPaymentText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) digitalPayment / 100), context);

        if (!isReceiveCart && rewardPayment != 0 && invoice != null && alreadyPaid < invoice.getNetAmount())
            rewardPaymentText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) rewardPayment / 100), context);

        if (!isReceiveCart && chequePayment != 0 && invoice != null && alreadyPaid < invoice.getNetAmount())
            chequePaymentText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) chequePayment / 100), context);

        if (!isReceiveCart && paybackPayment != 0 && invoice != null && alreadyPaid < invoice.getNetAmount())
            paybackPaymentText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) paybackPayment / 100), context);

        if (extraPayment != 0)
            extrapaymentText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(extraPayment), context);

        // A non-zero change from the cart's extra payment wins for a receive cart. Otherwise the
        // computed cashChange is used, and the cart's extra-payment change is only the last
        // fallback. Negative values are shown too.
        if (isReceiveCart && (PdfInvoice.getChangeReturned(shoppingCart.getExtraPaid()) > 0 || PdfInvoice.getChangeReturned(shoppingCart.getExtraPaid()) < 0))
            cashChangeText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(PdfInvoice.getChangeReturned(shoppingCart.getExtraPaid())), context);
        else if (cashChange != 0) {
            cashChangeText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(cashChange), context);
        } else if (PdfInvoice.getChangeReturned(shoppingCart.getExtraPaid()) > 0 || PdfInvoice.getChangeReturned(shoppingCart.getExtraPaid()) < 0)
            cashChangeText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(PdfInvoice.getChangeReturned(shoppingCart.getExtraPaid())), context);

        // A receive cart on credit shows its own positive credit value, while a sale shows the
        // invoice's pending amount when it is non-zero.
        if (isReceiveCart && shoppingCart.isCredit() && shoppingCart.creditValue() > 0)
            creditDueText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(shoppingCart.creditValue())), context);
        else if (creditAmount != 0)
            creditDueText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) creditAmount / 100), context);

        // creditDue comes from the constructor and is shown only when positive, independent of
        // this invoice's own credit.
        if (creditDue > 0)
            totalCreditDueText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(creditDue)), context);

        // Wallet payments from the database give a rounded number without price formatting. Only
        // when none were recorded does the cart's non-zero wallet amount fill the separate
        // walletText.
        if (walletPaid != 0)
            paidByWalletText = SnapCommonUtils.roundOffDecimalPoints((float) walletPaid / 100);
        else if (shoppingCart.walletAmount > 0 || shoppingCart.walletAmount < 0)
            walletText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints((float) shoppingCart.walletAmount / 100), context);

        if (currentOutStanding > 0)
            currentOutstandingText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(currentOutStanding), context);

        // deliveryCharge is only set from a loaded invoice, so a receive cart never shows this
        // line.
        if (deliveryCharge > 0)
            deliveryChargesText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(deliveryCharge)), context);

        int totalTaxAmount = 0;
        gstTaxInvoiceList = new ArrayList<>();
        boolean enableCompositeGST = SnapSharedUtils.isEnableCompositeGST(context);
        // The map is keyed by tax label and holds amounts in hundredths, and its sorted key order
        // feeds the reversal below.
        SortedMap<String, Integer> gstDetails = PdfInvoice.getGSTDetails(shoppingCart, gstin, context);

        for (String key : gstDetails.keySet()) {
            Integer amount = gstDetails.get(key);
            if (amount != null && amount != 0) {
                // With composite GST enabled, every label containing "GST" is dropped from both
                // the list and the total, leaving only other levies such as cess.
                if (!(enableCompositeGST && key.contains(GST))) {
                    totalTaxAmount = totalTaxAmount + gstDetails.get(key);
                    gstTaxInvoiceList.add(new GstTaxInvoice(key, String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(amount))));
                }
            }
        }
        // Collections.sort is stable, so entries the comparator calls equal keep this reversed key
        // order.
        Collections.reverse(gstTaxInvoiceList);
        // Order by the tax rate that follows the shared tax type prefix
        Collections.sort(gstTaxInvoiceList, new Comparator<GstTaxInvoice>() {
            @Override
            public int compare(GstTaxInvoice invoice, GstTaxInvoice t1) {
                // The prefix is chosen only when both labels share it. For example, "CGST9"
                // against "SGST9" falls to "AdditionalCess", nothing is stripped, parsing fails,
                // both stay 0 and the pair compares equal.
                final String taxType = invoice.taxType.contains("CGST") && t1.taxType.contains("CGST") ? "CGST" :
                        (invoice.taxType.contains("SGST") && t1.taxType.contains("SGST") ? "SGST" :
                                (invoice.taxType.contains("CESS") && t1.taxType.contains("CESS") ? "CESS" : "AdditionalCess"));
                int a = 0;
                int b = 0;
                try {
                    // The rate is truncated to an int. "CGST2.5" becomes 2 and sorts before
                    // "CGST9", while 2.5 and 2.75 compare equal.
                    a = (int) Double.parseDouble(invoice.taxType.replace(taxType, ""));
                    b = (int) Double.parseDouble(t1.taxType.replace(taxType, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return a - b;
            }
        });
        // The estimate check runs after this choice so that a memo overrides both the tax invoice
        // and bill of supply titles.
        if (!enableCompositeGST)
            this.invoiceTitle = context.getString(R.string.tax_invoce);
        else
            this.invoiceTitle = context.getString(R.string.bill_of_supply);

        if (invoice != null && invoice.getIsMemo()) {
            invoiceTitle = context.getString(R.string.estimate);
        }

        // Only the tax amounts that were kept are summed, so in composite GST mode this total
        // leaves out the dropped GST labels.
        gstAmountText = SnapToolkitTextFormatter.formatPriceText(SnapCommonUtils.roundOffDecimalPoints(ToolkitV2.ConverterHelper.convertPaisaToRupee(totalTaxAmount)), context);
    }
}
