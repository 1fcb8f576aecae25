/*
 * Holds typed references to the four named views of the dialog_snaporder_push_notification layout,
 * with static factories to inflate that layout or bind a view already inflated from it. The
 * overloads without a component argument add DataBindingUtil's default component and forward to
 * the deprecated ones, which call into ViewDataBinding. All four fields are final and set once by
 * the constructor.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

public abstract class DialogSnaporderPushNotificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final Button sendPushOfferButton;

  @NonNull
  public final TextView smsOverlayText;

  @NonNull
  public final Button specialOfferCancel;

  /**
   * Keeps each view argument in its final field. A subclass supplies the views after mapping the
   * inflated tree, and _localFieldCount goes to ViewDataBinding.
   */
  public DialogSnaporderPushNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView header, Button sendPushOfferButton, TextView smsOverlayText,
      Button specialOfferCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.sendPushOfferButton = sendPushOfferButton;
    this.smsOverlayText = smsOverlayText;
    this.specialOfferCancel = specialOfferCancel;
  }

  public static DialogSnaporderPushNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only lends layout params to the inflated view; when true, the
   * view is also added to root.
   */
  @NonNull
  public static DialogSnaporderPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSnaporderPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent-derived layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSnaporderPushNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the view as this layout id and narrows the result to this type.
    return (DialogSnaporderPushNotificationBinding)bind(component, view, R.layout.dialog_snaporder_push_notification);
  }

  @Deprecated
  @NonNull
  public static DialogSnaporderPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSnaporderPushNotificationBinding>inflateInternal(inflater, R.layout.dialog_snaporder_push_notification, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogSnaporderPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload, with a null parent and no attachment.
    return ViewDataBinding.<DialogSnaporderPushNotificationBinding>inflateInternal(inflater, R.layout.dialog_snaporder_push_notification, null, false, component);
  }
}
