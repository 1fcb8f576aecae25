/*
 * Exposes eight views of push_offer_fragment as public final fields: four LinearLayout cards, a
 * GridLayout, and a RelativeLayout, ImageView and TextView for the SMS count. The constructor
 * takes them in alphabetical parameter order, which differs from the slot order the subclass reads
 * them from. The bind and inflate overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the component overloads. Those call
 * ViewDataBinding.bind or inflateInternal with R.layout.push_offer_fragment.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public abstract class PushOfferFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout birthdayOfferCard;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final RelativeLayout smsCountLayout;

  @NonNull
  public final TextView smsCountText;

  @NonNull
  public final ImageView smsImage;

  @NonNull
  public final LinearLayout snapOrderCard;

  @NonNull
  public final LinearLayout specialOfferCard;

  @NonNull
  public final LinearLayout storeOfferCard;

  /**
   * Each argument is assigned to the field of the same name. Four arguments are LinearLayouts, so
   * passing them in the wrong order still compiles but attaches cards to the wrong fields.
   */
  public PushOfferFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout birthdayOfferCard, GridLayout grid, RelativeLayout smsCountLayout,
      TextView smsCountText, ImageView smsImage, LinearLayout snapOrderCard,
      LinearLayout specialOfferCard, LinearLayout storeOfferCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdayOfferCard = birthdayOfferCard;
    this.grid = grid;
    this.smsCountLayout = smsCountLayout;
    this.smsCountText = smsCountText;
    this.smsImage = smsImage;
    this.snapOrderCard = snapOrderCard;
    this.specialOfferCard = specialOfferCard;
    this.storeOfferCard = storeOfferCard;
  }

  public static PushOfferFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PushOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PushOfferFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PushOfferFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout's binding to produce for the view, and the
    // result is cast to this type.
    return (PushOfferFragmentBinding)bind(component, view, R.layout.push_offer_fragment);
  }

  @Deprecated
  @NonNull
  public static PushOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PushOfferFragmentBinding>inflateInternal(inflater, R.layout.push_offer_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PushOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and with attachToRoot false, so the caller must add the returned
    // root view to a hierarchy itself.
    return ViewDataBinding.<PushOfferFragmentBinding>inflateInternal(inflater, R.layout.push_offer_fragment, null, false, component);
  }
}
