/*
 * Exposes the subscription screen's views as typed fields and holds no data variables. A static
 * table maps 24 view ids to slots in the array that mapBindings fills from the root view. The
 * private constructor casts those slots and passes them to the parent, then tags the root and
 * schedules a first rebind. The remaining methods only track a dirty flag, so executeBindings
 * never writes to any view.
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

public class FragmentSubscriptionBindingImpl extends FragmentSubscriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        // The values are slot indexes into the bindings array. Slot 0 holds the root layout, which
        // is why mapBindings below asks for 25 slots for these 24 ids.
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
        sViewsWithIds.put(R.id.infoLayout, 13);
        sViewsWithIds.put(R.id.infoPD, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
        sViewsWithIds.put(R.id.plan_explain_layout, 16);
        sViewsWithIds.put(R.id.imageSlider, 17);
        sViewsWithIds.put(R.id.subs_layout, 18);
        sViewsWithIds.put(R.id.subs_card_view, 19);
        sViewsWithIds.put(R.id.cards, 20);
        sViewsWithIds.put(R.id.tvHead, 21);
        sViewsWithIds.put(R.id.line, 22);
        sViewsWithIds.put(R.id.noteSubs, 23);
        sViewsWithIds.put(R.id.subscriptionsGrid, 24);
    }

    
    public FragmentSubscriptionBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // With sIncludes null there are no included layouts to resolve, so every slot comes from
        // sViewsWithIds or is the root.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private FragmentSubscriptionBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: slot 20
        // (cards) goes first and slot 4 (tvPlhead) last. The 0 is the local field count, which
        // matches onFieldChange never reacting to anything.
        super(dataBindingComponent, root, 0, (RelativeLayout) bindings[20], (TextView) bindings[12], (ImageSlider) bindings[17], (RelativeLayout) bindings[13], (TextView) bindings[14], (View) bindings[22], (RelativeLayout) bindings[23], (View) bindings[2], (RelativeLayout) bindings[1], (TextView) bindings[10], (RelativeLayout) bindings[16], (RelativeLayout) bindings[3], (View) bindings[5], (TextView) bindings[8], (ProgressBar) bindings[15], (View) bindings[19], (RelativeLayout) bindings[6], (RelativeLayout) bindings[18], (RecyclerView) bindings[24], (TextView) bindings[11], (TextView) bindings[21], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root layout's own tag is cleared, and then setRootTag(root) records this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after every field has been assigned.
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
        // Accepts any variable id and reports success without storing the value.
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
            // Only clears the pending flag, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
