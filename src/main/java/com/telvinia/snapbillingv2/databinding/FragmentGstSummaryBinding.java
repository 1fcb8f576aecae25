/*
 * Exposes the views of the fragment_gst_summary layout as typed final fields and holds one
 * bindable variable, the GstSummaryFragment that the layout's expressions can reach. Callers get
 * an instance either by inflating the layout through one of the inflate overloads or by wrapping
 * an already-inflated view with bind. Every inflate path ends in ViewDataBinding.inflateInternal
 * with the same layout id. The non-deprecated overloads fill in
 * DataBindingUtil.getDefaultComponent() as the component. The concrete subclass decides how
 * setGstsFrag stores the fragment and triggers rebinding.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbilling.fragments.GstSummaryFragment;
import com.telvinia.snapbillingv2.R;

/**
 * Abstract because setGstsFrag has no body here, so only a subclass that implements it can be
 * created.
 */
public abstract class FragmentGstSummaryBinding extends ViewDataBinding {
  @NonNull
  public final Button combinedGstButton;

  @NonNull
  public final EditText compositeGSTEditText;

  @NonNull
  public final TextView compositeGSTTextView;

  @NonNull
  public final ConstraintLayout compositeGstLayout;

  @NonNull
  public final TextView compositeTextView;

  @NonNull
  public final TextView compositeValueTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button getGstSummaryBtn;

  @NonNull
  public final Spinner gstMonthSpinner;

  @NonNull
  public final Button gstR1SalesReportButton;

  @NonNull
  public final Button gstR1SalesReturnReportButton;

  @NonNull
  public final Button gstR2PurchaseReportButton;

  @NonNull
  public final Button gstR2PurchaseReturnReportButton;

  @NonNull
  public final Button gstReportButton;

  @NonNull
  public final Button gstTallyReportButton;

  @NonNull
  public final Spinner gstYearSpinner;

  @NonNull
  public final Button hsnReportButton;

  @NonNull
  public final LinearLayout llTaxTypeLayout;

  @NonNull
  public final Button lowstockReportButton;

  @NonNull
  public final Button purchaseReportButton;

  @NonNull
  public final ScrollView regularGstLayout;

  @NonNull
  public final Button salesReportButton;

  @NonNull
  public final TextView salesTextView;

  @NonNull
  public final TextView salesValueTextView;

  @NonNull
  public final Button stockReportButton;

  @NonNull
  public final Button threeBReportButton;

  /**
   * Fragment handed to the layout's binding expressions; it starts as null, and the getter below
   * reads it directly.
   */
  @Bindable
  public GstSummaryFragment mGstsFrag;

  /**
   * Receives every view already located in the inflated root and keeps each one in its matching
   * final field. The argument order must line up with the field order below, or views end up under
   * the wrong names. _localFieldCount is passed through to the superclass unchanged.
   */
  public FragmentGstSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button combinedGstButton, EditText compositeGSTEditText, TextView compositeGSTTextView,
      ConstraintLayout compositeGstLayout, TextView compositeTextView,
      TextView compositeValueTextView, ConstraintLayout container, Button getGstSummaryBtn,
      Spinner gstMonthSpinner, Button gstR1SalesReportButton, Button gstR1SalesReturnReportButton,
      Button gstR2PurchaseReportButton, Button gstR2PurchaseReturnReportButton,
      Button gstReportButton, Button gstTallyReportButton, Spinner gstYearSpinner,
      Button hsnReportButton, LinearLayout llTaxTypeLayout, Button lowstockReportButton,
      Button purchaseReportButton, ScrollView regularGstLayout, Button salesReportButton,
      TextView salesTextView, TextView salesValueTextView, Button stockReportButton,
      Button threeBReportButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.combinedGstButton = combinedGstButton;
    this.compositeGSTEditText = compositeGSTEditText;
    this.compositeGSTTextView = compositeGSTTextView;
    this.compositeGstLayout = compositeGstLayout;
    this.compositeTextView = compositeTextView;
    this.compositeValueTextView = compositeValueTextView;
    this.container = container;
    this.getGstSummaryBtn = getGstSummaryBtn;
    this.gstMonthSpinner = gstMonthSpinner;
    this.gstR1SalesReportButton = gstR1SalesReportButton;
    this.gstR1SalesReturnReportButton = gstR1SalesReturnReportButton;
    this.gstR2PurchaseReportButton = gstR2PurchaseReportButton;
    this.gstR2PurchaseReturnReportButton = gstR2PurchaseReturnReportButton;
    this.gstReportButton = gstReportButton;
    this.gstTallyReportButton = gstTallyReportButton;
    this.gstYearSpinner = gstYearSpinner;
    this.hsnReportButton = hsnReportButton;
    this.llTaxTypeLayout = llTaxTypeLayout;
    this.lowstockReportButton = lowstockReportButton;
    this.purchaseReportButton = purchaseReportButton;
    this.regularGstLayout = regularGstLayout;
    this.salesReportButton = salesReportButton;
    this.salesTextView = salesTextView;
    this.salesValueTextView = salesValueTextView;
    this.stockReportButton = stockReportButton;
    this.threeBReportButton = threeBReportButton;
  }

  /**
   * Accepts null, so a caller can clear the fragment as well as set it.
   */
  public abstract void setGstsFrag(@Nullable GstSummaryFragment gstsFrag);

  @Nullable
  public GstSummaryFragment getGstsFrag() {
    // Returns the stored field as is, which is null if nothing has been assigned.
    return mGstsFrag;
  }

  @NonNull
  public static FragmentGstSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. With attachToRoot true and a
    // non-null root, the inflated view is added to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGstSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, which passes a null root and false. The layout params on
    // the layout's root element therefore are not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGstSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The single point where inflation happens for overloads that take a root; the layout id fixes
    // which XML is inflated.
    return ViewDataBinding.<FragmentGstSummaryBinding>inflateInternal(inflater, R.layout.fragment_gst_summary, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGstSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent and no attaching; the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<FragmentGstSummaryBinding>inflateInternal(inflater, R.layout.fragment_gst_summary, null, false, component);
  }

  public static FragmentGstSummaryBinding bind(@NonNull View view) {
    // For a view inflated elsewhere from this layout; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGstSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind is asked for this layout id, and its result is cast to this type, so the
    // view passed in has to come from fragment_gst_summary.
    return (FragmentGstSummaryBinding)bind(component, view, R.layout.fragment_gst_summary);
  }
}
