/*
 * Builds a table of VAT per rate for the period chosen in the month and year spinners. Each
 * spinner change stores its choice in range or year and calls showSummary. showSummary asks
 * SnapBillingUtils for the period's date strings, parses them and starts a VatSummaryTask. The
 * task reads the sales and purchase summaries off the main thread. Back on the main thread, it
 * merges their rates in ascending order and redraws the rows below the header.
 */
package com.telvinia.snapbilling.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.Month;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.gdb.dao.VatCategories;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * VAT summary of a month or quarter: for each VAT rate, the taxable value and the VAT of the
 * non-GST sales and purchases of the period, in rupees.
 */
public class VatSummaryFragment extends Fragment {

    /**
     * Set by the one-argument constructor and replaced by the activity in onAttach; the spinner
     * adapters and the table cells are built with it.
     */
    private Context mContext;
    private TelviniaDB telviniaDB;
    private Spinner monthSpinner, yearSpinner;
    private TableLayout summaryTable;
    private TextView emptyText;
    /**
     * Ordinal of the chosen Month entry. It starts at Calendar.MONTH, which counts from 0, so
     * January selects the first entry.
     */
    private int range;
    /**
     * The chosen year, as it appears in years_string_array.
     */
    private String year;

    public VatSummaryFragment() {
    }

    public VatSummaryFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vat_summary, container, false);
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        monthSpinner = (Spinner) view.findViewById(R.id.vat_month_spinner);
        yearSpinner = (Spinner) view.findViewById(R.id.vat_year_spinner);
        summaryTable = (TableLayout) view.findViewById(R.id.vat_summary_table);
        emptyText = (TextView) view.findViewById(R.id.vat_empty_text);

        String[] years = getResources().getStringArray(R.array.years_string_array);
        monthSpinner.setAdapter(new ArrayAdapter<Month>(mContext, android.R.layout.simple_list_item_1, Month.values()));
        yearSpinner.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, years));
        // The current month and year are chosen first; the years array is in ascending order.
        range = Calendar.getInstance().get(Calendar.MONTH);
        // A negative result means the current year is not in the array; the last entry, the latest
        // year, is chosen then.
        int currentYear = Arrays.binarySearch(years, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        year = currentYear >= 0 ? years[currentYear] : years[years.length - 1];
        monthSpinner.setSelection(range, false);
        // Found by indexOf because year may come from either branch above.
        yearSpinner.setSelection(Arrays.asList(years).indexOf(year), false);

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                range = ((Month) parent.getSelectedItem()).ordinal();
                showSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                year = parent.getSelectedItem().toString();
                showSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Draws the table for the starting month and year.
        showSummary();
        return view;
    }

    private void showSummary() {
        String[] dates = SnapBillingUtils.getVatReportDates(range, year);
        // Without dates, no task starts and the table keeps its current rows.
        if (dates == null)
            return;
        // getVatReportDates gives its dates in the pattern the GST summary parses.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd ww HH:mm:ss", Locale.getDefault());
        try {
            // A date that does not parse is only logged, and no summary is loaded.
            new VatSummaryTask(dateFormat.parse(dates[0]), dateFormat.parse(dates[1])).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns two maps, sales first and purchases second, each keyed by VAT rate with an array of
     * two strings per rate.
     */
    private class VatSummaryTask extends AsyncTask<Void, Void, List<HashMap<Float, String[]>>> {
        private Date startDate, endDate;

        VatSummaryTask(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public List<HashMap<Float, String[]>> doInBackground(Void... voids) {
            List<HashMap<Float, String[]>> summaries = new ArrayList<>();
            summaries.add(telviniaDB.getSalesVatSummary(startDate, endDate, new ArrayList<VatCategories>()));
            summaries.add(telviniaDB.getPurchaseVatSummary(startDate, endDate));
            return summaries;
        }

        @Override
        public void onPostExecute(List<HashMap<Float, String[]>> summaries) {
            // The task can end after the fragment's view is gone, and then there is no table to
            // fill.
            if (getActivity() == null || getView() == null)
                return;
            HashMap<Float, String[]> sales = summaries.get(0);
            HashMap<Float, String[]> purchases = summaries.get(1);
            // The TreeSet joins the rates of both maps, without duplicates and in ascending order:
            // sales rates 5.0 and 12.5 with purchase rates 12.5 and 14.5 give rows for 5.0, 12.5
            // and 14.5.
            TreeSet<Float> rates = new TreeSet<>(sales.keySet());
            rates.addAll(purchases.keySet());

            // The header row stays; the rate rows are drawn anew.
            summaryTable.removeViews(1, summaryTable.getChildCount() - 1);
            for (Float rate : rates) {
                // A rate found on only one side shows 0.0 in both of the other side's cells.
                String[] sale = sales.containsKey(rate) ? sales.get(rate) : new String[]{"0.0", "0.0"};
                String[] purchase = purchases.containsKey(rate) ? purchases.get(rate) : new String[]{"0.0", "0.0"};
                TableRow row = new TableRow(mContext);
                // Each row has five cells: the rate, the two sales strings, then the two purchase
                // strings, shown as given.
                for (String value : new String[]{String.valueOf(rate), sale[0], sale[1], purchase[0], purchase[1]}) {
                    TextView cell = new TextView(mContext);
                    cell.setPadding(8, 8, 8, 8);
                    cell.setText(value);
                    row.addView(cell);
                }
                summaryTable.addView(row);
            }
            // The empty message shows only when neither map has a rate.
            emptyText.setVisibility(rates.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
