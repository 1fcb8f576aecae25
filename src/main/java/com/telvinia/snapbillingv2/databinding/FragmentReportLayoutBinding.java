/*
 * Declares the view holder for the fragment_report_layout screen. It has one final field per view,
 * filled by the constructor from references a concrete subclass supplies, plus a bindable
 * ReportsFragment variable. Callers get an instance through the static bind and inflate methods,
 * which work on R.layout.fragment_report_layout and cast the result. Each non-deprecated overload
 * passes DataBindingUtil's default component to its deprecated counterpart. The ReportsFragment is
 * stored in mReportf by the subclass's setReportf and read back through getReportf. Most text view
 * fields have a View field of a matching name.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbilling.fragments.ReportsFragment;
import com.telvinia.snapbillingv2.R;

/**
 * Abstract so that a subclass supplies setReportf and the view references passed to the
 * constructor.
 */
public abstract class FragmentReportLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView combineGstTextView;
    @NonNull
    public final View combineGstView;
    @NonNull
    public final AppCompatTextView compositeGstTextView;
    @NonNull
    public final View compositeGstView;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final AppCompatTextView customerCreditTextView;
    @NonNull
    public final View customerCreditView;
    @NonNull
    public final AppCompatTextView dailyStockTextView;
    @NonNull
    public final AppCompatTextView dayWiseReportTextView;
    @NonNull
    public final View dayWiseReportView;
    @NonNull
    public final AppCompatTextView digitalPaymentTextView;
    @NonNull
    public final View digitalPaymentView;
    @NonNull
    public final ConstraintLayout drawerLayout;
    @NonNull
    public final AppCompatTextView expiryStockReportTextView;
    @NonNull
    public final View expiryStockReportView;
    @NonNull
    public final AppCompatTextView gstR1R2ReportsTextView;
    @NonNull
    public final View gstR1R2View;
    @NonNull
    public final AppCompatTextView gstSummaryTextView;
    @NonNull
    public final View gstSummaryView;
    @NonNull
    public final AppCompatTextView gstTallyReportTextView;
    @NonNull
    public final AppCompatTextView gstUrlTextView;
    @NonNull
    public final View gstUrlView;
    @NonNull
    public final ConstraintLayout leftDrawer;
    @NonNull
    public final Button overBtn;
    @Nullable
    public final AppCompatTextView pAndLStatementTextView;
    @Nullable
    public final View pAndLStatementView;
    @NonNull
    public final AppCompatTextView purchaseSummaryTextView;
    @NonNull
    public final View purchaseSummaryView;
    @NonNull
    public final AppCompatTextView regularGstTextView;
    @NonNull
    public final View regularGstView;
    @NonNull
    public final AppCompatTextView salesSumaryTextView;
    @NonNull
    public final View salesSummaryView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatTextView shiftWiseReportTextView;
    @NonNull
    public final View shiftWiseReportView;
    @NonNull
    public final AppCompatTextView stockReportTextView;
    @NonNull
    public final View stockReportView;
    @NonNull
    public final AppCompatTextView storeExpenseReportTextView;
    @NonNull
    public final View storeExpenseReportView;
    /**
     * This View has no text view of a matching name, while dailyStockTextView and
     * gstTallyReportTextView have no matching View.
     */
    @NonNull
    public final View tallyGstView;
    @NonNull
    public final AppCompatTextView vatReportTextView;
    @NonNull
    public final View vatReportView;
    /**
     * Holds the fragment last passed to setReportf and stays null until then. getReportf returns
     * whatever it currently holds.
     */
    @Bindable
    public ReportsFragment mReportf;

    /**
     * The argument order must match what the subclass passes. Many parameters share a type
     * (AppCompatTextView, View), so a swapped pair would still compile but store the wrong view.
     * _localFieldCount is passed to the superclass unchanged.
     */
    public FragmentReportLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView combineGstTextView, View combineGstView, AppCompatTextView compositeGstTextView, View compositeGstView, FrameLayout contentFrame, AppCompatTextView customerCreditTextView, View customerCreditView, AppCompatTextView dailyStockTextView, AppCompatTextView dayWiseReportTextView, View dayWiseReportView, AppCompatTextView digitalPaymentTextView, View digitalPaymentView, ConstraintLayout drawerLayout, AppCompatTextView expiryStockReportTextView, View expiryStockReportView, AppCompatTextView gstR1R2ReportsTextView, View gstR1R2View, AppCompatTextView gstSummaryTextView, View gstSummaryView, AppCompatTextView gstTallyReportTextView, AppCompatTextView gstUrlTextView, View gstUrlView, ConstraintLayout leftDrawer, Button overBtn, AppCompatTextView pAndLStatementTextView, View pAndLStatementView, AppCompatTextView purchaseSummaryTextView, View purchaseSummaryView, AppCompatTextView regularGstTextView, View regularGstView, AppCompatTextView salesSumaryTextView, View salesSummaryView, ScrollView scrollView, AppCompatTextView shiftWiseReportTextView, View shiftWiseReportView, AppCompatTextView stockReportTextView, View stockReportView, AppCompatTextView storeExpenseReportTextView, View storeExpenseReportView, View tallyGstView, AppCompatTextView vatReportTextView, View vatReportView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.combineGstTextView = combineGstTextView;
        this.combineGstView = combineGstView;
        this.compositeGstTextView = compositeGstTextView;
        this.compositeGstView = compositeGstView;
        this.contentFrame = contentFrame;
        this.customerCreditTextView = customerCreditTextView;
        this.customerCreditView = customerCreditView;
        this.dailyStockTextView = dailyStockTextView;
        this.dayWiseReportTextView = dayWiseReportTextView;
        this.dayWiseReportView = dayWiseReportView;
        this.digitalPaymentTextView = digitalPaymentTextView;
        this.digitalPaymentView = digitalPaymentView;
        this.drawerLayout = drawerLayout;
        this.expiryStockReportTextView = expiryStockReportTextView;
        this.expiryStockReportView = expiryStockReportView;
        this.gstR1R2ReportsTextView = gstR1R2ReportsTextView;
        this.gstR1R2View = gstR1R2View;
        this.gstSummaryTextView = gstSummaryTextView;
        this.gstSummaryView = gstSummaryView;
        this.gstTallyReportTextView = gstTallyReportTextView;
        this.gstUrlTextView = gstUrlTextView;
        this.gstUrlView = gstUrlView;
        this.leftDrawer = leftDrawer;
        this.overBtn = overBtn;
        this.pAndLStatementTextView = pAndLStatementTextView;
        this.pAndLStatementView = pAndLStatementView;
        this.purchaseSummaryTextView = purchaseSummaryTextView;
        this.purchaseSummaryView = purchaseSummaryView;
        this.regularGstTextView = regularGstTextView;
        this.regularGstView = regularGstView;
        this.salesSumaryTextView = salesSumaryTextView;
        this.salesSummaryView = salesSummaryView;
        this.scrollView = scrollView;
        this.shiftWiseReportTextView = shiftWiseReportTextView;
        this.shiftWiseReportView = shiftWiseReportView;
        this.stockReportTextView = stockReportTextView;
        this.stockReportView = stockReportView;
        this.storeExpenseReportTextView = storeExpenseReportTextView;
        this.storeExpenseReportView = storeExpenseReportView;
        this.tallyGstView = tallyGstView;
        this.vatReportTextView = vatReportTextView;
        this.vatReportView = vatReportView;
    }

    /**
     * The subclass implements this method, and the parameter is declared to accept null.
     */
    public abstract void setReportf(@Nullable ReportsFragment reportf);

    @Nullable
    public ReportsFragment getReportf() {
        return mReportf;
    }

    /**
     * Wraps a view already inflated from fragment_report_layout, using the default binding
     * component.
     */
    public static FragmentReportLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentReportLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Hands the layout id R.layout.fragment_report_layout to ViewDataBinding's bind and casts
        // the returned binding to this type.
        return (FragmentReportLayoutBinding)bind(bindingComponent, view, R.layout.fragment_report_layout);
    }

    @NonNull
    public static FragmentReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and
        // gets no layout params from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentReportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes null as the parent and false for attachToRoot, matching the one-argument overload
        // but with a component the caller chooses.
        return (FragmentReportLayoutBinding)ViewDataBinding.<FragmentReportLayoutBinding>inflateInternal(inflater, R.layout.fragment_report_layout, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentReportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root. With false, root only serves
        // to produce layout params, following LayoutInflater's rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentReportLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the same way as the three-argument overload, but with the component chosen by
        // the caller, and casts the result to this binding type.
        return (FragmentReportLayoutBinding)ViewDataBinding.<FragmentReportLayoutBinding>inflateInternal(inflater, R.layout.fragment_report_layout, root, attachToRoot, bindingComponent);
    }
}
