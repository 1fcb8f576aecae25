/*
 * Drives one passbook row. Each setter stores its value, sets a dirty bit (0x1 for passbook, 0x2
 * for adapter, while invalidateAll sets 0x4) and requests a rebind. executeBindings later reads
 * and clears the bits under the same lock. A passbook change or a full invalidation rewrites the
 * four texts from the entry's getters, but only a full invalidation attaches the image's click
 * listener. A tap travels through that listener to _internalCallbackOnClick, which hands the
 * current entry to the adapter.
 */
package com.telvinia.snapbillingv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbilling.adapters.PassbookRviewAdapter;
import com.telvinia.snaptoolkit.db.CustomerLedgerHelper;

public class PassbookRviewLayoutBindingImpl extends PassbookRviewLayoutBinding implements com.telvinia.snapbillingv2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Built once in the constructor with callback id 1, with this binding as its listener, and
     * attached to the image in the first executeBindings.
     */
    @Nullable
    private final View.OnClickListener tranInfoClickListener;

    static {
        sIncludes = null;
        // With no id table, all six slots come from mapBindings walking the layout, and the
        // constructor clears each found view's tag afterwards.
        sViewsWithIds = null;
    }

    
    public PassbookRviewLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PassbookRviewLayoutBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slots are 1 date, 2 credit, 3 debit, 4 remarks and 5 info image. They are reordered here
        // to match the parent's parameters, which start with credit.
        super(dataBindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5]);
        this.creditTextView.setTag(null);
        this.dateTextview.setTag(null);
        this.debitTextView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remarksTextView.setTag(null);
        this.tranInfoImageView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the listener already exists when the first rebind
        // attaches it.
        this.tranInfoClickListener = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, and it satisfies both the text mask 0x5 and the
                // listener check in executeBindings.
                mDirtyFlags = 0x4L;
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
        // variable ids: 5 = passbook, 1 = adapter
        if (5 == variableId) {
            setPassbook((CustomerLedgerHelper.Passbook) variable);
        }
        else if (1 == variableId) {
            setAdapter((PassbookRviewAdapter) variable);
        }
        else {
            // Any other id leaves both variables unchanged and makes the method return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAdapter(@Nullable PassbookRviewAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 1 matches the adapter id in setVariable. The 0x2 bit set above is in neither
        // mask of executeBindings, so a new adapter changes no view.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPassbook(@Nullable CustomerLedgerHelper.Passbook Passbook) {
        this.mPassbook = Passbook;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 5 matches the passbook id, and the 0x1 bit selects the text refresh.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during the view updates
            // sets fresh bits and triggers its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomerLedgerHelper.Passbook passbook = mPassbook;
        java.lang.String passbookDesc = null;
        java.lang.String passbookCreatedAt = null;
        java.lang.String passbookCredit = null;
        java.lang.String passbookDebit = null;

        // Mask 0x5 joins passbook (0x1) and full rebind (0x4). For example, setPassbook followed
        // by setAdapter before a rebind gives 0x3. Then 0x3 & 0x5 = 0x1, so the texts refresh,
        // while 0x3 & 0x4 = 0 leaves the listener alone.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null entry leaves all four strings null, and the texts are then set from those
                // nulls.
                if (passbook != null) {
                    // read passbook.desc
                    passbookDesc = passbook.getDesc();
                    // read passbook.createdAt
                    passbookCreatedAt = passbook.getCreatedAt();
                    // read passbook.credit
                    passbookCredit = passbook.getCredit();
                    // read passbook.debit
                    passbookDebit = passbook.getDebit();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditTextView, passbookCredit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextview, passbookCreatedAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debitTextView, passbookDebit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarksTextView, passbookDesc);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind, since the listener object never changes after
            // construction.
            this.tranInfoImageView.setOnClickListener(this.tranInfoClickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both variables are read at tap time, so the latest setAdapter and setPassbook apply
        // without a rebind. A null adapter makes the tap do nothing, while a null passbook is
        // still passed on.
        com.telvinia.snapbilling.adapters.PassbookRviewAdapter adapter = mAdapter;
        CustomerLedgerHelper.Passbook passbook = mPassbook;
        boolean adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {


            adapter.onShowTransaction(passbook);
        }
    }
}
