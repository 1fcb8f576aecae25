/*
 * Declares the typed handle for one expense row: a delete button, a type label and a value input,
 * each set once in the constructor. The static inflate overloads inflate list_add_expenses_row and
 * return its binding. The bind overloads attach a binding to a view of that layout that already
 * exists. The overloads that take no component argument pass DataBindingUtil's default component.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public abstract class ListAddExpensesRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton storeExpensesTypeDelete;

  @NonNull
  public final TextView storeExpensesTypeTextView;

  @NonNull
  public final EditText storeExpensesValueEditText;

  /**
   * _localFieldCount goes straight to the parent, and the three views are stored exactly as given.
   */
  public ListAddExpensesRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton storeExpensesTypeDelete, TextView storeExpensesTypeTextView,
      EditText storeExpensesValueEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storeExpensesTypeDelete = storeExpensesTypeDelete;
    this.storeExpensesTypeTextView = storeExpensesTypeTextView;
    this.storeExpensesValueEditText = storeExpensesValueEditText;
  }

  @NonNull
  public static ListAddExpensesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that passes a null parent and false for attaching, so the row is
    // not added to any ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListAddExpensesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated row is added to root. A non-null root also supplies
    // the row's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListAddExpensesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ListAddExpensesRowBinding>inflateInternal(inflater, R.layout.list_add_expenses_row, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ListAddExpensesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ListAddExpensesRowBinding>inflateInternal(inflater, R.layout.list_add_expenses_row, null, false, bindingComponent);
  }

  public static ListAddExpensesRowBinding bind(@NonNull View view) {
    // This overload fills in only the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListAddExpensesRowBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes view was inflated from list_add_expenses_row, because the binding is looked
    // up for that layout id.
    return (ListAddExpensesRowBinding)bind(bindingComponent, view, R.layout.list_add_expenses_row);
  }
}
