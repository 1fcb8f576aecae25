/*
 * Builds the discount_dialog binding: mapBindings collects the root RelativeLayout and the 14
 * views with ids into a 15-slot array, and the private constructor casts each slot into the
 * parent's constructor. sViewsWithIds gives each view id its slot, and the constructor reads those
 * slots in parameter order. Rebinding carries no data: invalidateAll sets a single dirty bit and
 * schedules a rebind, and executeBindings just clears it.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public class DiscountDialogBindingImpl extends DiscountDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The mapping works by slot, not by name: R.id.per_off_edit_text goes to slot 6, which is
        // cast to EditText and becomes perOffEditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView1, 1);
        sViewsWithIds.put(R.id.rupee_off_edit_text, 2);
        sViewsWithIds.put(R.id.fity_rupee_off_button, 3);
        sViewsWithIds.put(R.id.hundread_rupee_off_button, 4);
        sViewsWithIds.put(R.id.hunfifty_rupee_off_button, 5);
        sViewsWithIds.put(R.id.per_off_edit_text, 6);
        sViewsWithIds.put(R.id.five_percentage_off_button, 7);
        sViewsWithIds.put(R.id.ten_percent_off_button, 8);
        sViewsWithIds.put(R.id.fifteen_percent_off_button, 9);
        sViewsWithIds.put(R.id.twenty_percent_off_button, 10);
        sViewsWithIds.put(R.id.textView3, 11);
        sViewsWithIds.put(R.id.textView4, 12);
        sViewsWithIds.put(R.id.twohundread_off_button, 13);
        sViewsWithIds.put(R.id.imageView1, 14);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public DiscountDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 15 is root slot 0 plus the 14 mapped ids in slots 1 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DiscountDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slot 9 comes first and becomes
        // fifteenPercentOffButton.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[13]
            );
        // Here the root in slot 0 is a RelativeLayout; its tag is cleared before setRootTag marks
        // root with this binding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind happens only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the lowest bit, which is the only one this class checks for nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value, including the all-ones initial value, counts as pending until
            // executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing it and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so this always returns false and never schedules a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is all this does, since no expressions are
            // evaluated or written to views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
