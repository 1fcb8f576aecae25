/*
 * Binds the GST summary layout to a GstSummaryFragment held in mGstsFrag. It copies the fragment's
 * report type, month and year adapters, selected positions and composite values into the views,
 * and sends clicks, spinner selections and edits of the composite GST field back to that fragment.
 * setGstsFrag and invalidateAll set bits 0x1 and 0x2 in the shared mDirtyFlags word under
 * synchronized(this) and request a rebind. executeBindings then takes and clears those flags,
 * works out each view's visibility from reportType and writes the views. Each clickable view holds
 * a callback object built with a fixed source id, and _internalCallbackOnClick and
 * _internalCallbackOnItemSelected switch on that id to call the matching fragment method.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.snapbillingv2.R;

public class FragmentGstSummaryBindingImpl extends FragmentGstSummaryBinding implements com.telvinia.snapbillingv2.generated.callback.OnClickListener.Listener, com.telvinia.snapbillingv2.generated.callback.OnItemSelected.Listener {

    /**
     * No layouts are included from other files, so this stays null for mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs that carry no binding expression to their slots in the bindings array.
        // Slots 22 to 25 sit past every slot used for bound views, and the array has 26 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with ID llTaxTypeLayout lands in bindings[22], which the private
        // constructor passes to the superclass as a LinearLayout.
        sViewsWithIds.put(R.id.llTaxTypeLayout, 22);
        sViewsWithIds.put(R.id.sales_text_view, 23);
        sViewsWithIds.put(R.id.compositeGST_text_view, 24);
        sViewsWithIds.put(R.id.composite_text_view, 25);
    }
    /**
     * Each callback field wraps this binding together with a fixed source id assigned in the
     * constructor. mCallback39 carries id 3 and is attached to getGstSummaryBtn, so its clicks
     * reach case 3 of _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    /**
     * Carries source id 1 and is set as the month spinner's item-selected listener. Its events
     * reach case 1 of _internalCallbackOnItemSelected.
     */
    @Nullable
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    /**
     * Carries source id 2 for the year spinner. Its selections reach onYearITemSelected through
     * case 2.
     */
    @Nullable
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    /**
     * Runs as the text watcher's change hook on compositeGSTEditText, attached in executeBindings,
     * so each edit writes the whole text into the fragment's compositeGST field. It sets no dirty
     * flag, so an edit does not schedule a rebind. With no fragment set, the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener compositeGSTEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to mGstsFrag.compositeGST
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(compositeGSTEditText);
            // mGstsFrag
            com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = FragmentGstSummaryBindingImpl.this.mGstsFrag;
            // mGstsFrag != null
            boolean mGstsFragJavaLangObjectNull = false;



            // The fragment is read into a local first, so a setGstsFrag call made at the same time
            // cannot swap it between the null check and the write.
            mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
            if (mGstsFragJavaLangObjectNull) {


                mGstsFrag.compositeGST = textString;
            }
        }
    };

    /**
     * mapBindings walks the inflated view tree and fills a 26-slot array (indices 0 to 25) with
     * the views found, using sViewsWithIds for the ID-only views.
     */
    public FragmentGstSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Hands each array slot to the superclass with its view type. The 0 is the count of observed
     * fields, which matches onFieldChange always returning false. Slot 0 is the root
     * ConstraintLayout (container).
     */
    private FragmentGstSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[3]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[19]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[21]
            );
        // Clears the tag each bound view carried so mapBindings could locate it, leaving the tags
        // free for other use. setRootTag then links the root view to this binding.
        this.combinedGstButton.setTag(null);
        this.compositeGSTEditText.setTag(null);
        this.compositeGstLayout.setTag(null);
        this.compositeValueTextView.setTag(null);
        this.container.setTag(null);
        this.getGstSummaryBtn.setTag(null);
        this.gstMonthSpinner.setTag(null);
        this.gstR1SalesReportButton.setTag(null);
        this.gstR1SalesReturnReportButton.setTag(null);
        this.gstR2PurchaseReportButton.setTag(null);
        this.gstR2PurchaseReturnReportButton.setTag(null);
        this.gstReportButton.setTag(null);
        this.gstTallyReportButton.setTag(null);
        this.gstYearSpinner.setTag(null);
        this.hsnReportButton.setTag(null);
        this.lowstockReportButton.setTag(null);
        this.purchaseReportButton.setTag(null);
        this.regularGstLayout.setTag(null);
        this.salesReportButton.setTag(null);
        this.salesValueTextView.setTag(null);
        this.stockReportButton.setTag(null);
        this.threeBReportButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 3);
        mCallback47 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 11);
        mCallback43 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 7);
        mCallback42 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 6);
        mCallback50 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 14);
        mCallback48 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 12);
        mCallback44 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 8);
        mCallback51 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 15);
        mCallback49 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 13);
        mCallback37 = new com.telvinia.snapbillingv2.generated.callback.OnItemSelected(this, 1);
        mCallback45 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 9);
        mCallback52 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 16);
        mCallback40 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 4);
        mCallback38 = new com.telvinia.snapbillingv2.generated.callback.OnItemSelected(this, 2);
        mCallback46 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 10);
        mCallback41 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 5);
        // Sets the full-rebind bit and schedules the first executeBindings pass. That pass is the
        // one that attaches every listener built above.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing into them. Nothing is lost, because every
     * check in executeBindings tests either 0x2 alone or the 0x3 mask, and 0x2 satisfies both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set. This binding includes no child layouts,
     * so there is nothing further to check.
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
     * Only variable id 4 (gstsFrag) is accepted; any other id returns false so the caller knows it
     * was not handled. A value that is not a GstSummaryFragment fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the binding id of gstsFrag
        if (4 == variableId) {
            setGstsFrag((com.telvinia.snapbilling.fragments.GstSummaryFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment, marks bit 0x1 so the next pass rereads its fields, notifies property
     * listeners for id 4, and schedules a rebind. Null is accepted, and the next pass then falls
     * back to its defaults. Listeners are not re-attached, because they read mGstsFrag only when
     * an event arrives.
     */
    @Override
    public void setGstsFrag(@Nullable com.telvinia.snapbilling.fragments.GstSummaryFragment GstsFrag) {
        this.mGstsFrag = GstsFrag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so changes to the fragment's fields, such as reportType,
     * appear on screen only after setGstsFrag or invalidateAll.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a setter that runs during this pass marks
        // a fresh pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mCompositeSalesValue = null;
        java.lang.String compositeGST = null;
        java.lang.String mCompositeGSTValue = null;
        java.lang.String threeBReportText = null;
        android.widget.ArrayAdapter gstMonthSpinnerArrayAdapter = null;
        android.widget.ArrayAdapter gstYearSpinnerArrayAdapter = null;
        int currentMonth = 0;
        int currentYear = 0;
        int reportType = 0;
        boolean isGstTally = false;
        boolean isThreeBReport = false;
        boolean isCombinedReport = false;
        boolean isStockReport = false;
        boolean isCompositeReport = false;
        boolean isGstReturnReport = false;
        boolean showGstSummary = false;
        int gstTallyVisibility = 0;
        int regularGstVisibility = 0;
        int combinedGstVisibility = 0;
        int spinnerVisibility = 0;
        int stockReportsVisibility = 0;
        int compositeGstVisibility = 0;
        int gstReturnVisibility = 0;
        int gstSummaryVisibility = 0;
        // The fragment is read once, so the whole pass works from a single object even if
        // setGstsFrag runs meanwhile.
        com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no fragment, every value keeps its default (null text, position 0, null
                // adapters, reportType 0). The lines below then hide every report-specific view
                // and show both spinners.
                if (mGstsFrag != null) {
                    // read mGstsFrag.mCompositeSalesValue
                    mCompositeSalesValue = mGstsFrag.mCompositeSalesValue;
                    // read mGstsFrag.currentMonth
                    currentMonth = mGstsFrag.currentMonth;
                    // read mGstsFrag.monthAdapter
                    gstMonthSpinnerArrayAdapter = mGstsFrag.monthAdapter;
                    // read mGstsFrag.currentYear
                    currentYear = mGstsFrag.currentYear;
                    // read mGstsFrag.yearAdapter
                    gstYearSpinnerArrayAdapter = mGstsFrag.yearAdapter;
                    // read mGstsFrag.reportType
                    reportType = mGstsFrag.reportType;
                    // read mGstsFrag.compositeGST
                    compositeGST = mGstsFrag.compositeGST;
                    // read mGstsFrag.mCompositeGSTValue
                    mCompositeGSTValue = mGstsFrag.mCompositeGSTValue;
                }


                // Each known reportType code (1 to 6) switches on exactly one flag. Any other
                // value, including the default 0, leaves all six flags false.
                isGstTally = (reportType) == (5);
                isThreeBReport = (reportType) == (1);
                isCombinedReport = (reportType) == (3);
                isStockReport = (reportType) == (4);
                isCompositeReport = (reportType) == (2);
                isGstReturnReport = (reportType) == (6);
            // Each choice below is also recorded as a bit in the local dirtyFlags copy. The writes
            // to views that follow test only the 0x2 bit and the 0x3 mask.
            if((dirtyFlags & 0x3L) != 0) {
                if(isGstTally) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isThreeBReport) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8000L;
                    if((dirtyFlags & 0x3L) != 0) {
                            dirtyFlags |= 0x20000L;
                    }
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000L;
                    if((dirtyFlags & 0x3L) != 0) {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isCombinedReport) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isStockReport) {
                        dirtyFlags |= 0x8L;
                    if((dirtyFlags & 0x3L) != 0) {
                            dirtyFlags |= 0x2000L;
                    }
                }
                else {
                        dirtyFlags |= 0x4L;
                    if((dirtyFlags & 0x3L) != 0) {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isCompositeReport) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isGstReturnReport) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                // read isGstTally ? View.VISIBLE : View.GONE
                gstTallyVisibility = ((isGstTally) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isThreeBReport ? View.VISIBLE : View.GONE
                regularGstVisibility = ((isThreeBReport) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isThreeBReport ? @string/three_b_report : @string/gst_four_report
                threeBReportText = this.threeBReportButton.getResources().getString((isThreeBReport) ? (R.string.three_b_report) : (R.string.gst_four_report));
                // read isCombinedReport ? View.VISIBLE : View.GONE
                combinedGstVisibility = ((isCombinedReport) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isStockReport ? View.GONE : View.VISIBLE
                spinnerVisibility = ((isStockReport) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isStockReport ? View.VISIBLE : View.GONE
                stockReportsVisibility = ((isStockReport) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isCompositeReport ? View.VISIBLE : View.GONE
                compositeGstVisibility = ((isCompositeReport) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isGstReturnReport ? View.VISIBLE : View.GONE
                gstReturnVisibility = ((isGstReturnReport) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Worked case: reportType 1 sets isThreeBReport, so showGstSummary is true.
        // getGstSummaryBtn, salesReportButton and threeBReportButton become visible, and the 3B
        // button shows the three_b_report string.
        if((dirtyFlags & 0x3L) != 0) {
            // the summary button, sales report and 3B button show for the 3B and composite report types
            showGstSummary = isThreeBReport || isCompositeReport;
            if((dirtyFlags & 0x3L) != 0) {
                if(showGstSummary) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            // With reportType 2 the same three buttons show, but threeBReportText falls back to
            // gst_four_report because isThreeBReport is false.
            gstSummaryVisibility = ((showGstSummary) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Listeners are attached only on a full rebind (bit 0x2). The callback objects never
        // change, so a fragment swap through setGstsFrag (bit 0x1 only) has no need to re-attach
        // them.
        if ((dirtyFlags & 0x2L) != 0) {

            this.combinedGstButton.setOnClickListener(mCallback40);
            // Installs only the after-change hook, which feeds
            // compositeGSTEditTextandroidTextAttrChanged. That hook then pushes each edit back to
            // the fragment.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.compositeGSTEditText, null, null, null, compositeGSTEditTextandroidTextAttrChanged);
            this.getGstSummaryBtn.setOnClickListener(mCallback39);
            // The null arguments leave the nothing-selected handler and the attribute-change
            // listener unset, so only real item selections reach the fragment.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.gstMonthSpinner, mCallback37, null, null);
            this.gstR1SalesReportButton.setOnClickListener(mCallback45);
            this.gstR1SalesReturnReportButton.setOnClickListener(mCallback46);
            this.gstR2PurchaseReportButton.setOnClickListener(mCallback47);
            this.gstR2PurchaseReturnReportButton.setOnClickListener(mCallback48);
            this.gstReportButton.setOnClickListener(mCallback43);
            this.gstTallyReportButton.setOnClickListener(mCallback44);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.gstYearSpinner, mCallback38, null, null);
            this.hsnReportButton.setOnClickListener(mCallback51);
            this.lowstockReportButton.setOnClickListener(mCallback42);
            this.purchaseReportButton.setOnClickListener(mCallback50);
            this.salesReportButton.setOnClickListener(mCallback49);
            this.stockReportButton.setOnClickListener(mCallback41);
            this.threeBReportButton.setOnClickListener(mCallback52);
        }
        // Writes every data-dependent view whenever either bit is set. With reportType 4, both
        // spinners go GONE while gstReportButton, lowstockReportButton and stockReportButton show,
        // and all other report controls are hidden.
        if ((dirtyFlags & 0x3L) != 0) {

            this.combinedGstButton.setVisibility(combinedGstVisibility);
            // Putting the fragment's compositeGST into the field can fire the text watcher, which
            // writes the same value back into the fragment.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.compositeGSTEditText, compositeGST);
            this.compositeGstLayout.setVisibility(compositeGstVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.compositeValueTextView, mCompositeGSTValue);
            this.getGstSummaryBtn.setVisibility(gstSummaryVisibility);
            this.gstMonthSpinner.setVisibility(spinnerVisibility);
            // Hands the fragment's month adapter and current position to the spinner. A position
            // set here can come back as a selection event through source id 1.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelection(this.gstMonthSpinner, currentMonth, gstMonthSpinnerArrayAdapter);
            // The four GSTR buttons share one visibility, so they appear only for reportType 6.
            this.gstR1SalesReportButton.setVisibility(gstReturnVisibility);
            this.gstR1SalesReturnReportButton.setVisibility(gstReturnVisibility);
            this.gstR2PurchaseReportButton.setVisibility(gstReturnVisibility);
            this.gstR2PurchaseReturnReportButton.setVisibility(gstReturnVisibility);
            this.gstReportButton.setVisibility(stockReportsVisibility);
            this.gstTallyReportButton.setVisibility(gstTallyVisibility);
            this.gstYearSpinner.setVisibility(spinnerVisibility);
            // Same as the month spinner but with the year adapter and currentYear. A selection set
            // here can come back through source id 2.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelection(this.gstYearSpinner, currentYear, gstYearSpinnerArrayAdapter);
            this.hsnReportButton.setVisibility(regularGstVisibility);
            this.lowstockReportButton.setVisibility(stockReportsVisibility);
            this.purchaseReportButton.setVisibility(regularGstVisibility);
            this.regularGstLayout.setVisibility(regularGstVisibility);
            this.salesReportButton.setVisibility(gstSummaryVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.salesValueTextView, mCompositeSalesValue);
            this.stockReportButton.setVisibility(stockReportsVisibility);
            // The button label was resolved from resources earlier in this pass, so it follows
            // isThreeBReport on every rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.threeBReportButton, threeBReportText);
            this.threeBReportButton.setVisibility(gstSummaryVisibility);
        }
    }

    /**
     * Routes spinner selections by the source id given to each OnItemSelected wrapper. Ids other
     * than 1 and 2 fall through and are ignored.
     */
    @Override
    public final void _internalCallbackOnItemSelected(int sourceId , android.widget.AdapterView parent, android.view.View view, int position, long id) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                // A selection made while no fragment is bound is dropped.
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Passes the full AdapterView event (parent, view, position, row id) through
                    // unchanged.
                    mGstsFrag.onMonthITemSelected(parent, view, position, id);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                // The year spinner's events are dropped the same way when no fragment is bound.
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    mGstsFrag.onYearITemSelected(parent, view, position, id);
                }
                break;
            }
        }
    }
    /**
     * Routes button clicks by source id (3 to 16). Each case reads mGstsFrag when the click
     * happens and does nothing if it is null, so clicks before setGstsFrag are lost.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by getGstSummaryBtn. This is the only click handler that receives the
                    // clicked view.
                    mGstsFrag.getGstReport(view);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by gstR2PurchaseReportButton (source id 11), which is visible only for
                    // reportType 6.
                    mGstsFrag.generateGstR2PurchaseReport();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by gstReportButton (source id 7), which shows only for reportType 4.
                    mGstsFrag.downloadStockReport();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by lowstockReportButton (source id 6), which shares
                    // stockReportsVisibility.
                    mGstsFrag.downloadLowStockReport();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by purchaseReportButton (source id 14), which shows only for
                    // reportType 1.
                    mGstsFrag.generatePurchageReport();
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by gstR2PurchaseReturnReportButton (source id 12).
                    mGstsFrag.generateGstR2PurchaseReturnReport();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by gstTallyReportButton (source id 8), which is visible only when
                    // reportType is 5.
                    mGstsFrag.generateGstTallyReport();
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by hsnReportButton (source id 15), which shares regularGstVisibility
                    // with the purchase button.
                    mGstsFrag.generateHsnReport();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by salesReportButton (source id 13), which shows for reportType 1 or
                    // 2.
                    mGstsFrag.generateSalesReport();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by gstR1SalesReportButton (source id 9).
                    mGstsFrag.generateGstR1SalesReport();
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by threeBReportButton (source id 16), whatever label it currently
                    // shows.
                    mGstsFrag.generateGstReport();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by combinedGstButton (source id 4), which is visible only for
                    // reportType 3.
                    mGstsFrag.showCombinedGstReport();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by stockReportButton (source id 5).
                    mGstsFrag.downloadStockReport();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // mGstsFrag
                com.telvinia.snapbilling.fragments.GstSummaryFragment mGstsFrag = this.mGstsFrag;
                // mGstsFrag != null
                boolean mGstsFragJavaLangObjectNull = false;



                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {




                    // Fired by gstR1SalesReturnReportButton (source id 10), the last of the four
                    // buttons shown for reportType 6.
                    mGstsFrag.generateGstR1SalesReturnReport();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
