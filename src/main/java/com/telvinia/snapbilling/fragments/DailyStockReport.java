/*
 * Shows an opening and closing stock report for a date range chosen with one shared date picker,
 * and exports that range to Excel. On start both date fields show today and a query runs at once.
 * Picking an end date reads both fields back, parses them, and starts DailyStockAsyncTask; picking
 * a start date only records it. Results come back through onTaskSuccess or onTaskError by task
 * code, and a non-empty result is shown through a new adapter. isStartDate records which field the
 * open picker is for, and startDate holds the picked start day, which is used to reject an end day
 * that comes before it.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.adapters.DailyReportAdapter;
import com.telvinia.snapbilling.asynctaskV2.DailyStockAsyncTask;
import com.telvinia.snapbilling.asynctaskV2.DailyStockExcelAsyncTask;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.AuditDataModel;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.fragments.DatePickerFragment;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyStockReport extends Fragment implements View.OnClickListener, DatePickerFragment.OnDateSelectedListener, OnQueryCompleteListener {

    private DailyReportAdapter dailyReportAdapter;
    private ListView dailyReportListView;
    private View view;
    private List<AuditDataModel> auditDataModelList;
    private TelviniaDB telviniaDB;
    private OnQueryCompleteListener onQueryCompleteListener;
    /**
     * Start of the picked start day in epoch milliseconds. It stays 0 until a start date is
     * picked, so before that any end date passes the range check.
     */
    private long startDate;
    /**
     * Set just after the picker is shown; the selection callback comes later, so onDateSelected
     * sees the value for the button that was tapped.
     */
    private boolean isStartDate = false;

    private String fromDate;
    private String toDate;
    /**
     * Built in initMethod as day/abbreviated-month/year in Locale.US. Both fields are written and
     * parsed with it, so month names read back the same on any device locale.
     */
    private SimpleDateFormat dateFormat;

    private Date fromDateObj;
    private Date toDateObj;

    private final int DAILY_STOCK_TASK_CODE = 101;
    private final int DAILY_STOCK_EXCEL_TASK = 102;


    /**
     * Adding zero days leaves the instant unchanged, so the text shown is the date exactly as
     * picked.
     */
    private Date setTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 0);
        return cal.getTime();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        ActionBar actionBar = getActivity().getActionBar();
        if (!actionBar.isShowing())
            actionBar.show();
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar.getCustomView().getId())
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);

        TextView headerText = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        headerText.setText(getString(R.string.opening_closing_stock_report));
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.iconStatus(getActivity());
        SnapBillingUtilsV2.showStoreID(getActivity());
        initMethod();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        OnActionbarNavigationListener dummyClass;
        try {
            dummyClass = (OnActionbarNavigationListener) activity;
        } catch (Exception ex) {
            throw new ClassCastException("activity "
                    + activity.toString()
                    + getString(R.string.exc_implementnavigation));
        }

    }


    @Override
    public void onClick(View v) {


        // The to-date icon is handled before the start icon; each sets isStartDate for the picker
        // it just opened.
        if (v.getId() == R.id.to_date_image) {
            showDatePicker();
            isStartDate = false;
        } else if (v.getId() == R.id.start_date_image) {
            showDatePicker();
            isStartDate = true;
        } else if (v.getId() == R.id.export_toexcel) {
            // Passes the range and list from the last query; auditDataModelList stays null until a
            // query has returned data.
            DailyStockExcelAsyncTask exportExcel = new DailyStockExcelAsyncTask(fromDateObj, toDateObj, getActivity(), auditDataModelList, fromDate, toDate, dateFormat, onQueryCompleteListener, DAILY_STOCK_EXCEL_TASK);
            exportExcel.execute();

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Daily Stock Reports", getActivity());
        view = inflater.inflate(R.layout.daily_stock_report_fragment, container, false);
        return view;
    }

    @Override
    public void onDateSelected(Date date) {
        // A start pick only updates the field and startDate and runs no query. The next end pick
        // runs the query over both fields.
        if (isStartDate) {
            String dateStr = dateFormat.format(setTime(date));
            ((TextView) view.findViewById(R.id.start_date)).setText(dateStr);
            startDate = getStartOfDay(date).getTime();
        } else {
            String dateStr = dateFormat.format(setTime(date));
            ((TextView) view.findViewById(R.id.to_date)).setText(dateStr);
            // Example: with the start on day D (D 00:00:00.000), an end on day D-1 ends at
            // 23:59:59.999 of D-1, which is earlier, so it is rejected. An end on day D ends at
            // 23:59:59.999 of D, which is later, so the query runs. On rejection the field already
            // shows the rejected end date.
            if (startDate > getEndOfDay(date).getTime()) {
                CustomToast.showCustomToast(getActivity(), "Please select start date greater than end Date", Toast.LENGTH_LONG, 2);
                return;
            } else {
                getDailyStockTransactions();
            }
        }
    }

    private void initMethod() {
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        dailyReportListView = (ListView) view.findViewById(R.id.daily_ReportListView);
        onQueryCompleteListener = this;
        if (dailyReportAdapter != null) {
            dailyReportListView.setAdapter(dailyReportAdapter);
        }

        dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        // This local name hides the field; the field startDate is not set here and keeps 0.
        String startDate = dateFormat.format(setTime(new Date()));
        ((TextView) view.findViewById(R.id.start_date)).setText(startDate);

        ((TextView) view.findViewById(R.id.to_date)).setText(startDate);

        view.findViewById(R.id.start_date_image).setOnClickListener(this);
        view.findViewById(R.id.to_date_image).setOnClickListener(this);
        view.findViewById(R.id.export_toexcel).setOnClickListener(this);


        // Both fields hold today's date, so the first query covers a single day.
        getDailyStockTransactions();


    }

    private void showDatePicker() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setOnDateSelectedListener(this);
        newFragment.show(getFragmentManager(), "date picker");
    }

    public void getDailyStockTransactions() {

        // The range is read back from the displayed text rather than from the picked Date objects,
        // so the query uses whatever the fields show.
        fromDate = ((TextView) view.findViewById(R.id.start_date)).getText().toString();
        toDate = ((TextView) view.findViewById(R.id.to_date)).getText().toString();

        try {
            fromDateObj = dateFormat.parse(fromDate);
            toDateObj = dateFormat.parse(toDate);
            if (fromDateObj == null || toDateObj == null) {
                return;
            }

            // The task gets the parsed dates, which fall at midnight because the format carries no
            // time, and not the startDate field.
            DailyStockAsyncTask dailyStock = new DailyStockAsyncTask(fromDateObj, toDateObj, getActivity(), telviniaDB, onQueryCompleteListener, DAILY_STOCK_TASK_CODE);
            dailyStock.execute();

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadTransactions() {
        // Built over the list reference just received, replacing any earlier adapter.
        dailyReportAdapter = new DailyReportAdapter(getActivity(), R.layout.listitem_daily_stock_report, auditDataModelList, getActivity());
        dailyReportListView.setAdapter(dailyReportAdapter);
    }

    /**
     * The time fields are set in the device's default time zone, giving the last millisecond of
     * that calendar day.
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
     * The counterpart of getEndOfDay: it gives midnight at the start of the same calendar day, in
     * the same default time zone.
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


    @Override
    public void onTaskError(String message, int taskCode) {
        if (taskCode == DAILY_STOCK_TASK_CODE) {
            // The query result can arrive after the fragment has detached, so the toast is shown
            // only while an activity is present.
            if (getActivity() != null)
                CustomToast.showCustomToast(getActivity(), getString(R.string.failed), Toast.LENGTH_LONG, 2);
        } else if (taskCode == DAILY_STOCK_EXCEL_TASK) {
            CustomToast.showCustomToast(getActivity(), "Failed to generate excel", Toast.LENGTH_LONG, 2);
        }
    }

    @Override
    public void onTaskSuccess(Object data, int taskCode) {
        if (taskCode == DAILY_STOCK_TASK_CODE) {
            // A null result is ignored: the list, the adapter and the toast are all left as they
            // were.
            if (data != null) {
                auditDataModelList = (List<AuditDataModel>) data;
                if (auditDataModelList.size() > 0) {
                    loadTransactions();
                } else {
                    if (getActivity() != null)
                        CustomToast.showCustomToast(getActivity(), getString(R.string.no_records_found), Toast.LENGTH_LONG, 2);
                    // An empty result clears rows from an earlier range so they are not mistaken
                    // for this one.
                    if (dailyReportAdapter != null && !dailyReportAdapter.isEmpty())
                        dailyReportAdapter.clear();
                }
            }
        } else if (taskCode == DAILY_STOCK_EXCEL_TASK) {
            CustomToast.showCustomToast(getActivity(), getString(R.string.report_generated_successful), Toast.LENGTH_LONG, 3);
        }
    }
}
