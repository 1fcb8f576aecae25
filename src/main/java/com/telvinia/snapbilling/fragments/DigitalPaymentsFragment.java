/*
 * Shows card transactions between a start date and an end date that the user picks, loading them
 * on a background thread and listing them through a transaction adapter. Both dates exist only as
 * text in two TextViews written with dateFormat, and every load or export parses them back from
 * there. initMethod runs once the activity exists: it sets both dates to today and starts the
 * first load. Picking an end date or tapping the fetch icon starts later loads. The export action
 * reads the same range but queries the database directly and hands the rows to the spreadsheet
 * writer.
 */
package com.telvinia.snapbilling.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvinia.snapbilling.adapters.PineLabsTransactionAdapter;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.fragments.DatePickerFragment;
import com.telvinia.snaptoolkit.interfaces.OnActionbarNavigationListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DigitalPaymentsFragment extends Fragment implements
        DatePickerFragment.OnDateSelectedListener, View.OnClickListener {
    private static final String TAG = "[DigitalPayments]";
    private OnActionbarNavigationListener onActionbarNavigationListener;
    private ListView digitalPaymentTransactionsList;
    private View view;
    private TelviniaDB telviniaDB;
    /**
     * Formats and parses the date fields. The pattern has no time part, so a parsed value is
     * midnight local time of that day, and two fields showing the same day parse to two equal
     * instants.
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy",
            Locale.US);
    /**
     * Kept in a field, not in the view, so initMethod can attach the last results to a freshly
     * inflated list when the view is created again.
     */
    private PineLabsTransactionAdapter pineLabsTransactionAdapter;
    /**
     * onClick sets this just before opening the picker, so that onDateSelected knows which field
     * the chosen date belongs to.
     */
    private boolean isStartDate = false;
    public Button[] buttons;
    public int NUM_ITEMS_PAGE = 10;
    public int noOfButtons = 0;
    public LinearLayout buttonsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Digital Payments Transaction",
                getActivity());
        view = inflater.inflate(R.layout.digital_payment_fragment_layout,
                container, false);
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
        // The shared action bar layout is set only when a different custom view is showing, so a
        // bar that already matches is not inflated again.
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar
                .getCustomView().getId()) {
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }
        ((TextView) getActivity().findViewById(
                com.telvinia.snaptoolkit.R.id.actionbar_header)).setText(getString(R.string.digital_payments_history));
        ((TextView) getActivity().findViewById(
                com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.iconStatus(getActivity());
        SnapBillingUtilsV2.showStoreID(getActivity());
        // Runs last because it needs both the inflated view and the activity as the context for
        // the database.
        initMethod();
    }

    private void initMethod() {
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        digitalPaymentTransactionsList = (ListView) view.findViewById(R.id.jio_transactions_list);
        // A kept adapter from an earlier view is attached at once, so the old rows show until the
        // new load replaces them.
        if(pineLabsTransactionAdapter !=null)
            digitalPaymentTransactionsList.setAdapter(pineLabsTransactionAdapter);
        Date date = setTime(new Date());
        String newDate = dateFormat.format(date);
        ((TextView) view.findViewById(R.id.to_date)).setText(newDate);
        ((TextView) view.findViewById(R.id.start_date)).setText(newDate);
        ((ImageView) view.findViewById(R.id.start_date_image))
                .setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.to_date_image))
                .setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.get_jio_transactions))
                .setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.export_toexcel))
                .setOnClickListener(this);
        buttonsLayout = (LinearLayout) view.findViewById(R.id.btnLayout);
        // The first load covers today only, because both fields were just set to the same date.
        getDigitalPaymentTransactions();
    }

    /**
     * Passes the date through a Calendar. Adding zero days leaves the instant unchanged, so the
     * result holds the same moment as the input in a separate Date object.
     */
    private Date setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 0);
        Date datertn = c.getTime();
        return datertn;
    }

    private void showDatePicker() {
        DatePickerFragment datepikfrgment = new DatePickerFragment();
        // Registering this fragment sends the picked date back to onDateSelected.
        datepikfrgment.setOnDateSelectedListener(this);
        datepikfrgment.show(getFragmentManager(), "date picker");
    }

    @Override
    public void onDateSelected(Date date) {

        // Only a new end date reloads; a new start date just updates its field. The user therefore
        // picks the start first and the end second, or taps the fetch icon after changing the
        // start.
        if (isStartDate) {
            Date startdate = setTime(date);
            String datestrg = dateFormat.format(startdate);
            ((TextView) view.findViewById(R.id.start_date)).setText(datestrg);
        } else {
            Date enddate = setTime(date);
            String datestrg = dateFormat.format(enddate);
            ((TextView) view.findViewById(R.id.to_date)).setText(datestrg);
            getDigitalPaymentTransactions();
        }
    }

    /**
     * Static accessor through which the inner task reads the database field of its enclosing
     * fragment.
     */
    public static TelviniaDB getTelviniaDB(DigitalPaymentsFragment digitalPaymentsFragment) {
        return digitalPaymentsFragment.telviniaDB;
    }

    /**
     * Loads card transactions for one date range on a background thread, then either lists them or
     * shows a toast. The inner class reaches the fragment's activity, strings and list directly.
     */
    public class CardTransactionAsyncTask extends AsyncTask<List<Transactions>, List<Transactions>, List<Transactions>> {
        public ProgressDialog progressDialog = null;
        public Date startDate, endDate;
        private Exception loadError = null;

        /**
         * Built on the UI thread. The progress dialog is created only while the fragment is
         * attached; otherwise it stays null, and onPreExecute and onPostExecute skip it.
         */
        public CardTransactionAsyncTask(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            if (getActivity() != null) {
                progressDialog = new ProgressDialog(getActivity());
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                // No dialog is shown for an activity that is already finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    progressDialog.setMessage(getString(R.string.loading_please_wait));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        }

        @Override
        public List<Transactions> doInBackground(List<Transactions>... params) {
            List<Transactions> transactionList = null;
            // Any failure is printed, kept and turned into a null result, which onPostExecute
            // reports as a load failure.
            try {
                // The range is passed as it was parsed, with both ends at midnight of their days.
                transactionList = getTelviniaDB(DigitalPaymentsFragment.this).invoiceHelper.getCardTransactions(startDate, endDate);
            } catch (Exception e) {
                e.printStackTrace();
                loadError = e;
            }
            return transactionList;
        }

        @Override
        public void onPostExecute(List<Transactions> transactionList) {
            super.onPostExecute(transactionList);
            // The isShowing check covers a dialog that was created but never shown because the
            // activity was finishing in onPreExecute.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null list and an empty list both reach the toast branch. loadError tells a failed
            // query apart from a range that has no rows.
            if (transactionList != null && transactionList.size() > 0) {
                loadTransactions(transactionList);
            } else {
                if (getActivity()!= null) {
                    CustomToast.showCustomToast(getActivity(), loadError != null ? "Could not load card transactions" : getString(R.string.no_records_found), 1, 2);
                }
            }

        }
    }

    /**
     * Reads both fields, parses them with dateFormat and starts a new task. If either text fails
     * to parse, the error is printed and no task starts.
     */
    public void getDigitalPaymentTransactions() {
        String sdate = ((TextView) view.findViewById(R.id.start_date))
                .getText().toString();
        String edate = ((TextView) view.findViewById(R.id.to_date)).getText()
                .toString();
        Date sDate = null;
        Date eDate = null;
        try {
            sDate = dateFormat.parse(sdate);
            eDate = dateFormat.parse(edate);
            if (sdate != null && edate != null) {
                new CardTransactionAsyncTask(sDate, eDate).execute();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    public void loadTransactions(List<Transactions> allTransactions) {
        // Each result gets a new adapter that replaces the previous one. The field keeps it so
        // initMethod can reattach it later.
        pineLabsTransactionAdapter = new PineLabsTransactionAdapter(getActivity(),
                R.layout.listitem_pinelabs_transaction, allTransactions, getActivity());
        digitalPaymentTransactionsList.setAdapter(pineLabsTransactionAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast checks that the host activity implements the navigation listener. A failed
            // cast is rethrown as a ClassCastException that names the activity.
            onActionbarNavigationListener = (OnActionbarNavigationListener) activity;
        } catch (Exception e) {
            throw new ClassCastException("activity " + activity.toString()
                    + getString(R.string.exc_implementnavigation));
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
            case R.id.get_jio_transactions:
                // The list and the button row are cleared first, so a range with no rows leaves an
                // empty list instead of the previous results.
                digitalPaymentTransactionsList.setAdapter(null);
                buttonsLayout.removeAllViews();
                getDigitalPaymentTransactions();
                break;
            case R.id.export_toexcel:
                createXlsReport();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exports the current range to a spreadsheet. It queries the database on the calling thread
     * rather than through the task, then toasts either success or no records.
     */
    private void createXlsReport() {
        String sdate = ((TextView) view.findViewById(R.id.start_date)).getText().toString();
        String edate = ((TextView) view.findViewById(R.id.to_date)).getText().toString();
        Date sDate = null;
        Date eDate = null;
        List<Transactions> list=null;
        try {
            sDate = dateFormat.parse(sdate);
            eDate = dateFormat.parse(edate);
            if (sdate != null && edate != null) {
                SimpleDateFormat dateFrmter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                list = telviniaDB.invoiceHelper.getCardTransactions(sDate, eDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable dates leave list null, which ends in the no-records toast.
        if (list!=null && !list.isEmpty()) {
            // Seven columns in this order. Each entry joins two numbers and a header title with
            // commas, in the form the report writer reads.
            String[] columns = {"1,3,Invoice Number", "2,3,Transaction Date", "3,3, Amount", "4,3, Card Number", "5,3, Card Type", "6,3,Pinelabs Refid", "7,3, Payment Mode"};
            WriteToXls.writeDigitalPaymentReport("DigitalPaymentReport", "DigitalPaymentReport", list, columns);
            CustomToast.showCustomToast(getActivity(),getString(R.string.report_generated_successful),1,3);
        }else {
            CustomToast.showCustomToast(getActivity(), getString(R.string.no_records_found), 1, 2);
        }
    }

}
