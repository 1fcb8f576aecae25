/*
 * Holds typed references to twenty-nine views of the dialog_special_offer layout, among them an
 * EditText, a ScrollView, three LinearLayouts and two Buttons, and offers static factories to
 * inflate that layout or bind a view already inflated from it. The inflate and bind methods
 * without a component argument add DataBindingUtil's default component and delegate to the
 * deprecated overloads, which do the work through ViewDataBinding. Every field is final and set
 * once by the constructor, which a concrete subclass calls after locating the views.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

/**
 * Abstract, so instances exist only through a subclass that maps the inflated views into
 * constructor arguments.
 */
public abstract class DialogSpecialOfferBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout couponOverlay;

  @NonNull
  public final TextView disOfferText;

  @NonNull
  public final TextView disOfferheaderText;

  @NonNull
  public final TextView disText;

  @NonNull
  public final TextView disToText;

  @NonNull
  public final TextView disUnitText;

  @NonNull
  public final LinearLayout discountLayout0;

  @NonNull
  public final LinearLayout discountLayout1;

  @NonNull
  public final LinearLayout discountLayout2;

  @NonNull
  public final TextView discountOffText;

  @NonNull
  public final TextView discountOfferText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView discountUnitText;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final TextView fromText;

  /**
   * The only EditText among the fields; every other field is a TextView, layout, ScrollView or
   * Button.
   */
  @NonNull
  public final EditText productNameEditTex;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView purchase;

  @NonNull
  public final TextView purchaseText;

  @NonNull
  public final Button sendPushOfferButton;

  @NonNull
  public final TextView smsOverlayText;

  @NonNull
  public final Button specialOfferCancel;

  /**
   * Root view of the layout. The subclass fills it from slot 0, the slot mapBindings reserves for
   * the root.
   */
  @NonNull
  public final ScrollView specialOfferScrollView;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView storeNameText;

  @NonNull
  public final TextView toText;

  @NonNull
  public final TextView validFromText;

  /**
   * Arguments come in field-name order, which is not the slot order used by the subclass's id map,
   * so a caller must match views to parameters by position. Each argument is stored unchanged in
   * the field of the same name.
   */
  public DialogSpecialOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout couponOverlay, TextView disOfferText, TextView disOfferheaderText,
      TextView disText, TextView disToText, TextView disUnitText, LinearLayout discountLayout0,
      LinearLayout discountLayout1, LinearLayout discountLayout2, TextView discountOffText,
      TextView discountOfferText, TextView discountText, TextView discountUnitText,
      TextView endDate, TextView endDateText, TextView fromText, EditText productNameEditTex,
      TextView productNameText, TextView purchase, TextView purchaseText,
      Button sendPushOfferButton, TextView smsOverlayText, Button specialOfferCancel,
      ScrollView specialOfferScrollView, TextView startDate, TextView startDateText,
      TextView storeNameText, TextView toText, TextView validFromText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponOverlay = couponOverlay;
    this.disOfferText = disOfferText;
    this.disOfferheaderText = disOfferheaderText;
    this.disText = disText;
    this.disToText = disToText;
    this.disUnitText = disUnitText;
    this.discountLayout0 = discountLayout0;
    this.discountLayout1 = discountLayout1;
    this.discountLayout2 = discountLayout2;
    this.discountOffText = discountOffText;
    this.discountOfferText = discountOfferText;
    this.discountText = discountText;
    this.discountUnitText = discountUnitText;
    this.endDate = endDate;
    this.endDateText = endDateText;
    this.fromText = fromText;
    this.productNameEditTex = productNameEditTex;
    this.productNameText = productNameText;
    this.purchase = purchase;
    this.purchaseText = purchaseText;
    this.sendPushOfferButton = sendPushOfferButton;
    this.smsOverlayText = smsOverlayText;
    this.specialOfferCancel = specialOfferCancel;
    this.specialOfferScrollView = specialOfferScrollView;
    this.startDate = startDate;
    this.startDateText = startDateText;
    this.storeNameText = storeNameText;
    this.toText = toText;
    this.validFromText = validFromText;
  }

  public static DialogSpecialOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout params for the inflated view; when true,
   * the view is also added to root.
   */
  @NonNull
  public static DialogSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the root ScrollView gets no parent-derived
   * layout params.
   */
  @NonNull
  public static DialogSpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSpecialOfferBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the view as this layout id and narrows the result to this type.
    return (DialogSpecialOfferBinding)bind(component, view, R.layout.dialog_special_offer);
  }

  @Deprecated
  @NonNull
  public static DialogSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding in one step, returning the new binding.
    return ViewDataBinding.<DialogSpecialOfferBinding>inflateInternal(inflater, R.layout.dialog_special_offer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload, with a null parent and no attachment.
    return ViewDataBinding.<DialogSpecialOfferBinding>inflateInternal(inflater, R.layout.dialog_special_offer, null, false, component);
  }
}
