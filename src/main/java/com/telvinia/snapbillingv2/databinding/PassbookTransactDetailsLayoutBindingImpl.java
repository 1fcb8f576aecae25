/*
 * Renders one passbook transaction row: six text views show fields read from a TransactionDetails
 * record, and a click on the top LinearLayout asks the adapter for the details of that record's
 * invoice number. Each setter sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes the flags and clears them under the lock, then redraws only what those bits call
 * for. Bit 0x1 marks the adapter, 0x2 the record, and 0x4 a full invalidation, which is also when
 * the click listener is attached.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PassbookTransactDetailsLayoutBindingImpl extends PassbookTransactDetailsLayoutBinding implements com.telvinia.snapbillingv2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 to mboundView6 show, in order, createdAt, invoiceNo, netAmount, desc,
     * paymentMode and transactionAmount of the record.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Seven slots are mapped, indexes 0 to 6; with sViewsWithIds null, every view is located
     * through its binding tag.
     */
    public PassbookTransactDetailsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PassbookTransactDetailsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        // Each view's tag is cleared once mapBindings has used it to find the view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Dispatches by variable id: 1 goes to setAdapter, 5 to setPassbook, and any other id returns
     * false so the caller knows this layout has no such variable. A value of the wrong type fails
     * the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAdapter((com.telvinia.snapbilling.adapters.PassbookDetailsRviewAdapter) variable);
            variableSet= true;
        } else if (5 == variableId) {
            setPassbook((com.telvinia.snaptoolkit.db.CustomerLedgerHelper.TransactionDetails) variable);
            variableSet= true;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.telvinia.snapbilling.adapters.PassbookDetailsRviewAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Example: after setAdapter alone the flags are 0x1, and 0x1 & 0x6 is 0, so
            // executeBindings redraws nothing; the new adapter is picked up on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPassbook(@Nullable com.telvinia.snaptoolkit.db.CustomerLedgerHelper.TransactionDetails Passbook) {
        this.mPassbook = Passbook;
        synchronized(this) {
            // Example: after setPassbook the flags are 0x2; 0x2 & 0x6 is nonzero, so all six texts
            // refresh, while 0x2 & 0x4 is 0, so the click listener is not attached again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means a setter that runs
            // during this pass sets its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String passbookPaymentMode = null;
        // Read once into a local, so all six texts come from the same record even if setPassbook
        // runs during the pass.
        com.telvinia.snaptoolkit.db.CustomerLedgerHelper.TransactionDetails passbook = mPassbook;
        java.lang.String passbookTransactionAmount = null;
        java.lang.String passbookCreatedAt = null;
        java.lang.String passbookDesc = null;
        java.lang.String passbookInvoiceNo = null;
        java.lang.String passbookNetAmount = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null record the six strings stay null and each text view is given null.
                if (passbook != null) {
                    // read passbook.paymentMode
                    passbookPaymentMode = passbook.getPaymentMode();
                    // read passbook.transactionAmount
                    passbookTransactionAmount = passbook.getTransactionAmount();
                    // read passbook.createdAt
                    passbookCreatedAt = passbook.getCreatedAt();
                    // read passbook.desc
                    passbookDesc = passbook.getDesc();
                    // read passbook.invoiceNo
                    passbookInvoiceNo = passbook.getInvoiceNo();
                    // read passbook.netAmount
                    passbookNetAmount = passbook.getNetAmount();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidation, because the listener object is created once
            // and never replaced.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, passbookCreatedAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, passbookInvoiceNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, passbookNetAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, passbookDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, passbookPaymentMode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, passbookTransactionAmount);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // adapter
        com.telvinia.snapbilling.adapters.PassbookDetailsRviewAdapter adapter = mAdapter;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;
        // passbook
        com.telvinia.snaptoolkit.db.CustomerLedgerHelper.TransactionDetails passbook = mPassbook;
        // passbook != null
        boolean passbookJavaLangObjectNull = false;



        // Both fields are copied to locals first, and the adapter is called only when both are
        // non-null, so a click before both are set does nothing. sourceId is ignored because the
        // only callback uses id 1.
        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {


            passbookJavaLangObjectNull = (passbook) != (null);
            if (passbookJavaLangObjectNull) {




                adapter.getTransactionDetails(passbook.getInvoiceNo());
            }
        }
    }
}
