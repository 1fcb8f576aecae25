/*
 * Wires the profit-and-loss screen's views to a PAndLStatementFragment held in mPlStatement. The
 * constructor maps 17 views out of the inflated layout, builds one click callback and two
 * item-selected callbacks, and marks the binding dirty. After setPlStatement or invalidateAll
 * records a dirty bit and requests a rebind, executeBindings reads the fragment's month and year
 * adapters and current positions into the two spinners, and attaches the listeners only on the
 * initial pass. Spinner selections and the report button click go back through the
 * _internalCallback methods to the fragment, and are dropped while no fragment is set. mDirtyFlags
 * is the shared state and is only touched under a lock on this object.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.snapbillingv2.R;

public class FragmentPAndLStatementBindingImpl extends FragmentPAndLStatementBinding implements com.telvinia.snapbillingv2.generated.callback.OnClickListener.Listener, com.telvinia.snapbillingv2.generated.callback.OnItemSelected.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array. Slots 0 to 3 are the views
        // whose tags the constructor clears, so slot 16 for the print button gives 17 slots in
        // all, matching the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.p_l_layout, 4);
        sViewsWithIds.put(R.id.pl_total_sales, 5);
        sViewsWithIds.put(R.id.plCogs, 6);
        sViewsWithIds.put(R.id.pl_Gross, 7);
        sViewsWithIds.put(R.id.pl_GrossMargin, 8);
        sViewsWithIds.put(R.id.pl_additional_revenue_view, 9);
        sViewsWithIds.put(R.id.pl_total_expenses, 10);
        sViewsWithIds.put(R.id.pl_total_purchases, 11);
        sViewsWithIds.put(R.id.pl_net_profit, 12);
        sViewsWithIds.put(R.id.pl_net_loss, 13);
        sViewsWithIds.put(R.id.pl_profit_loss_total, 14);
        sViewsWithIds.put(R.id.p_l_spinner_and_button_layout, 15);
        sViewsWithIds.put(R.id.p_l_summary_print_button, 16);
    }
    // dirty flags: 0x1L = plStatement, 0x2L = null binding (initial)
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback54;
    @Nullable
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback53;

    public FragmentPAndLStatementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the layout's views into a 17-slot array before delegating, so the private
        // constructor can cast each slot to its concrete widget type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPAndLStatementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Spinner) bindings[2]
            );
        // Resets the tags of the four views held in slots 0 to 3 once their references are stored,
        // then setRootTag ties the root to this binding.
        this.container.setTag(null);
        this.pLExcelreportButton.setTag(null);
        this.plMonthSpinner.setTag(null);
        this.plYearSpinner.setTag(null);
        setRootTag(root);
        // listeners
        mCallback55 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 3);
        mCallback54 = new com.telvinia.snapbillingv2.generated.callback.OnItemSelected(this, 2);
        mCallback53 = new com.telvinia.snapbillingv2.generated.callback.OnItemSelected(this, 1);
        // Marks the initial pass, so the first executeBindings attaches the listeners even if no
        // fragment is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced. Because 0x2 still
                // satisfies the 0x3 mask, the fragment values are re-read anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings snapshots and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is the only one this layout accepts. Any other id leaves state untouched
        // and returns false, so the caller can tell the variable was not applied.
        if (7 == variableId) {
            setPlStatement((com.telvinia.snapbilling.fragments.PAndLStatementFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlStatement(@Nullable com.telvinia.snapbilling.fragments.PAndLStatementFragment PlStatement) {
        // The field is written before the dirty bit, so the rebind that follows sees the new
        // fragment.
        this.mPlStatement = PlStatement;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 7, the same id setVariable accepts, then schedules
        // executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field because the super call registers 0 local fields, so a
        // field change never makes the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step. A setter call made during this pass
        // then sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telvinia.snapbilling.fragments.PAndLStatementFragment plStatement = mPlStatement;
        int plStatementCurrentYear = 0;
        int plStatementCurrentMonth = 0;
        android.widget.ArrayAdapter plStatementMonthAdapter = null;
        android.widget.ArrayAdapter plStatementYearAdapter = null;

        // Either bit means the fragment values may have changed. With a null fragment the locals
        // keep 0 and null, so both spinners receive position 0 and a null adapter.
        if ((dirtyFlags & 0x3L) != 0) {
                if (plStatement != null) {
                    // read plStatement.currentYear
                    plStatementCurrentYear = plStatement.currentYear;
                    // read plStatement.monthAdapter
                    plStatementMonthAdapter = plStatement.monthAdapter;
                    // read plStatement.yearAdapter
                    plStatementYearAdapter = plStatement.yearAdapter;
                    // read plStatement.currentMonth
                    plStatementCurrentMonth = plStatement.currentMonth;
                }
        }
        // Listeners are attached only when 0x2 is set, which happens on the initial pass and after
        // invalidateAll. A later setPlStatement alone does not reattach them, and none is needed
        // because the callbacks read mPlStatement at event time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.pLExcelreportButton.setOnClickListener(mCallback55);
            // The two null arguments leave the nothing-selected and attribute-change hooks unset,
            // so only item selections reach mCallback53.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.plMonthSpinner, mCallback53, null, null);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.plYearSpinner, mCallback54, null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each spinner gets the fragment's adapter and its current index in one call, for
            // example monthAdapter with currentMonth.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelection(this.plMonthSpinner, plStatementCurrentMonth, plStatementMonthAdapter);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelection(this.plYearSpinner, plStatementCurrentYear, plStatementYearAdapter);
        }
    }

    @Override
    public final void _internalCallbackOnItemSelected(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // sourceId 1 is the month spinner, 2 the year spinner
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // plStatement
                com.telvinia.snapbilling.fragments.PAndLStatementFragment plStatement = mPlStatement;
                // plStatement != null
                boolean plStatementJavaLangObjectNull = false;

                plStatementJavaLangObjectNull = (plStatement) != (null);
                if (plStatementJavaLangObjectNull) {
                    plStatement.onMonthITemSelected(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
                }
                break;
            }
            // For example, picking an entry in the year spinner arrives here with sourceId 2. The
            // AdapterView, View, position and row id are passed unchanged to onYearITemSelected.
            case 2: {
                // localize variables for thread safety
                // plStatement != null
                boolean plStatementJavaLangObjectNull = false;
                // plStatement
                com.telvinia.snapbilling.fragments.PAndLStatementFragment plStatement = mPlStatement;

                plStatementJavaLangObjectNull = (plStatement) != (null);
                if (plStatementJavaLangObjectNull) {
                    plStatement.onYearITemSelected(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
                }
                break;
            }
        }
    }
    /**
     * Only the report button uses this callback, so sourceId is not checked. A click made while no
     * fragment is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // plStatement != null
        boolean plStatementJavaLangObjectNull = false;
        // plStatement
        com.telvinia.snapbilling.fragments.PAndLStatementFragment plStatement = mPlStatement;

        plStatementJavaLangObjectNull = (plStatement) != (null);
        if (plStatementJavaLangObjectNull) {
            plStatement.createXlsReport();
        }
    }
}
