/*
 * Fills the expense-row fields. Three view ids map to slots 1 to 3 of the array that mapBindings
 * builds from the root, and slot 0 is the root LinearLayout. The constructor casts the slots into
 * the parent's fields, tags the root and requests a first rebind. There are no variables or
 * observed fields, so the dirty flag only tracks whether a rebind is pending.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public class ListAddExpensesRowBindingImpl extends ListAddExpensesRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The value -1 sets all bits, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.storeExpensesTypeTextView, 1);
        sViewsWithIds.put(R.id.storeExpensesValueEditText, 2);
        sViewsWithIds.put(R.id.storeExpensesTypeDelete, 3);
    }

    
    public ListAddExpensesRowBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // There are four slots: the root plus the three mapped ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListAddExpensesRowBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters: slot 3 (the delete button) comes first, then
        // slot 1 (the type label) and slot 2 (the value input).
        super(dataBindingComponent, root, 0, (ImageButton) bindings[3], (TextView) bindings[1], (EditText) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The result is true for every id, and the value is discarded.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view changes here.
            mDirtyFlags = 0;
        }
    }
}
