/*
 * Binds a DayWiseReport to the day-wise report layout. It fills the sales and purchase summary
 * text views from report.salesDetails and report.purchaseDetails, and it enables the invoice or
 * memo button depending on report.isInvoice. Clicks on the invoice, memo and print buttons go back
 * to report.getReports with the matching UserAction. setReport stores the report, marks a dirty
 * bit and schedules executeBindings, which reads the bits in mDirtyFlags to decide which view
 * writes to run. Those flags are the only mutable state shared between the setters and the binding
 * pass, and every access to them holds the lock on this. Click listeners are attached only on a
 * full rebind, which the constructor requests; a later setReport on its own refreshes texts and
 * enabled states but leaves the listeners as they were.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.telvinia.snapbillingv2.R;

/**
 * Implements the callback Listener interface so that the three OnClickListener objects built in
 * the constructor can forward clicks, tagged with a numeric source id, into
 * _internalCallbackOnClick.
 */
public class FragmentDayWiseReportBindingImpl extends FragmentDayWiseReportBinding implements com.telvinia.snapbillingv2.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are bound, so this stays null and is passed as null to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bit value 1 means the report variable changed, and bit value 2 means a full rebind,
     * including click listeners. Starting at -1L sets every bit, so the binding counts as pending
     * even before the constructor's invalidateAll narrows the flags to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Set to null because this layout binds no included layouts.
        sIncludes = null;

        // The two entries below use slots 47 and 48, the highest slots in the array, which is why
        // the public constructor asks mapBindings for 49 slots (0 to 48).
        sViewsWithIds = new android.util.SparseIntArray();
        // tvDate lands in slot 47 and reaches the base class through bindings[47], the
        // second-to-last constructor argument.
        sViewsWithIds.put(R.id.tvDate, 47);
        // btnDate lands in slot 48 and is the only Button among the base-class arguments that gets
        // no tag reset and no listener here.
        sViewsWithIds.put(R.id.btnDate, 48);
    }
    /**
     * Click listener with source id 3. executeBindings attaches it to printReportButton, and it
     * reaches the PRINT case of _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Click listener with source id 2. It is attached to memoReportButton and reaches the MEMO
     * case.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback86;
    /**
     * Click listener with source id 1. It is attached to invoiceReportButton and reaches the
     * INVOICE case.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback85;

    /**
     * mapBindings walks the inflated root and fills a 49-slot array. It places tag-marked bound
     * views at their tag index and the id-only views through sViewsWithIds, then hands the array
     * to the private constructor.
     */
    public FragmentDayWiseReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The slot count must cover the highest index used, 48; a smaller count would leave tvDate
        // and btnDate out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * Every slot index below must agree with the layout's view numbering. A swapped index binds a
     * value to the wrong view without any error, as long as the widget types still match the
     * casts.
     */
    private FragmentDayWiseReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the views in the order of the base class's fields. The 0 is the number of locally
        // observed fields; none are observed, which fits onFieldChange always returning false.
        // Each cast assumes that slot holds that widget type, so a layout change that puts a
        // different widget in a slot fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[26]
            , (android.widget.Button) bindings[48]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[11]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to find it. tvDate
        // and btnDate are skipped because they were located by id through sViewsWithIds, not by
        // tag.
        this.additionalCessValue.setTag(null);
        this.cashSalesValue.setTag(null);
        this.cessValue.setTag(null);
        this.chequePaymentsValue.setTag(null);
        this.creditSalesValue.setTag(null);
        this.digitalPayment.setTag(null);
        this.gst0Value.setTag(null);
        this.gst12Value.setTag(null);
        this.gst18Value.setTag(null);
        this.gst28Value.setTag(null);
        this.gst3Value.setTag(null);
        this.gst5Value.setTag(null);
        this.gstTotalAmount.setTag(null);
        this.invoiceReportButton.setTag(null);
        // Slot 0 is the root layout, assigned here because no base-class field receives it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memoReportButton.setTag(null);
        this.netSalesAmount.setTag(null);
        this.numberOfBillsValue.setTag(null);
        this.othersPayment.setTag(null);
        this.printReportButton.setTag(null);
        this.purchaseAdditionalCessValue.setTag(null);
        this.purchaseCashSalesValue.setTag(null);
        this.purchaseCessValue.setTag(null);
        this.purchaseCreditSalesValue.setTag(null);
        this.purchaseGst0Value.setTag(null);
        this.purchaseGst12Value.setTag(null);
        this.purchaseGst18Value.setTag(null);
        this.purchaseGst28Value.setTag(null);
        this.purchaseGst3Value.setTag(null);
        this.purchaseGst5Value.setTag(null);
        this.purchaseGstTotalAmount.setTag(null);
        this.purchaseNetSalesAmount.setTag(null);
        this.purchaseNumberOfBillsValue.setTag(null);
        this.purchaseOthersValue.setTag(null);
        this.purchaseReturnNoProducts.setTag(null);
        this.purchaseTotalAmountValue.setTag(null);
        this.purchaseTotalDiscountValue.setTag(null);
        this.purchaseTotalReturnedProductAmount.setTag(null);
        this.purchaseTotalTaxableAmountValue.setTag(null);
        this.redeemedPoints.setTag(null);
        this.returnNoProducts.setTag(null);
        this.sodexoValue.setTag(null);
        this.totalAmountValue.setTag(null);
        this.totalDiscountValue.setTag(null);
        this.totalReturnedProductAmount.setTag(null);
        this.totalTaxableAmountValue.setTag(null);
        this.walletPayment.setTag(null);
        // Associates this binding with the root view so the binding can later be found from that
        // view.
        setRootTag(root);
        // listeners
        mCallback87 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 3);
        // Source ids 3, 2 and 1 must match the case labels in _internalCallbackOnClick. The
        // listeners are built before invalidateAll so that the first binding pass has non-null
        // listeners to attach.
        mCallback86 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 2);
        mCallback85 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 1);
        // Sets the flags to 2 and schedules the first pass. Because 2 satisfies both the 3 and 2
        // masks in executeBindings, that pass fills every view and attaches all three listeners.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 2 instead of OR-ing. No pending change is lost, because the value
     * block checks mask 3, which 2 also satisfies, so report values are reread anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        // Called after the synchronized block, so the lock covers only the flag write and not the
        // scheduling.
        requestRebind();
    }

    /**
     * With no included layouts, the dirty flags are the only source of pending work, so any
     * non-zero value means a pass is still due.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets callers set a variable by numeric id. Only id 8 is known; any other id returns false
     * and changes nothing. A non-null object of another type throws ClassCastException from the
     * cast below.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the binding id of the "report" variable
        if (8 == variableId) {
            // Goes through setReport so the dirty bit, the property notification and the rebind
            // request all happen, rather than writing mReport directly.
            setReport((com.telvinia.snapbilling.fragments.DayWiseReport) variable);
        }
        else {
            // Unknown ids are reported back as not set, so the caller can tell the variable does
            // not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the report, marks bit 1, notifies observers of property 8 and schedules a pass. A
     * null report is accepted; the next pass then writes null texts and the default button states
     * described in executeBindings.
     */
    @Override
    public void setReport(@Nullable com.telvinia.snapbilling.fragments.DayWiseReport Report) {
        // mReport is declared in the base class. It is written before the flag so the scheduled
        // pass sees the new report.
        this.mReport = Report;
        synchronized(this) {
            // OR keeps a full-rebind bit that is already pending, so a report change arriving
            // before the first pass cannot cancel the listener attachment.
            mDirtyFlags |= 1L;
        }
        // Property id 8 is the same id that setVariable accepts for the report.
        notifyPropertyChanged(8);
        // requestRebind schedules executeBindings; several calls before it runs collapse into one
        // pass that sees the combined flags.
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this never asks for a rebind. Changing values inside
     * salesDetails or purchaseDetails does not refresh the views until setReport, setVariable or
     * invalidateAll runs again.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one binding pass: it snapshots and clears the flags, reads every value from the report
     * into locals, then writes them in two guarded blocks. Example: right after construction the
     * flags are 2, so 2 & 3 and 2 & 2 are both non-zero, and texts, enabled states and listeners
     * are all set. After a lone setReport the flags are 1, so 1 & 3 runs the text writes while 1 &
     * 2 is zero and the listeners are left alone.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setReport that arrives during
        // this pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mReport is read once so the whole pass uses a single report, even if setReport replaces
        // it meanwhile.
        com.telvinia.snapbilling.fragments.DayWiseReport report = mReport;
        // Every local starts as null or false. It keeps that default when the object it would be
        // read from is null, and the default is what gets written to the view.
        com.telvinia.snapbilling.models.SalesDetails reportSalesDetails = null;
        com.telvinia.snapbilling.models.PurchaseDetails reportPurchaseDetails = null;
        // Stays false with no report, which enables the invoice button and disables the memo
        // button.
        boolean reportIsInvoice = false;
        boolean notReportIsInvoice = false;
        java.lang.String reportSalesDetailsCessAmount = null;
        java.lang.String reportSalesDetailsSalesTotalDiscount = null;
        java.lang.String reportSalesDetailsSalesTaxableAmount = null;
        java.lang.String reportSalesDetailsGst3tv = null;
        java.lang.String reportSalesDetailsReturnProductAmount = null;
        java.lang.String reportSalesDetailsDigitalPayments = null;
        java.lang.String reportSalesDetailsNetAmount = null;
        java.lang.String reportSalesDetailsRedeemedPoints = null;
        java.lang.String reportSalesDetailsSalesTotalGstAmount = null;
        java.lang.String reportSalesDetailsGst12tv = null;
        java.lang.String reportSalesDetailsSalesWalletPayment = null;
        java.lang.String reportSalesDetailsChequePayments = null;
        java.lang.String reportSalesDetailsGst0tv = null;
        java.lang.String reportSalesDetailsSalesOthersPayment = null;
        java.lang.String reportSalesDetailsNoOfReturnProducts = null;
        java.lang.String reportSalesDetailsGst5tv = null;
        java.lang.String reportSalesDetailsNoOfSalesBills = null;
        java.lang.String reportSalesDetailsGst28tv = null;
        java.lang.String reportSalesDetailsAdditionalCessAmount = null;
        java.lang.String reportSalesDetailsSodexo = null;
        java.lang.String reportSalesDetailsGst18tv = null;
        java.lang.String reportSalesDetailsSalesTotalAmount = null;
        java.lang.String reportSalesDetailsSalesCredit = null;
        java.lang.String reportSalesDetailsSalesCash = null;
        java.lang.String reportPurchaseDetailsPurchaseAdditionalCessAmount = null;
        java.lang.String reportPurchaseDetailsReturnPurchaseProductsAmount = null;
        java.lang.String reportPurchaseDetailsPurchaseNetAmount = null;
        java.lang.String reportPurchaseDetailsPurchaseCredit = null;
        java.lang.String reportPurchaseDetailsPurchaseGst12tv = null;
        java.lang.String reportPurchaseDetailsPurchaseTotalAmount = null;
        java.lang.String reportPurchaseDetailsPurchaseCash = null;
        java.lang.String reportPurchaseDetailsNoOfPurchaseReturnProducts = null;
        java.lang.String reportPurchaseDetailsPurchaseTaxableAmount = null;
        java.lang.String reportPurchaseDetailsPurchaseTotalDiscount = null;
        java.lang.String reportPurchaseDetailsPurchaseTotalGstAmount = null;
        java.lang.String reportPurchaseDetailsPurchaseGst0tv = null;
        java.lang.String reportPurchaseDetailsPurchaseGst18tv = null;
        java.lang.String reportPurchaseDetailsPurchaseCessAmount = null;
        java.lang.String reportPurchaseDetailsPurchaseGst5tv = null;
        java.lang.String reportPurchaseDetailsPurchaseGst28tv = null;
        java.lang.String reportPurchaseDetailsNoOfPurchaseBills = null;
        java.lang.String reportPurchaseDetailsPurchaseOthersPayment = null;
        java.lang.String reportPurchaseDetailsPurchaseGst3tv = null;

        // Values are read only when bit 1 or bit 2 is set. The write block below uses the same
        // mask, so views never receive defaults without a read attempt first.
        if ((dirtyFlags & 3) != 0) {

                // A null report leaves salesDetails and purchaseDetails null and isInvoice false.
                // Every text is then set from null, the invoice button is enabled and the memo
                // button is disabled.
                if (report != null) {
                    // read report.salesDetails
                    reportSalesDetails = report.salesDetails;
                    // read report.isInvoice
                    reportIsInvoice = report.isInvoice;
                    // read report.purchaseDetails
                    reportPurchaseDetails = report.purchaseDetails;
                }

                // Each sales getter is called once per pass. A null salesDetails skips all of them
                // and leaves the sales texts null, whatever purchaseDetails holds.
                if (reportSalesDetails != null) {
                    // read report.salesDetails.cessAmount
                    reportSalesDetailsCessAmount = reportSalesDetails.getCessAmount();
                    // read report.salesDetails.salesTotalDiscount
                    reportSalesDetailsSalesTotalDiscount = reportSalesDetails.getSalesTotalDiscount();
                    // read report.salesDetails.salesTaxableAmount
                    reportSalesDetailsSalesTaxableAmount = reportSalesDetails.getSalesTaxableAmount();
                    // read report.salesDetails.gst3tv
                    reportSalesDetailsGst3tv = reportSalesDetails.getGst3tv();
                    // read report.salesDetails.returnProductAmount
                    reportSalesDetailsReturnProductAmount = reportSalesDetails.getReturnProductAmount();
                    // read report.salesDetails.digitalPayments
                    reportSalesDetailsDigitalPayments = reportSalesDetails.getDigitalPayments();
                    // read report.salesDetails.netAmount
                    reportSalesDetailsNetAmount = reportSalesDetails.getNetAmount();
                    // read report.salesDetails.redeemedPoints
                    reportSalesDetailsRedeemedPoints = reportSalesDetails.getRedeemedPoints();
                    // read report.salesDetails.salesTotalGstAmount
                    reportSalesDetailsSalesTotalGstAmount = reportSalesDetails.getSalesTotalGstAmount();
                    // read report.salesDetails.gst12tv
                    reportSalesDetailsGst12tv = reportSalesDetails.getGst12tv();
                    // read report.salesDetails.salesWalletPayment
                    reportSalesDetailsSalesWalletPayment = reportSalesDetails.getSalesWalletPayment();
                    // read report.salesDetails.chequePayments
                    reportSalesDetailsChequePayments = reportSalesDetails.getChequePayments();
                    // read report.salesDetails.gst0tv
                    reportSalesDetailsGst0tv = reportSalesDetails.getGst0tv();
                    // read report.salesDetails.salesOthersPayment
                    reportSalesDetailsSalesOthersPayment = reportSalesDetails.getSalesOthersPayment();
                    // read report.salesDetails.noOfReturnProducts
                    reportSalesDetailsNoOfReturnProducts = reportSalesDetails.getNoOfReturnProducts();
                    // read report.salesDetails.gst5tv
                    reportSalesDetailsGst5tv = reportSalesDetails.getGst5tv();
                    // read report.salesDetails.noOfSalesBills
                    reportSalesDetailsNoOfSalesBills = reportSalesDetails.getNoOfSalesBills();
                    // read report.salesDetails.gst28tv
                    reportSalesDetailsGst28tv = reportSalesDetails.getGst28tv();
                    // read report.salesDetails.additionalCessAmount
                    reportSalesDetailsAdditionalCessAmount = reportSalesDetails.getAdditionalCessAmount();
                    // read report.salesDetails.sodexo
                    reportSalesDetailsSodexo = reportSalesDetails.getSodexo();
                    // read report.salesDetails.gst18tv
                    reportSalesDetailsGst18tv = reportSalesDetails.getGst18tv();
                    // read report.salesDetails.salesTotalAmount
                    reportSalesDetailsSalesTotalAmount = reportSalesDetails.getSalesTotalAmount();
                    // read report.salesDetails.salesCredit
                    reportSalesDetailsSalesCredit = reportSalesDetails.getSalesCredit();
                    // read report.salesDetails.salesCash
                    reportSalesDetailsSalesCash = reportSalesDetails.getSalesCash();
                }

                    // read !report.isInvoice
                    notReportIsInvoice = !reportIsInvoice;

                // Purchase values are read independently of the sales ones, so one section can
                // show values while the other shows nothing when only one details object is
                // present.
                if (reportPurchaseDetails != null) {
                    // read report.purchaseDetails.purchaseAdditionalCessAmount
                    reportPurchaseDetailsPurchaseAdditionalCessAmount = reportPurchaseDetails.getPurchaseAdditionalCessAmount();
                    // read report.purchaseDetails.returnPurchaseProductsAmount
                    reportPurchaseDetailsReturnPurchaseProductsAmount = reportPurchaseDetails.getReturnPurchaseProductsAmount();
                    // read report.purchaseDetails.purchaseNetAmount
                    reportPurchaseDetailsPurchaseNetAmount = reportPurchaseDetails.getPurchaseNetAmount();
                    // read report.purchaseDetails.purchaseCredit
                    reportPurchaseDetailsPurchaseCredit = reportPurchaseDetails.getPurchaseCredit();
                    // read report.purchaseDetails.purchaseGst12tv
                    reportPurchaseDetailsPurchaseGst12tv = reportPurchaseDetails.getPurchaseGst12tv();
                    // read report.purchaseDetails.purchaseTotalAmount
                    reportPurchaseDetailsPurchaseTotalAmount = reportPurchaseDetails.getPurchaseTotalAmount();
                    // read report.purchaseDetails.purchaseCash
                    reportPurchaseDetailsPurchaseCash = reportPurchaseDetails.getPurchaseCash();
                    // read report.purchaseDetails.noOfPurchaseReturnProducts
                    reportPurchaseDetailsNoOfPurchaseReturnProducts = reportPurchaseDetails.getNoOfPurchaseReturnProducts();
                    // read report.purchaseDetails.purchaseTaxableAmount
                    reportPurchaseDetailsPurchaseTaxableAmount = reportPurchaseDetails.getPurchaseTaxableAmount();
                    // read report.purchaseDetails.purchaseTotalDiscount
                    reportPurchaseDetailsPurchaseTotalDiscount = reportPurchaseDetails.getPurchaseTotalDiscount();
                    // read report.purchaseDetails.purchaseTotalGstAmount
                    reportPurchaseDetailsPurchaseTotalGstAmount = reportPurchaseDetails.getPurchaseTotalGstAmount();
                    // read report.purchaseDetails.purchaseGst0tv
                    reportPurchaseDetailsPurchaseGst0tv = reportPurchaseDetails.getPurchaseGst0tv();
                    // read report.purchaseDetails.purchaseGst18tv
                    reportPurchaseDetailsPurchaseGst18tv = reportPurchaseDetails.getPurchaseGst18tv();
                    // read report.purchaseDetails.purchaseCessAmount
                    reportPurchaseDetailsPurchaseCessAmount = reportPurchaseDetails.getPurchaseCessAmount();
                    // read report.purchaseDetails.purchaseGst5tv
                    reportPurchaseDetailsPurchaseGst5tv = reportPurchaseDetails.getPurchaseGst5tv();
                    // read report.purchaseDetails.purchaseGst28tv
                    reportPurchaseDetailsPurchaseGst28tv = reportPurchaseDetails.getPurchaseGst28tv();
                    // read report.purchaseDetails.noOfPurchaseBills
                    reportPurchaseDetailsNoOfPurchaseBills = reportPurchaseDetails.getNoOfPurchaseBills();
                    // read report.purchaseDetails.purchaseOthersPayment
                    reportPurchaseDetailsPurchaseOthersPayment = reportPurchaseDetails.getPurchaseOthersPayment();
                    // read report.purchaseDetails.purchaseGst3tv
                    reportPurchaseDetailsPurchaseGst3tv = reportPurchaseDetails.getPurchaseGst3tv();
                }
        }
        // Text and enabled-state writes. All of them run together whenever either bit is set, so
        // every view is rewritten even if only one value changed.
        if ((dirtyFlags & 3) != 0) {
            // Views are written in order of view name. Each write touches a separate view, so the
            // order does not affect the result.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.additionalCessValue, reportSalesDetailsAdditionalCessAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cashSalesValue, reportSalesDetailsSalesCash);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cessValue, reportSalesDetailsCessAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chequePaymentsValue, reportSalesDetailsChequePayments);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditSalesValue, reportSalesDetailsSalesCredit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.digitalPayment, reportSalesDetailsDigitalPayments);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gst0Value, reportSalesDetailsGst0tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gst12Value, reportSalesDetailsGst12tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gst18Value, reportSalesDetailsGst18tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gst28Value, reportSalesDetailsGst28tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gst3Value, reportSalesDetailsGst3tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gst5Value, reportSalesDetailsGst5tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gstTotalAmount, reportSalesDetailsSalesTotalGstAmount);
            // The two buttons are always in opposite states. With isInvoice true the invoice
            // button is disabled and the memo button enabled; with false it is the reverse.
            this.invoiceReportButton.setEnabled(notReportIsInvoice);
            this.memoReportButton.setEnabled(reportIsInvoice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.netSalesAmount, reportSalesDetailsNetAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfBillsValue, reportSalesDetailsNoOfSalesBills);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.othersPayment, reportSalesDetailsSalesOthersPayment);
            // Purchase views take purchaseDetails values. purchaseCashSalesValue shows
            // purchaseCash and purchaseCreditSalesValue shows purchaseCredit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseAdditionalCessValue, reportPurchaseDetailsPurchaseAdditionalCessAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseCashSalesValue, reportPurchaseDetailsPurchaseCash);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseCessValue, reportPurchaseDetailsPurchaseCessAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseCreditSalesValue, reportPurchaseDetailsPurchaseCredit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseGst0Value, reportPurchaseDetailsPurchaseGst0tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseGst12Value, reportPurchaseDetailsPurchaseGst12tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseGst18Value, reportPurchaseDetailsPurchaseGst18tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseGst28Value, reportPurchaseDetailsPurchaseGst28tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseGst3Value, reportPurchaseDetailsPurchaseGst3tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseGst5Value, reportPurchaseDetailsPurchaseGst5tv);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseGstTotalAmount, reportPurchaseDetailsPurchaseTotalGstAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseNetSalesAmount, reportPurchaseDetailsPurchaseNetAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseNumberOfBillsValue, reportPurchaseDetailsNoOfPurchaseBills);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseOthersValue, reportPurchaseDetailsPurchaseOthersPayment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseReturnNoProducts, reportPurchaseDetailsNoOfPurchaseReturnProducts);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseTotalAmountValue, reportPurchaseDetailsPurchaseTotalAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseTotalDiscountValue, reportPurchaseDetailsPurchaseTotalDiscount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseTotalReturnedProductAmount, reportPurchaseDetailsReturnPurchaseProductsAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseTotalTaxableAmountValue, reportPurchaseDetailsPurchaseTaxableAmount);
            // The remaining sales views follow the purchase ones only because of the name order.
            // They still take salesDetails values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.redeemedPoints, reportSalesDetailsRedeemedPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.returnNoProducts, reportSalesDetailsNoOfReturnProducts);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sodexoValue, reportSalesDetailsSodexo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalAmountValue, reportSalesDetailsSalesTotalAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalDiscountValue, reportSalesDetailsSalesTotalDiscount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalReturnedProductAmount, reportSalesDetailsReturnProductAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalTaxableAmountValue, reportSalesDetailsSalesTaxableAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.walletPayment, reportSalesDetailsSalesWalletPayment);
        }
        // Listeners are set only on a full rebind (bit 2), which the constructor's invalidateAll
        // guarantees at least once. Later full rebinds reattach the same three listener objects.
        if ((dirtyFlags & 2) != 0) {

            // Source id 1, so a tap here ends in the INVOICE case.
            this.invoiceReportButton.setOnClickListener(mCallback85);
            // Source id 2, so a tap here ends in the MEMO case.
            this.memoReportButton.setOnClickListener(mCallback86);
            // Source id 3, so a tap here ends in the PRINT case.
            this.printReportButton.setOnClickListener(mCallback87);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each OnClickListener passes its source id here: 1 for the invoice button, 2 for the memo
        // button and 3 for the print button, matching the ids given in the constructor and the
        // attachments in executeBindings. Any other id matches no case and does nothing.
        switch(sourceId) {
            // mReport is copied to a local before the null check, so a concurrent setReport(null)
            // cannot clear it between the check and the call. With no report bound, the click is
            // ignored.
            case 1: {
                // localize variables for thread safety
                // report
                com.telvinia.snapbilling.fragments.DayWiseReport report = mReport;
                // report != null
                boolean reportJavaLangObjectNull = false;



                // Only a non-null report receives the action; the click does not touch the dirty
                // flags.
                reportJavaLangObjectNull = (report) != (null);
                if (reportJavaLangObjectNull) {


                    // Passes INVOICE to the report. Any change the report makes to its own fields
                    // reaches the views only through a later setReport, setVariable or
                    // invalidateAll.
                    report.getReports(com.telvinia.snapbilling.fragments.DayWiseReport.UserAction.INVOICE);
                }
                // Ends the case so one click runs exactly one action.
                break;
            }
            // Same local copy and null guard as case 1, for the memo button.
            case 2: {
                // localize variables for thread safety
                // report
                com.telvinia.snapbilling.fragments.DayWiseReport report = mReport;
                // report != null
                boolean reportJavaLangObjectNull = false;



                // Guard against a missing report, as in the other cases.
                reportJavaLangObjectNull = (report) != (null);
                if (reportJavaLangObjectNull) {


                    // Passes MEMO; as with INVOICE, the views refresh only when the binding is
                    // told to rebind.
                    report.getReports(com.telvinia.snapbilling.fragments.DayWiseReport.UserAction.MEMO);
                }
                break;
            }
            // Same guard again, for the print button.
            case 3: {
                // localize variables for thread safety
                // report
                com.telvinia.snapbilling.fragments.DayWiseReport report = mReport;
                // report != null
                boolean reportJavaLangObjectNull = false;



                // Guard against a missing report, as in the other cases.
                reportJavaLangObjectNull = (report) != (null);
                if (reportJavaLangObjectNull) {


                    // Passes PRINT without touching any dirty flag, so this click by itself never
                    // triggers a binding pass.
                    report.getReports(com.telvinia.snapbilling.fragments.DayWiseReport.UserAction.PRINT);
                }
                break;
            }
        }
    }
}
