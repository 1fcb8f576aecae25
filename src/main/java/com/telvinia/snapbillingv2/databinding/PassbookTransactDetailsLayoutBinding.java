/*
 * Declares the typed handle for the passbook_transact_details_layout layout, with an adapter and
 * one CustomerLedgerHelper.TransactionDetails record as its bindable variables. Callers get an
 * instance through inflate or bind, then call setPassbook and setAdapter. The setters are abstract
 * so the subclass can mark what changed and schedule a rebind, while the getters only return the
 * fields.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbilling.adapters.PassbookDetailsRviewAdapter;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.CustomerLedgerHelper;

public abstract class PassbookTransactDetailsLayoutBinding extends ViewDataBinding {
  /**
   * Read only when the row is clicked, not while drawing, so a null adapter disables the click
   * action and nothing else.
   */
  @Bindable
  public PassbookDetailsRviewAdapter mAdapter;

  /**
   * Source of every text in the row; when null, each text view is given null.
   */
  @Bindable
  public CustomerLedgerHelper.TransactionDetails mPassbook;

  public PassbookTransactDetailsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Writing mAdapter directly changes nothing on screen, because only this setter flags the change
   * and requests a rebind.
   */
  public abstract void setAdapter(@Nullable PassbookDetailsRviewAdapter adapter);

  @Nullable
  public PassbookDetailsRviewAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setPassbook(@Nullable CustomerLedgerHelper.TransactionDetails passbook);

  @Nullable
  public CustomerLedgerHelper.TransactionDetails getPassbook() {
    return mPassbook;
  }

  /**
   * Uses the default component from DataBindingUtil and delegates to the four-argument overload.
   */
  @NonNull
  public static PassbookTransactDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and unattached, so no parent layout params are applied to the root.
   */
  @NonNull
  public static PassbookTransactDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PassbookTransactDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PassbookTransactDetailsLayoutBinding>inflateInternal(inflater, R.layout.passbook_transact_details_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PassbookTransactDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PassbookTransactDetailsLayoutBinding>inflateInternal(inflater, R.layout.passbook_transact_details_layout, root, attachToRoot, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes the view came from
   * passbook_transact_details_layout.
   */
  public static PassbookTransactDetailsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PassbookTransactDetailsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PassbookTransactDetailsLayoutBinding)bind(component, view, R.layout.passbook_transact_details_layout);
  }
}
