/*
 * Shows per-product sales totals for a date range and transaction type, and can export them to a
 * spreadsheet. The two date labels hold the range as dd/MMM/yyyy text. getSalesSummaryTransactions
 * parses them back, reads the spinner position as the type, and starts a SalesSummaryAsyncTask
 * that reports back to this fragment through OnQueryCompleteListener. onTaskSuccess stores the
 * returned item list and builds a new list adapter, and createXlsReport writes that same stored
 * list with the dates and type of the last query. initMethod, called from onActivityCreated, sets
 * the format, database and spinner, so it must run before any query.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvinia.snapbilling.adapters.SalesSummaryTransactionAdapter;
import com.telvinia.snapbilling.asynctaskV2.SalesSummaryAsyncTask;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.fragments.DatePickerFragment;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SalesSummaryReport extends Fragment implements View.OnClickListener,DatePickerFragment.OnDateSelectedListener, OnQueryCompleteListener {

    /**
     * Root from onCreateView; every lookup, including the date labels that act as the query input,
     * goes through it.
     */
    private View view;
    private ListView salesSummaryReportListView;
    private SalesSummaryTransactionAdapter salesSummaryTransactionAdapter;
    private TelviniaDB telviniaDB;
    private Context mContext;
    /**
     * Set by onClick just before the shared picker opens, and read by onDateSelected to choose
     * which label to update.
     */
    private boolean isStartDate = false;
    private SimpleDateFormat dateFormat;
    private OnQueryCompleteListener onQueryCompleteListener;
    /**
     * Label text as read by the last query.
     */
    private String fromDate, toDate;
    /**
     * Parsed dates of the last query; createXlsReport puts them in its header, and they stay null
     * until a parse succeeds.
     */
    private Date fromDateObj, toDateObj;
    private Spinner salesSummaryTypeSpinner;
    /**
     * Spinner position: 0 Invoice, 1 Memo, 2 All, matching spinnerTypeArray. It is passed to the
     * task and turned back into text in createXlsReport.
     */
    private int purchaseType;
    private final String spinnerTypeArray[] = {"Invoice", "Memo", "All"};
    /**
     * Passed to the task and checked in both callbacks, so results carrying any other id are
     * ignored.
     */
    private final int SALES_SUMMARY_DATA_TASK = 100;
    private Context mLocalizedContext;
    private String selectedStoreLanguage;
    /**
     * Latest non-null result; an empty result replaces it with an empty list, which makes export
     * report no records.
     */
    private List<Items> itemsList;
    /**
     * Milliseconds at the start of the chosen start day, compared against the end of the end day
     * in onDateSelected.
     */
    private long startDate;
    /**
     * mContext is set here, or at attach when the framework recreates the fragment through the
     * empty constructor, and it is already used in onCreateView to choose the layout.
     */
    public SalesSummaryReport(Context context) {
    	mContext = context;
    }

    public SalesSummaryReport() {
    }

    /**
     * onAttach runs before this, so mContext is set by then even when the empty constructor was
     * used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Sales Summary Reports",getActivity());
        view = inflater.inflate(R.layout.sales_summary_report_fragment_layout, container, false);
        if (SnapBillingUtilsV2.isBewoDevice(mContext)) {
            // On Bewo devices the first layout is inflated and then replaced by the device layout.
            view = inflater.inflate(R.layout.sales_summary_report_fragment_layout_bewo, container, false);
        }
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        selectedStoreLanguage = SnapSharedUtils.getSelectedLanguage(getActivity());
        mLocalizedContext = ToolkitV2.getLocalizedContext(getActivity(),selectedStoreLanguage);

        final ActionBar actionBar = getActivity().getActionBar();
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar.getCustomView().getId())
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        final TextView actionbarTextView = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        actionbarTextView.setText(getString(R.string.sales_summary_report));
        final TextView versionText = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text);
        versionText.setText(SnapCommonUtils.getCurrentVersion(getActivity()));
		
        SnapBillingUtilsV2.iconStatus(getActivity());
		SnapBillingUtilsV2.showStoreID(getActivity());
		
        // Runs after onCreateView, so view and its children exist.
        initMethod();
    }

    private void initMethod() {
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        onQueryCompleteListener = this;
        salesSummaryReportListView = (ListView) view.findViewById(R.id.sales_summaryListView);
        // The adapter field outlives a view recreation, so the rows from the last result are
        // attached again to the new list view.
        if (salesSummaryTransactionAdapter != null) {
            salesSummaryReportListView.setAdapter(salesSummaryTransactionAdapter);
        }
        // The US locale keeps month abbreviations the same whatever the device locale, so the
        // label text parses back with this same format.
        dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        String currentDate = dateFormat.format(setTime(new Date()));
        // Matches the start label set just below, so validating an end date works before any start
        // date is picked.
        startDate = getStartOfDay(new Date()).getTime();

        ((TextView) view.findViewById(R.id.to_date)).setText(currentDate);
        ((TextView) view.findViewById(R.id.start_date)).setText(currentDate);
        view.findViewById(R.id.start_date_image).setOnClickListener(this);
        view.findViewById(R.id.to_date_image).setOnClickListener(this);
        view.findViewById(R.id.export_toexcel).setOnClickListener(this);

        // SPINNER
        salesSummaryTypeSpinner = (Spinner) view.findViewById(R.id.salesSummarySpinner);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerTypeArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salesSummaryTypeSpinner.setAdapter(spinnerArrayAdapter);
        // Each selection reruns the query with the new type and the current labels.
        salesSummaryTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getSalesSummaryTransactions();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The first query covers today only, because both labels hold the current date.
        getSalesSummaryTransactions();

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start_date_image) {
            isStartDate = true;
            showDatePicker();
        } else if (view.getId() == R.id.to_date_image) {
            isStartDate = false;
            showDatePicker();
        }
        else if(view.getId() == R.id.export_toexcel){
            createXlsReport();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mContext == null) {
            mContext = activity;
        }

        try {
            OnActionbarNavigationListener onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
        } catch (Exception e) {
            throw new ClassCastException("activity " + activity.toString() + getString(R.string.exc_implementnavigation));
        }
    }


    /**
     * The picked date arrives in onDateSelected, where isStartDate decides which label it fills.
     */
    private void showDatePicker() {

        DatePickerFragment date = new DatePickerFragment();
        date.setOnDateSelectedListener(this);
        date.show(getFragmentManager(), "date picker");
    }


    @Override
    public void onDateSelected(Date date) {

        // Picking a start date runs no query; the new start applies the next time the end date or
        // type changes.
        if (isStartDate) {
            String currentDate = dateFormat.format(setTime(date));
            ((TextView) view.findViewById(R.id.start_date)).setText(currentDate);
            startDate = getStartOfDay(date).getTime();
        } else {
            String currentDate = dateFormat.format(setTime(date));
            ((TextView) view.findViewById(R.id.to_date)).setText(currentDate);
            long endDate = getEndOfDay(date).getTime();
            // This compares the start of the start day with the end of the end day, so a range
            // inside one day passes. Until a start date is picked, startDate is the start of the
            // current day, matching the start label. On rejection the end label has already
            // changed but no query runs.
            if(startDate > endDate){
                CustomToast.showCustomToast(getActivity(),"Please select start date greater than end Date",1,2);
            }
            else{
                getSalesSummaryTransactions();
            }

        }
    }
    /**
     * @return the given date, shifted by zero days
     */
    private Date setTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 0);
        return cal.getTime();
    }


    public void getSalesSummaryTransactions() {
    	fromDate = ((TextView) view.findViewById(R.id.start_date)).getText().toString();
    	toDate = ((TextView) view.findViewById(R.id.to_date)).getText().toString();
        // Position, not text, is sent to the task as the type.
        purchaseType = salesSummaryTypeSpinner.getSelectedItemPosition();
        try {
            // On a ParseException the trace is printed and no task starts; fromDateObj may already
            // hold the new value if only toDate failed.
            fromDateObj = dateFormat.parse(fromDate);
            toDateObj = dateFormat.parse(toDate);
            if (fromDateObj != null && toDateObj != null) {
                SalesSummaryAsyncTask salesSummaryAsyncTask = new SalesSummaryAsyncTask(fromDateObj, toDateObj, purchaseType, getActivity(), telviniaDB, onQueryCompleteListener, SALES_SUMMARY_DATA_TASK);
                salesSummaryAsyncTask.execute();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskSuccess(Object result, int taskId) {
        // A null result is ignored, so the list and itemsList keep their earlier contents.
        if (taskId == SALES_SUMMARY_DATA_TASK && result != null) {
            itemsList = (List<Items>) result;
            if(itemsList.size() > 0){
                loadTransactions();
            }
            else{
                if (getActivity() != null) {
                    CustomToast.showCustomToast(getActivity(),
                            getString(R.string.no_records_found), 1, 2);
                }
                // Clearing the old adapter stops rows from a previous range staying on screen
                // under a no records message.
                if(salesSummaryTransactionAdapter != null && !salesSummaryTransactionAdapter.isEmpty()){
                    salesSummaryTransactionAdapter.clear();
                }
            }
        }
    }

    @Override
    public void onTaskError(String error, int taskId) {
        if (taskId == SALES_SUMMARY_DATA_TASK && getActivity() != null) {
            CustomToast.showCustomToast(getActivity(), getString(R.string.failed),
                    1, 2);
        }
    }

    public void loadTransactions() {
        // The result can arrive after the fragment has left its activity, and the adapter needs
        // the activity.
        if (getActivity() == null) {
            return;
        }
        // A new adapter is built for each result, not refilled.
        salesSummaryTransactionAdapter = new SalesSummaryTransactionAdapter(getActivity().getApplicationContext(),
                R.layout.listitem_sales_summary_report, itemsList, getActivity());
        salesSummaryReportListView.setAdapter(salesSummaryTransactionAdapter);
    }

    private void createXlsReport(){
        String purchaseOrderText = "";
        // Uses the type from the last query, not the spinner's current position.
        if(purchaseType == 0){
            purchaseOrderText = "Invoice";
        }
        else if(purchaseType == 1){
            purchaseOrderText = "Memo";
        }
        else{
            purchaseOrderText = "All";
        }

        if(itemsList == null || itemsList.isEmpty()){
            CustomToast.showCustomToast(getActivity(), getString(R.string.no_records_found), 1, 2);
        }
        else {
            SimpleDateFormat excelDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // These dates also come from the last query, so an end date that was rejected in
            // onDateSelected does not reach the export.
            String startDate = excelDateFormat.format(fromDateObj);
            String endDate = excelDateFormat.format(toDateObj);

            // The first three entries describe the range and type; the rest are column titles.
            String[] headersText = {"0,1,From Date:" + startDate, "1,1,To Date:" + endDate, "0,2,Transaction Type:" + purchaseOrderText, "1,3,Product Code", "2,3,Batch ID", "3,3,Product Name", "4,3, Category",
                        "5,3, UOM", "6,3, Total Quantity", "7,3,Total Sales Amount", "8,3,Total Purchase Amount", "9,3,Profit and Loss"};

            // Only the boolean result is used: a success toast of kind 3, otherwise an error toast
            // of kind 2.
            if (WriteToXls.writeSalesSummaryReport(getString(R.string.sku_wise),
                    getString(R.string.sku_wise_date) + startDate + "-To-" + endDate, itemsList, headersText, getActivity())) {
                CustomToast.showCustomToast(getActivity(), getString(R.string.report_generated_successful),
                        1, 3);
            } else {
                CustomToast.showCustomToast(getActivity(), getString(R.string.error_generating_report),
                        1, 2);
            }
        }
    }

    /**
     * Sets any time on the given day to 23:59:59.999 in the default time zone, so the whole end
     * day falls inside the range.
     */
    private Date getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Sets any time on the given day to midnight; the literals 00 and 000 are both just zero.
     */
    private Date getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 000);
        return calendar.getTime();
    }
}
