/*
 * Keeps the settings form in step with a PineLabsSettings object in both directions. On a rebind,
 * executeBindings copies merchantStorePosID, merchantId, securityToken and imei from
 * pineLab.pineLabsData into four EditTexts. After each edit, a text watcher's inverse listener
 * writes that field's text back through the matching setter. A click on the save button goes
 * through _internalCallbackOnClick to savePineLabSettingData. In mDirtyFlags, bit 0x1 marks a new
 * pineLab and bit 0x2 a full invalidation, which is also when the watchers and the click listener
 * are attached.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.snapbillingv2.R;

public class PinelabsSettingsBindingImpl extends PinelabsSettingsBinding implements com.telvinia.snapbillingv2.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so no nested bindings are created.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by their R.id and stored at indexes 6 to 17;
        // indexes 0 to 5 are found through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.merchant_id_textview, 6);
        sViewsWithIds.put(R.id.merchant_id_divider, 7);
        sViewsWithIds.put(R.id.merchant_baseline, 8);
        sViewsWithIds.put(R.id.security_token_label, 9);
        sViewsWithIds.put(R.id.terminal_id_divider, 10);
        sViewsWithIds.put(R.id.terminal_baseline, 11);
        sViewsWithIds.put(R.id.merchant_store_posid_label, 12);
        sViewsWithIds.put(R.id.activation_id_divider, 13);
        sViewsWithIds.put(R.id.activation_baseline, 14);
        sViewsWithIds.put(R.id.imei_label, 15);
        sViewsWithIds.put(R.id.imei_divider, 16);
        sViewsWithIds.put(R.id.imei_baseline, 17);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback74;
    /**
     * The constructor's invalidateAll replaces this starting value with 0x2.
     */
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener activationIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of pineLab.pineLabsData.merchantStorePosID
            //         is pineLab.pineLabsData.setMerchantStorePosID((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(activationId);
            // localize variables for thread safety
            // pineLab
            com.telvinia.snapbilling.fragments.settingFragments.PineLabsSettings pineLab = mPineLab;
            // pineLab.pineLabsData
            com.telvinia.snapwallet.pinelabs.PineLabsData pineLabPineLabsData = null;
            // pineLab != null
            boolean pineLabJavaLangObjectNull = false;
            // pineLab.pineLabsData != null
            boolean pineLabPineLabsDataJavaLangObjectNull = false;



            // If pineLab or its pineLabsData is null, the typed text is not stored anywhere, and
            // the next pass that reads the model overwrites the field.
            pineLabJavaLangObjectNull = (pineLab) != (null);
            if (pineLabJavaLangObjectNull) {


                // pineLabsData is read again on every change, so if it is replaced on pineLab, the
                // next keystroke reaches the new object without a rebind.
                pineLabPineLabsData = pineLab.pineLabsData;

                pineLabPineLabsDataJavaLangObjectNull = (pineLabPineLabsData) != (null);
                if (pineLabPineLabsDataJavaLangObjectNull) {




                    // pineLabsData is not observed by this binding, so this write schedules no
                    // rebind and does not loop back into setText.
                    pineLabPineLabsData.setMerchantStorePosID(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same steps for imeiEditText, writing through setImei.
     */
    private androidx.databinding.InverseBindingListener imeiEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of pineLab.pineLabsData.imei
            //         is pineLab.pineLabsData.setImei((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(imeiEditText);
            // localize variables for thread safety
            // pineLab
            com.telvinia.snapbilling.fragments.settingFragments.PineLabsSettings pineLab = mPineLab;
            // pineLab.pineLabsData
            com.telvinia.snapwallet.pinelabs.PineLabsData pineLabPineLabsData = null;
            // pineLab != null
            boolean pineLabJavaLangObjectNull = false;
            // pineLab.pineLabsData != null
            boolean pineLabPineLabsDataJavaLangObjectNull = false;



            pineLabJavaLangObjectNull = (pineLab) != (null);
            if (pineLabJavaLangObjectNull) {


                pineLabPineLabsData = pineLab.pineLabsData;

                pineLabPineLabsDataJavaLangObjectNull = (pineLabPineLabsData) != (null);
                if (pineLabPineLabsDataJavaLangObjectNull) {




                    pineLabPineLabsData.setImei(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same steps for merchantId, writing through setMerchantId.
     */
    private androidx.databinding.InverseBindingListener merchantIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of pineLab.pineLabsData.merchantId
            //         is pineLab.pineLabsData.setMerchantId((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(merchantId);
            // localize variables for thread safety
            // pineLab
            com.telvinia.snapbilling.fragments.settingFragments.PineLabsSettings pineLab = mPineLab;
            // pineLab.pineLabsData
            com.telvinia.snapwallet.pinelabs.PineLabsData pineLabPineLabsData = null;
            // pineLab != null
            boolean pineLabJavaLangObjectNull = false;
            // pineLab.pineLabsData != null
            boolean pineLabPineLabsDataJavaLangObjectNull = false;



            pineLabJavaLangObjectNull = (pineLab) != (null);
            if (pineLabJavaLangObjectNull) {


                pineLabPineLabsData = pineLab.pineLabsData;

                pineLabPineLabsDataJavaLangObjectNull = (pineLabPineLabsData) != (null);
                if (pineLabPineLabsDataJavaLangObjectNull) {




                    pineLabPineLabsData.setMerchantId(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same steps for securityTokenId, writing through setSecurityToken.
     */
    private androidx.databinding.InverseBindingListener securityTokenIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of pineLab.pineLabsData.securityToken
            //         is pineLab.pineLabsData.setSecurityToken((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(securityTokenId);
            // localize variables for thread safety
            // pineLab
            com.telvinia.snapbilling.fragments.settingFragments.PineLabsSettings pineLab = mPineLab;
            // pineLab.pineLabsData
            com.telvinia.snapwallet.pinelabs.PineLabsData pineLabPineLabsData = null;
            // pineLab != null
            boolean pineLabJavaLangObjectNull = false;
            // pineLab.pineLabsData != null
            boolean pineLabPineLabsDataJavaLangObjectNull = false;



            pineLabJavaLangObjectNull = (pineLab) != (null);
            if (pineLabJavaLangObjectNull) {


                pineLabPineLabsData = pineLab.pineLabsData;

                pineLabPineLabsDataJavaLangObjectNull = (pineLabPineLabsData) != (null);
                if (pineLabPineLabsDataJavaLangObjectNull) {




                    pineLabPineLabsData.setSecurityToken(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * 18 slots are mapped, indexes 0 to 17, one more than the highest index in sViewsWithIds.
     */
    public PinelabsSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PinelabsSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index-to-field order: 0 is the root pinSettings, 1 merchantId, 2 securityTokenId, 3
        // activationId, 4 imeiEditText and 5 savePinelabsSettings; the others take the indexes
        // listed in sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[16]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[10]
            );
        // Only the six views found by tag have a tag to clear; views found by R.id are left as
        // they are.
        this.activationId.setTag(null);
        this.imeiEditText.setTag(null);
        this.merchantId.setTag(null);
        this.pinSettings.setTag(null);
        this.savePinelabsSettings.setTag(null);
        this.securityTokenId.setTag(null);
        setRootTag(root);
        // listeners
        mCallback74 = new com.telvinia.snapbillingv2.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with bit 0x2, which attaches the watchers and the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only id 6 maps to setPineLab; any other id returns false, and a value of the wrong type
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setPineLab((com.telvinia.snapbilling.fragments.settingFragments.PineLabsSettings) variable);
            variableSet= true;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPineLab(@Nullable com.telvinia.snapbilling.fragments.settingFragments.PineLabsSettings PineLab) {
        this.mPineLab = PineLab;
        synchronized(this) {
            // Example: setPineLab after the first pass leaves the flags at 0x1; 0x1 & 0x3 is
            // nonzero, so the four texts reload, while 0x1 & 0x2 is 0, so the watchers are not
            // attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Zero local fields are observed, so field changes never trigger a rebind here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means a setPineLab during
            // this pass marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read of mPineLab keeps the whole pass on one object even if setPineLab runs
        // meanwhile.
        com.telvinia.snapbilling.fragments.settingFragments.PineLabsSettings pineLab = mPineLab;
        java.lang.String pineLabPineLabsDataMerchantStorePosID = null;
        java.lang.String pineLabPineLabsDataMerchantId = null;
        com.telvinia.snapwallet.pinelabs.PineLabsData pineLabPineLabsData = null;
        java.lang.String pineLabPineLabsDataSecurityToken = null;
        java.lang.String pineLabPineLabsDataImei = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (pineLab != null) {
                    // read pineLab.pineLabsData
                    pineLabPineLabsData = pineLab.pineLabsData;
                }


                // A null at either step of pineLab.pineLabsData leaves all four strings null, and
                // those nulls are then written to the fields.
                if (pineLabPineLabsData != null) {
                    // read pineLab.pineLabsData.merchantStorePosID
                    pineLabPineLabsDataMerchantStorePosID = pineLabPineLabsData.getMerchantStorePosID();
                    // read pineLab.pineLabsData.merchantId
                    pineLabPineLabsDataMerchantId = pineLabPineLabsData.getMerchantId();
                    // read pineLab.pineLabsData.securityToken
                    pineLabPineLabsDataSecurityToken = pineLabPineLabsData.getSecurityToken();
                    // read pineLab.pineLabsData.imei
                    pineLabPineLabsDataImei = pineLabPineLabsData.getImei();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // activationId shows merchantStorePosID, the same value its inverse listener writes
            // back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activationId, pineLabPineLabsDataMerchantStorePosID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imeiEditText, pineLabPineLabsDataImei);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.merchantId, pineLabPineLabsDataMerchantId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.securityTokenId, pineLabPineLabsDataSecurityToken);
        }
        // On the first pass the texts are set above before the watchers are attached here, so the
        // initial fill does not call the model's setters.
        if ((dirtyFlags & 0x2L) != 0) {

            // setTextWatcher removes the watcher it installed on this view earlier, so repeated
            // full invalidations do not stack listeners.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activationId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activationIdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.imeiEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, imeiEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.merchantId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, merchantIdandroidTextAttrChanged);
            this.savePinelabsSettings.setOnClickListener(mCallback74);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.securityTokenId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, securityTokenIdandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // pineLab
        com.telvinia.snapbilling.fragments.settingFragments.PineLabsSettings pineLab = mPineLab;
        // pineLab != null
        boolean pineLabJavaLangObjectNull = false;



        // Handles clicks on the save button. sourceId is ignored because mCallback74 is the only
        // callback, and the click is dropped while mPineLab is null. The clicked view is passed on
        // to savePineLabSettingData.
        pineLabJavaLangObjectNull = (pineLab) != (null);
        if (pineLabJavaLangObjectNull) {


            pineLab.savePineLabSettingData(callbackArg_0);
        }
    }
}
