/*
 * Binds the billing history screen's views to a BillingHistoryFragment. The constructor resolves
 * 75 views into an array, hands them to the superclass fields and schedules a full rebind. Setting
 * the fragment or calling invalidateAll marks bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, copies the fragment's public fields into the
 * text views, and derives several visibilities from those fields and from PreferenceCache.isGST.
 * Clicks on nine views arrive through listeners tagged with ids 1 to 9, and
 * _internalCallbackOnClick routes each one to whatever fragment is bound when the click happens.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.fragments.BillingHistoryFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snapbillingv2.generated.callback.OnClickListener;
import com.telvinia.snaptoolkit.customviews.SoftInputEditText;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.TransactionType;

/**
 * Implements OnClickListener.Listener so the nine click listeners built in the constructor can
 * call back into this binding. The callbacks and executeBindings share only mBillingHistory, and
 * each of them reads it once into a local.
 */
public class FragmentBillingHistoryBindingImpl extends FragmentBillingHistoryBinding implements OnClickListener.Listener {

    /**
     * Always null, so mapBindings treats no part of this layout as an included layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots in the bindings array. These slots must agree with the indices
     * the private constructor reads, or the casts there pick up the wrong views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 34 to 74 are found by view id. Slot 0 is the root, and slots 1 to 33 are the views
        // with binding expressions, which mapBindings resolves without this map.
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id c1 lands in bindings[34], which the constructor casts to
        // ConstraintLayout and passes on as one of the superclass's layout fields.
        sViewsWithIds.put(R.id.c1, 34);
        sViewsWithIds.put(R.id.customer_icon, 35);
        sViewsWithIds.put(R.id.date_textview, 36);
        sViewsWithIds.put(R.id.customer_textview, 37);
        sViewsWithIds.put(R.id.total_view, 38);
        sViewsWithIds.put(R.id.status_textview, 39);
        sViewsWithIds.put(R.id.billlist_rview, 40);
        sViewsWithIds.put(R.id.constraintLayout, 41);
        sViewsWithIds.put(R.id.total_textview, 42);
        sViewsWithIds.put(R.id.footer_divider, 43);
        sViewsWithIds.put(R.id.c2, 44);
        sViewsWithIds.put(R.id.qty_textview, 45);
        sViewsWithIds.put(R.id.price_textview, 46);
        sViewsWithIds.put(R.id.rate_textview, 47);
        sViewsWithIds.put(R.id.rate_dropdwn_imageview, 48);
        sViewsWithIds.put(R.id.total_textview2, 49);
        sViewsWithIds.put(R.id.bill_rview, 50);
        sViewsWithIds.put(R.id.constraintLayout2, 51);
        sViewsWithIds.put(R.id.bill_items_textview, 52);
        sViewsWithIds.put(R.id.bill_price_textview, 53);
        sViewsWithIds.put(R.id.footer_divider2, 54);
        sViewsWithIds.put(R.id.constraintLayout3, 55);
        sViewsWithIds.put(R.id.date_divider, 56);
        sViewsWithIds.put(R.id.date_cancel_divider, 57);
        sViewsWithIds.put(R.id.amount_textview, 58);
        sViewsWithIds.put(R.id.savings_textview, 59);
        sViewsWithIds.put(R.id.amount_savings_divider, 60);
        sViewsWithIds.put(R.id.discount_textview, 61);
        sViewsWithIds.put(R.id.discount_clear_button, 62);
        sViewsWithIds.put(R.id.total_textview3, 63);
        sViewsWithIds.put(R.id.credit_textview, 64);
        sViewsWithIds.put(R.id.original_payment_textview, 65);
        sViewsWithIds.put(R.id.discount_total_divider, 66);
        sViewsWithIds.put(R.id.sodexo_textview, 67);
        sViewsWithIds.put(R.id.digital_payment_textview, 68);
        sViewsWithIds.put(R.id.delivery_charges_textview, 69);
        sViewsWithIds.put(R.id.cash_payment_textview, 70);
        sViewsWithIds.put(R.id.wallet_payment_textview, 71);
        sViewsWithIds.put(R.id.others_payment_textview, 72);
        sViewsWithIds.put(R.id.total_paid_textview, 73);
        sViewsWithIds.put(R.id.constraintLayout4, 74);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener digitalPaymentClickListener;
    /**
     * Source id 8. It is attached to sendSmsEmailBillButton and routed to sendEmail.
     */
    @Nullable
    private final View.OnClickListener sendEmailClickListener;
    /**
     * Source id 9. It is attached to deliveryBillButton and routed to onDeliveryClick with the
     * clicked view.
     */
    @Nullable
    private final View.OnClickListener deliveryBillClickListener;
    /**
     * Source id 3. It is attached to cancelBillButton and routed to cancelBill, and that button is
     * visible only for a deletable memo bill.
     */
    @Nullable
    private final View.OnClickListener cancelBillClickListener;
    /**
     * Source id 6, attached to printBillButton.
     */
    @Nullable
    private final View.OnClickListener printBillClickListener;
    /**
     * Source id 4. It is set on gstValueTextview and routed to showGSTDetails; that view is hidden
     * when PreferenceCache.isGST is false, so this click can only happen in GST mode.
     */
    @Nullable
    private final View.OnClickListener gstDetailsClickListener;
    /**
     * Source id 7, attached to invoiceBillButton.
     */
    @Nullable
    private final View.OnClickListener invoiceBillClickListener;
    /**
     * Source id 2. It is attached to deleteallBillButton, which is visible only while the current
     * transaction type is MEMO.
     */
    @Nullable
    private final View.OnClickListener deleteAllClickListener;
    /**
     * Source id 1. It is attached to clearBillButton and routed to clearSarchEdit.
     */
    @Nullable
    private final View.OnClickListener clearSearchClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings fills a 75-slot array from the inflated root, using
     * sViewsWithIds for slots 34 to 74, and the private constructor then consumes that array.
     */
    public FragmentBillingHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 75, sIncludes, sViewsWithIds));
    }
    private FragmentBillingHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts and their order must match the superclass constructor's parameter list
        // exactly. A view of the wrong type in any slot fails here with a ClassCastException. The
        // 0 passed first means this binding watches no observable fields.
        super(bindingComponent, root, 0
            , (View) bindings[60]
            , (TextView) bindings[58]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[52]
            , (TextView) bindings[53]
            , (RecyclerView) bindings[50]
            , (SoftInputEditText) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (ConstraintLayout) bindings[9]
            , (RecyclerView) bindings[40]
            , (ConstraintLayout) bindings[34]
            , (ConstraintLayout) bindings[44]
            , (Button) bindings[11]
            , (TextView) bindings[70]
            , (TextView) bindings[26]
            , (ImageButton) bindings[2]
            , (ConstraintLayout) bindings[41]
            , (ConstraintLayout) bindings[51]
            , (ConstraintLayout) bindings[55]
            , (ConstraintLayout) bindings[74]
            , (TextView) bindings[64]
            , (TextView) bindings[21]
            , (ImageView) bindings[35]
            , (TextView) bindings[37]
            , (View) bindings[57]
            , (View) bindings[56]
            , (TextView) bindings[36]
            , (TextView) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[33]
            , (TextView) bindings[69]
            , (TextView) bindings[25]
            , (TextView) bindings[68]
            , (TextView) bindings[24]
            , (ImageButton) bindings[62]
            , (TextView) bindings[61]
            , (View) bindings[66]
            , (TextView) bindings[19]
            , (TextView) bindings[5]
            , (View) bindings[43]
            , (View) bindings[54]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (Button) bindings[31]
            , (TextView) bindings[65]
            , (TextView) bindings[22]
            , (TextView) bindings[72]
            , (TextView) bindings[28]
            , (TextView) bindings[46]
            , (Button) bindings[30]
            , (TextView) bindings[45]
            , (ImageView) bindings[48]
            , (TextView) bindings[47]
            , (TextView) bindings[59]
            , (TextView) bindings[14]
            , (Button) bindings[32]
            , (TextView) bindings[67]
            , (TextView) bindings[23]
            , (TextView) bindings[39]
            , (TextView) bindings[73]
            , (TextView) bindings[29]
            , (TextView) bindings[6]
            , (TextView) bindings[42]
            , (TextView) bindings[49]
            , (TextView) bindings[63]
            , (TextView) bindings[20]
            , (TextView) bindings[38]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[71]
            , (TextView) bindings[27]
            );
        // These views were found through their binding tags, and the tags are cleared here so the
        // views no longer carry those markers.
        this.amountValueTextview.setTag(null);
        this.billIdTextview.setTag(null);
        this.billSearchEdittext.setTag(null);
        this.billTotalpriceTextview.setTag(null);
        this.billTotalqtyTextview.setTag(null);
        this.billcompleteDateTextview.setTag(null);
        this.billinOptionlayout.setTag(null);
        this.cancelBillButton.setTag(null);
        this.cashPaymentValueTextview.setTag(null);
        this.clearBillButton.setTag(null);
        this.creditValueTextview.setTag(null);
        this.daysTextview.setTag(null);
        this.deleteallBillButton.setTag(null);
        this.deliveryBillButton.setTag(null);
        this.deliveryChargesValueTextview.setTag(null);
        this.digitalPaymentValueTextview.setTag(null);
        this.discountValueButton.setTag(null);
        this.durationTextview.setTag(null);
        this.gstTextview.setTag(null);
        this.gstValueTextview.setTag(null);
        this.invoiceBillButton.setTag(null);
        // The root is not one of the superclass fields, so it is kept here in its own field.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.originalPaymentValueTextview.setTag(null);
        this.othersPaymentValueTextview.setTag(null);
        this.printBillButton.setTag(null);
        this.savingsValueTextview.setTag(null);
        this.sendSmsEmailBillButton.setTag(null);
        this.sodexoValueTextview.setTag(null);
        this.totalPaidValueTextview.setTag(null);
        this.totalSalesTextview.setTag(null);
        this.totalValueTextview.setTag(null);
        this.vatTextview.setTag(null);
        this.vatValueTextview.setTag(null);
        this.walletPaymentValueTextview.setTag(null);
        // Records this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        digitalPaymentClickListener = new OnClickListener(this, 5);
        // Each listener is built with this binding and a source id from 1 to 9, and a click calls
        // _internalCallbackOnClick with that id, so these ids must stay in step with the switch
        // cases there. digitalPaymentClickListener, built just above, uses id 5 and reaches
        // showDigitalPaymentDetailsPopup.
        sendEmailClickListener = new OnClickListener(this, 8);
        deliveryBillClickListener = new OnClickListener(this, 9);
        cancelBillClickListener = new OnClickListener(this, 3);
        printBillClickListener = new OnClickListener(this, 6);
        gstDetailsClickListener = new OnClickListener(this, 4);
        invoiceBillClickListener = new OnClickListener(this, 7);
        deleteAllClickListener = new OnClickListener(this, 2);
        clearSearchClickListener = new OnClickListener(this, 1);
        // Called last, so the first rebind happens only after every view and listener field is
        // assigned. It also replaces the initial -1 in mDirtyFlags with 0x2.
        invalidateAll();
    }

    /**
     * Bit 0x2 means "everything". It satisfies both the 0x3 test (texts and bill-dependent
     * visibilities) and the 0x2 test (GST/VAT visibility and click listeners) in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 is dropped. Nothing is lost, because
                // 0x2 alone already makes the 0x3 block run.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running the bindings here.
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including the -1 the field holds before the constructor's
     * invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Variable id 2 is the billingHistory variable, and any other id returns false to report that
     * the variable is not part of this layout. A non-null value of another type fails the cast;
     * null is accepted and clears the bound fragment.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setBillingHistory((BillingHistoryFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment before marking bit 0x1, so any rebind that sees the flag also sees the
     * new value. With null bound, executeBindings shows null texts and default visibilities, and
     * clicks do nothing.
     */
    @Override
    public void setBillingHistory(@Nullable BillingHistoryFragment BillingHistory) {
        this.mBillingHistory = BillingHistory;
        synchronized(this) {
            // ORs into the flags so a pending 0x2 survives; for example, invalidateAll followed by
            // this call leaves 0x3. Bit 0x1 alone refreshes texts and bill-dependent visibilities
            // but not the GST/VAT views or listeners, because 0x1 & 0x2 is 0.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 2 changed; it is the same id that
        // setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Always false because no fields are observed. A change to the fragment's public fields
     * reaches the screen only after setBillingHistory or invalidateAll marks the binding dirty
     * again.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock the setters use. A setter that runs after
        // this point sets fresh bits and gets its own rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one fragment even if setBillingHistory swaps it in
        // the meantime.
        BillingHistoryFragment billingHistory = mBillingHistory;
        Invoices selectedTransaction = null;
        String amountValue = null;
        String cashpayment = null;
        String billDate = null;
        String originalPaymentvalue = null;
        int billingLayoutVisibility = 0;
        int deleteAllVisibility = 0;
        int billIdVisibility = 0;
        int cancelBillVisibility = 0;
        String otherPayment = null;
        String sodexoPayment = null;
        String walletPayment = null;
        String billCash = null;
        String vatValue = null;
        String digitalpayment = null;
        String savingValue = null;
        String billSearchHint = null;
        String totalDiscount = null;
        String daysText = null;
        String billId = null;
        String gstValue = null;
        String duration = null;
        String totalBill = null;
        String deliveryCharge = null;
        String totalQty = null;
        String billCredit = null;
        boolean isDelivery = false;
        String totalSales = null;
        String totalValue = null;
        int gstVisibility = 0;
        int vatVisibility = 0;

        // Runs when bit 0x1 or 0x2 is set. With a null fragment, every string stays null, the
        // billing options layout is INVISIBLE, delete-all is GONE, the bill id shows, the cancel
        // button is hidden and the discount button is disabled.
        if ((dirtyFlags & 0x3L) != 0) {
                TransactionType currentTransactionType = null;
                int days = 0;
                boolean isBillingLayoutVisible = false;

                if (billingHistory != null) {
                    // read billingHistory.amountValue
                    amountValue = billingHistory.amountValue;
                    // read billingHistory.cashpayment
                    cashpayment = billingHistory.cashpayment;
                    // read billingHistory.isBillingLayoutVisible
                    isBillingLayoutVisible = billingHistory.isBillingLayoutVisible;
                    // read billingHistory.deliveryCharge
                    deliveryCharge = billingHistory.deliveryCharge;
                    // read billingHistory.selectedTransaction
                    selectedTransaction = billingHistory.selectedTransaction;
                    // read billingHistory.currentTransactionType
                    currentTransactionType = billingHistory.currentTransactionType;
                    // read billingHistory.duration
                    duration = billingHistory.duration;
                    // read billingHistory.billDate
                    billDate = billingHistory.billDate;
                    // read billingHistory.totalSales
                    totalSales = billingHistory.totalSales;
                    // read billingHistory.totalDiscount
                    totalDiscount = billingHistory.totalDiscount;
                    // read billingHistory.totalValue
                    totalValue = billingHistory.totalValue;
                    // read billingHistory.originalPaymentvalue
                    originalPaymentvalue = billingHistory.originalPaymentvalue;
                    // read billingHistory.billId
                    billId = billingHistory.billId;
                    // read billingHistory.gstValue
                    gstValue = billingHistory.gstValue;
                    // read billingHistory.otherPayment
                    otherPayment = billingHistory.otherPayment;
                    // read billingHistory.billCredit
                    billCredit = billingHistory.billCredit;
                    // read billingHistory.sodexoPayment
                    sodexoPayment = billingHistory.sodexoPayment;
                    // read billingHistory.totalBill
                    totalBill = billingHistory.totalBill;
                    // read billingHistory.walletPayment
                    walletPayment = billingHistory.walletPayment;
                    // read billingHistory.billCash
                    billCash = billingHistory.billCash;
                    // read billingHistory.vatValue
                    vatValue = billingHistory.vatValue;
                    // read billingHistory.digitalpayment
                    digitalpayment = billingHistory.digitalpayment;
                    // read billingHistory.savingValue
                    savingValue = billingHistory.savingValue;
                    // read billingHistory.billSearchHint
                    billSearchHint = billingHistory.billSearchHint;
                    // read billingHistory.days
                    days = billingHistory.days;
                    // read billingHistory.totalQty
                    totalQty = billingHistory.totalQty;
                }
                // The extra bits record which branch each condition took. They go only into the
                // local copy of the flags, never back into mDirtyFlags.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (isBillingLayoutVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read isBillingLayoutVisible ? View.VISIBLE : View.INVISIBLE
                    billingLayoutVisibility = isBillingLayoutVisible ? View.VISIBLE : View.INVISIBLE;
                    // read days > 1
                    boolean daysBoolean = days > 1;
                // days > 1 picks the plural label, while 1, 0 or a negative count gets the
                // singular. For example, days = 3 gives R.string.days and days = 1 gives
                // R.string.day.
                if((dirtyFlags & 0x3L) != 0) {
                    if(daysBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // isBillDeletable receives selectedTransaction even when it is null; with no
                // fragment bound, isDel stays false.
                boolean isDel = false;
                if (billingHistory != null) {
                    // read billingHistory.isBillDeletable(selectedTransaction)
                    isDel = billingHistory.isBillDeletable(selectedTransaction);
                }
                // With no selected transaction, both the memo and delivery flags stay false.
                boolean billListIsMemo = false;
                if (selectedTransaction != null) {
                    // read selectedTransaction.isMemo
                    billListIsMemo = selectedTransaction.getIsMemo();
                    // read selectedTransaction.isDelivery
                    isDelivery = selectedTransaction.getIsDelivery();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(isDelivery) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // A null currentTransactionType counts as not MEMO, which hides
                // deleteallBillButton.
                boolean memoValue = false;
                if (currentTransactionType != null) {
                    // read currentTransactionType.equals(TransactionType.MEMO)
                    memoValue = currentTransactionType.equals(TransactionType.MEMO);
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (memoValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                int daysLabel;
                if (daysBoolean) {
                    daysLabel = R.string.days;

                } else {
                    daysLabel = R.string.day;

                }
                // The label is looked up through daysTextview's resources, so it follows that
                // view's configuration, such as its locale.
                daysText = daysTextview.getResources().getString(daysLabel);
                // a memo bill that may be deleted shows the cancel button instead of its id
                boolean deletableMemo = isDel & billListIsMemo;

                    // read currentTransactionType.equals(TransactionType.MEMO) ? View.VISIBLE : View.GONE
                    deleteAllVisibility = memoValue ? View.VISIBLE : View.GONE;

                if((dirtyFlags & 0x3L) != 0) {
                    if(deletableMemo) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // Exactly one of billIdTextview and cancelBillButton is visible. A deletable
                    // memo bill gives GONE and VISIBLE, and anything else gives VISIBLE and GONE;
                    // for example, a deletable bill that is not a memo still shows its id.
                    billIdVisibility = deletableMemo ? View.GONE : View.VISIBLE;
                    cancelBillVisibility = deletableMemo ? View.VISIBLE : View.GONE;
        }
        // Only bit 0x2, set by invalidateAll, reaches this block. PreferenceCache.isGST is a
        // static value read here, so after it changes, invalidateAll must be called for the GST
        // and VAT views to switch.
        if ((dirtyFlags & 0x2L) != 0) {
                boolean isGST = PreferenceCache.isGST;
                // isGST true shows the GST label and value and hides the VAT pair, and false does
                // the reverse, so exactly one pair is visible after a full rebind.
                if ((dirtyFlags & 0x2L) != 0) {
                        if(isGST) {
                                dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                                dirtyFlags |= 0x400L;
                        }
                }


                    // read PreferenceCache.isGST ? View.VISIBLE : View.GONE
                    gstVisibility = isGST ? View.VISIBLE : View.GONE;
                    // read PreferenceCache.isGST ? View.GONE : View.VISIBLE
                    vatVisibility = isGST ? View.GONE : View.VISIBLE;
        }

        // Texts go through TextViewBindingAdapter.setText, which leaves a view untouched when the
        // new text equals the text it already shows.
        if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.amountValueTextview, amountValue);
                TextViewBindingAdapter.setText(this.billIdTextview, billId);
                this.billIdTextview.setVisibility(billIdVisibility);
                // The hint is set directly on the SoftInputEditText instead of through the
                // adapter.
                this.billSearchEdittext.setHint(billSearchHint);
                TextViewBindingAdapter.setText(this.billTotalpriceTextview, totalBill);
                TextViewBindingAdapter.setText(this.billTotalqtyTextview, totalQty);
                TextViewBindingAdapter.setText(this.billcompleteDateTextview, billDate);
                // INVISIBLE rather than GONE keeps the options layout's space reserved while it is
                // hidden.
                this.billinOptionlayout.setVisibility(billingLayoutVisibility);
                this.cancelBillButton.setVisibility(cancelBillVisibility);
                TextViewBindingAdapter.setText(this.cashPaymentValueTextview, cashpayment);
                TextViewBindingAdapter.setText(this.creditValueTextview, billCredit);
                TextViewBindingAdapter.setText(this.daysTextview, daysText);
                this.deleteallBillButton.setVisibility(deleteAllVisibility);
                TextViewBindingAdapter.setText(this.deliveryChargesValueTextview, deliveryCharge);
                TextViewBindingAdapter.setText(this.digitalPaymentValueTextview, digitalpayment);
                // The discount button is enabled only for a delivery transaction, but it shows the
                // total discount as its text either way.
                this.discountValueButton.setEnabled(isDelivery);
                TextViewBindingAdapter.setText(this.discountValueButton, totalDiscount);
                TextViewBindingAdapter.setText(this.durationTextview, duration);
                TextViewBindingAdapter.setText(this.gstValueTextview, gstValue);
                TextViewBindingAdapter.setText(this.originalPaymentValueTextview, originalPaymentvalue);
                TextViewBindingAdapter.setText(this.othersPaymentValueTextview, otherPayment);
                TextViewBindingAdapter.setText(this.savingsValueTextview, savingValue);
                TextViewBindingAdapter.setText(this.sodexoValueTextview, sodexoPayment);
                TextViewBindingAdapter.setText(this.totalPaidValueTextview, billCash);
                TextViewBindingAdapter.setText(this.totalSalesTextview, totalSales);
                TextViewBindingAdapter.setText(this.totalValueTextview, totalValue);
                TextViewBindingAdapter.setText(this.vatValueTextview, vatValue);
                TextViewBindingAdapter.setText(this.walletPaymentValueTextview, walletPayment);
        }
        // Listeners are attached only on a full invalidate. Because each listener looks up
        // mBillingHistory at click time, swapping the fragment later needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {
                this.cancelBillButton.setOnClickListener(cancelBillClickListener);
                this.clearBillButton.setOnClickListener(clearSearchClickListener);
                this.deleteallBillButton.setOnClickListener(deleteAllClickListener);
                this.deliveryBillButton.setOnClickListener(deliveryBillClickListener);
                // digitalPaymentValueTextview and gstValueTextview are text views, but they become
                // clickable through these listeners.
                this.digitalPaymentValueTextview.setOnClickListener(digitalPaymentClickListener);
                this.gstTextview.setVisibility(gstVisibility);
                this.gstValueTextview.setOnClickListener(gstDetailsClickListener);
                this.gstValueTextview.setVisibility(gstVisibility);
                this.invoiceBillButton.setOnClickListener(invoiceBillClickListener);
                this.printBillButton.setOnClickListener(printBillClickListener);
                this.sendSmsEmailBillButton.setOnClickListener(sendEmailClickListener);
                this.vatTextview.setVisibility(vatVisibility);
                this.vatValueTextview.setVisibility(vatVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source ids come from the listeners built in the constructor. An id outside 1 to 9 falls
        // through to default and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                BillingHistoryFragment billingHistory = mBillingHistory;
                // A click while no fragment is bound is ignored, and the same check guards every
                // case below.
                if (billingHistory != null) {
                    billingHistory.clearSarchEdit();
                }
                break;
            }
            case 2: {
                BillingHistoryFragment billingHistory = mBillingHistory;
                if (billingHistory != null) {
                    // deleteAll, cancelBill and onDeliveryClick receive the clicked view, while
                    // the other targets take no argument.
                    billingHistory.deleteAll(callbackArg_0);
                }
                break;
            }
            case 3: {
                BillingHistoryFragment billingHistory = mBillingHistory;
                if (billingHistory != null) {
                    billingHistory.cancelBill(callbackArg_0);
                }
                break;
            }
            case 4: {
                BillingHistoryFragment billingHistory = mBillingHistory;
                if (billingHistory != null) {
                    // Reached only from gstValueTextview, which is visible only if
                    // PreferenceCache.isGST was true at the last full rebind.
                    billingHistory.showGSTDetails();
                }
                break;
            }
            case 5: {
                BillingHistoryFragment billingHistory = mBillingHistory;
                if (billingHistory != null) {
                    // Reached from digitalPaymentValueTextview through source id 5.
                    billingHistory.showDigitalPaymentDetailsPopup();
                }
                break;
            }
            case 6: {
                BillingHistoryFragment billingHistory = mBillingHistory;
                if (billingHistory != null) {
                    billingHistory.onDeliveryClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                BillingHistoryFragment billingHistory = mBillingHistory;
                if (billingHistory != null) {
                    billingHistory.onDeliveryClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                BillingHistoryFragment billingHistory = mBillingHistory;
                if (billingHistory != null) {
                    // Reached from sendSmsEmailBillButton through source id 8.
                    billingHistory.sendEmail();
                }
                break;
            }
            case 9: {
                BillingHistoryFragment billingHistory = mBillingHistory;
                if (billingHistory != null) {
                    // Reached from deliveryBillButton through source id 9.
                    billingHistory.onDeliveryClick(callbackArg_0);
                }
                break;
            }
            default:
                break;
        }
    }
}
