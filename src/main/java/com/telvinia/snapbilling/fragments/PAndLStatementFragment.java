/*
 * Shows a profit-and-loss summary for a chosen month range and year, and can print it or export it
 * as a spreadsheet. A month or year selection goes through setSelectedDates, which turns the range
 * and year into start and end timestamps stored in fields. It then starts
 * ProfitAndLossStatementTask, which queries telviniaDB off the UI thread and hands the rows to
 * loadTransactions. loadTransactions fills the text views and keeps the rows for
 * createPrintReport, while createXlsReport runs its own query for the current selection.
 * onActivityCreated must run first, with an action bar present, because it assigns dateFormat,
 * telviniaDB and the views these paths use.
 */
package com.telvinia.snapbilling.fragments;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.snapbilling.models.ExpensesTypeModel;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.Month;
import com.telvinia.snapbilling.utils.SnapBillingUtils;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snapbillingv2.databinding.FragmentPAndLStatementBinding;
import com.telvinia.snaptoolkit.db.ProfitAndLossDataModel;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PrinterFormatter;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PAndLStatementFragment extends Fragment {
    private Context mContext;
    private TextView netSales;
    private TextView cogs;
    private Date startDateObj = null;
    private TextView totalSales;
    private TextView totalPurchase;
    private  TextView additionalRevenue;
    private  TextView grossMargin;
    private Date endDateObj = null;
    public int reportType = 0;
    private String mStartDate = "";
    private String mEndDate = "";
    private TextView netLoss;
    /**
     * Ordinal of the selected Month constant, passed with year to getVatReportDates; 0 until a
     * month is picked.
     */
    private int range = 0;
    public ArrayAdapter monthAdapter;
    public ArrayAdapter yearAdapter;
    /**
     * Selected entry of the year list as text; stays "0" until a year is picked.
     */
    private String year = "0";
    /**
     * Text of the selected month, used with year to build the print heading.
     */
    private String month = "0";
    /**
     * Starts as the calendar year but is then overwritten with that year's index in the year list.
     */
    public int currentYear;
    public int currentMonth;
    public FragmentPAndLStatementBinding binding;
    private TextView netProfit;
    private TelviniaDB telviniaDB;
    private PrinterFormatter formatter;
    private SimpleDateFormat dateFormat;
    /**
     * Epoch milliseconds parsed from the start date string; the background task reads this through
     * getStartDate, so it must be set before the task runs.
     */
    private long startDate;
    private long endDate;
    /**
     * Rows from the most recent completed load; null before the first load and after an empty or
     * failed one.
     */
    private List<ProfitAndLossDataModel> profitAndLossDataModel;
    private ImageButton printButton;
    private ArrayList<ExpensesTypeModel> expensesTypeModelArrayList;
    private TextView totalExp;
    /**
     * Rupee value shown in totalExp, kept so both branches of loadTransactions can feed one
     * setText call.
     */
    private float totalExpenseAmount;
    private float totalAmount;
    private TextView totalRevenue;

    /**
     * mContext feeds the adapters; when the no-argument constructor is used it stays null until
     * onActivityCreated falls back to the activity.
     */
    public PAndLStatementFragment(Context context) {

        this.mContext = context;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public PAndLStatementFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsTracker.fragmentLoaded("Profit and Loss Statement", getActivity());
        // attachToParent is false because the framework adds the returned root to the container
        // itself.
        binding = FragmentPAndLStatementBinding.inflate(inflater, container, false);
        // Makes this fragment the layout's plStatement variable, so binding expressions can reach
        // its handlers and adapters.
        binding.setPlStatement(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call starts a new task, and earlier tasks keep running; every finished task calls
     * loadTransactions with its own rows.
     */
    private void getProfitLossReport() {

        try {
            new ProfitAndLossStatementTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getVatReportDates gives a start and end string for the range and year; a null result leaves
     * the fields and views unchanged, and a parse failure is logged with no query.
     */
    private void setSelectedDates(int range, String year) {
        String[] dates = SnapBillingUtils.getVatReportDates(range, year);
        // Runs any pending binding updates now, before the dates are recomputed.
        binding.executePendingBindings();
        if (dates != null) {
            mStartDate = dates[0];
            mEndDate = dates[1];
            try {
                // Both timestamps are assigned before getProfitLossReport so the task sees the new
                // period.
                startDate =dateFormat.parse(mStartDate).getTime();
                endDate = dateFormat.parse(mEndDate).getTime();

                getProfitLossReport();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The cast holds only because monthAdapter is built from Month.values(); picking the third
     * constant gives range 2.
     */
    public void onMonthITemSelected(AdapterView<?> parent, View view, int position, long id) {
        Month selectedMonth = (Month) parent.getSelectedItem();
        range = selectedMonth.ordinal();
        month = parent.getSelectedItem().toString();
        setSelectedDates(range, year);
    }

    /**
     * Keeps the current range, so changing only the year reloads the same month range in the new
     * year.
     */
    public void onYearITemSelected(AdapterView<?> parent, View view, int position, long id) {
        year = parent.getSelectedItem().toString();
        setSelectedDates(range, year);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an action bar none of the fields below are assigned, and later selection, print
        // or export calls would find them null.
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            if (!actionBar.isShowing()) {
                actionBar.show();
            }
            setHasOptionsMenu(true);
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
            ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header)).setText(getString(R.string.menu_reports));
            ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
            SnapBillingUtilsV2.iconStatus(getActivity());
            // Both strings from getVatReportDates are parsed with this pattern, so they must match
            // it exactly. This field, telviniaDB and every view below are assigned only when the
            // activity has an action bar.
            dateFormat = new SimpleDateFormat("yyyy/MM/dd ww HH:mm:ss", Locale.getDefault());
            SnapBillingUtilsV2.showStoreID(getActivity());
            telviniaDB = TelviniaDB.getInstance(getActivity(), false);
           netSales = (TextView) getActivity().findViewById(R.id.pl_total_sales);
            cogs = (TextView) getActivity().findViewById(R.id.plCogs);
            netLoss = (TextView) getActivity().findViewById(R.id.pl_net_loss);
            totalSales = (TextView) getActivity().findViewById(R.id.pl_Gross);
            totalPurchase = (TextView) getActivity().findViewById(R.id.pl_total_purchases);
            additionalRevenue = (TextView)getActivity().findViewById(R.id.pl_additional_revenue_view);
            grossMargin = (TextView)getActivity().findViewById(R.id.pl_GrossMargin);
            totalExp = (TextView) getActivity().findViewById(R.id.pl_total_expenses);
            printButton = (ImageButton) getActivity().findViewById(R.id.p_l_summary_print_button);

            // Covers the no-argument constructor path so the adapters get a context.
            if (mContext == null) {
                mContext = getActivity();
            }
            monthAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, Month.values());
            String[] yearList = getResources().getStringArray(R.array.years_string_array);
            yearAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, yearList);
            Calendar calendar = Calendar.getInstance();
            currentMonth = calendar.get(Calendar.MONTH);
            currentYear = calendar.get(Calendar.YEAR);
            // binarySearch gives a reliable index only if years_string_array is sorted ascending;
            // a year not in the list yields a negative value.
            currentYear = Arrays.binarySearch(yearList, String.valueOf(currentYear));
            printButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createPrintReport();
                }
            });
        }
    }

    /**
     * Prints the rows from the last load, not a new query; the heading is the month text, a slash
     * and the year string.
     */
    public void createPrintReport() {
        if (PrinterService.isConnected()) {
             String dateNew = month+"/"+year;
            final PrinterPlugin.BTPrinterPlugin printerPlugin = PrinterService.getPrinterPlugin();
            // Copied into a new list so the print job keeps its rows even if loadTransactions
            // later replaces the field.
            List<ProfitAndLossDataModel> list = new ArrayList<>();
            if (profitAndLossDataModel != null) {
                list.addAll(profitAndLossDataModel);
            }

            if(list.size()>0) {
                // The formatter is also kept in a field, but each print thread uses its own
                // local reference, so a later print does not change an earlier job.
                final PrinterFormatter jobFormatter = new PrinterFormatter(getActivity(),printerPlugin.getMaxLength(),dateNew,list);
                formatter = jobFormatter;
                String printer = SnapSharedUtils.getPrinterType(getActivity().getApplicationContext());
                // The chosen printer type is compared with entries 2 and 3 of the weighing_machine
                // array to set the flags passed to printAll.
                final boolean zebraPrinter = printer.equals(getResources().getStringArray(R.array.weighing_machine)[2]);
                final boolean tscPrinter = printer.equals(getResources().getStringArray(R.array.weighing_machine)[3]);
                // Printing runs on its own thread so the UI thread is not held while data goes to
                // the printer.
                Thread mthread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        printerPlugin.printAll(jobFormatter, zebraPrinter, false, tscPrinter, null);
                    }
                });
                mthread.start();
            }
            else{
                CustomToast.showCustomToast(getActivity(),getResources().getString(R.string.no_records_to_print),Toast.LENGTH_LONG,4);
            }
        } else {
            CustomToast.showCustomToast(getActivity(), "Printer Not Connected", Toast.LENGTH_LONG, 4);
        }
    }

    /**
     * Returns the formatter of the most recent print job, or null if nothing has been printed.
     */
    public static PrinterFormatter getFormatter(PAndLStatementFragment profitAndLoss) {
        return profitAndLoss.formatter;
    }

    /**
     * Runs its own database query on the calling thread rather than reusing loaded rows; it
     * updates mStartDate and mEndDate but not the startDate and endDate fields.
     */
    public void createXlsReport() {
        List<ProfitAndLossDataModel> list = null;
        // Each header and footer entry is two comma-separated numbers followed by text; footer
        // labels use 1 and their values 2 with the same second number, pairing them on positions 5
        // to 11.
        String[] headerList = new String[]{"1,4,Revenue & Expenses"};
        long sDate = 0;
        long eDate = 0;
        String[] dates = SnapBillingUtils.getVatReportDates(range, year);
        if (dates == null) {
            return;
        }
        mStartDate = dates[0];
        mEndDate = dates[1];
        try {
            sDate = dateFormat.parse(mStartDate).getTime();
            eDate = dateFormat.parse(mEndDate).getTime();
            if (mStartDate != null && mEndDate != null) {
                list = telviniaDB.reportsHelper.getPandLReport(sDate, eDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Covers a failed parse, a null result and an empty result alike: each shows the same
        // toast and writes no file.
        if (list == null || list.isEmpty()) {
            CustomToast.showCustomToast(getActivity(), getString(R.string.no_records_found), Toast.LENGTH_LONG, 4);
            return;
        }
        String[] footerList=null;
        // Gives the start and end dates in day-month-year form for the workbook title.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String startDateFormat = formatter.format(sDate);
        String endDateFormat = formatter.format(eDate);
        String sheetTitle = "Profit And Loss Statement Report";
        String workbookTitle = "Profit And Loss Statement Report" + "-From-" + startDateFormat + "-To-" + endDateFormat;

         // Only the first row is used; each amount is cast to int before conversion, so fractions
         // of a paisa are dropped, and gross margin is truncated, e.g. 23.7 becomes "23%".
         footerList = new String[]{"1,5,Net Sales","2,5,"+ToolkitV2.ConverterHelper.convertPaisaToRupee(((int) list.get(0).getNetSales())),
                "1,6,Cost Of Goods Sold (COGS)","2,6,"+ToolkitV2.ConverterHelper.convertPaisaToRupee(((int) list.get(0).getcogs())),
                "1,7,Gross Margin","2,7,"+ToolkitV2.ConverterHelper.convertPaisaToRupee(((int) list.get(0).getgrossProfit())),
                "1,8,Gross Margin (%)","2,8,"+(int) list.get(0).grossMargin+"%",
                "1,9,Other Income","2,9,"+ToolkitV2.ConverterHelper.convertPaisaToRupee(((int) list.get(0).getotherInncome())),
                 "1,10,Expense Amount","2,10,"+ToolkitV2.ConverterHelper.convertPaisaToRupee((int) list.get(0).expenseAmt),
                  "1,11,Purchase Amount","2,11,"+ToolkitV2.ConverterHelper.convertPaisaToRupee(((int) list.get(0).gettotalpurchases()))};

        if (WriteToXls.writeProfitAndLossReport(sheetTitle, workbookTitle, startDateFormat, endDateFormat, list, headerList,footerList)) {
            CustomToast.showCustomToast(getActivity(), getString(R.string.report_generated_successful), Toast.LENGTH_LONG, 3);
        } else {
            CustomToast.showCustomToast(getActivity(), "Failed to generate report", Toast.LENGTH_LONG, 3);
        }
    }

    /**
     * Returns early once the fragment is detached; otherwise fills the views from the first row,
     * or zeros when there are no rows.
     */
    public void loadTransactions(List<ProfitAndLossDataModel> list) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (list != null && list.size() > 0) {
                // Most amounts use two decimals, but gross profit and gross margin are set as
                // plain values.
                netSales.setText(String.format(Locale.US,"%.2f",ToolkitV2.ConverterHelper.convertPaisaToRupee(((int) list.get(0).getNetSales()))));
                cogs.setText(String.format(Locale.US,"%.2f",ToolkitV2.ConverterHelper.convertPaisaToRupee(((int) list.get(0).getcogs()))));
                totalSales.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee((int) list.get(0).getgrossProfit())));
                totalPurchase.setText(String.format(Locale.US,"%.2f",ToolkitV2.ConverterHelper.convertPaisaToRupee(((int) list.get(0).gettotalpurchases()))));
                additionalRevenue.setText(String.format(Locale.US,"%.2f",ToolkitV2.ConverterHelper.convertPaisaToRupee(((int) list.get(0).getotherInncome()))));
                // The cast drops the fraction, so 23.7 shows as "23%".
                grossMargin.setText(String.valueOf((int)list.get(0).grossMargin + "%"));
                totalExpenseAmount =  (float)ToolkitV2.ConverterHelper.convertPaisaToRupee((int) list.get(0).expenseAmt);
            } else {
                totalAmount = (float)ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(0));
                netSales.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(0)));
                cogs.setText(String.format(Locale.US,"%.1f",ToolkitV2.ConverterHelper.convertPaisaToRupee(0)));
                totalSales.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(0)));
                totalPurchase.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(0)));
                additionalRevenue.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(0)));
                grossMargin.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(0)));
                totalExpenseAmount =  (float)ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(0));
            }
            // "%.1f" rounds half up, so 12.25 shows as "12.3".
            totalExp.setText(String.format(Locale.US, "%.1f", totalExpenseAmount));
            // Stored even when null or empty, so createPrintReport then finds no rows and shows
            // its toast.
            profitAndLossDataModel = list;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Static accessors give the inner task the fields of a given fragment instance.
     */
    public static long getStartDate(PAndLStatementFragment startDate) {
        return startDate.startDate;
    }

    public static long getEndDate(PAndLStatementFragment endDate) {
        return endDate.endDate;
    }
    public static TelviniaDB getTelviniaDB(PAndLStatementFragment telviniaDB){
        return telviniaDB.telviniaDB;
    }
    /**
     * The params are ignored; the period comes from the fragment's startDate and endDate fields.
     */
    public class ProfitAndLossStatementTask extends AsyncTask<List<ProfitAndLossDataModel>, List<ProfitAndLossDataModel>, List<ProfitAndLossDataModel>> {
        public ProgressDialog progressDialog;
        public ProfitAndLossStatementTask() {
            // No dialog is created if the fragment is detached; later steps check for null.
            if (getActivity() != null) {
                progressDialog = new ProgressDialog(getActivity());
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.setMessage(getString(R.string.p_and_l_statement_dialog_msg));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        }

        @Override
        public List<ProfitAndLossDataModel> doInBackground(List<ProfitAndLossDataModel>... params) {
            List<ProfitAndLossDataModel> profitAndLossList = null;
            try {
                // Reads the fields when the background work starts, so a selection made between
                // execute and this point changes the period queried; any exception leaves the
                // result null.
                profitAndLossList = getTelviniaDB(PAndLStatementFragment.this).reportsHelper.getPandLReport(getStartDate(PAndLStatementFragment.this), getEndDate(PAndLStatementFragment.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return profitAndLossList;
        }

        @Override
        public void onPostExecute(List<ProfitAndLossDataModel> list) {
            super.onPostExecute(list);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The toast shows only while attached; loadTransactions then zero-fills the views.
            if (((list == null) || (list.size() <= 0)) && (getActivity() != null)) {
                CustomToast.showCustomToast(getActivity(), getString(R.string.no_records_found), Toast.LENGTH_LONG, 2);
            }
            loadTransactions(list);
        }
    }
}
