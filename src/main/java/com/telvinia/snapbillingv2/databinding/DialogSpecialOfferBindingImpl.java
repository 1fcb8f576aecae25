/*
 * Concrete binding for dialog_special_offer. One walk of the inflated tree fills 29 slots, which
 * the private constructor casts and passes to the parent in field-name order. The root here is
 * itself a public field, specialOfferScrollView, so no separate root reference is kept. No
 * variables or observable fields exist, so invalidateAll, hasPendingBindings and executeBindings
 * only set, test and clear a single dirty flag under the instance lock.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.snapbillingv2.R;

public class DialogSpecialOfferBindingImpl extends DialogSpecialOfferBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 28 view ids to slots 1 to 28; slot 0 holds the root ScrollView, giving the 29 slots
     * requested below. For example, R.id.productNameEditTex maps to slot 3, and bindings[3] is
     * cast to EditText as the seventeenth view argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.discountLayout0, 1);
        sViewsWithIds.put(R.id.purchase, 2);
        sViewsWithIds.put(R.id.productNameEditTex, 3);
        sViewsWithIds.put(R.id.discountLayout1, 4);
        sViewsWithIds.put(R.id.discountOfferText, 5);
        sViewsWithIds.put(R.id.discountText, 6);
        sViewsWithIds.put(R.id.discountUnitText, 7);
        sViewsWithIds.put(R.id.discountOffText, 8);
        sViewsWithIds.put(R.id.discountLayout2, 9);
        sViewsWithIds.put(R.id.validFromText, 10);
        sViewsWithIds.put(R.id.startDate, 11);
        sViewsWithIds.put(R.id.toText, 12);
        sViewsWithIds.put(R.id.endDate, 13);
        sViewsWithIds.put(R.id.couponOverlay, 14);
        sViewsWithIds.put(R.id.disOfferheaderText, 15);
        sViewsWithIds.put(R.id.purchaseText, 16);
        sViewsWithIds.put(R.id.productNameText, 17);
        sViewsWithIds.put(R.id.disOfferText, 18);
        sViewsWithIds.put(R.id.disText, 19);
        sViewsWithIds.put(R.id.disUnitText, 20);
        sViewsWithIds.put(R.id.fromText, 21);
        sViewsWithIds.put(R.id.startDateText, 22);
        sViewsWithIds.put(R.id.disToText, 23);
        sViewsWithIds.put(R.id.endDateText, 24);
        sViewsWithIds.put(R.id.storeNameText, 25);
        sViewsWithIds.put(R.id.smsOverlayText, 26);
        sViewsWithIds.put(R.id.sendPushOfferButton, 27);
        sViewsWithIds.put(R.id.specialOfferCancel, 28);
    }

    public DialogSpecialOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root once and returns the filled array. A view whose id is absent from
        // sViewsWithIds gets no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private DialogSpecialOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout; a mismatch throws
        // ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.Button) bindings[28]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 became specialOfferScrollView, so the root's tag is cleared through that field;
        // setRootTag then links this binding to root.
        this.specialOfferScrollView.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, replacing the all-ones initial flag with 0x1.
        invalidateAll();
    }

    /**
     * Sets the dirty bit under the lock and requests a rebind after releasing it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True between invalidateAll and the next executeBindings.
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
     * Returns true for every variable id while storing nothing, since no variable field exists.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, because the parent got a local field count of 0, so no
     * field change triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flag to 0 and sets no view values, leaving the views as the layout and the
     * calling code left them.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
