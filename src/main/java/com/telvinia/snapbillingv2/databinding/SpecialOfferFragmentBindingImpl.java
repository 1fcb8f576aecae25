/*
 * Concrete binding for special_offer_fragment that maps views by id and has no variables or
 * observed fields. The static table assigns thirteen ids to slots 1–13 of a fourteen-slot array
 * that mapBindings fills, with slot 0 holding a CardView. The private constructor casts each slot
 * into the parent's fields, clears slot 0's tag, records the binding on the root and calls
 * invalidateAll. executeBindings only resets the dirty flag to 0.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public class SpecialOfferFragmentBindingImpl extends SpecialOfferFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.saleCard, 2);
        sViewsWithIds.put(R.id.ll1, 3);
        sViewsWithIds.put(R.id.productNameET, 4);
        sViewsWithIds.put(R.id.ll2, 5);
        sViewsWithIds.put(R.id.discountAmount, 6);
        sViewsWithIds.put(R.id.ll3, 7);
        sViewsWithIds.put(R.id.startDate, 8);
        sViewsWithIds.put(R.id.endDate, 9);
        sViewsWithIds.put(R.id.messageCard, 10);
        sViewsWithIds.put(R.id.messageText, 11);
        sViewsWithIds.put(R.id.specialOfferCancel, 12);
        // Each slot must agree with a cast below. For example, endDate maps to 9, so bindings[9]
        // is cast to TextView for endDate; a view of a different type in that slot would fail the
        // cast.
        sViewsWithIds.put(R.id.sendPushOfferButton, 13);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public SpecialOfferFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The fourteen slots hold slot 0 plus the thirteen table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SpecialOfferFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[8]
            );
        // Slot 0 has no entry in the table and no public field, so this subclass keeps it
        // privately.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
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
            // This layout declares no variables, so nothing is stored and true is returned for any
            // id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so nothing is observed and no field
        // change is reported.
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
