/*
 * Declares the typed handle for one passbook row: four text views for date, credit, debit and
 * remarks, an info image, and two bindable variables, the row's ledger entry and its adapter. The
 * inflate and bind overloads create or attach a binding for passbook_rview_layout and fall back to
 * DataBindingUtil's default component. The getters return the stored variables. The setters are
 * abstract, and the implementation stores the value and marks the bindings dirty.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbilling.adapters.PassbookRviewAdapter;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.CustomerLedgerHelper;

public abstract class PassbookRviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView creditTextView;

  @NonNull
  public final TextView dateTextview;

  @NonNull
  public final TextView debitTextView;

  @NonNull
  public final TextView remarksTextView;

  @NonNull
  public final ImageView tranInfoImageView;

  /**
   * Read only when the info image is tapped, so it can be set or replaced after the row's texts
   * are shown.
   */
  @Bindable
  public PassbookRviewAdapter mAdapter;

  /**
   * Supplies all four row texts. A null entry leaves every text bound to null.
   */
  @Bindable
  public CustomerLedgerHelper.Passbook mPassbook;

  /**
   * The five views are stored exactly as given, and _localFieldCount goes to the parent.
   */
  public PassbookRviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView creditTextView, TextView dateTextview, TextView debitTextView,
      TextView remarksTextView, ImageView tranInfoImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creditTextView = creditTextView;
    this.dateTextview = dateTextview;
    this.debitTextView = debitTextView;
    this.remarksTextView = remarksTextView;
    this.tranInfoImageView = tranInfoImageView;
  }

  @NonNull
  public static PassbookRviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PassbookRviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PassbookRviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PassbookRviewLayoutBinding>inflateInternal(inflater, R.layout.passbook_rview_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static PassbookRviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<PassbookRviewLayoutBinding>inflateInternal(inflater, R.layout.passbook_rview_layout, null, false, bindingComponent);
  }

  public static PassbookRviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PassbookRviewLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes view was inflated from passbook_rview_layout.
    return (PassbookRviewLayoutBinding)bind(bindingComponent, view, R.layout.passbook_rview_layout);
  }

  @Nullable
  public PassbookRviewAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * In PassbookRviewLayoutBindingImpl, changing only the adapter never rewrites a view; the new
   * value is picked up at the next tap.
   */
  public abstract void setAdapter(@Nullable PassbookRviewAdapter adapter);

  @Nullable
  public CustomerLedgerHelper.Passbook getPassbook() {
    return mPassbook;
  }

  /**
   * In the implementation, setting the passbook marks the texts for refresh on the next rebind.
   */
  public abstract void setPassbook(@Nullable CustomerLedgerHelper.Passbook passbook);
}
