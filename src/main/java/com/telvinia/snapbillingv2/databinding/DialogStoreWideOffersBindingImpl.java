/*
 * Builds the dialog_store_wide_offers binding by finding every view with an id once, at
 * construction, and passing them to the abstract parent. A static SparseIntArray assigns each view
 * id a slot in the array that mapBindings fills, with slot 0 holding the root ScrollView. The
 * private constructor then casts each slot to its field type in the parent's parameter order. With
 * no variables and no observed fields, rebinding only tracks one dirty bit: invalidateAll sets it
 * and requests a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public class DialogStoreWideOffersBindingImpl extends DialogStoreWideOffersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the indices read in the private constructor; for example,
        // R.id.couponOverlay goes to slot 11, which is cast to RelativeLayout and passed as the
        // couponOverlay argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.discountLayout1, 1);
        sViewsWithIds.put(R.id.discountOfferText, 2);
        sViewsWithIds.put(R.id.discountText, 3);
        sViewsWithIds.put(R.id.discountUnitText, 4);
        sViewsWithIds.put(R.id.discountOffText, 5);
        sViewsWithIds.put(R.id.discountLayout2, 6);
        sViewsWithIds.put(R.id.validFromText, 7);
        sViewsWithIds.put(R.id.startDate, 8);
        sViewsWithIds.put(R.id.toText, 9);
        sViewsWithIds.put(R.id.endDate, 10);
        sViewsWithIds.put(R.id.couponOverlay, 11);
        sViewsWithIds.put(R.id.disOfferheaderText, 12);
        sViewsWithIds.put(R.id.disOfferText, 13);
        sViewsWithIds.put(R.id.disText, 14);
        sViewsWithIds.put(R.id.disUnitText, 15);
        sViewsWithIds.put(R.id.fromText, 16);
        sViewsWithIds.put(R.id.startDateText, 17);
        sViewsWithIds.put(R.id.disToText, 18);
        sViewsWithIds.put(R.id.endDateText, 19);
        sViewsWithIds.put(R.id.storeNameText, 20);
        sViewsWithIds.put(R.id.smsOverlayText, 21);
        sViewsWithIds.put(R.id.sendPushOfferButton, 22);
        sViewsWithIds.put(R.id.specialOfferCancel, 23);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public DialogStoreWideOffersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 24 covers slot 0 for the root plus slots 1 through 23 filled from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DialogStoreWideOffersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 registers no observable fields, so onFieldChange has nothing to
        // react to; the casts below follow the parent's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Button) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is the root, cast to ScrollView; its tag is cleared, and setRootTag then marks
        // root as belonging to this binding.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invalidating last sets the dirty bit, so the scheduled rebind runs executeBindings once
        // all fields are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the lowest bit is used by this class, so plain assignment is enough here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the dirty flags; no view property is written because nothing is bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
