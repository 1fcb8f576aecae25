/*
 * Concrete binding for dialog_birth_anniversary_sms. It walks the inflated view tree once, files
 * each known view into a numbered slot, and passes those slots to the parent constructor in the
 * order its fields expect. No layout variables or observable fields are handled, so the rebind
 * cycle of invalidateAll, hasPendingBindings and executeBindings only sets, tests and clears one
 * dirty flag under the instance lock. The id-to-slot map is built once per class and shared by all
 * instances.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.snapbillingv2.R;

public class DialogBirthAnniversarySmsBindingImpl extends DialogBirthAnniversarySmsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 16 of the array that mapBindings fills; slot 0 is kept for the
     * layout's root view, which is why 17 slots are requested. For example, R.id.recycler goes to
     * slot 13, and bindings[13] becomes the recycler argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subHeader1, 1);
        sViewsWithIds.put(R.id.dateTextView, 2);
        sViewsWithIds.put(R.id.dateImageView, 3);
        sViewsWithIds.put(R.id.birthdayLayout, 4);
        sViewsWithIds.put(R.id.birthdayTemplate1, 5);
        sViewsWithIds.put(R.id.birthdayTemplate2, 6);
        sViewsWithIds.put(R.id.subHeader2, 7);
        sViewsWithIds.put(R.id.anniversaryLayout, 8);
        sViewsWithIds.put(R.id.anniversaryTemplate1, 9);
        sViewsWithIds.put(R.id.anniversaryTemplate2, 10);
        sViewsWithIds.put(R.id.description, 11);
        sViewsWithIds.put(R.id.recyclerLayout, 12);
        sViewsWithIds.put(R.id.recycler, 13);
        sViewsWithIds.put(R.id.noCustomer, 14);
        sViewsWithIds.put(R.id.sendPushOfferButton, 15);
        sViewsWithIds.put(R.id.specialOfferCancel, 16);
    }
    /**
     * Root CardView of the layout, kept here because the parent class exposes no field for it.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public DialogBirthAnniversarySmsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 17-element array from root in one scan and hands it to the private constructor,
        // which does the casts; a view whose id is not in sViewsWithIds gets no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogBirthAnniversarySmsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is the root; its tag is cleared once mapping has read it, and setRootTag then
        // links this binding to root so it can be found from the view.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, replacing the all-ones initial value of mDirtyFlags with
        // 0x1.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the instance lock, then calls requestRebind after the lock
     * is released to schedule the pending bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from invalidateAll until executeBindings has cleared the flag to 0.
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
     * Returns true for any variable id and stores nothing, as this class has no variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false because no observable fields are registered; the parent was given a local
     * field count of 0.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flag. No view value is set here, so the views keep whatever the layout
     * and the calling code gave them.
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
