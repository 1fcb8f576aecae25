/*
 * Hosts the reports screen: a data-bound menu layout plus a child container, content_frame, that
 * shows the chosen report. onCreateView inflates the binding once and keeps it when the view is
 * recreated, then passes this fragment to the binding so layout expressions can reach it.
 * onActivityCreated restores the custom action bar, sets its title and opens the regular GST
 * report by default, so it depends on onCreateView having already created the binding. onMenuClick
 * records the choice, builds the matching report fragment with an argument bundle, swaps it in
 * through the child fragment manager and shows an overlay button for about a second. Options menu
 * items go to the host activity, which attach requires to implement OnActionbarNavigationListener.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snapbillingv2.databinding.FragmentReportLayoutBinding;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ReportsFragment extends Fragment{
	
	/**
	 * Filled from the activity only on the first onCreateView, and handed to most report fragment
	 * constructors in onMenuClick.
	 */
	private Context mContext;
	private OnActionbarNavigationListener onActionbarNavigationListener;
	/**
	 * Set at the start of each onMenuClick, just before invalidateAll, so bound expressions that
	 * read it are evaluated again with the new choice.
	 */
	public MenuNames selectedMenu;
	/**
	 * Created only while null, so a recreated view reuses the same root and the bound state it
	 * already holds.
	 */
	public FragmentReportLayoutBinding binding;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are never called for
        // this fragment.
        setHasOptionsMenu(true);

        final ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            if (!actionBar.isShowing()) {
                actionBar.show();
            }
            // The custom view is replaced only when its id differs, so a bar that is already set
            // up keeps its views; the header and version lookups below need this layout to be
            // installed.
            if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar.getCustomView().getId()) {
                actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
            }
        }
        final TextView actionbarTextView = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        actionbarTextView.setText(getString(R.string.menu_reports));
        final TextView versionText = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text);
        versionText.setText(SnapCommonUtils.getCurrentVersion(getActivity()));
		
        SnapBillingUtilsV2.showStoreID(getActivity());
        SnapBillingUtilsV2.iconStatus(getActivity());
        // Opens the regular GST report each time the activity is created, so the content frame is
        // filled when the screen opens; binding already exists because onCreateView runs before
        // this callback.
        onMenuClick((TextView) binding.getRoot().findViewById(R.id.regularGstTextView), MenuNames.REGULAR_GST);
    }
	
	@Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The cast checks that the host implements the listener; a failure is rethrown with
            // the activity's description, so the error comes at attach and not at the first menu
            // tap.
            onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
        } catch (final Exception exc) {
            throw new ClassCastException("activity " + activity.toString() + getString(R.string.exc_implementnavigation));
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The reports entry is hidden because this screen is already showing; the item has to be
        // in the menu the host inflated, since findItem returns null otherwise.
        menu.findItem(R.id.reports_menuitem).setVisible(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
		
        // Logged on every view creation, including when the binding is reused.
        GoogleAnalyticsTracker.fragmentLoaded("Reports",getActivity());
        if (mContext == null) {
            mContext = getActivity();
        }
        if(binding == null) {
			binding = FragmentReportLayoutBinding.inflate(inflater);
			binding.setReportf(this);
			// The PayBack report's entry has no bound click, so it is joined here.
			binding.getRoot().findViewById(R.id.paybackReportTextView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMenuClick((TextView) v, MenuNames.PAYBACK_REPORT);
				}
			});
		}
        return binding.getRoot();
    }

    /**
     * Shows the report for selectedMenu in content_frame; all choices go through this method, from
     * bound clicks, the PayBack listener and the default in onActivityCreated.
     */
    public void onMenuClick(TextView textview, MenuNames selectedMenu) {
        try{
            Fragment reportFragment = null;
			this.selectedMenu = selectedMenu;
            final Bundle data = new Bundle();
			if(binding != null) {
				binding.invalidateAll();
			}
			
			// This select event is logged for every choice before the switch, including GST_URL
			// when it is refused for lack of network.
			GoogleAnalyticsTracker.logUserActionEvent("reports_select",selectedMenu.name(),"[GstSummaryFragment]");
			binding.overBtn.setVisibility(View.VISIBLE);
			
			// Six choices share GstSummaryFragment and differ only by report_type: regular 1,
			// composite 2, combined 3, stock 4, tally 5, R1/R2 6. All other choices pass an empty
			// bundle.
			switch (selectedMenu) {
				case REGULAR_GST:
					reportFragment = new GstSummaryFragment(mContext);
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.regular_gst),"[GstSummaryFragment]");
					data.putInt("report_type", 1);
					break;
				case COMPOSITE_GST:
					reportFragment = new GstSummaryFragment(mContext);
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.composite_gst),"[GstSummaryFragment]");
					data.putInt("report_type", 2);
					break;
				case COMBINE_GST:
					reportFragment = new GstSummaryFragment(mContext);
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.combined_gst),"[GstSummaryFragment]");
					data.putInt("report_type", 3);
					break;
				case GST_R1_R2_REPORT:
					reportFragment = new GstSummaryFragment(mContext);
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.gst_r1_r2_report),"[GstSummaryFragment]");
					data.putInt("report_type", 6);
					break;
				case GST_TALLY_REPORT:
					reportFragment = new GstSummaryFragment(mContext);
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.gst_tally_report),"[GstSummaryFragment]");
					data.putInt("report_type", 5);
					break;
				case GST_URL:
					// Offline, the toast is shown and reportFragment stays null, so the report
					// already on screen stays in place.
					if(SnapCommonUtils.isNetworkAvailable(mContext)) {
						reportFragment = new GstURLFragment(mContext);
						GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.menu_gst_url),"[GstSummaryFragment]");
					}else {
						CustomToast.showCustomToast(mContext, getString(R.string.no_network), 0, 2);
					}
					break;
				case STOCK_REPORT:
					reportFragment = new GstSummaryFragment(mContext);
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.gst_stock_report),"[GstSummaryFragment]");
					data.putInt("report_type", 4);
					break;
				case EXPIRY_STOCK_REPORT:
					reportFragment = new ExpiryStockReport();
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.expiry_stock_report),"[GstSummaryFragment]");
					break;
				case DAY_WISE_REPORT:
					reportFragment = new DayWiseReport(mContext);
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.day_wise_report),"[GstSummaryFragment]");
					break;
				case P_AND_L_STATEMENT:
					reportFragment = new PAndLStatementFragment(mContext);
					break;
				case VAT_REPORT:
					reportFragment = new VatSummaryFragment(mContext);
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.menu_vat_report),"[GstSummaryFragment]");
					break;
				case STORE_REVENUE_EXPENSE:
					reportFragment = new StoreExpenseFragment();
					break;
				case SHIFT_WISE_REPORT:
					reportFragment = new ShiftWiseReportFragment(mContext);
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.shift_wise_report),"[GstSummaryFragment]");
					break;
				case DIGITAL_PAYMENT_REPORT:
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.digital_payment_Report),"[GstSummaryFragment]");
					reportFragment = new DigitalPaymentsFragment();
					break;
				case SALES_SUMMARY_REPORT:
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.sales_summary_report),"[GstSummaryFragment]");
					reportFragment = new SalesSummaryReport(mContext);
					break;
				case PURCHASE_SUMMARY_REPORT:
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.purchase_summary_report),"[GstSummaryFragment]");
					reportFragment = new PurchaseSummaryReport();
					break;
				case DAILY_STOCK_REPORT:
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.opening_closing_stock_report),"[GstSummaryFragment]");
					reportFragment = new DailyStockReport();
					break;
				case CUSTOMER_CREDIT_REPORT:
					reportFragment = new CustomerCreditReport();
					GoogleAnalyticsTracker.logUserActionEvent("report_menu_item_select",getResources().getString(R.string.customer_credit_report),"[GstSummaryFragment]");
					break;
				case PAYBACK_REPORT:
					reportFragment = new PayBackReportFragment(mContext);
					break;
			}
			
			// replace removes whatever report was in content_frame before adding the new one.
			if (reportFragment != null) {
				reportFragment.setArguments(data);
				getChildFragmentManager().beginTransaction().replace(R.id.content_frame, reportFragment).commit();
			}
			// A new timer is made on each selection. Its first tick, after 1000 ms, hides overBtn
			// on the UI thread and cancels the timer; if the fragment has lost its activity, the
			// timer is cancelled without touching the view.
			Timer timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					if(getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								binding.overBtn.setVisibility(View.GONE);
								timer.cancel();
							}
						});
					} else {
						timer.cancel();
					}
				}
			}, 1000, 1000);
		}
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Report types come from the switch in onMenuClick, not from ordinals; GST_TALLY_REPORT, for
	 * example, sends report_type 5 while its ordinal is 10.
	 */
	public enum MenuNames{
		REGULAR_GST,
		COMPOSITE_GST,
		COMBINE_GST,
		GST_URL,
		STOCK_REPORT,
		DAY_WISE_REPORT,
		VAT_REPORT,
		EXPIRY_STOCK_REPORT,
		SHIFT_WISE_REPORT,
		DIGITAL_PAYMENT_REPORT,
		GST_TALLY_REPORT,
		GST_R1_R2_REPORT,
		SALES_SUMMARY_REPORT,
		PURCHASE_SUMMARY_REPORT,
		DAILY_STOCK_REPORT,
		CUSTOMER_CREDIT_REPORT,
		P_AND_L_STATEMENT,
		STORE_REVENUE_EXPENSE,
		PAYBACK_REPORT
	}

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each item id goes to the host with an empty title, and true marks the item as handled
        // here.
        onActionbarNavigationListener.onActionbarNavigation("", item.getItemId());
        return true;
    }

}
