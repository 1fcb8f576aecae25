/*
 * Abstract binding for the profit-and-loss statement layout. It holds 17 non-null view references,
 * which a subclass constructor passes in, plus the bindable PAndLStatementFragment variable. The
 * static inflate and bind helpers all resolve R.layout.fragment_p_and_l_statement through
 * ViewDataBinding. The overloads without a component argument supply DataBindingUtil's default
 * component.
 */
package com.telvinia.snapbillingv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvinia.snapbilling.fragments.PAndLStatementFragment;
import com.telvinia.snapbillingv2.R;

/**
 * Callers get an instance from inflate or bind and then hand it the fragment through
 * setPlStatement.
 */
public abstract class FragmentPAndLStatementBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageButton pLExcelreportButton;
    @NonNull
    public final LinearLayout pLLayout;
    @NonNull
    public final LinearLayout pLSpinnerAndButtonLayout;
    @NonNull
    public final ImageButton pLSummaryPrintButton;
    @NonNull
    public final TextView plAdditionalRevenueView;
    @NonNull
    public final TextView plCogs;
    @NonNull
    public final TextView plGross;
    @NonNull
    public final TextView plGrossMargin;
    @NonNull
    public final Spinner plMonthSpinner;
    @NonNull
    public final TextView plNetLoss;
    @NonNull
    public final TextView plNetProfit;
    @NonNull
    public final TextView plProfitLossTotal;
    @NonNull
    public final TextView plTotalExpenses;
    @NonNull
    public final TextView plTotalPurchases;
    @NonNull
    public final TextView plTotalSales;
    @NonNull
    public final Spinner plYearSpinner;
    @Bindable
    public PAndLStatementFragment mPlStatement;

    /**
     * Stores each view in the field of the same name. _localFieldCount is passed through to
     * ViewDataBinding unchanged.
     */
    public FragmentPAndLStatementBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout container, ImageButton pLExcelreportButton, LinearLayout pLLayout, LinearLayout pLSpinnerAndButtonLayout, ImageButton pLSummaryPrintButton, TextView plAdditionalRevenueView, TextView plCogs, TextView plGross, TextView plGrossMargin, Spinner plMonthSpinner, TextView plNetLoss, TextView plNetProfit, TextView plProfitLossTotal, TextView plTotalExpenses, TextView plTotalPurchases, TextView plTotalSales, Spinner plYearSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.pLExcelreportButton = pLExcelreportButton;
        this.pLLayout = pLLayout;
        this.pLSpinnerAndButtonLayout = pLSpinnerAndButtonLayout;
        this.pLSummaryPrintButton = pLSummaryPrintButton;
        this.plAdditionalRevenueView = plAdditionalRevenueView;
        this.plCogs = plCogs;
        this.plGross = plGross;
        this.plGrossMargin = plGrossMargin;
        this.plMonthSpinner = plMonthSpinner;
        this.plNetLoss = plNetLoss;
        this.plNetProfit = plNetProfit;
        this.plProfitLossTotal = plProfitLossTotal;
        this.plTotalExpenses = plTotalExpenses;
        this.plTotalPurchases = plTotalPurchases;
        this.plTotalSales = plTotalSales;
        this.plYearSpinner = plYearSpinner;
    }

    /**
     * The subclass implements this to store the fragment and update the bound views.
     */
    public abstract void setPlStatement(@Nullable PAndLStatementFragment plStatement);

    @Nullable
    public PAndLStatementFragment getPlStatement() {
        return mPlStatement;
    }

    @NonNull
    public static FragmentPAndLStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated layout is added to root. The returned binding
        // wraps the layout's root view either way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPAndLStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout id and returns the binding created for it,
        // cast to this type.
        return ViewDataBinding.<FragmentPAndLStatementBinding>inflateInternal(inflater, R.layout.fragment_p_and_l_statement, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPAndLStatementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root view's layout parameters are not
        // resolved against a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPAndLStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPAndLStatementBinding>inflateInternal(inflater, R.layout.fragment_p_and_l_statement, null, false, component);
    }

    public static FragmentPAndLStatementBinding bind(@NonNull View view) {
        // view is expected to be the root of a fragment_p_and_l_statement layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPAndLStatementBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for view under this layout id, then casts the result to
        // this type.
        return (FragmentPAndLStatementBinding)bind(component, view, R.layout.fragment_p_and_l_statement);
    }
}
