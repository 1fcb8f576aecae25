/*
 * Exposes thirteen views of special_offer_fragment as public final fields: two CardViews, three
 * LinearLayouts, four TextViews, an EditText, an ImageView and two Buttons. The constructor
 * assigns them in alphabetical parameter order, and the subclass supplies each one from the
 * bindings-array slot its id was mapped to. The bind and inflate overloads without a component
 * forward DataBindingUtil.getDefaultComponent() to the component overloads. Those call
 * ViewDataBinding.bind or inflateInternal with R.layout.special_offer_fragment.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public abstract class SpecialOfferFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final CardView messageCard;

  @NonNull
  public final TextView messageText;

  /**
   * The only editable view here. This class neither reads nor writes its text, so callers reach it
   * through this field.
   */
  @NonNull
  public final EditText productNameET;

  @NonNull
  public final CardView saleCard;

  @NonNull
  public final Button sendPushOfferButton;

  @NonNull
  public final Button specialOfferCancel;

  @NonNull
  public final TextView startDate;

  /**
   * Many arguments share a type (four TextViews, three LinearLayouts, two CardViews and two
   * Buttons), so a reordered call still compiles but binds views to the wrong fields.
   */
  public SpecialOfferFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView discountAmount, TextView endDate, ImageView image, LinearLayout ll1,
      LinearLayout ll2, LinearLayout ll3, CardView messageCard, TextView messageText,
      EditText productNameET, CardView saleCard, Button sendPushOfferButton,
      Button specialOfferCancel, TextView startDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountAmount = discountAmount;
    this.endDate = endDate;
    this.image = image;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.messageCard = messageCard;
    this.messageText = messageText;
    this.productNameET = productNameET;
    this.saleCard = saleCard;
    this.sendPushOfferButton = sendPushOfferButton;
    this.specialOfferCancel = specialOfferCancel;
    this.startDate = startDate;
  }

  public static SpecialOfferFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpecialOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpecialOfferFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpecialOfferFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout's binding to produce for the view, and the
    // result is cast to this type.
    return (SpecialOfferFragmentBinding)bind(component, view, R.layout.special_offer_fragment);
  }

  @Deprecated
  @NonNull
  public static SpecialOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpecialOfferFragmentBinding>inflateInternal(inflater, R.layout.special_offer_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SpecialOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the caller to attach the returned
    // root.
    return ViewDataBinding.<SpecialOfferFragmentBinding>inflateInternal(inflater, R.layout.special_offer_fragment, null, false, component);
  }
}
