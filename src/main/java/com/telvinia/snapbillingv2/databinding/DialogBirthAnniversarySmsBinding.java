/*
 * Holds typed references to the views of the dialog_birth_anniversary_sms layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * inflate and bind overloads without a component argument fill in DataBindingUtil's default
 * component and forward to the deprecated overloads, which do the work through ViewDataBinding.
 * Field values come only from the constructor, which a concrete subclass calls after it has
 * located each view, so every field is final and never changes after construction.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.snapbillingv2.R;

/**
 * Abstract, so instances exist only through a subclass that maps the inflated views into
 * constructor arguments.
 */
public abstract class DialogBirthAnniversarySmsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout anniversaryLayout;

  @NonNull
  public final CardView anniversaryTemplate1;

  @NonNull
  public final CardView anniversaryTemplate2;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final CardView birthdayTemplate1;

  @NonNull
  public final CardView birthdayTemplate2;

  @NonNull
  public final ImageView dateImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView noCustomer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout recyclerLayout;

  @NonNull
  public final Button sendPushOfferButton;

  @NonNull
  public final Button specialOfferCancel;

  @NonNull
  public final TextView subHeader1;

  @NonNull
  public final TextView subHeader2;

  /**
   * Stores each view argument in the field of the same name, in parameter order. _localFieldCount
   * goes to ViewDataBinding, which uses it to size its tracking of observed fields; the subclass
   * shown passes 0.
   */
  public DialogBirthAnniversarySmsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout anniversaryLayout, CardView anniversaryTemplate1,
      CardView anniversaryTemplate2, LinearLayout birthdayLayout, CardView birthdayTemplate1,
      CardView birthdayTemplate2, ImageView dateImageView, TextView dateTextView,
      TextView description, TextView noCustomer, RecyclerView recycler,
      RelativeLayout recyclerLayout, Button sendPushOfferButton, Button specialOfferCancel,
      TextView subHeader1, TextView subHeader2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anniversaryLayout = anniversaryLayout;
    this.anniversaryTemplate1 = anniversaryTemplate1;
    this.anniversaryTemplate2 = anniversaryTemplate2;
    this.birthdayLayout = birthdayLayout;
    this.birthdayTemplate1 = birthdayTemplate1;
    this.birthdayTemplate2 = birthdayTemplate2;
    this.dateImageView = dateImageView;
    this.dateTextView = dateTextView;
    this.description = description;
    this.noCustomer = noCustomer;
    this.recycler = recycler;
    this.recyclerLayout = recyclerLayout;
    this.sendPushOfferButton = sendPushOfferButton;
    this.specialOfferCancel = specialOfferCancel;
    this.subHeader1 = subHeader1;
    this.subHeader2 = subHeader2;
  }

  public static DialogBirthAnniversarySmsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root and attachToRoot false, LayoutInflater uses root only to build layout
   * params for the new view; with true, the view is also added to root.
   */
  @NonNull
  public static DialogBirthAnniversarySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and no attachment, so the layout's root view gets no layout params
   * derived from a parent.
   */
  @NonNull
  public static DialogBirthAnniversarySmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBirthAnniversarySmsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the view as this layout id and narrows the general binding result to this type.
    return (DialogBirthAnniversarySmsBinding)bind(component, view, R.layout.dialog_birth_anniversary_sms);
  }

  @Deprecated
  @NonNull
  public static DialogBirthAnniversarySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding in one step; the returned binding's root is the
    // newly inflated view.
    return ViewDataBinding.<DialogBirthAnniversarySmsBinding>inflateInternal(inflater, R.layout.dialog_birth_anniversary_sms, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogBirthAnniversarySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBirthAnniversarySmsBinding>inflateInternal(inflater, R.layout.dialog_birth_anniversary_sms, null, false, component);
  }
}
