/*
 * Declares the typed handle for the pinelabs_settings layout. It has public fields for the
 * layout's EditTexts, labels, dividers, baselines, save button and root ConstraintLayout, plus a
 * bindable PineLabsSettings variable. The subclass passes each view into the constructor, which
 * fills the final fields. Callers then use inflate or bind and call setPineLab, after which the
 * subclass keeps the four EditTexts in step with that object's pineLabsData.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbilling.fragments.settingFragments.PineLabsSettings;
import com.telvinia.snapbillingv2.R;

public abstract class PinelabsSettingsBinding extends ViewDataBinding {
  @NonNull
  public final View activationBaseline;

  /**
   * Two-way bound to pineLabsData's merchantStorePosID, not to any field named after activation.
   */
  @NonNull
  public final EditText activationId;

  @NonNull
  public final View activationIdDivider;

  @NonNull
  public final View imeiBaseline;

  @NonNull
  public final View imeiDivider;

  /**
   * Two-way bound to pineLabsData's imei.
   */
  @NonNull
  public final EditText imeiEditText;

  @NonNull
  public final TextView imeiLabel;

  @NonNull
  public final View merchantBaseline;

  /**
   * Two-way bound to pineLabsData's merchantId.
   */
  @NonNull
  public final EditText merchantId;

  @NonNull
  public final View merchantIdDivider;

  @NonNull
  public final TextView merchantIdTextview;

  @NonNull
  public final TextView merchantStorePosidLabel;

  @NonNull
  public final ConstraintLayout pinSettings;

  /**
   * A click calls savePineLabSettingData on mPineLab, with this button as the argument, but only
   * when mPineLab is non-null.
   */
  @NonNull
  public final Button savePinelabsSettings;

  /**
   * Two-way bound to pineLabsData's securityToken.
   */
  @NonNull
  public final EditText securityTokenId;

  @NonNull
  public final TextView securityTokenLabel;

  @NonNull
  public final View terminalBaseline;

  @NonNull
  public final View terminalIdDivider;

  /**
   * Both source and target of the four edit fields; while it is null, typed text is not stored and
   * a rebind fills the fields with null.
   */
  @Bindable
  public PineLabsSettings mPineLab;

  /**
   * Each final field is set once here; the subclass supplies the views in this fixed parameter
   * order, so adding a view changes every caller of this constructor.
   */
  public PinelabsSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View activationBaseline, EditText activationId, View activationIdDivider,
      View imeiBaseline, View imeiDivider, EditText imeiEditText, TextView imeiLabel,
      View merchantBaseline, EditText merchantId, View merchantIdDivider, TextView merchantIdTextview,
      TextView merchantStorePosidLabel, ConstraintLayout pinSettings, Button savePinelabsSettings,
      EditText securityTokenId, TextView securityTokenLabel, View terminalBaseline,
      View terminalIdDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activationBaseline = activationBaseline;
    this.activationId = activationId;
    this.activationIdDivider = activationIdDivider;
    this.imeiBaseline = imeiBaseline;
    this.imeiDivider = imeiDivider;
    this.imeiEditText = imeiEditText;
    this.imeiLabel = imeiLabel;
    this.merchantBaseline = merchantBaseline;
    this.merchantId = merchantId;
    this.merchantIdDivider = merchantIdDivider;
    this.merchantIdTextview = merchantIdTextview;
    this.merchantStorePosidLabel = merchantStorePosidLabel;
    this.pinSettings = pinSettings;
    this.savePinelabsSettings = savePinelabsSettings;
    this.securityTokenId = securityTokenId;
    this.securityTokenLabel = securityTokenLabel;
    this.terminalBaseline = terminalBaseline;
    this.terminalIdDivider = terminalIdDivider;
  }

  /**
   * Use this instead of writing mPineLab, since only the setter flags the change and schedules a
   * rebind.
   */
  public abstract void setPineLab(@Nullable PineLabsSettings pineLab);

  @Nullable
  public PineLabsSettings getPineLab() {
    return mPineLab;
  }

  @NonNull
  public static PinelabsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and unattached, using the default component from DataBindingUtil.
   */
  @NonNull
  public static PinelabsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PinelabsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PinelabsSettingsBinding>inflateInternal(inflater, R.layout.pinelabs_settings, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PinelabsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PinelabsSettingsBinding>inflateInternal(inflater, R.layout.pinelabs_settings, root, attachToRoot, component);
  }

  /**
   * Binds a view that is already inflated; the cast assumes the view came from pinelabs_settings.
   */
  public static PinelabsSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PinelabsSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (PinelabsSettingsBinding)bind(component, view, R.layout.pinelabs_settings);
  }
}
