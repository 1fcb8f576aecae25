/*
 * Holds typed references to the views of the billing history layout, plus a nullable
 * BillingHistoryFragment reference exposed as a binding variable. Static inflate and bind methods
 * create an instance either by inflating R.layout.fragment_billing_history or by attaching to a
 * view that was already inflated. The overloads without a component argument fetch
 * DataBindingUtil's default component and pass it to the overloads that take one, and those call
 * ViewDataBinding's internal helpers. The constructor receives each view already resolved and
 * stores it in a final field, so the view references stay fixed for the life of the binding while
 * the fragment reference can change.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbilling.fragments.BillingHistoryFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.customviews.SoftInputEditText;

/**
 * Abstract because setBillingHistory has no body here, so any instance is a concrete subclass. The
 * static factories below return such instances typed as this class.
 */
public abstract class FragmentBillingHistoryBinding extends ViewDataBinding {
  /**
   * View fields are public, final and marked NonNull. Each is assigned exactly once in the
   * constructor, so callers read them directly without null checks. Fields typed as plain View,
   * like this divider, offer no text or click-specific API without a cast.
   */
  @NonNull
  public final View amountSavingsDivider;

  @NonNull
  public final TextView amountTextview;

  @NonNull
  public final TextView amountValueTextview;

  @NonNull
  public final TextView billIdTextview;

  @NonNull
  public final TextView billItemsTextview;

  @NonNull
  public final TextView billPriceTextview;

  /**
   * billRview and billlistRview are two separate RecyclerViews. Each needs its own adapter and
   * layout manager before it displays any rows.
   */
  @NonNull
  public final RecyclerView billRview;

  /**
   * Typed as SoftInputEditText rather than a plain EditText, so code reading this field gets that
   * type's methods without a cast.
   */
  @NonNull
  public final SoftInputEditText billSearchEdittext;

  @NonNull
  public final TextView billTotalpriceTextview;

  @NonNull
  public final TextView billTotalqtyTextview;

  @NonNull
  public final TextView billcompleteDateTextview;

  @NonNull
  public final ConstraintLayout billinOptionlayout;

  @NonNull
  public final RecyclerView billlistRview;

  @NonNull
  public final ConstraintLayout c1;

  @NonNull
  public final ConstraintLayout c2;

  @NonNull
  public final Button cancelBillButton;

  @NonNull
  public final TextView cashPaymentTextview;

  @NonNull
  public final TextView cashPaymentValueTextview;

  @NonNull
  public final ImageButton clearBillButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final TextView creditTextview;

  @NonNull
  public final TextView creditValueTextview;

  @NonNull
  public final ImageView customerIcon;

  @NonNull
  public final TextView customerTextview;

  @NonNull
  public final View dateCancelDivider;

  @NonNull
  public final View dateDivider;

  @NonNull
  public final TextView dateTextview;

  @NonNull
  public final TextView daysTextview;

  @NonNull
  public final Button deleteallBillButton;

  @NonNull
  public final Button deliveryBillButton;

  @NonNull
  public final TextView deliveryChargesTextview;

  @NonNull
  public final TextView deliveryChargesValueTextview;

  @NonNull
  public final TextView digitalPaymentTextview;

  @NonNull
  public final TextView digitalPaymentValueTextview;

  @NonNull
  public final ImageButton discountClearButton;

  @NonNull
  public final TextView discountTextview;

  @NonNull
  public final View discountTotalDivider;

  /**
   * Declared as TextView, so only TextView methods are available through this field, whatever its
   * name suggests.
   */
  @NonNull
  public final TextView discountValueButton;

  @NonNull
  public final TextView durationTextview;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View footerDivider2;

  @NonNull
  public final TextView gstTextview;

  @NonNull
  public final TextView gstValueTextview;

  @NonNull
  public final Button invoiceBillButton;

  @NonNull
  public final TextView originalPaymentTextview;

  @NonNull
  public final TextView originalPaymentValueTextview;

  @NonNull
  public final TextView othersPaymentTextview;

  @NonNull
  public final TextView othersPaymentValueTextview;

  @NonNull
  public final TextView priceTextview;

  @NonNull
  public final Button printBillButton;

  @NonNull
  public final TextView qtyTextview;

  @NonNull
  public final ImageView rateDropdwnImageview;

  @NonNull
  public final TextView rateTextview;

  @NonNull
  public final TextView savingsTextview;

  @NonNull
  public final TextView savingsValueTextview;

  @NonNull
  public final Button sendSmsEmailBillButton;

  @NonNull
  public final TextView sodexoTextview;

  @NonNull
  public final TextView sodexoValueTextview;

  @NonNull
  public final TextView statusTextview;

  @NonNull
  public final TextView totalPaidTextview;

  @NonNull
  public final TextView totalPaidValueTextview;

  @NonNull
  public final TextView totalSalesTextview;

  @NonNull
  public final TextView totalTextview;

  @NonNull
  public final TextView totalTextview2;

  @NonNull
  public final TextView totalTextview3;

  @NonNull
  public final TextView totalValueTextview;

  @NonNull
  public final TextView totalView;

  @NonNull
  public final TextView vatTextview;

  @NonNull
  public final TextView vatValueTextview;

  @NonNull
  public final TextView walletPaymentTextview;

  @NonNull
  public final TextView walletPaymentValueTextview;

  /**
   * Public and non-final, so it stays null until something assigns it. Bindable lets the layout
   * refer to it as a binding variable. It is the one piece of state here that changes after
   * construction.
   */
  @Bindable
  public BillingHistoryFragment mBillingHistory;

  /**
   * Parameters arrive in the same order as the fields, and each is copied into the field of the
   * same name. Swapping two parameters of the same type, such as two TextViews, would compile but
   * wire the wrong view to a field. _bindingComponent and _localFieldCount go only to the
   * superclass.
   */
  public FragmentBillingHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View amountSavingsDivider, TextView amountTextview, TextView amountValueTextview,
      TextView billIdTextview, TextView billItemsTextview, TextView billPriceTextview,
      RecyclerView billRview, SoftInputEditText billSearchEdittext, TextView billTotalpriceTextview,
      TextView billTotalqtyTextview, TextView billcompleteDateTextview,
      ConstraintLayout billinOptionlayout, RecyclerView billlistRview, ConstraintLayout c1,
      ConstraintLayout c2, Button cancelBillButton, TextView cashPaymentTextview,
      TextView cashPaymentValueTextview, ImageButton clearBillButton,
      ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
      ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4,
      TextView creditTextview, TextView creditValueTextview, ImageView customerIcon,
      TextView customerTextview, View dateCancelDivider, View dateDivider, TextView dateTextview,
      TextView daysTextview, Button deleteallBillButton, Button deliveryBillButton,
      TextView deliveryChargesTextview, TextView deliveryChargesValueTextview,
      TextView digitalPaymentTextview, TextView digitalPaymentValueTextview,
      ImageButton discountClearButton, TextView discountTextview, View discountTotalDivider,
      TextView discountValueButton, TextView durationTextview, View footerDivider,
      View footerDivider2, TextView gstTextview, TextView gstValueTextview,
      Button invoiceBillButton, TextView originalPaymentTextview,
      TextView originalPaymentValueTextview, TextView othersPaymentTextview,
      TextView othersPaymentValueTextview, TextView priceTextview, Button printBillButton,
      TextView qtyTextview, ImageView rateDropdwnImageview, TextView rateTextview,
      TextView savingsTextview, TextView savingsValueTextview, Button sendSmsEmailBillButton,
      TextView sodexoTextview, TextView sodexoValueTextview, TextView statusTextview,
      TextView totalPaidTextview, TextView totalPaidValueTextview, TextView totalSalesTextview,
      TextView totalTextview, TextView totalTextview2, TextView totalTextview3,
      TextView totalValueTextview, TextView totalView, TextView vatTextview,
      TextView vatValueTextview, TextView walletPaymentTextview,
      TextView walletPaymentValueTextview) {
    // Java requires the superclass call first. ViewDataBinding uses the root view and the local
    // field count to set up its own bookkeeping before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.amountSavingsDivider = amountSavingsDivider;
    this.amountTextview = amountTextview;
    this.amountValueTextview = amountValueTextview;
    this.billIdTextview = billIdTextview;
    this.billItemsTextview = billItemsTextview;
    this.billPriceTextview = billPriceTextview;
    this.billRview = billRview;
    this.billSearchEdittext = billSearchEdittext;
    this.billTotalpriceTextview = billTotalpriceTextview;
    this.billTotalqtyTextview = billTotalqtyTextview;
    this.billcompleteDateTextview = billcompleteDateTextview;
    this.billinOptionlayout = billinOptionlayout;
    this.billlistRview = billlistRview;
    this.c1 = c1;
    this.c2 = c2;
    this.cancelBillButton = cancelBillButton;
    this.cashPaymentTextview = cashPaymentTextview;
    this.cashPaymentValueTextview = cashPaymentValueTextview;
    this.clearBillButton = clearBillButton;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.creditTextview = creditTextview;
    this.creditValueTextview = creditValueTextview;
    this.customerIcon = customerIcon;
    this.customerTextview = customerTextview;
    this.dateCancelDivider = dateCancelDivider;
    this.dateDivider = dateDivider;
    this.dateTextview = dateTextview;
    this.daysTextview = daysTextview;
    this.deleteallBillButton = deleteallBillButton;
    this.deliveryBillButton = deliveryBillButton;
    this.deliveryChargesTextview = deliveryChargesTextview;
    this.deliveryChargesValueTextview = deliveryChargesValueTextview;
    this.digitalPaymentTextview = digitalPaymentTextview;
    this.digitalPaymentValueTextview = digitalPaymentValueTextview;
    this.discountClearButton = discountClearButton;
    this.discountTextview = discountTextview;
    this.discountTotalDivider = discountTotalDivider;
    this.discountValueButton = discountValueButton;
    this.durationTextview = durationTextview;
    this.footerDivider = footerDivider;
    this.footerDivider2 = footerDivider2;
    this.gstTextview = gstTextview;
    this.gstValueTextview = gstValueTextview;
    this.invoiceBillButton = invoiceBillButton;
    this.originalPaymentTextview = originalPaymentTextview;
    this.originalPaymentValueTextview = originalPaymentValueTextview;
    this.othersPaymentTextview = othersPaymentTextview;
    this.othersPaymentValueTextview = othersPaymentValueTextview;
    this.priceTextview = priceTextview;
    this.printBillButton = printBillButton;
    this.qtyTextview = qtyTextview;
    this.rateDropdwnImageview = rateDropdwnImageview;
    this.rateTextview = rateTextview;
    this.savingsTextview = savingsTextview;
    this.savingsValueTextview = savingsValueTextview;
    this.sendSmsEmailBillButton = sendSmsEmailBillButton;
    this.sodexoTextview = sodexoTextview;
    this.sodexoValueTextview = sodexoValueTextview;
    this.statusTextview = statusTextview;
    this.totalPaidTextview = totalPaidTextview;
    this.totalPaidValueTextview = totalPaidValueTextview;
    this.totalSalesTextview = totalSalesTextview;
    this.totalTextview = totalTextview;
    this.totalTextview2 = totalTextview2;
    this.totalTextview3 = totalTextview3;
    this.totalValueTextview = totalValueTextview;
    this.totalView = totalView;
    this.vatTextview = vatTextview;
    this.vatValueTextview = vatValueTextview;
    this.walletPaymentTextview = walletPaymentTextview;
    this.walletPaymentValueTextview = walletPaymentValueTextview;
  }

  /**
   * Has no body here, so storing the new value in mBillingHistory and reacting to the change is up
   * to the concrete subclass. A null argument is allowed by the annotation.
   */
  public abstract void setBillingHistory(@Nullable BillingHistoryFragment billingHistory);

  /**
   * Reads mBillingHistory directly, so it returns null until setBillingHistory or a direct
   * assignment has given the field a value.
   */
  @Nullable
  public BillingHistoryFragment getBillingHistory() {
    return mBillingHistory;
  }

  /**
   * Uses DataBindingUtil's default component, which may be null if none was registered. With
   * attachToRoot true the inflated view is added to root; with false, root only supplies layout
   * parameters, and a null root leaves them unresolved.
   */
  @NonNull
  public static FragmentBillingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes no parent, so the single-argument inflate goes to the component-taking overload. That
   * overload inflates with a null root and attachToRoot false, leaving the root view detached and
   * its layout parameters unresolved until the caller adds it to a parent.
   */
  @NonNull
  public static FragmentBillingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view that was already inflated instead of inflating a new one, again using the
   * default component. The returned binding is not annotated NonNull, unlike the inflate methods.
   */
  public static FragmentBillingHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component. Every inflate path in this class ends in
   * this call or the one below, with the layout fixed to R.layout.fragment_billing_history and the
   * result typed through the generic parameter.
   */
  @NonNull
  @Deprecated
  public static FragmentBillingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBillingHistoryBinding>inflateInternal(inflater, R.layout.fragment_billing_history, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument overload with root fixed to null and attachToRoot fixed to false. A
   * caller who needs parent layout parameters should pass a root to the other overload instead.
   */
  @NonNull
  @Deprecated
  public static FragmentBillingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBillingHistoryBinding>inflateInternal(inflater, R.layout.fragment_billing_history, null, false, component);
  }

  @Deprecated
  public static FragmentBillingHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the component, the view and this layout's id. That
    // call returns a general ViewDataBinding, so the cast narrows it to this class and would throw
    // ClassCastException if a different binding type came back.
    return (FragmentBillingHistoryBinding)bind(component, view, R.layout.fragment_billing_history);
  }
}
