/*
 * Holds references to the views of the fragment_subscription layout in final fields, set once by
 * the constructor from references a subclass supplies. Instances come from the static bind and
 * inflate methods, which work on R.layout.fragment_subscription and cast the result. Each
 * non-deprecated overload passes DataBindingUtil's default component to its deprecated twin. No
 * bindable variable is declared, so the binding exposes views only.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.telvinia.snapbillingv2.R;

/**
 * Abstract, with no setters of its own; a subclass passes every view reference into the
 * constructor.
 */
public abstract class FragmentSubscriptionBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout cards;
    @NonNull
    public final TextView expiresAt;
    @NonNull
    public final ImageSlider imageSlider;
    @Nullable
    public final RelativeLayout infoLayout;
    @NonNull
    public final TextView infoPD;
    @NonNull
    public final View line;
    @NonNull
    public final RelativeLayout noteSubs;
    @NonNull
    public final View plDetailCardView;
    @NonNull
    public final RelativeLayout planDetailLayout;
    @NonNull
    public final TextView planDuration;
    @NonNull
    public final RelativeLayout planExplainLayout;
    @NonNull
    public final RelativeLayout planHead;
    @NonNull
    public final View planLine;
    @NonNull
    public final TextView planType;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View subsCardView;
    @NonNull
    public final RelativeLayout subsDetails;
    @NonNull
    public final RelativeLayout subsLayout;
    @NonNull
    public final RecyclerView subscriptionsGrid;
    @NonNull
    public final TextView tvExpiresAt;
    @NonNull
    public final TextView tvHead;
    @NonNull
    public final TextView tvPlanDuration;
    @NonNull
    public final TextView tvPlanType;
    @NonNull
    public final TextView tvPlhead;

    /**
     * Parameter order must follow the subclass call exactly. Several parameters share a type
     * (TextView, RelativeLayout, View), so a swap would compile and quietly store the wrong view.
     */
    public FragmentSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout cards, TextView expiresAt, ImageSlider imageSlider, RelativeLayout infoLayout, TextView infoPD, View line, RelativeLayout noteSubs, View plDetailCardView, RelativeLayout planDetailLayout, TextView planDuration, RelativeLayout planExplainLayout, RelativeLayout planHead, View planLine, TextView planType, ProgressBar progressBar, View subsCardView, RelativeLayout subsDetails, RelativeLayout subsLayout, RecyclerView subscriptionsGrid, TextView tvExpiresAt, TextView tvHead, TextView tvPlanDuration, TextView tvPlanType, TextView tvPlhead) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cards = cards;
        this.expiresAt = expiresAt;
        this.imageSlider = imageSlider;
        this.infoLayout = infoLayout;
        this.infoPD = infoPD;
        this.line = line;
        this.noteSubs = noteSubs;
        this.plDetailCardView = plDetailCardView;
        this.planDetailLayout = planDetailLayout;
        this.planDuration = planDuration;
        this.planExplainLayout = planExplainLayout;
        this.planHead = planHead;
        this.planLine = planLine;
        this.planType = planType;
        this.progressBar = progressBar;
        this.subsCardView = subsCardView;
        this.subsDetails = subsDetails;
        this.subsLayout = subsLayout;
        this.subscriptionsGrid = subscriptionsGrid;
        this.tvExpiresAt = tvExpiresAt;
        this.tvHead = tvHead;
        this.tvPlanDuration = tvPlanDuration;
        this.tvPlanType = tvPlanType;
        this.tvPlhead = tvPlhead;
    }

    /**
     * Binds a view already inflated from fragment_subscription, using the default component.
     */
    public static FragmentSubscriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSubscriptionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentSubscriptionBinding)bind(bindingComponent, view, R.layout.fragment_subscription);
    }

    @NonNull
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the returned root is not yet in any
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // The null parent and false attach flag match the one-argument overload; only the
        // component differs.
        return (FragmentSubscriptionBinding) ViewDataBinding.<FragmentSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_subscription, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root. Otherwise root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // Delegates to ViewDataBinding.inflateInternal with this layout id, then casts the generic
        // result to this binding type.
        return (FragmentSubscriptionBinding)ViewDataBinding.<FragmentSubscriptionBinding>inflateInternal(inflater, R.layout.fragment_subscription, root, attachToRoot, bindingComponent);
    }
}
