/*
 * Concrete binding for reward_pay_fragment: it maps four views by id, keeps a LinearLayout from
 * slot 0, and accepts one variable through setVariable. mapBindings fills a five-slot array from
 * the sViewsWithIds table. The private constructor casts each slot to its parent field, records
 * the binding on the root and calls invalidateAll. The CustomerDetails setter stores the reference
 * for getCustomerDetails, and executeBindings resets mDirtyFlags to 0.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public class RewardPayFragmentBindingImpl extends RewardPayFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are bindings-array slots: rewardText is 1, rewardRupeeText 2, clear_reward_button
        // 3 and save_reward_button 4, matching the casts in the private constructor.
        sViewsWithIds.put(R.id.rewardText, 1);
        sViewsWithIds.put(R.id.rewardRupeeText, 2);
        sViewsWithIds.put(R.id.clear_reward_button, 3);
        sViewsWithIds.put(R.id.save_reward_button, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RewardPayFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RewardPayFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // sets the value back to 0.
                mDirtyFlags = 0x2L;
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
        // Only variable id 3 is accepted. setVariable(3, details) stores details and returns true,
        // while any other id leaves the binding unchanged and returns false. A value passed with
        // id 3 that is not a CustomerDetails throws ClassCastException at the cast.
        if (3 == variableId) {
            setCustomerDetails((com.telvinia.snaptoolkit.db.dao.CustomerDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomerDetails(@Nullable com.telvinia.snaptoolkit.db.dao.CustomerDetails CustomerDetails) {
        this.mCustomerDetails = CustomerDetails;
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
