/*
 * Gives typed access to the push_offer_base_fragment layout, whose only exposed view is a
 * FragmentContainerView. The static bind and inflate overloads all end in ViewDataBinding.bind or
 * inflateInternal with that layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the component versions. A subclass supplies the
 * container view through the constructor, which hands the root and local field count to
 * ViewDataBinding.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.telvinia.snapbillingv2.R;

public abstract class PushOfferBaseFragmentBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the annotation promises callers a non-null view.
   */
  @NonNull
  public final FragmentContainerView pushOfferNavHostFragment;

  public PushOfferBaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView pushOfferNavHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pushOfferNavHostFragment = pushOfferNavHostFragment;
  }

  public static PushOfferBaseFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PushOfferBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PushOfferBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PushOfferBaseFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout's binding to produce for the view, and the
    // result is cast to this type.
    return (PushOfferBaseFragmentBinding)bind(component, view, R.layout.push_offer_base_fragment);
  }

  @Deprecated
  @NonNull
  public static PushOfferBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PushOfferBaseFragmentBinding>inflateInternal(inflater, R.layout.push_offer_base_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PushOfferBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the four-argument inflate with no parent and attachToRoot false, so the returned
    // root is not attached to any ViewGroup.
    return ViewDataBinding.<PushOfferBaseFragmentBinding>inflateInternal(inflater, R.layout.push_offer_base_fragment, null, false, component);
  }
}
