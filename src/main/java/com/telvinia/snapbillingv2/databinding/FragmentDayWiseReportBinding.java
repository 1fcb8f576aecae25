/*
 * Holds typed references to the views of the fragment_day_wise_report layout, plus a bindable
 * report object that the layout's expressions read from. Every static inflate and bind overload
 * ends in ViewDataBinding's inflateInternal or bind with that one layout id. The object returned
 * is of a concrete subclass that implements setReport. The view fields are set once by the
 * constructor and stay fixed for the binding's life; mReport is the only mutable field, and
 * getReport reads it back. Inflate or bind first, then call setReport to supply the data shown.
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

import com.telvinia.snapbilling.fragments.DayWiseReport;
import com.telvinia.snapbillingv2.R;

/**
 * Abstract because setReport has no body here; the instance returned by inflate or bind is a
 * subclass that supplies it.
 */
public abstract class FragmentDayWiseReportBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Each view field below is final and annotated NonNull, so it is assigned once in the
   * constructor and is not expected to be null. Fields starting with purchase sit beside the
   * fields with the same suffix, for example purchaseGst18Value beside gst18Value.
   */
  @NonNull
  public final TextView additionalCessValue;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final TextView cashSalesValue;

  @NonNull
  public final TextView cessValue;

  @NonNull
  public final TextView chequePaymentsValue;

  @NonNull
  public final TextView creditSalesValue;

  @NonNull
  public final TextView digitalPayment;

  @NonNull
  public final TextView gst0Value;

  @NonNull
  public final TextView gst12Value;

  @NonNull
  public final TextView gst18Value;

  @NonNull
  public final TextView gst28Value;

  @NonNull
  public final TextView gst3Value;

  @NonNull
  public final TextView gst5Value;

  @NonNull
  public final TextView gstTotalAmount;

  @NonNull
  public final Button invoiceReportButton;

  @NonNull
  public final Button memoReportButton;

  @NonNull
  public final TextView netSalesAmount;

  @NonNull
  public final TextView numberOfBillsValue;

  @NonNull
  public final TextView othersPayment;

  @NonNull
  public final Button printReportButton;

  @NonNull
  public final TextView purchaseAdditionalCessValue;

  @NonNull
  public final TextView purchaseCashSalesValue;

  @NonNull
  public final TextView purchaseCessValue;

  @NonNull
  public final TextView purchaseCreditSalesValue;

  @NonNull
  public final TextView purchaseGst0Value;

  @NonNull
  public final TextView purchaseGst12Value;

  @NonNull
  public final TextView purchaseGst18Value;

  @NonNull
  public final TextView purchaseGst28Value;

  @NonNull
  public final TextView purchaseGst3Value;

  @NonNull
  public final TextView purchaseGst5Value;

  @NonNull
  public final TextView purchaseGstTotalAmount;

  @NonNull
  public final TextView purchaseNetSalesAmount;

  @NonNull
  public final TextView purchaseNumberOfBillsValue;

  @NonNull
  public final TextView purchaseOthersValue;

  @NonNull
  public final TextView purchaseReturnNoProducts;

  @NonNull
  public final TextView purchaseTotalAmountValue;

  @NonNull
  public final TextView purchaseTotalDiscountValue;

  @NonNull
  public final TextView purchaseTotalReturnedProductAmount;

  @NonNull
  public final TextView purchaseTotalTaxableAmountValue;

  @NonNull
  public final TextView redeemedPoints;

  @NonNull
  public final TextView returnNoProducts;

  @NonNull
  public final TextView sodexoValue;

  @NonNull
  public final TextView totalAmountValue;

  @NonNull
  public final TextView totalDiscountValue;

  @NonNull
  public final TextView totalReturnedProductAmount;

  @NonNull
  public final TextView totalTaxableAmountValue;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView walletPayment;

  /**
   * Not assigned in the constructor, so it holds null until something writes it; getReport returns
   * it as is. Marked Bindable so data binding can treat it as an observable property for the
   * layout's expressions.
   */
  @Bindable
  public DayWiseReport mReport;

  public FragmentDayWiseReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalCessValue, Button btnDate, TextView cashSalesValue, TextView cessValue,
      TextView chequePaymentsValue, TextView creditSalesValue, TextView digitalPayment,
      TextView gst0Value, TextView gst12Value, TextView gst18Value, TextView gst28Value,
      TextView gst3Value, TextView gst5Value, TextView gstTotalAmount, Button invoiceReportButton,
      Button memoReportButton, TextView netSalesAmount, TextView numberOfBillsValue,
      TextView othersPayment, Button printReportButton, TextView purchaseAdditionalCessValue,
      TextView purchaseCashSalesValue, TextView purchaseCessValue,
      TextView purchaseCreditSalesValue, TextView purchaseGst0Value, TextView purchaseGst12Value,
      TextView purchaseGst18Value, TextView purchaseGst28Value, TextView purchaseGst3Value,
      TextView purchaseGst5Value, TextView purchaseGstTotalAmount, TextView purchaseNetSalesAmount,
      TextView purchaseNumberOfBillsValue, TextView purchaseOthersValue,
      TextView purchaseReturnNoProducts, TextView purchaseTotalAmountValue,
      TextView purchaseTotalDiscountValue, TextView purchaseTotalReturnedProductAmount,
      TextView purchaseTotalTaxableAmountValue, TextView redeemedPoints,
      TextView returnNoProducts, TextView sodexoValue, TextView totalAmountValue,
      TextView totalDiscountValue, TextView totalReturnedProductAmount,
      TextView totalTaxableAmountValue, TextView tvDate, TextView walletPayment) {
    // The superclass receives the binding component, the root view and the count of locally
    // observed fields, which it uses to set up tracking of observable values before these view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalCessValue = additionalCessValue;
    this.btnDate = btnDate;
    this.cashSalesValue = cashSalesValue;
    this.cessValue = cessValue;
    this.chequePaymentsValue = chequePaymentsValue;
    this.creditSalesValue = creditSalesValue;
    this.digitalPayment = digitalPayment;
    this.gst0Value = gst0Value;
    this.gst12Value = gst12Value;
    this.gst18Value = gst18Value;
    this.gst28Value = gst28Value;
    this.gst3Value = gst3Value;
    this.gst5Value = gst5Value;
    this.gstTotalAmount = gstTotalAmount;
    this.invoiceReportButton = invoiceReportButton;
    this.memoReportButton = memoReportButton;
    this.netSalesAmount = netSalesAmount;
    this.numberOfBillsValue = numberOfBillsValue;
    this.othersPayment = othersPayment;
    this.printReportButton = printReportButton;
    this.purchaseAdditionalCessValue = purchaseAdditionalCessValue;
    this.purchaseCashSalesValue = purchaseCashSalesValue;
    this.purchaseCessValue = purchaseCessValue;
    this.purchaseCreditSalesValue = purchaseCreditSalesValue;
    this.purchaseGst0Value = purchaseGst0Value;
    this.purchaseGst12Value = purchaseGst12Value;
    this.purchaseGst18Value = purchaseGst18Value;
    this.purchaseGst28Value = purchaseGst28Value;
    this.purchaseGst3Value = purchaseGst3Value;
    this.purchaseGst5Value = purchaseGst5Value;
    this.purchaseGstTotalAmount = purchaseGstTotalAmount;
    this.purchaseNetSalesAmount = purchaseNetSalesAmount;
    this.purchaseNumberOfBillsValue = purchaseNumberOfBillsValue;
    this.purchaseOthersValue = purchaseOthersValue;
    this.purchaseReturnNoProducts = purchaseReturnNoProducts;
    this.purchaseTotalAmountValue = purchaseTotalAmountValue;
    this.purchaseTotalDiscountValue = purchaseTotalDiscountValue;
    this.purchaseTotalReturnedProductAmount = purchaseTotalReturnedProductAmount;
    this.purchaseTotalTaxableAmountValue = purchaseTotalTaxableAmountValue;
    this.redeemedPoints = redeemedPoints;
    this.returnNoProducts = returnNoProducts;
    this.sodexoValue = sodexoValue;
    this.totalAmountValue = totalAmountValue;
    this.totalDiscountValue = totalDiscountValue;
    this.totalReturnedProductAmount = totalReturnedProductAmount;
    this.totalTaxableAmountValue = totalTaxableAmountValue;
    this.tvDate = tvDate;
    this.walletPayment = walletPayment;
  }

  /**
   * The report parameter is annotated Nullable, so callers may pass null; the subclass decides how
   * the value reaches mReport and the views.
   */
  public abstract void setReport(@Nullable DayWiseReport report);

  @Nullable
  public DayWiseReport getReport() {
    // Returns the field directly, not a copy, so the caller shares the same report object the
    // binding holds; null before any report is stored.
    return mReport;
  }

  @NonNull
  public static FragmentDayWiseReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that supplies DataBindingUtil's default binding component, then delegates
    // to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDayWiseReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, inflation runs with a null root and attachToRoot false, so no parent
    // layout params are applied and the caller must add the returned root view to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDayWiseReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated path taking an explicit component; it passes a null root and false straight to
    // inflateInternal along with the fixed layout id.
    return ViewDataBinding.<FragmentDayWiseReportBinding>inflateInternal(inflater, R.layout.fragment_day_wise_report, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDayWiseReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All parent-aware inflation lands here; inflateInternal inflates
    // R.layout.fragment_day_wise_report under root and attaches the result only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentDayWiseReportBinding>inflateInternal(inflater, R.layout.fragment_day_wise_report, root, attachToRoot, component);
  }

  public static FragmentDayWiseReportBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDayWiseReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general ViewDataBinding for the given layout id, so the cast
    // narrows it to this type; the view passed in must be the root of this layout.
    return (FragmentDayWiseReportBinding)bind(component, view, R.layout.fragment_day_wise_report);
  }
}
