/*
 * Holds typed references to the six views of the store_wide_offer_fragment layout and gives
 * inflate and bind entry points that return them. Each overload without a component passes
 * DataBindingUtil's default component to the overload that takes one. That overload inflates
 * R.layout.store_wide_offer_fragment through ViewDataBinding.inflateInternal, while bind wraps a
 * view that is already inflated. StoreWideOfferFragmentBindingImpl calls the protected constructor
 * to fill the fields.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public abstract class StoreWideOfferFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button sendPushOfferButton;

  @NonNull
  public final Button specialOfferCancel;

  @NonNull
  public final TextView startDate;

  /**
   * _localFieldCount is the number of observed fields the base class tracks;
   * StoreWideOfferFragmentBindingImpl passes 0.
   */
  protected StoreWideOfferFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView discountAmount, TextView endDate, TextView messageText, Button sendPushOfferButton,
      Button specialOfferCancel, TextView startDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountAmount = discountAmount;
    this.endDate = endDate;
    this.messageText = messageText;
    this.sendPushOfferButton = sendPushOfferButton;
    this.specialOfferCancel = specialOfferCancel;
    this.startDate = startDate;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static StoreWideOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreWideOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoreWideOfferFragmentBinding>inflateInternal(inflater, R.layout.store_wide_offer_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root view gets no layout params
   * from a container.
   */
  @NonNull
  public static StoreWideOfferFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreWideOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StoreWideOfferFragmentBinding>inflateInternal(inflater, R.layout.store_wide_offer_fragment, null, false, component);
  }

  /**
   * The view must come from store_wide_offer_fragment, because the base lookup is keyed by that
   * layout id.
   */
  public static StoreWideOfferFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreWideOfferFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoreWideOfferFragmentBinding)bind(component, view, R.layout.store_wide_offer_fragment);
  }
}
