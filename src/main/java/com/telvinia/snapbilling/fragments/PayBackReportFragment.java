/*
 * Shows payback transactions for a chosen month and year in a list, and exports the same month to
 * a spreadsheet. onCreateView binds the views. onActivityCreated preselects the current month and
 * year, wires the buttons and loads the list once; after that, each spinner change reloads it
 * through spinnerSelectedListener. Loading and export both turn the 1-based month into a range
 * from day 1 of that month to day 1 of the next, built by setMonthData and queried through
 * getInvoiceDetails.
 */
package com.telvinia.snapbilling.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import com.telvinia.snapbilling.adapters.PayBackReportAdapter;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.PaybackTransactionDetails;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PayBackReportFragment extends Fragment implements View.OnClickListener {

    private Spinner monthSpinner;

    private Spinner yearSpinner;

    private Button paybackReport;

    /**
     * getPaybackReport and btnGetReport are looked up by the same view id, so they refer to one
     * button.
     */
    private Button getPaybackReport;

    private TelviniaDB telviniaDB;

    private ListView paybackPaymentListView;

    /**
     * Replaced by a new instance on each non-empty load and null until the first one; whether it
     * is null decides if an empty result clears the list and shows a toast.
     */
    private PayBackReportAdapter payBackReportAdapter;

    /**
     * Set only by the one-argument constructor.
     */
    private Context mContext;

    private LinearLayout ReportContainer;

    private Button btnGetReport;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_back_report,container,false);
        monthSpinner = (Spinner) view.findViewById(R.id.payback_month_spinner);
        yearSpinner = (Spinner) view.findViewById(R.id.payback_year_spinner);
        paybackReport = (Button) view.findViewById(R.id.payback_report_button);
        getPaybackReport = (Button) view.findViewById(R.id.get_payback_report_button);
        paybackPaymentListView = (ListView) view.findViewById(R.id.payback_payments_listview);
        btnGetReport = (Button) view.findViewById(R.id.get_payback_report_button);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        telviniaDB = TelviniaDB.getInstance(getActivity(),false);
        monthSpinner = (Spinner) getView().findViewById(R.id.payback_month_spinner);
        monthSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, Arrays.asList(getResources().getStringArray(R.array.month_string_array))));
        yearSpinner = (Spinner) getView().findViewById(R.id.payback_year_spinner);
        int selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        int selectedMonth= Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so it is used directly as the spinner position; every
        // later read adds 1 to get a 1-based month.
        monthSpinner.setSelection(selectedMonth);

        String[] yearValues = getResources().getStringArray(R.array.years_string_array);
        // Finds the array entry equal to the current year; if none matches, the year spinner keeps
        // its default selection. Every entry must parse as an integer, or parseInt throws.
        for (int index = 0; index < yearValues.length; index++) {
            int year = Integer.parseInt(yearValues[index]);
            if(selectedYear == year){
                yearSpinner.setSelection(index,false);
                break;
            }
        }

        ReportContainer = (LinearLayout) getView().findViewById(R.id.payback_report_layout);
        paybackReport.setOnClickListener(noOpClickListener);
        // Both fields are the same button, so the setOnClickListener call on the next line
        // replaces reportClickListener, and clicks reach onClick(View).
        btnGetReport.setOnClickListener(reportClickListener);
        getPaybackReport.setOnClickListener(this);
        // The selection listeners are registered through post, so they are attached only after
        // this method has finished; the first load is done directly below instead.
        yearSpinner.post(new Runnable() {
            @Override
            public void run() {
                yearSpinner.setOnItemSelectedListener(spinnerSelectedListener);
            }
        });
        monthSpinner.post(new Runnable() {
            @Override
            public void run() {
                monthSpinner.setOnItemSelectedListener(spinnerSelectedListener);
            }
        });
        // Initial load for the preselected pair, with the month position converted to 1-based.
        String year = yearSpinner.getSelectedItem().toString();
        int year_selected = Integer.parseInt(year);
        getPayBackBills(monthSpinner.getSelectedItemPosition()+ 1, year_selected);
    }

    public View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public View.OnClickListener reportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                createXlsReport();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public AdapterView.OnItemSelectedListener spinnerSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reads both spinners rather than the position argument, so a change in either one
            // reloads the current month and year pair.
            int month = monthSpinner.getSelectedItemPosition() + 1;
            int year = Integer.parseInt(yearSpinner.getSelectedItem().toString());
            getPayBackBills(month,year);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    private void createXlsReport(){

        int month = monthSpinner.getSelectedItemPosition() + 1;
        int year = Integer.parseInt(yearSpinner.getSelectedItem().toString());
        // Same range as getPayBackBills: the start is day 1 of the selected month and the end is
        // day 1 of the following month.
        Calendar cal = setMonthData(month-1, year);
        Date startDate = new Date(cal.getTimeInMillis());
        cal = setMonthData(month, year);
        Date endDate = new Date(cal.getTimeInMillis());

        List<PaybackTransactionDetails> PayBackBills = getInvoiceDetails(startDate,endDate);
        // On a null or empty result nothing is written and only the no-records toast appears.
        if (PayBackBills!= null && !PayBackBills.isEmpty()) {
            String[] mTitle = {"1,3,Date", "2,3,Invoice Number","3,3,Registred From",
                    "4,3,Customer Name", "5,3,Points Earned", "6,3,Points Redeemed",
                    "7,3,Amount Earned","8,3,Amount Redeemed","9,3,Payback Status","10,3,Bill Amount"};
            // The file name carries the month number only, e.g. position 2 gives
            // "PaybackReport_3".
            WriteToXls.writePaybackReport("Payback Report", "PaybackReport_" + month,
                    PayBackBills, mTitle);
            CustomToast.showCustomToast(getActivity(), getString(R.string.report_generated_successful), 1, 3);
        }
        else {
            CustomToast.showCustomToast(getActivity(), getString(R.string.no_records_found), 1, 2);
        }
    }

    private List<PaybackTransactionDetails> getInvoiceDetails(Date startDate, Date endDate) {
        // Both the list and the export pass through here with ranges built the same way.
        return telviniaDB.paybackHelper.getPayBackBills(startDate, endDate);
    }

    private List<PaybackTransactionDetails> getPayBackBills(int month, int year){
        // Worked example: position 11 gives month 12, so the start is setMonthData(11), day 1 of
        // the twelfth month, and the end is setMonthData(12), which the lenient Calendar rolls to
        // day 1 of the first month of year + 1.
        Calendar cal = setMonthData(month-1, year);
        Date startDate = new Date(cal.getTimeInMillis());
        cal = setMonthData(month, year);
        Date endDate = new Date(cal.getTimeInMillis());

        // Results are copied into a new list, which is handed to the adapter created below.
        List<PaybackTransactionDetails> PayBackBills = new ArrayList<PaybackTransactionDetails>();
        PayBackBills.addAll(getInvoiceDetails(startDate,endDate));
        if (!PayBackBills.isEmpty()){
            paybackPaymentListView.setVisibility(View.VISIBLE);
            payBackReportAdapter = new PayBackReportAdapter(getActivity(), telviniaDB, PayBackBills);
            ListView listview = (ListView) getView().findViewById(R.id.payback_payments_listview);
            listview.setAdapter(payBackReportAdapter);
        }
        else {
            // On an empty result the list is cleared only if an earlier load created an adapter,
            // and the toast appears only in that case, so an empty first load shows nothing.
            if (payBackReportAdapter != null){
                payBackReportAdapter.clear();
                payBackReportAdapter.notifyDataSetChanged();
                CustomToast.showCustomToast(getActivity(),getString(R.string.no_records_found),1,2);
            }
        }
        return PayBackBills;
    }

    /**
     * Builds 00:00:00 on day 1 of the given zero-based month in that year. DATE is fixed to 1 so
     * today's day number cannot spill into the next month when the target month is shorter.
     * MILLISECOND keeps the current clock value.
     */
    private Calendar setMonthData(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * No-argument constructor, which the framework needs when it recreates the fragment.
     */
    public PayBackReportFragment() {
        super();
    }

    public PayBackReportFragment(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Handles the get-report button, whose listener is the one left attached. Exceptions from
     * createXlsReport propagate here, unlike in reportClickListener.
     */
    @Override
    public void onClick(View view) {
        createXlsReport();
    }
}
