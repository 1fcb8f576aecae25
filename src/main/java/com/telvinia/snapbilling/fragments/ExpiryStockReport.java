/*
 * Lists stock items that expire up to an end date and exports that list to a spreadsheet. A data
 * task does the loading and an excel task does the export; both report back through
 * OnQueryCompleteListener. The end date lives as text in one TextView. Three preset buttons and a
 * date picker rewrite it, set expiredOnly and run the query again. Results arrive in onTaskSuccess
 * or onTaskError, told apart by a task code, and the last loaded list is kept for the export.
 * initMethod must run before any of this, because it creates dateFormat and sets the listener
 * reference.
 */
package com.telvinia.snapbilling.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvinia.snapbilling.adapters.ExpiryStockAdapter;
import com.telvinia.snapbilling.asynctaskV2.ExpiryStockExcelTask;
import com.telvinia.snapbilling.asynctaskV2.ExpiryStockGetDataTask;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.ExpiryDataModel;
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

@SuppressLint("ResourceAsColor")
public class ExpiryStockReport extends Fragment implements
        DatePickerFragment.OnDateSelectedListener, View.OnClickListener,OnQueryCompleteListener {
    private ListView expiryReportListView;
    private View view;
    private TelviniaDB telviniaDB;
    private SimpleDateFormat dateFormat;
    private ExpiryStockAdapter expiryStockAdapter;
    private Calendar mCalendarStart;
    /**
     * Holds the latest query result. The export sends exactly these rows, so it reflects the last
     * completed load rather than the date text shown now.
     */
    private List<ExpiryDataModel> expiryDataModels;
    /**
     * Passed to the data task together with the end date. Every path that reloads sets it before
     * querying, because the task reads it when it starts.
     */
    public Boolean expiredOnly = false;
    private OnQueryCompleteListener onQueryCompleteListener;
    /**
     * These codes let the single pair of listener callbacks tell a data load apart from an export.
     */
    private static final int GET_EXPIRY_DATA_TASK_CODE = 1001;
    private static final int EXPIRY_EXCEL_TASK_CODE = 1002;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Expiry Stock Reports",
                getActivity());
        view = inflater.inflate(R.layout.expiry_stock_report_fragment, container, false);
        // The default layout is inflated first and replaced by a separate layout when isBewoDevice
        // returns true, so both layouts need the same view ids.
        if (SnapBillingUtilsV2.isBewoDevice(getActivity()))  {
            view = inflater.inflate(R.layout.expiry_stock_report_fragment_bewo, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setHasOptionsMenu(true);
        final ActionBar actionBar = getActivity().getActionBar();
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar
                .getCustomView().getId()) {
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }
        ((TextView) getActivity().findViewById(
                com.telvinia.snaptoolkit.R.id.actionbar_header)).setText(getString(R.string.expiry_stock_report));
        ((TextView) getActivity().findViewById(
                com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.iconStatus(getActivity());
        SnapBillingUtilsV2.showStoreID(getActivity());
        initMethod();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast only checks that the host implements the navigation listener; the result is
            // not stored.
            OnActionbarNavigationListener listener = (OnActionbarNavigationListener) activity;
        } catch (Exception e) {
            throw new ClassCastException("activity " + activity.toString()
                    + getString(R.string.exc_implementnavigation));
        }
    }

    private void initMethod() {
        this.telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        expiryReportListView = (ListView) view.findViewById(R.id.expiry_report_listView);
        // A kept adapter from an earlier view shows the old rows until the new load arrives.
        if (expiryStockAdapter != null)
            expiryReportListView.setAdapter(expiryStockAdapter);
        // Created here rather than where the field is declared, so no method that formats or
        // parses the date may run before initMethod.
        dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        Date date = setTime(new Date());
        String newDate = dateFormat.format(date);
        ((TextView) view.findViewById(R.id.to_date)).setText(newDate);
        view.findViewById(R.id.to_date_image)
                .setOnClickListener(this);
        view.findViewById(R.id.export_to_excel).setOnClickListener(this);
        view.findViewById(R.id.expired).setOnClickListener(this);
        view.findViewById(R.id.expiry_in_week).setOnClickListener(this);
        view.findViewById(R.id.expiry_in_month).setOnClickListener(this);
        // The screen opens in expired-only mode with today as the end date.
        expiredOnly = true;
        onQueryCompleteListener = this;
        getExpiryStockTransactions();
    }

    private Date setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 0);
        Date datertn = c.getTime();
        return datertn;
    }

    private void showDatePicker() {
        DatePickerFragment datepikfrgment = new DatePickerFragment();
        datepikfrgment.setOnDateSelectedListener(this);
        datepikfrgment.show(getFragmentManager(), "date picker");
    }

    @Override
    public void onDateSelected(Date date) {
        // A picked date matches none of the presets, so expired-only is turned off and all three
        // preset buttons are enabled again.
        Date enddate = setTime(date);
        String datestrg = dateFormat.format(enddate);
        ((TextView) view.findViewById(R.id.to_date)).setText(datestrg);
        expiredOnly = false;
        getExpiryStockTransactions();
        view.findViewById(R.id.expired).setEnabled(true);
        view.findViewById(R.id.expiry_in_week).setEnabled(true);
        view.findViewById(R.id.expiry_in_month).setEnabled(true);
    }

    /**
     * Sets the end date to now plus the given number of days, then reloads. For example, 7 gives
     * the date one week ahead and 0 gives today.
     */
    public void getCalculatedDate(int days) {
        Calendar mCalendarEnd = Calendar.getInstance();
        mCalendarEnd.add(Calendar.DAY_OF_YEAR, days);
        ((TextView) view.findViewById(R.id.to_date)).setText(dateFormat.format(new Date(mCalendarEnd.getTimeInMillis())));
        getExpiryStockTransactions();
    }

    /**
     * Adds calendar months rather than a fixed number of days. Calendar clamps the day, so the
     * 31st plus one month becomes the last day of a 30-day month.
     */
    public void getCalculatedMonth(int month) {
        Calendar mCalendarEnd = Calendar.getInstance();
        mCalendarEnd.add(Calendar.MONTH, month);
        ((TextView) view.findViewById(R.id.to_date)).setText(dateFormat.format(new Date(mCalendarEnd.getTimeInMillis())));
        getExpiryStockTransactions();
    }

    public void getExpiryStockTransactions() {
        try {
            Date enddate = dateFormat.parse(((TextView) view.findViewById(R.id.to_date)).getText().toString());
            // The task receives the database, the end date as midnight of that day and the current
            // expiredOnly flag. It answers through onQueryCompleteListener with
            // GET_EXPIRY_DATA_TASK_CODE.
            new ExpiryStockGetDataTask(getActivity(), onQueryCompleteListener, telviniaDB, GET_EXPIRY_DATA_TASK_CODE, enddate, expiredOnly).execute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void loadTransactions() {
        // Returns early when detached, because the adapter needs the activity as its context.
        if (getActivity() == null)
            return;
        expiryStockAdapter = new ExpiryStockAdapter(getActivity(),
                R.layout.listitem_expiry_stock_report, expiryDataModels, getActivity());
        expiryReportListView.setAdapter(expiryStockAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_date_image:
                showDatePicker();
                break;
            case R.id.export_to_excel:
                try {
                    Date enddate = dateFormat.parse(((TextView) view.findViewById(R.id.to_date)).getText().toString());
                    // Exports the stored result of the last load instead of querying again. When
                    // nothing is loaded, a no-records toast shows instead.
                    if (expiryDataModels != null && !expiryDataModels.isEmpty()) {
                        new ExpiryStockExcelTask(getActivity(), enddate, expiryDataModels, onQueryCompleteListener, EXPIRY_EXCEL_TASK_CODE).execute();
                    }else {
                        CustomToast.showCustomToast(getActivity(),getString(R.string.no_records_found),1,2);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.expired:
                // expiredOnly is set before getCalculatedDate because that call starts the query,
                // which reads the flag. The pressed button is then disabled and the other two
                // enabled, so exactly one preset appears selected.
                expiredOnly = true;
                getCalculatedDate(0);
                view.findViewById(R.id.expired).setEnabled(false);
                view.findViewById(R.id.expiry_in_week).setEnabled(true);
                view.findViewById(R.id.expiry_in_month).setEnabled(true);
                break;
            case R.id.expiry_in_week:
                expiredOnly = false;
                getCalculatedDate(7);
                view.findViewById(R.id.expired).setEnabled(true);
                view.findViewById(R.id.expiry_in_week).setEnabled(false);
                view.findViewById(R.id.expiry_in_month).setEnabled(true);
                break;
            case R.id.expiry_in_month:
                expiredOnly = false;
                getCalculatedMonth(1);
                view.findViewById(R.id.expired).setEnabled(true);
                view.findViewById(R.id.expiry_in_week).setEnabled(true);
                view.findViewById(R.id.expiry_in_month).setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskSuccess(Object data, int code) {
        if (code == GET_EXPIRY_DATA_TASK_CODE) {
            // The task that uses this code delivers a list of ExpiryDataModel, which replaces the
            // stored list the export uses.
            expiryDataModels = (List<ExpiryDataModel>) data;
            if (!expiryDataModels.isEmpty()) {
                loadTransactions();
            } else {
                if (getActivity() != null)
                    CustomToast.showCustomToast(getActivity(), getString(R.string.no_records_found), 1, 2);
                // Clearing the adapter removes the rows of an earlier load, so an empty result
                // does not leave old items on screen.
                if (expiryStockAdapter != null && !expiryStockAdapter.isEmpty())
                    expiryStockAdapter.clear();
            }
        } else if (code == EXPIRY_EXCEL_TASK_CODE) {
            if (getActivity() != null)
                CustomToast.showCustomToast(getActivity(), getString(R.string.report_generated_successful), 1, 3);
        }
    }

    @Override
    public void onTaskError(String error, int code) {
        if (code == GET_EXPIRY_DATA_TASK_CODE) {
            // Both task codes show the same message with the error text appended.
            CustomToast.showCustomToast(getActivity(), "Something went wrong - " + error, 1, 2);
        } else if (code == EXPIRY_EXCEL_TASK_CODE) {
            CustomToast.showCustomToast(getActivity(), "Something went wrong - " + error, 1, 2);
        }
    }

}
