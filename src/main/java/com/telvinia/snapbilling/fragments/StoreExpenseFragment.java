/*
 * Runs a screen for entering store expense and revenue entries and reviewing the ones recorded
 * between two chosen dates. New entries first go into an in-memory pending list through a dialog
 * and are shown in one RecyclerView. Pressing save writes them all to the database, stamped with
 * the chosen entry date. Saved entries for the from/to range are loaded by a background task that
 * reports back through onTaskSuccess or onTaskError, matched by task code; the loaded list then
 * feeds the second RecyclerView, the totals, the print report and the Excel export. The fields
 * startDate, endDate and expenseDate are shared by the click handlers and the single date-picker
 * callback, and two boolean flags decide which of them a picked date updates.
 */
package com.telvinia.snapbilling.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.snapbilling.adapters.AddExpenseAdapter;
import com.telvinia.snapbilling.adapters.ExpensesAdapter;
import com.telvinia.snapbilling.asynctaskV2.ExpenseDataTask;
import com.telvinia.snapbilling.asynctaskV2.StoreExpenseExcelReportTask;
import com.telvinia.snapbilling.models.ExpensesTypeModel;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.StoreExpRevData;
import com.telvinia.snaptoolkit.db.dao.ExpenseRevenueType;
import com.telvinia.snaptoolkit.db.dao.StoreExpenseRevenueDetails;
import com.telvinia.snaptoolkit.fragments.DatePickerFragment;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PrinterFormatter;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StoreExpenseFragment extends Fragment implements View.OnClickListener, AddExpenseAdapter.AddExpensesDeleteCallback
        , ExpensesAdapter.ExpenseCallback, OnQueryCompleteListener, DatePickerFragment.OnDateSelectedListener {

    /**
     * Task codes passed to the background tasks and compared in onTaskSuccess and onTaskError to
     * tell the data load apart from the Excel export, since this fragment is the listener for
     * both.
     */
    private static final int EXPENSE_DATA_TASK_CODE = 101;
    private static final int EXPENSE_EXCEL_TASK_CODE = 102;
    private RecyclerView newExpenseRecycler;
    private RecyclerView expenseRecycler;
    private LinearLayout addExpenseCardView;
    private ImageView fromDateImage;
    private ImageView toDateImage;
    private ImageView dateImage;
    private TextView fromDate;
    private TextView toDate;

    private TextView totalExpenseText;
    private TextView totalRevenueText;
    private Button saveStoreExpenses;
    private TextView date;
    private TextView addExpenseNotFound;
    private TextView expensesNotFound;
    private ProgressBar addExpenseProgressBar;
    private ProgressBar expenseProgressBar;
    /**
     * Pending entries added through the add dialog but not yet saved; cleared after they are
     * written in the save branch of onClick.
     */
    private List<ExpensesTypeModel> expensesTypeModelList;
    /**
     * Saved entries for the current date range; onTaskSuccess replaces this reference with the
     * loaded list, so later reads (totals, print, export, edit, delete) use whatever the latest
     * load returned.
     */
    private List<StoreExpenseRevenueDetails> storeExpenseRevenueDetailsList;
    private AddExpenseAdapter addExpenseAdapter;
    private ExpensesAdapter expensesAdapter;
    private AddExpenseAdapter.AddExpensesDeleteCallback addExpensesDeleteCallback;
    private SimpleDateFormat dateFormat;
    /**
     * When isNewExpenseRevenue is false, tells onDateSelected whether the picked date goes to the
     * from date (true) or the to date (false).
     */
    private boolean isStartDate = false;
    /**
     * Millisecond timestamps: startDate is the start of the from day, endDate the last millisecond
     * of the to day, and expenseDate the start of the day stamped on newly saved entries.
     */
    private Long startDate;
    private Long endDate;
    private Long expenseDate;
    private TelviniaDB telviniaDB;

    /**
     * Totals in paisa, both set by getTotalExpense; totalRevenue is only current right after that
     * method runs.
     */
    private Long totalExpense = 0L;
    private Long totalRevenue = 0L;
    private PrinterFormatter formatter;
    private OnQueryCompleteListener onQueryCompleteListener;
    private ProgressDialog progressDialog;
    /**
     * Set when the picker is opened from the entry-date icon so the next picked date goes to
     * expenseDate instead of the report range; onDateSelected resets it.
     */
    private boolean isNewExpenseRevenue = false;

    /**
     * Returns the same calendar day at 23:59:59.999 in the default time zone, e.g. 10:15 on a day
     * becomes 23:59:59.999 that day, so a range ending here includes every entry made on the to
     * day.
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
     * Returns the same calendar day at 00:00:00.000 in the default time zone; used for both the
     * range start and the date stamped on new entries.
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

    /**
     * Adding zero days leaves the instant unchanged, so the result is a new Date equal to the
     * input, used only for formatting.
     */
    private Date setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 0);
        Date date1 = calendar.getTime();
        return date1;
    }
    /**
     * One picker serves all three date icons; onDateSelected reads isNewExpenseRevenue and
     * isStartDate to decide which field the pick updates.
     */
    private void showDatePicker() {
        DatePickerFragment pickerFragment = new DatePickerFragment();
        pickerFragment.setOnDateSelectedListener(this);
        pickerFragment.show(getFragmentManager(), "date picker");
    }

    /**
     * Prints the loaded entries with the range and totals, or shows a toast when no printer is
     * connected or the list is empty.
     */
    public void createPrintReport() {
        if (PrinterService.isConnected()) {
            final PrinterPlugin.BTPrinterPlugin printerPlugin = PrinterService.getPrinterPlugin();

            // Each loaded entry is mapped to its type name, amount and update time before
            // formatting; the formatter also gets the range dates as dd/MMM/yyyy text and the
            // totals as they currently stand in the fields.
            final List<StoreExpRevData> printData = new ArrayList<>(getPrintData(storeExpenseRevenueDetailsList));

            if (printData.size() > 0) {
                formatter = new PrinterFormatter(telviniaDB, getActivity(), printerPlugin.getMaxLength(), printData, true,
                        dateFormat.format(new Date(startDate)), dateFormat.format(new Date(endDate)), String.valueOf(totalExpense), String.valueOf(totalRevenue));

                // The stored printer type is compared with entries 2 and 3 of the weighing_machine
                // array to choose the centre and underline options passed to printAll.
                final String printer = SnapSharedUtils.getPrinterType(getActivity().getApplicationContext());
                final boolean isCenter = printer.equals(getResources().getStringArray(R.array.weighing_machine)[2]);
                final boolean isUnderline = printer.equals(getResources().getStringArray(R.array.weighing_machine)[3]);

                // printAll runs on a new background thread so printing does not block the UI
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        printerPlugin.printAll(formatter, isCenter, false, isUnderline, null);
                    }
                }).start();
            } else {
                CustomToast.showCustomToast(getActivity(), getResources().getString(R.string.no_records_to_print),
                        Toast.LENGTH_LONG, 4);
            }
        } else {
            CustomToast.showCustomToast(getActivity(), "Printer Not Connected"
                    , Toast.LENGTH_LONG, 4);
        }
    }

    /**
     * The current list is cleared and the empty state shown before the load starts, so stale rows
     * are not counted while the task runs; new rows arrive later in onTaskSuccess.
     */
    public void getExpenseData() {
        storeExpenseRevenueDetailsList.clear();
        updateExpenseUI();
        ExpenseDataTask expenseDataTask = new ExpenseDataTask(telviniaDB, onQueryCompleteListener, startDate
                , endDate, EXPENSE_DATA_TASK_CODE);
        expenseDataTask.execute();
    }

    /**
     * Returns the names of all expense/revenue types from the database for the add dialog's
     * spinner; a null or empty result gives an empty list.
     */
    public List<String> getExpenseTypeList() {
        List<String> expenseType = new ArrayList<>();
        List<ExpenseRevenueType> expenseRevenueTypes = telviniaDB.expenseRevenueTypeHelper.getExpenseRevenueTypeList();
        if ((expenseRevenueTypes != null) && (!expenseRevenueTypes.isEmpty())) {
            for (ExpenseRevenueType expenseRevenueType : expenseRevenueTypes) {
                expenseType.add(expenseRevenueType.getName());
            }
        }
        return expenseType;
    }

    /**
     * Builds one database row per pending entry: null first argument, type id looked up from the
     * entry's name, amount converted from rupees to paisa, two false flags, and expenseDate for
     * both date arguments, so every entry in one save shares the same date.
     */
    public List<StoreExpenseRevenueDetails> getNewStoreExpenses() {
        progressDialog.show();
        List<StoreExpenseRevenueDetails> storeExpenseRevenueDetails = new ArrayList<>();
        for (int index = 0; index < expensesTypeModelList.size(); index++) {
            storeExpenseRevenueDetails.add(new StoreExpenseRevenueDetails(null, telviniaDB.expenseRevenueTypeHelper
                    .getExpensesTypeIdFromName(expensesTypeModelList.get(index).getName()),
                    ToolkitV2.ConverterHelper.convertRupeeToPaisa(expensesTypeModelList.get(index).getAmount()), false,
                    false, new Date(expenseDate), new Date(expenseDate)));
        }
        progressDialog.dismiss();
        return storeExpenseRevenueDetails;
    }

    /**
     * Converts entries into print rows of type name, amount and the updatedAt time in
     * milliseconds; the order of the input list is kept.
     */
    public List<StoreExpRevData> getPrintData(List<StoreExpenseRevenueDetails> storeExpenseRevenueDetailsList) {
        List<StoreExpRevData> printDataList = new ArrayList<>();
        for (StoreExpenseRevenueDetails storeExpenseRevenueDetails : storeExpenseRevenueDetailsList) {
            printDataList.add(new StoreExpRevData(telviniaDB.expenseRevenueTypeHelper.getExpenseTypeNameFromTypeId(storeExpenseRevenueDetails.getTypeId())
                    , storeExpenseRevenueDetails.getAmount(), storeExpenseRevenueDetails.getUpdatedAt().getTime()));
        }
        return printDataList;
    }

    /**
     * Recomputes both totals in one pass over the loaded list and returns the expense total as a
     * string of paisa. For entries of type 14 at 5000 and type 3 at 12550, totalRevenue becomes
     * 5000, totalExpense 12550, and "12550" is returned.
     */
    public String getTotalExpense() {
        long totalExpense = 0L;
        totalRevenue = 0L;
        for (StoreExpenseRevenueDetails storeExpenseRevenueDetails : storeExpenseRevenueDetailsList) {
            // Only type id 14 counts toward revenue; every other type id adds to the expense
            // total.
            if (storeExpenseRevenueDetails.getTypeId() == 14) {
                totalRevenue += storeExpenseRevenueDetails.getAmount();
            } else totalExpense += storeExpenseRevenueDetails.getAmount();
        }
        // The local sum shadows the field, so the field is written once at the end; totalRevenue
        // is written directly as the loop runs.
        this.totalExpense = totalExpense;
        return Long.toString(totalExpense);
    }

    /**
     * Makes sure the action bar is shown with the toolkit's custom layout, then sets its header to
     * this report's title and the version text.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        ActionBar actionBar = getActivity().getActionBar();
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
        // The custom layout is set again only when the current custom view's id differs, so an
        // action bar already using it is left as it is.
        if (com.telvinia.snaptoolkit.R.id.actionbar_layout != actionBar.getCustomView().getId()) {
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header)).setText(getString(R.string.store_expense_revenue_report));
        ((TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text)).setText(SnapCommonUtils.getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.iconStatus(getActivity());
        SnapBillingUtilsV2.showStoreID(getActivity());
    }

    @Override
    public void onClick(View theView) {
        // Opens a dialog to pick a type and amount; a valid entry is appended to the pending list
        // only, and nothing reaches the database until the save button is pressed.
        if (theView.getId() == R.id.add_expense_action_button_layout) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.diloag_add_expenses);
            final Spinner expenseTypeSpinner = (Spinner) dialog.findViewById(R.id.expense_type_spinner);
            final EditText expenseAmountEditText = (EditText) dialog.findViewById(R.id.expense_amount_editText);
            Button btnSaveStoreExpense = (Button) dialog.findViewById(R.id.btnAddStoreExpense);
            Button btnCanelStoreExpense = (Button) dialog.findViewById(R.id.btnCanelStoreExpense);

            // The spinner lists type names read fresh from the database each time the dialog
            // opens.
            expenseTypeSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, getExpenseTypeList()));
            dialog.setCancelable(false);

            btnSaveStoreExpense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty amount keeps the dialog open with a toast; otherwise the text is
                    // parsed as rupees and stored on the pending entry.
                    if (!expenseAmountEditText.getText().toString().isEmpty()) {
                        expensesTypeModelList.add(new ExpensesTypeModel(expenseTypeSpinner.getSelectedItem().toString()
                                , Double.parseDouble(expenseAmountEditText.getText().toString())));
                        dialog.dismiss();
                        // The entry was appended at the end, so its position is size - 1.
                        addExpenseAdapter.notifyItemInserted(expensesTypeModelList.size() - 1);
                        updateAddExpenseUI();
                    } else
                        CustomToast.showCustomToast(getActivity(), "Please provide the expense/revenue"
                                , Toast.LENGTH_SHORT, 2);

                }
            });

            btnCanelStoreExpense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (theView.getId() == R.id.from_date_image) {
            // Both range icons clear isNewExpenseRevenue so the pick is applied to the report
            // range.
            isStartDate = true;
            isNewExpenseRevenue = false;
            showDatePicker();
        } else if (theView.getId() == R.id.to_date_image) {
            isStartDate = false;
            isNewExpenseRevenue = false;
            showDatePicker();
        } else if (theView.getId() == R.id.btnSaveStoreExpense) {
            // Writes all pending entries in one call, then clears them and reloads the range so
            // the saved rows appear in the lower list if their date falls inside it.
            if (!expensesTypeModelList.isEmpty()) {
                telviniaDB.storeExpenseRevenueDetailHelper.insertOrReplaceTx(getNewStoreExpenses());
                expensesTypeModelList.clear();
                addExpenseAdapter.notifyDataSetChanged();
                getExpenseData();
                updateAddExpenseUI();
                CustomToast.showCustomToast(getActivity(), "Expenses saved successfully"
                        , Toast.LENGTH_SHORT, 3);
            } else
                CustomToast.showCustomToast(getActivity(), "No new expense found"
                        , Toast.LENGTH_SHORT, 2);
        } else if (theView.getId() == R.id.expense_excel_button) {
            if (!storeExpenseRevenueDetailsList.isEmpty()) {
                // getTotalExpense must run before totalRevenue is read on the next line, because
                // it is the call that refreshes totalRevenue from the loaded list.
                String totalExpenseString = String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(getTotalExpense()));
                String totalRevenueString = String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(totalRevenue)));
                StoreExpenseExcelReportTask epExcelTask = new StoreExpenseExcelReportTask(getActivity(), storeExpenseRevenueDetailsList
                        , startDate, endDate, totalExpenseString, totalRevenueString, onQueryCompleteListener, EXPENSE_EXCEL_TASK_CODE);
                epExcelTask.execute();
            } else
                CustomToast.showCustomToast(getActivity(), "No records found"
                        , Toast.LENGTH_SHORT, 2);
        } else if (theView.getId() == R.id.expense_print_button) {
            createPrintReport();

        } else if (theView.getId() == R.id.date_image) {

            // The flag is set after the picker is shown, which still works because the selection
            // only reaches onDateSelected after the user picks a date.
            showDatePicker();
            isNewExpenseRevenue = true;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Wires the views, creates both adapters over the two lists, and sets the range and entry
        // date to today; the first load is started later in onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_store_expense, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getActivity().getString(R.string.loading_please_wait));

        addExpensesDeleteCallback = this;
        onQueryCompleteListener = this;
        addExpenseCardView = (LinearLayout) rootView.findViewById(R.id.add_expense_action_button_layout);
        newExpenseRecycler = (RecyclerView) rootView.findViewById(R.id.add_expenses_recycler);
        expenseRecycler = (RecyclerView) rootView.findViewById(R.id.expenses_recycler);
        fromDate = (TextView) rootView.findViewById(R.id.exp_from_date);
        toDate = (TextView) rootView.findViewById(R.id.exp_to_date);
        date = (TextView) rootView.findViewById(R.id.date_text);
        addExpenseProgressBar = (ProgressBar) rootView.findViewById(R.id.add_expense_progreess_bar);
        expenseProgressBar = (ProgressBar) rootView.findViewById(R.id.expense_progreess_bar);
        addExpenseNotFound = (TextView) rootView.findViewById(R.id.no_new_expense_text);
        expensesNotFound = (TextView) rootView.findViewById(R.id.no_expense_text);
        fromDateImage = (ImageView) rootView.findViewById(R.id.from_date_image);
        toDateImage = (ImageView) rootView.findViewById(R.id.to_date_image);
        dateImage = (ImageView) rootView.findViewById(R.id.date_image);
        totalExpenseText = (TextView) rootView.findViewById(R.id.total_expense_text);
        saveStoreExpenses = (Button) rootView.findViewById(R.id.btnSaveStoreExpense);
        totalRevenueText = (TextView) rootView.findViewById(R.id.total_revenue_text);

        // Both lists must exist before the adapters below are built over them.
        expensesTypeModelList = new ArrayList<>();

        storeExpenseRevenueDetailsList = new ArrayList<>();

        addExpenseAdapter = new AddExpenseAdapter(getActivity(), expensesTypeModelList, addExpensesDeleteCallback);
        expensesAdapter = new ExpensesAdapter(getActivity(), storeExpenseRevenueDetailsList, this);
        newExpenseRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        newExpenseRecycler.setItemAnimator(new DefaultItemAnimator());
        newExpenseRecycler.setAdapter(addExpenseAdapter);

        expenseRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        expenseRecycler.setItemAnimator(new DefaultItemAnimator());
        expenseRecycler.setAdapter(expensesAdapter);


        // Shown dates use a form such as 05/Mar/2024 with English month names.
        dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        String todaysDate = dateFormat.format(setTime(new Date()));

        // The default range is all of today, from midnight to the last millisecond, and new
        // entries default to today's start.
        startDate = getStartOfDay(new Date()).getTime();
        endDate = getEndOfDay(new Date()).getTime();
        expenseDate = getStartOfDay(new Date()).getTime();

        fromDate.setText(todaysDate);
        toDate.setText(todaysDate);
        date.setText(todaysDate);

        addExpenseCardView.setOnClickListener(this);

        fromDateImage.setOnClickListener(this);
        toDateImage.setOnClickListener(this);
        dateImage.setOnClickListener(this);
        saveStoreExpenses.setOnClickListener(this);

        rootView.findViewById(R.id.expense_excel_button).setOnClickListener(this);
        rootView.findViewById(R.id.expense_print_button).setOnClickListener(this);

        updateAddExpenseUI();

        return rootView;
    }

    /**
     * Applies a picked date to the field chosen by the flags. Only a new to date triggers a
     * reload; picking a from date just updates startDate and waits for a to date.
     */
    @Override
    public void onDateSelected(Date date) {
        if (!isNewExpenseRevenue) {
            if (isStartDate) {
                fromDate.setText(dateFormat.format(setTime(date)));
                startDate = getStartOfDay(date).getTime();
            } else {
                toDate.setText(dateFormat.format(setTime(date)));
                endDate = getEndOfDay(date).getTime();
                // Same-day ranges pass because start (00:00:00.000) is below end (23:59:59.999); a
                // to day earlier than the from day shows a toast and skips the load.
                if (startDate <= endDate)
                    getExpenseData();
                else
                    CustomToast.showCustomToast(getActivity(), "Please select start date greater than end Date"
                            , Toast.LENGTH_LONG, 2);
            }
        } else {
            // The entry-date pick does not reload anything; it only changes the date stamped on
            // entries saved later.
            this.date.setText(dateFormat.format(setTime(date)));
            expenseDate = getStartOfDay(date).getTime();
            isNewExpenseRevenue = false;
        }
    }

    /**
     * Removes a pending, unsaved entry; the database is not touched.
     */
    @Override
    public void onDeleteClickListener(int position) {
        expensesTypeModelList.remove(position);
        addExpenseAdapter.notifyItemRemoved(position);
        updateAddExpenseUI();
    }

    /**
     * Edits the amount of a loaded entry in a dialog; the type is shown in a text field, but only
     * the amount and updatedAt are written back.
     */
    @Override
    public void onEditClickListener(final int position) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_eidt_store_expenses);
        dialog.setCancelable(false);
        final EditText expenseTypeEditText = (EditText) dialog.findViewById(R.id.expense_type_edit_text);
        final EditText expenseAmountEditText = (EditText) dialog.findViewById(R.id.expense_amount_editText);
        Button btnSaveStoreExpense = (Button) dialog.findViewById(R.id.btnSaveStoreExpense);
        Button btnCanelStoreExpense = (Button) dialog.findViewById(R.id.btnCanelStoreExpense);
        expenseTypeEditText.setText(telviniaDB.expenseRevenueTypeHelper.getExpenseTypeNameFromTypeId(storeExpenseRevenueDetailsList.get(position).getTypeId()));
        // Converting paisa to rupees keeps the fractional part, so 12550 paisa
        // is shown as 125.5.
        expenseAmountEditText.setText(String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(storeExpenseRevenueDetailsList.get(position).getAmount()))));
        btnSaveStoreExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!expenseAmountEditText.getText().toString().isEmpty()) {
                    // Amounts of zero or less are rejected with a toast; a valid amount is
                    // converted to paisa and written with updatedAt set to now.
                    double amount  = Double.parseDouble(expenseAmountEditText.getText().toString());
                    if (amount>0){
                        StoreExpenseRevenueDetails storeExpenseRevenueDetails = storeExpenseRevenueDetailsList.get(position);
                        storeExpenseRevenueDetails.setAmount(ToolkitV2.ConverterHelper.convertRupeeToPaisa(amount));
                        storeExpenseRevenueDetails.setUpdatedAt(new Date());
                        telviniaDB.storeExpenseRevenueDetailHelper.updateAmountForStoreExpenseDetails(storeExpenseRevenueDetails);
                        CustomToast.showCustomToast(getActivity(), "Details updated"
                                , Toast.LENGTH_SHORT, 3);
                    }else {
                        CustomToast.showCustomToast(getActivity(), "Amount should be greater than 0"
                                , Toast.LENGTH_SHORT, 2);
                    }
                } else {
                    CustomToast.showCustomToast(getActivity(), "Amount field is empty. Please input amount"
                            , Toast.LENGTH_SHORT, 2);
                }
                // The dialog closes and the range reloads in every case, including a rejected
                // amount, so the list always shows what the database holds.
                dialog.dismiss();
                getExpenseData();
            }
        });

        btnCanelStoreExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks for confirmation, then deletes the loaded entry at this position from both the database
     * and the list.
     */
    @Override
    public void onExpenseDeleteClickListener(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("Delete Expense");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The row is deleted from the database before being removed from the list, because
                // the removal shifts later positions.
                StoreExpenseRevenueDetails storeExpenseRevenueDetails = storeExpenseRevenueDetailsList.get(position);
                telviniaDB.storeExpenseRevenueDetailHelper.deleteStoreExpenseDetail(storeExpenseRevenueDetails);
                storeExpenseRevenueDetailsList.remove(position);
                expensesAdapter.notifyItemRemoved(position);
                dialogInterface.dismiss();
                // Totals are recomputed from the shortened list in memory instead of reloading the
                // range.
                recalculateAndUpdateExpenses();
                CustomToast.showCustomToast(getActivity(), "Deleted Successfully", Toast.LENGTH_SHORT, 3);
                    updateExpenseUI();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * On a failed load the list is cleared and a toast is shown; on a failed export only a toast
     * is shown.
     */
    @Override
    public void onTaskError(String errorMessage, int taskID) {
        if (taskID == EXPENSE_DATA_TASK_CODE) {
            storeExpenseRevenueDetailsList.clear();
            CustomToast.showCustomToast(getActivity(), "Something went wrong"
                    , Toast.LENGTH_SHORT, 2);
        } else if (taskID == EXPENSE_EXCEL_TASK_CODE) {
            CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.error_generating_report)
                    , Toast.LENGTH_SHORT, 2);
        }
    }

    /**
     * A successful load replaces the list, hands it to the adapter when not null, then refreshes
     * the totals and the empty state.
     */
    @Override
    public void onTaskSuccess(Object result, int taskID) {
        if (taskID == EXPENSE_DATA_TASK_CODE) {
            // The task result is cast unchecked to the entry list type.
            storeExpenseRevenueDetailsList = (List<StoreExpenseRevenueDetails>) result;
            if (storeExpenseRevenueDetailsList != null) {
                expensesAdapter.updateList(storeExpenseRevenueDetailsList);
            }
            recalculateAndUpdateExpenses();
            updateExpenseUI();
        } else if (taskID == EXPENSE_EXCEL_TASK_CODE) {
            CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.report_generated_successful)
                    , Toast.LENGTH_SHORT, 3);
        }
    }

    /**
     * Starts the first load after the view and its lists exist, using today's range set in
     * onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getExpenseData();
    }

    /**
     * Shows both totals as rupees with the rupee symbol; getTotalExpense runs first in the
     * expression and refreshes totalRevenue before the second line reads it.
     */
    @SuppressLint("SetTextI18n")
    public void recalculateAndUpdateExpenses() {
        totalExpenseText.setText(getActivity().getString(R.string.rupee_symbol) + ToolkitV2.ConverterHelper.convertPaisaToRupee(getTotalExpense()));
        totalRevenueText.setText(getActivity().getString(R.string.rupee_symbol) + ToolkitV2.ConverterHelper.convertPaisaToRupee(String.valueOf(totalRevenue)));
    }

    /**
     * The progress bar is hidden in both branches; only the "no new expense" text follows whether
     * the pending list is empty.
     */
    public void updateAddExpenseUI() {
        if (expensesTypeModelList.isEmpty()) {
            addExpenseProgressBar.setVisibility(View.GONE);
            addExpenseNotFound.setVisibility(View.VISIBLE);
        } else {
            addExpenseProgressBar.setVisibility(View.GONE);
            addExpenseNotFound.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for the loaded list: the progress bar is always hidden and the not-found text
     * shows only when the list is empty.
     */
    @SuppressLint("SetTextI18n")
    public void updateExpenseUI() {
        if (storeExpenseRevenueDetailsList.isEmpty()) {
            expenseProgressBar.setVisibility(View.GONE);
            expensesNotFound.setVisibility(View.VISIBLE);
        } else {
            expenseProgressBar.setVisibility(View.GONE);
            expensesNotFound.setVisibility(View.GONE);
        }
    }

}
