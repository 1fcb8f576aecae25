/*
 * Holds typed references to the views of the dialog_store_wide_offers layout and provides static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * short inflate and bind overloads pass DataBindingUtil's default component to the deprecated
 * overloads that take an explicit component. Those overloads hand
 * R.layout.dialog_store_wide_offers to ViewDataBinding and cast what it returns to this type.
 * Every field is final and set once by the constructor, so a binding stays tied to the one view
 * tree it was made from.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbillingv2.R;

/**
 * Abstract, so callers get instances only through the static factories below, which return
 * whatever binding ViewDataBinding builds for this layout id.
 */
public abstract class DialogStoreWideOffersBinding extends ViewDataBinding {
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
    @NonNull
    public final Button sendPushOfferButton;
    @NonNull
    public final TextView smsOverlayText;
    @NonNull
    public final Button specialOfferCancel;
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
     * The parameters are positional, and most of them are TextView, so a caller that swaps two
     * arguments still compiles but wires each field to the wrong view; the field list order is the
     * contract a subclass must follow.
     */
    public DialogStoreWideOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           RelativeLayout couponOverlay, TextView disOfferText,
                                           TextView disOfferheaderText, TextView disText, TextView disToText, TextView disUnitText,
                                           LinearLayout discountLayout1, LinearLayout discountLayout2, TextView discountOffText,
                                           TextView discountOfferText, TextView discountText, TextView discountUnitText, TextView endDate,
                                           TextView endDateText, TextView fromText, Button sendPushOfferButton, TextView smsOverlayText,
                                           Button specialOfferCancel, TextView startDate, TextView startDateText, TextView storeNameText,
                                           TextView toText, TextView validFromText) {
        // Hands the component, root view and observed-field count to ViewDataBinding first,
        // because Java requires the super call before any field assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.couponOverlay = couponOverlay;
        this.disOfferText = disOfferText;
        this.disOfferheaderText = disOfferheaderText;
        this.disText = disText;
        this.disToText = disToText;
        this.disUnitText = disUnitText;
        this.discountLayout1 = discountLayout1;
        this.discountLayout2 = discountLayout2;
        this.discountOffText = discountOffText;
        this.discountOfferText = discountOfferText;
        this.discountText = discountText;
        this.discountUnitText = discountUnitText;
        this.endDate = endDate;
        this.endDateText = endDateText;
        this.fromText = fromText;
        this.sendPushOfferButton = sendPushOfferButton;
        this.smsOverlayText = smsOverlayText;
        this.specialOfferCancel = specialOfferCancel;
        this.startDate = startDate;
        this.startDateText = startDateText;
        this.storeNameText = storeNameText;
        this.toText = toText;
        this.validFromText = validFromText;
    }

    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout parameters and the caller must attach the view itself.
     */
    @NonNull
    public static DialogStoreWideOffersBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the returned root carries no layout
     * parameters from a container.
     */
    @NonNull
    public static DialogStoreWideOffersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view instead of inflating a new one, so the view must have been inflated
     * from dialog_store_wide_offers, since the lookup below is keyed by that layout id.
     */
    public static DialogStoreWideOffersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogStoreWideOffersBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only if ViewDataBinding resolves this layout id to a binding of this
        // type; otherwise it throws ClassCastException here.
        return (DialogStoreWideOffersBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_store_wide_offers, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogStoreWideOffersBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // Passing a null root and false means the view is created detached.
        return (DialogStoreWideOffersBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_store_wide_offers, null, false, component);
    }

    @Deprecated
    public static DialogStoreWideOffersBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the inherited bind(component, view, layoutId), which checks the view
        // against this layout id.
        return (DialogStoreWideOffersBinding)bind(component, view, R.layout.dialog_store_wide_offers);
    }
}
