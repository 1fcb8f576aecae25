/*
 * Connects the GST summary layout to a GstSummaryFragment. The public constructor has mapBindings
 * collect 26 views into slots. It clears their tags and builds click and item-selected wrappers,
 * each tagged with a numeric source id. Those wrappers call back into this class, which switches
 * on the id and calls the matching fragment method, or does nothing while no fragment is set.
 * executeBindings turns the fragment's reportType and fields into visibility, text and spinner
 * selection for the views. mDirtyFlags is the shared state: setGstsFrag sets bit 0x1,
 * invalidateAll sets 0x2, and executeBindings reads and clears both under the object lock. An
 * inverse text listener copies typed text from compositeGSTEditText back into the fragment's
 * compositeGST field.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telvinia.snapbilling.fragments.GstSummaryFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snapbillingv2.generated.callback.OnClickListener;
import com.telvinia.snapbillingv2.generated.callback.OnItemSelected;

/**
 * Implements both callback listener interfaces so that every wrapper built in the constructor
 * routes its event, with its source id, to _internalCallbackOnClick or
 * _internalCallbackOnItemSelected.
 */
public class FragmentGstSummaryBindingLdpiImpl extends FragmentGstSummaryBinding implements OnClickListener.Listener, OnItemSelected.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four layout ids to slots 22 to 25 of the bindings array so that mapBindings also
     * records these views, which get no binding expressions. They reach the superclass as
     * llTaxTypeLayout (slot 22), the sales text view (23) and the two composite text views (24,
     * 25).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llTaxTypeLayout, 22);
        sViewsWithIds.put(R.id.sales_text_view, 23);
        sViewsWithIds.put(R.id.compositeGST_text_view, 24);
        sViewsWithIds.put(R.id.composite_text_view, 25);
    }

    /**
     * Each wrapper field carries a source id one lower than the number in its name: mCallback15
     * carries 14, mCallback2 carries 1. The id, not the field, picks the case in the callback
     * switches.
     */
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final AdapterViewBindingAdapter.OnItemSelected mCallback2;
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final AdapterViewBindingAdapter.OnItemSelected mCallback3;
    // Writes the edited text back into mGstsFrag.compositeGST
    private InverseBindingListener compositeGSTEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the view's current text as a String and stores it only when a fragment is
            // bound. No dirty bit is set, so this write-back does not schedule a rebind.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(compositeGSTEditText);
            GstSummaryFragment mGstsFrag = FragmentGstSummaryBindingLdpiImpl.this.mGstsFrag;
            boolean mGstsFragJavaLangObjectNull = false;

            mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
            if (mGstsFragJavaLangObjectNull) {
                mGstsFrag.compositeGST = callbackArg_0;
            }
        }
    };
    /**
     * Bit 0x1 means a new fragment and bit 0x2 means a full rebind that includes listeners. The
     * starting value of -1 is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentGstSummaryBindingLdpiImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills a 26-element array: views with
        // binding tags go to their slots, and the ids in sViewsWithIds go to slots 22 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private FragmentGstSummaryBindingLdpiImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the superclass constructor expects at that position. Slot 0
        // is the root ConstraintLayout (container). The argument order has to match the superclass
        // parameter list exactly, or the casts fail at runtime.
        super(bindingComponent, root, 0
                , (Button) bindings[9]
                , (EditText) bindings[7]
                , (TextView) bindings[24]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[25]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (Button) bindings[3]
                , (Spinner) bindings[1]
                , (Button) bindings[14]
                , (Button) bindings[15]
                , (Button) bindings[16]
                , (Button) bindings[17]
                , (Button) bindings[11]
                , (Button) bindings[13]
                , (Spinner) bindings[2]
                , (Button) bindings[20]
                , (LinearLayout) bindings[22]
                , (Button) bindings[12]
                , (Button) bindings[19]
                , (ScrollView) bindings[4]
                , (Button) bindings[18]
                , (TextView) bindings[23]
                , (TextView) bindings[6]
                , (Button) bindings[10]
                , (Button) bindings[21]
        );
        // Clears the tags that mapBindings used to find the bound views, once each view is held in
        // a field.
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
        // Links the root view to this binding instance so that a later lookup from the root finds
        // it.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 14);
        mCallback11 = new OnClickListener(this, 10);
        mCallback6 = new OnClickListener(this, 5);
        // Item-selected wrappers: id 1 serves the month spinner (mCallback2) and id 2 serves the
        // year spinner (mCallback3).
        mCallback2 = new OnItemSelected(this, 1);
        mCallback16 = new OnClickListener(this, 15);
        mCallback12 = new OnClickListener(this, 11);
        mCallback9 = new OnClickListener(this, 8);
        mCallback5 = new OnClickListener(this, 4);
        mCallback17 = new OnClickListener(this, 16);
        mCallback13 = new OnClickListener(this, 12);
        mCallback8 = new OnClickListener(this, 7);
        mCallback4 = new OnClickListener(this, 3);
        mCallback14 = new OnClickListener(this, 13);
        mCallback10 = new OnClickListener(this, 9);
        mCallback7 = new OnClickListener(this, 6);
        mCallback3 = new OnItemSelected(this, 2);
        // Runs last, after every wrapper exists, so that the first binding pass can install
        // non-null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x2 rather than OR-ing it in. 0x2 still passes the 0x3 mask in executeBindings,
        // so a full invalidation rebinds the values as well as the listeners.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidation until the next executeBindings clears the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is declared here; any other id returns false to the caller. A value
        // that is not a GstSummaryFragment makes the cast throw ClassCastException.
        if (4 == variableId) {
            setGstsFrag((GstSummaryFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGstsFrag(@Nullable GstSummaryFragment GstsFrag) {
        // The reference is stored before bit 0x1 is set, so the rebind that follows reads the new
        // fragment. Null is accepted: executeBindings then falls back to reportType 0 and null
        // text.
        this.mGstsFrag = GstsFrag;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property 4, then schedules a rebind, which in turn runs
        // executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the superclass received a local field count of 0), so
        // field changes never cause a rebind.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the fragment once, so every case in this call sees the same reference. A click
        // that arrives while no fragment is bound does nothing.
        GstSummaryFragment mGstsFrag = this.mGstsFrag;
        boolean mGstsFragJavaLangObjectNull = false;

        // Ids map to buttons through the listeners set in executeBindings. For example, id 4 comes
        // from combinedGstButton (mCallback5), id 15 from hsnReportButton (mCallback16) and id 16
        // from threeBReportButton (mCallback17).
        switch (sourceId) {
            case 15: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.generateHsnReport();
                }
                break;
            }
            case 11: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.generateGstR2PurchaseReport();
                }
                break;
            }
            case 5: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.downloadStockReport();
                }
                break;
            }
            case 4: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.showCombinedGstReport();
                }
                break;
            }
            case 16: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.generateGstReport();
                }
                break;
            }
            case 12: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.generateGstR2PurchaseReturnReport();
                }
                break;
            }
            case 8: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.generateGstTallyReport();
                }
                break;
            }
            case 7: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.downloadLowStockReport();
                }
                break;
            }
            case 14: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.generatePurchageReport();
                }
                break;
            }
            case 3: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    // This is the only action that receives the clicked view; id 3 comes from
                    // getGstSummaryBtn.
                    mGstsFrag.getGstReport(callbackArg_0);
                }
                break;
            }
            case 6: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.downloadStockReport();
                }
                break;
            }
            case 10: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.generateGstR1SalesReturnReport();
                }
                break;
            }
            case 13: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.generateSalesReport();
                }
                break;
            }
            case 9: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);

                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.generateGstR1SalesReport();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnItemSelected(int sourceId, AdapterView callbackArg_0, View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // Passes the spinner's parent, row view, position and row id through unchanged to the
        // fragment's month or year handler, again only when a fragment is bound.
        GstSummaryFragment mGstsFrag = this.mGstsFrag;
        boolean mGstsFragJavaLangObjectNull = false;

        switch (sourceId) {
            case 1: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.onMonthITemSelected(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
                }
                break;
            }
            case 2: {
                mGstsFragJavaLangObjectNull = (mGstsFrag) != (null);
                if (mGstsFragJavaLangObjectNull) {
                    mGstsFrag.onYearITemSelected(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and resets them under the lock. A setter that runs while
        // binding is in progress sets fresh bits, and those trigger another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GstSummaryFragment mGstsFrag = this.mGstsFrag;
        // mGstsFrag.reportType == 4 ? View.VISIBLE : View.GONE
        int gstsFragReportType4ViewVISIBLEViewGONE = 0;
        String gstsFragCompositeGSTValue = null;
        // mGstsFrag.reportType == 5 ? View.VISIBLE : View.GONE
        int gstsFragReportType5ViewVISIBLEViewGONE = 0;
        boolean gstsFragReportType1 = false;
        // mGstsFrag.reportType == 6 ? View.VISIBLE : View.GONE
        int gstsFragReportType6ViewVISIBLEViewGONE = 0;
        int gstsFragCurrentYear = 0;
        String gstsFragCompositeGST = null;
        // mGstsFrag.reportType == 2 ? View.VISIBLE : View.GONE
        int gstsFragReportType2ViewVISIBLEViewGONE = 0;
        int gstsFragCurrentMonth = 0;
        // mGstsFrag.reportType == 3 ? View.VISIBLE : View.GONE
        int gstsFragReportType3ViewVISIBLEViewGONE = 0;
        ArrayAdapter gstsFragMonthAdapter = null;
        // mGstsFrag.reportType == 4 ? View.GONE : View.VISIBLE
        int gstsFragReportType4ViewGONEViewVISIBLE = 0;
        ArrayAdapter gstsFragYearAdapter = null;
        boolean gstsFragReportType2 = false;
        String threeBReportButtonText = null;
        String gstsFragCompositeSalesValue = null;
        // mGstsFrag.reportType == 1 ? View.VISIBLE : View.GONE
        int gstsFragReportType1ViewVISIBLEViewGONE = 0;

        // The 0x3 mask is true for a new fragment (0x1) or a full invalidation (0x2). With a null
        // fragment, every value keeps its default: reportType 0, month and year 0, and null
        // adapters and strings.
        if ((dirtyFlags & 0x3L) != 0) {
            int gstsFragReportType = 0;

            if (mGstsFrag != null) {
                gstsFragCompositeSalesValue = mGstsFrag.mCompositeSalesValue;
                gstsFragCurrentMonth = mGstsFrag.currentMonth;
                gstsFragMonthAdapter = mGstsFrag.monthAdapter;
                gstsFragCurrentYear = mGstsFrag.currentYear;
                gstsFragYearAdapter = mGstsFrag.yearAdapter;
                gstsFragReportType = mGstsFrag.reportType;
                gstsFragCompositeGST = mGstsFrag.compositeGST;
                gstsFragCompositeGSTValue = mGstsFrag.mCompositeGSTValue;
            }

            boolean gstsFragReportType5 = (gstsFragReportType) == (5);
            gstsFragReportType1 = (gstsFragReportType) == (1);
            boolean gstsFragReportType3 = (gstsFragReportType) == (3);
            boolean gstsFragReportType4 = (gstsFragReportType) == (4);
            gstsFragReportType2 = (gstsFragReportType) == (2);
            boolean gstsFragReportType6 = (gstsFragReportType) == (6);

            // These bits record which branch each reportType test took. They go only into the
            // local copy, never back into mDirtyFlags.
            if ((dirtyFlags & 0x3L) != 0) {
                if (gstsFragReportType5) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (gstsFragReportType1) {
                    dirtyFlags |= 0x20L | 0x8000L | 0x20000L;
                } else {
                    dirtyFlags |= 0x10L | 0x4000L | 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (gstsFragReportType3) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (gstsFragReportType4) {
                    dirtyFlags |= 0x8L | 0x2000L;
                } else {
                    dirtyFlags |= 0x4L | 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (gstsFragReportType2) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (gstsFragReportType6) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }

            // Example: reportType 4 shows gstReportButton, lowstockReportButton and
            // stockReportButton, and hides both spinners. reportType 0 hides every report button
            // and leaves both spinners visible.
            gstsFragReportType5ViewVISIBLEViewGONE = ((gstsFragReportType5) ? (View.VISIBLE) : (View.GONE));
            gstsFragReportType1ViewVISIBLEViewGONE = ((gstsFragReportType1) ? (View.VISIBLE) : (View.GONE));
            // The string is resolved from the button's own resources: three_b_report when
            // reportType is 1, gst_four_report otherwise.
            threeBReportButtonText = threeBReportButton.getResources().getString((gstsFragReportType1) ? (R.string.three_b_report) : (R.string.gst_four_report));
            gstsFragReportType3ViewVISIBLEViewGONE = ((gstsFragReportType3) ? (View.VISIBLE) : (View.GONE));
            gstsFragReportType4ViewGONEViewVISIBLE = ((gstsFragReportType4) ? (View.GONE) : (View.VISIBLE));
            gstsFragReportType4ViewVISIBLEViewGONE = ((gstsFragReportType4) ? (View.VISIBLE) : (View.GONE));
            gstsFragReportType2ViewVISIBLEViewGONE = ((gstsFragReportType2) ? (View.VISIBLE) : (View.GONE));
            gstsFragReportType6ViewVISIBLEViewGONE = ((gstsFragReportType6) ? (View.VISIBLE) : (View.GONE));
        }
        // (mGstsFrag.reportType == 1 || mGstsFrag.reportType == 2) ? View.VISIBLE : View.GONE
        int gstSummaryBtnVisibility = 0;
        // From here on, gstsFragReportType2 means "reportType is 1 or 2". compositeGstLayout's
        // visibility was already computed from the strict ==2 value above, so it is not affected.
        // Example: reportType 1 shows getGstSummaryBtn but keeps compositeGstLayout GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (gstsFragReportType1) {
                gstsFragReportType2 = true;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (gstsFragReportType2) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            gstSummaryBtnVisibility = ((gstsFragReportType2) ? (View.VISIBLE) : (View.GONE));
        }

        // Listeners are installed only on a full invalidation (0x2). The wrapper objects never
        // change, so setting a new fragment (0x1) does not need to reinstall them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.combinedGstButton.setOnClickListener(mCallback5);
            // Attaches the inverse listener as the only callback, so edits to the composite GST
            // field flow back to the fragment.
            TextViewBindingAdapter.setTextWatcher(this.compositeGSTEditText, null, null, null, compositeGSTEditTextandroidTextAttrChanged);
            this.getGstSummaryBtn.setOnClickListener(mCallback4);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.gstMonthSpinner, mCallback2, null, null);
            this.gstR1SalesReportButton.setOnClickListener(mCallback10);
            this.gstR1SalesReturnReportButton.setOnClickListener(mCallback11);
            this.gstR2PurchaseReportButton.setOnClickListener(mCallback12);
            this.gstR2PurchaseReturnReportButton.setOnClickListener(mCallback13);
            this.gstReportButton.setOnClickListener(mCallback7);
            this.gstTallyReportButton.setOnClickListener(mCallback9);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.gstYearSpinner, mCallback3, null, null);
            this.hsnReportButton.setOnClickListener(mCallback16);
            this.lowstockReportButton.setOnClickListener(mCallback8);
            this.purchaseReportButton.setOnClickListener(mCallback15);
            this.salesReportButton.setOnClickListener(mCallback14);
            this.stockReportButton.setOnClickListener(mCallback6);
            this.threeBReportButton.setOnClickListener(mCallback17);
        }
        // Applies every value computed above. It runs after the listener block, so on the first
        // pass the listeners are already in place.
        if ((dirtyFlags & 0x3L) != 0) {
            this.combinedGstButton.setVisibility(gstsFragReportType3ViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText skips a write when the text is unchanged. That keeps
            // the value the inverse listener just wrote back from being pushed into the field
            // again.
            TextViewBindingAdapter.setText(this.compositeGSTEditText, gstsFragCompositeGST);
            this.compositeGstLayout.setVisibility(gstsFragReportType2ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.compositeValueTextView, gstsFragCompositeGSTValue);
            this.getGstSummaryBtn.setVisibility(gstSummaryBtnVisibility);
            this.gstMonthSpinner.setVisibility(gstsFragReportType4ViewGONEViewVISIBLE);
            // Installs the month adapter if it differs from the current one, then selects position
            // currentMonth. With no fragment, that means a null adapter and position 0.
            AdapterViewBindingAdapter.setSelection(this.gstMonthSpinner, gstsFragCurrentMonth, gstsFragMonthAdapter);
            this.gstR1SalesReportButton.setVisibility(gstsFragReportType6ViewVISIBLEViewGONE);
            this.gstR1SalesReturnReportButton.setVisibility(gstsFragReportType6ViewVISIBLEViewGONE);
            this.gstR2PurchaseReportButton.setVisibility(gstsFragReportType6ViewVISIBLEViewGONE);
            this.gstR2PurchaseReturnReportButton.setVisibility(gstsFragReportType6ViewVISIBLEViewGONE);
            this.gstReportButton.setVisibility(gstsFragReportType4ViewVISIBLEViewGONE);
            this.gstTallyReportButton.setVisibility(gstsFragReportType5ViewVISIBLEViewGONE);
            this.gstYearSpinner.setVisibility(gstsFragReportType4ViewGONEViewVISIBLE);
            // Same as for the month spinner, using yearAdapter and currentYear.
            AdapterViewBindingAdapter.setSelection(this.gstYearSpinner, gstsFragCurrentYear, gstsFragYearAdapter);
            this.hsnReportButton.setVisibility(gstsFragReportType1ViewVISIBLEViewGONE);
            this.lowstockReportButton.setVisibility(gstsFragReportType4ViewVISIBLEViewGONE);
            this.purchaseReportButton.setVisibility(gstsFragReportType1ViewVISIBLEViewGONE);
            // regularGstLayout follows the same reportType 1 visibility as the hsn, purchase,
            // sales and 3B buttons.
            this.regularGstLayout.setVisibility(gstsFragReportType1ViewVISIBLEViewGONE);
            this.salesReportButton.setVisibility(gstsFragReportType1ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.salesValueTextView, gstsFragCompositeSalesValue);
            this.stockReportButton.setVisibility(gstsFragReportType4ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.threeBReportButton, threeBReportButtonText);
            this.threeBReportButton.setVisibility(gstsFragReportType1ViewVISIBLEViewGONE);
        }
    }
}
