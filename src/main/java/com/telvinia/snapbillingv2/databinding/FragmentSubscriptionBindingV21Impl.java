/*
 * Maps the subscription screen's views to typed fields for a layout whose id table has no
 * infoLayout entry. Its 23 ids fill slots 1 to 23 of the array that mapBindings builds, and slot 0
 * is the root. The private constructor casts each slot and passes them to the parent with null for
 * the infoLayout field, then tags the root and requests a first rebind. No variables or observed
 * fields exist, so the dirty flag only records that a rebind is pending, and executeBindings
 * clears it.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.telvinia.snapbillingv2.R;

public class FragmentSubscriptionBindingV21Impl extends FragmentSubscriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, so hasPendingBindings returns true until the first
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.plan_detail_layout, 1);
        sViewsWithIds.put(R.id.pl_detail_card_view, 2);
        sViewsWithIds.put(R.id.plan_head, 3);
        sViewsWithIds.put(R.id.tvPlhead, 4);
        sViewsWithIds.put(R.id.plan_line, 5);
        sViewsWithIds.put(R.id.subs_Details, 6);
        sViewsWithIds.put(R.id.tvPlanType, 7);
        sViewsWithIds.put(R.id.planType, 8);
        sViewsWithIds.put(R.id.tvPlanDuration, 9);
        sViewsWithIds.put(R.id.planDuration, 10);
        sViewsWithIds.put(R.id.tvExpiresAt, 11);
        sViewsWithIds.put(R.id.expiresAt, 12);
        // Because infoLayout is absent, each id from here on sits one slot lower than in
        // FragmentSubscriptionBindingImpl's table; for example, infoPD is 13 here and 14 there.
        // The constructor's indexes follow this numbering.
        sViewsWithIds.put(R.id.infoPD, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
        sViewsWithIds.put(R.id.plan_explain_layout, 15);
        sViewsWithIds.put(R.id.imageSlider, 16);
        sViewsWithIds.put(R.id.subs_layout, 17);
        sViewsWithIds.put(R.id.subs_card_view, 18);
        sViewsWithIds.put(R.id.cards, 19);
        sViewsWithIds.put(R.id.tvHead, 20);
        sViewsWithIds.put(R.id.line, 21);
        sViewsWithIds.put(R.id.noteSubs, 22);
        sViewsWithIds.put(R.id.subscriptionsGrid, 23);
    }

    
    public FragmentSubscriptionBindingV21Impl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // There are 24 slots: the root plus the 23 mapped ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FragmentSubscriptionBindingV21Impl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The fourth view argument is null, so the parent's infoLayout field stays null with this
        // layout, and any code reading that field has to allow for null.
        super(dataBindingComponent, root, 0, (RelativeLayout) bindings[19], (TextView) bindings[12], (ImageSlider) bindings[16], null, (TextView) bindings[13], (View) bindings[21], (RelativeLayout) bindings[22], (View) bindings[2], (RelativeLayout) bindings[1], (TextView) bindings[10], (RelativeLayout) bindings[15], (RelativeLayout) bindings[3], (View) bindings[5], (TextView) bindings[8], (ProgressBar) bindings[14], (View) bindings[18], (RelativeLayout) bindings[6], (RelativeLayout) bindings[17], (RecyclerView) bindings[23], (TextView) bindings[11], (TextView) bindings[20], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x1 and asks for a rebind, and it runs only after all fields exist.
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
        // Returns true for any id and keeps nothing.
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
            // Resets the flag only; no view is written.
            mDirtyFlags = 0;
        }
    }
}
