/*
 * Exposes four views of reward_pay_fragment (two buttons and two text views) together with one
 * bindable CustomerDetails variable. Callers set the variable through the abstract
 * setCustomerDetails, which the subclass implements, and read it back through getCustomerDetails;
 * both go through mCustomerDetails. The bind and inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the component overloads. Those call
 * ViewDataBinding.bind or inflateInternal with R.layout.reward_pay_fragment.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.dao.CustomerDetails;

public abstract class RewardPayFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button clearRewardButton;

  @NonNull
  public final TextView rewardRupeeText;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final Button saveRewardButton;

  /**
   * Starts null and holds whatever the last setCustomerDetails or setVariable call stored. It is
   * public, so a direct write skips the setter.
   */
  @Bindable
  public CustomerDetails mCustomerDetails;

  /**
   * The two TextViews share a type, as do the two Buttons, so swapping same-typed arguments
   * compiles but puts views in the wrong fields.
   */
  public RewardPayFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button clearRewardButton, TextView rewardRupeeText, TextView rewardText,
      Button saveRewardButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearRewardButton = clearRewardButton;
    this.rewardRupeeText = rewardRupeeText;
    this.rewardText = rewardText;
    this.saveRewardButton = saveRewardButton;
  }

  public static RewardPayFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RewardPayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RewardPayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setCustomerDetails(@Nullable CustomerDetails customerDetails);

  @Nullable
  public CustomerDetails getCustomerDetails() {
    return mCustomerDetails;
  }

  @Deprecated
  public static RewardPayFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (RewardPayFragmentBinding)bind(component, view, R.layout.reward_pay_fragment);
  }

  @Deprecated
  @NonNull
  public static RewardPayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RewardPayFragmentBinding>inflateInternal(inflater, R.layout.reward_pay_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RewardPayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller adds the returned root to a
    // hierarchy.
    return ViewDataBinding.<RewardPayFragmentBinding>inflateInternal(inflater, R.layout.reward_pay_fragment, null, false, component);
  }
}
