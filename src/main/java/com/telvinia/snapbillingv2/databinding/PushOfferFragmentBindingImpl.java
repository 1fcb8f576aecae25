/*
 * Concrete binding for push_offer_fragment that wires views by id and runs no expressions. A
 * static table maps eight view ids to slots 1–8 of the array that mapBindings fills, with slot 0
 * holding a ScrollView. The private constructor casts each slot to its view type and passes them
 * to the parent. After construction, invalidateAll marks the binding dirty, and executeBindings
 * only clears that flag because the layout has no variables.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public class PushOfferFragmentBindingImpl extends PushOfferFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an index into the bindings array. For example, R.id.birthdayOfferCard maps
        // to 7, so the constructor reads bindings[7] for birthdayOfferCard. An index changed here
        // must also be changed in the matching cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smsCountLayout, 1);
        sViewsWithIds.put(R.id.smsImage, 2);
        sViewsWithIds.put(R.id.smsCountText, 3);
        sViewsWithIds.put(R.id.grid, 4);
        sViewsWithIds.put(R.id.specialOfferCard, 5);
        sViewsWithIds.put(R.id.storeOfferCard, 6);
        sViewsWithIds.put(R.id.birthdayOfferCard, 7);
        sViewsWithIds.put(R.id.snapOrderCard, 8);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public PushOfferFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 is the eight table entries plus slot 0; an index of 9 or more in the table would
        // not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PushOfferFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.GridLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            );
        // The ScrollView in slot 0 is kept privately because it has no entry in the table and no
        // public field.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
