/*
 * Lists purchase totals for a date range and transaction type, and exports the same query to a
 * spreadsheet. onActivityCreated sets up the action bar and calls initMethod. initMethod fills
 * both date fields with today, wires the pickers, the export button and the type spinner, then
 * runs the first load. Each load parses the two date fields with dateFormat, queries the database
 * in PurchaseSummaryAsyncTask off the main thread, and passes rows to loadTransactions. The text
 * of the date fields feeds both list and export. onDateSelected writes those fields, and the
 * isStartDate flag set in onClick decides which one it writes.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvinia.snapbilling.adapters.PurchaseSummaryAdapter;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.fragments.DatePickerFragment;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PurchaseSummaryReport extends Fragment implements View.OnClickListener, DatePickerFragment.OnDateSelectedListener {

    private ListView purchaseSummaryReportListView;

    /**
     * Pattern dd/MMM/yyyy in Locale.US, set in initMethod. The date fields are written and parsed
     * with this one instance, so both directions must keep the same pattern.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Whichever layout onCreateView returned; every later view lookup goes through it.
     */
    private View view;

    private PurchaseSummaryAdapter purchaseSummaryAdapter;

    /**
     * Set in onClick before the picker opens; onDateSelected reads it to choose the field to fill.
     */
    private boolean isStartDate = false;

    private Spinner purchaseSummaryTypeSpinner;

    public boolean isInvoice = true;

    private TelviniaDB telviniaDB;

    /**
     * Epoch milliseconds of the start of the last picked start day. It stays 0 until the user
     * picks one, so until then any end date passes the check in onDateSelected.
     */
    private long startDate;

    /**
     * Spinner position 0 maps to transaction type 0, and position 1 to type 1.
     */
    private final String[] purchaseSpinnerTypeArray = {"Invoice", "Memo"};

    public PurchaseSummaryReport() {
        // Required empty public constructor
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        ActionBar actionBar = getActivity().getActionBar();
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
        // Replaces the custom view only when it is not already the toolkit action bar layout, so
        // the header and version views looked up below exist.
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar.getCustomView().getId()) {
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }
        TextView tvActionbarTitle = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        tvActionbarTitle.setText(getString(R.string.purchase_summary_report));
        TextView tvVersion = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text);
        tvVersion.setText(SnapCommonUtils.getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.iconStatus(getActivity());
        SnapBillingUtilsV2.showStoreID(getActivity());
        initMethod();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only checks the cast. Any failure is rethrown as ClassCastException with the activity in
        // the message, so attaching to an activity without OnActionbarNavigationListener fails at
        // once.
        try {
            OnActionbarNavigationListener listener = (OnActionbarNavigationListener) activity;
        } catch (Exception e) {
            throw new ClassCastException("activity " + activity.toString()
                    + this.getString(R.string.exc_implementnavigation));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_date_image:
                isStartDate = true;
                showDatePicker();
                break;

            case R.id.to_date_image:
                isStartDate = false;
                showDatePicker();
                break;

            case R.id.export_toexcel:
                createXlsReport();
                break;

            default:
                break;

        }
    }


    private void createXlsReport() {
        Date endDate1 = null, Date = null;
        String from = ((TextView) view.findViewById(R.id.start_date)).getText().toString();
        String to = ((TextView) view.findViewById(R.id.to_date)).getText().toString();
        String Transactiontype = null;
        int TransType;
        // Position 0 means Invoice with type 0; any other position means Memo with type 1.
        if (purchaseSummaryTypeSpinner.getSelectedItemPosition() == 0) {
            Transactiontype = "Invoice";
            TransType = 0;

        } else {
            Transactiontype = "Memo";
            TransType = 1;

        }

        List<Items> items = null;
        // A date field that does not match dateFormat throws ParseException and leaves items null,
        // which ends in the no-records toast.
        try {
            Date = dateFormat.parse(from);
            endDate1 = dateFormat.parse(to);
            if (from != null && to != null) {
                items = telviniaDB.reportsHelper.getPurchaseSummaryData(Date, endDate1, TransType);

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (items != null && !items.isEmpty()) {
            // Both dates are reformatted as dd-MM-yyyy for the header cells and the file name,
            // giving "Purchase Summary Report-From-<start>-To-<end>".
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
            String Startdate = targetFormat.format(Date);
            String endDate = targetFormat.format(endDate1);
            String[] mTitle = {"0,1,From Date:" + Startdate, "1,1,To Date:" + endDate, "0,2,Transaction Type:" + Transactiontype, "1,3,Product Code",
                    "2,3,Batch ID", "3,3,Product Name", "4,3, Category", "5,3, UOM", "6,3, Total Quantity", "7,3,Total Purchase Amount"};
            WriteToXls.writePurchaseSummaryReport("Purchase Summary Report", "Purchase Summary Report-From-" + Startdate + "-To-" + endDate, items, mTitle, getActivity());
            CustomToast.showCustomToast(getActivity(), getString(R.string.report_generated_successful), 1, 3);
        } else {
            CustomToast.showCustomToast(getActivity(), getString(R.string.no_records_found), 1, 2);
        }
    }

    /**
     * Last millisecond of the same day in the default time zone; used as the upper bound in the
     * end-date check.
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
     * Midnight of the same day; stored as startDate when a start date is picked.
     */
    private Date getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Purchase Summary Reports", getActivity());
        view = inflater.inflate(R.layout.purchase_summary_report_fragment_layout, container, false);
        // The alternative layout is used only when the display reports exactly 1024 by 720 pixels.
        // The first inflated view is then discarded; it was never attached to container because
        // attachToRoot is false.
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();
        if (width == 1024 && height == 720) {
            view = inflater.inflate(R.layout.purchase_summary_report_fragment_layout_bewo, container, false);
        }


        return view;
    }

    private void initMethod() {
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        purchaseSummaryReportListView = (ListView) view.findViewById(R.id.purchase_summaryListView);
        // An adapter kept from an earlier load is put back on the new list view when the view is
        // rebuilt.
        if (purchaseSummaryAdapter != null) {
            purchaseSummaryReportListView.setAdapter(purchaseSummaryAdapter);
        }
        dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        // Both fields start at today's date, so the first load covers a single day.
        String toCurrentDateString = dateFormat.format(setTime(new Date()));
        TextView startDate = (TextView) view.findViewById(R.id.to_date);
        startDate.setText(toCurrentDateString);
        TextView startCurrentDate = (TextView) view.findViewById(R.id.start_date);
        startCurrentDate.setText(toCurrentDateString);

        view.findViewById(R.id.start_date_image).setOnClickListener(this);
        view.findViewById(R.id.to_date_image).setOnClickListener(this);
        view.findViewById(R.id.export_toexcel).setOnClickListener(this);

        purchaseSummaryTypeSpinner = (Spinner) view.findViewById(R.id.purchaseSummarySpinner);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, purchaseSpinnerTypeArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        purchaseSummaryTypeSpinner.setAdapter(spinnerAdapter);
        // Each type change reloads with the current date fields.
        purchaseSummaryTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getPurchaseSummaryTransactions();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Must run after the spinner is assigned above, because getPurchaseSummaryTransactions
        // reads its position.
        getPurchaseSummaryTransactions();
    }

    /**
     * Adding zero days leaves the instant unchanged, so this returns a new Date with the same time
     * as the input.
     */
    private Date setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 0);

        return calendar.getTime();
    }


    private void showDatePicker() {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        // The picked date comes back through onDateSelected.
        datePickerFragment.setOnDateSelectedListener(this);
        datePickerFragment.show(this.getFragmentManager(), "date picker");
    }

    public void getPurchaseSummaryTransactions() {
        Date endDate = null, Date;
        String from = ((TextView) view.findViewById(R.id.start_date)).getText().toString();
        String to = ((TextView) view.findViewById(R.id.to_date)).getText().toString();
        int TransType = purchaseSummaryTypeSpinner.getSelectedItemPosition() == 0 ? 0 : 1;
        // Parsing yields midnight of each day. If either field fails to parse, no task starts and
        // the list keeps its old content.
        try {
            Date = dateFormat.parse(from);
            endDate = dateFormat.parse(to);
            if (from != null && to != null) {
                new PurchaseSummaryAsyncTask(Date, endDate, TransType).execute();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the query on a background thread. execute() is called with no arguments; the inputs
     * come from the constructor.
     */
    public class PurchaseSummaryAsyncTask extends AsyncTask<List<Items>, List<Items>, List<Items>> {

        public Date startDate;

        public Date endDate;

        public int transactionType;

        public ProgressDialog progressDialog;

        public PurchaseSummaryAsyncTask(Date startDate, Date endDate, int transactionType) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.transactionType = transactionType;
            // The dialog is created only while attached to an activity; a null dialog just skips
            // showing and dismissing.
            if (getActivity() != null)
                progressDialog = new ProgressDialog(getActivity());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown only if the activity is not finishing. It is not cancelable, so it stays up
            // until onPostExecute dismisses it.
            if (progressDialog != null
                    && getActivity() != null && !getActivity().isFinishing()) {
                progressDialog.setMessage(getString(R.string.loading_please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        public List<Items> doInBackground(List<Items>... params) {
            List<Items> purchaseSummaryTransactionLists = null;
            // Any exception from the query is caught and yields null, which onPostExecute treats
            // like an empty result.
            try {
                purchaseSummaryTransactionLists = telviniaDB.reportsHelper.getPurchaseSummaryData(startDate, endDate, transactionType);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return purchaseSummaryTransactionLists;
        }

        @Override
        public void onPostExecute(List<Items> purchaseSummaryTransactionLists) {
            super.onPostExecute(purchaseSummaryTransactionLists);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On a null or empty result, toast if still attached and clear the old adapter so
            // earlier rows do not remain visible.
            if (purchaseSummaryTransactionLists != null
                    && purchaseSummaryTransactionLists.size() > 0) {
                loadTransactions(purchaseSummaryTransactionLists);

            } else {
                if (getActivity() != null) CustomToast.showCustomToast(getActivity(),
                        getString(R.string.no_records_found), 1, 2);
                if (purchaseSummaryAdapter != null && !purchaseSummaryAdapter.isEmpty())
                    purchaseSummaryAdapter.clear();
            }
        }
    }


    /**
     * Builds a fresh adapter for each result; when detached from an activity, the rows are
     * dropped.
     */
    public void loadTransactions(List<Items> purchaseSummaryTransactionList) {
        if (getActivity() != null) {
            purchaseSummaryAdapter = new PurchaseSummaryAdapter(getActivity().getApplicationContext(),
                    R.layout.listitem_sales_summary_report, purchaseSummaryTransactionList, getActivity());
            purchaseSummaryReportListView.setAdapter(purchaseSummaryAdapter);

        } else {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDateSelected(Date date) {
        // A start date only updates its field and the stored startDate; no reload happens until an
        // end date is picked or the type changes.
        if (isStartDate) {
            String dateString = dateFormat.format(setTime(date));
            TextView startDate = (TextView) view.findViewById(R.id.start_date);
            startDate.setText(dateString);

            long temp = getStartOfDay(date).getTime();
            this.startDate = temp;

        } else {

            String dateString = dateFormat.format(setTime(date));
            TextView todate = (TextView) view.findViewById(R.id.to_date);
            todate.setText(dateString);
            long temp = getEndOfDay(date).getTime();
            // startDate here is the long field. Worked example: a start picked on day D stores D
            // at 00:00 and an end on D gives 23:59:59.999, so the same day passes. An end before
            // the start day shows the warning and skips the reload, but the to-date field keeps
            // the new text.
            if (startDate > temp) {
                CustomToast.showCustomToast(getActivity(), "Please select start date greater than end Date", 1, 2);
            } else {
                getPurchaseSummaryTransactions();
            }

        }
    }
}
