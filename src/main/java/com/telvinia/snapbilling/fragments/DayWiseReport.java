/*
 * Builds a one-day sales and purchase summary from the local database, shows it through data
 * binding, and exports it to a spreadsheet or prints it on a Bluetooth printer. The shared
 * calendar holds the chosen day. getSelectedDate turns it into start and end times,
 * fetchDayWiseSummary fills salesDetails and purchaseDetails from a series of cursors, and
 * setValuesInList flattens them into four string lists. getReports hands those lists to ReportTask
 * or to PrinterFormatter. A date pick or spinner selection runs FetchDayWiseSummary, whose
 * completion calls getReports(DATE_CHANGED), so each refresh queries twice and writes a new
 * spreadsheet.
 */
package com.telvinia.snapbilling.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.telvinia.plugin.PrinterPlugin;
import com.telvinia.snapbilling.models.PurchaseDetails;
import com.telvinia.snapbilling.models.SalesDetails;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbilling.utils.GoogleAnalyticsTracker;
import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snapbillingv2.databinding.FragmentDayWiseReportBinding;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.PrinterFormatter;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The layout reads this fragment's public fields through binding.setReport, and it only shows new
 * values after binding.invalidateAll runs following a fetch.
 */
public class DayWiseReport extends Fragment {


    /**
     * Replaced on every fetch whose purchase cursor is non-null; otherwise the object from the
     * previous fetch stays in place.
     */
    public PurchaseDetails purchaseDetails ;
    public  SalesDetails salesDetails;
    /**
     * Selects invoice or memo data in every reportsHelper query. INVOICE and MEMO set it,
     * DATE_CHANGED reuses its current value, and it starts as true.
     */
    public  boolean isInvoice = true;
    /**
     * The pattern includes the week of year. It is used both to format and to parse the day
     * bounds, and it is set in onActivityCreated.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Midnight and 23:59:59 of the calendar's day, set by getSelectedDate. A failed parse leaves
     * the previous values in place.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Kept as fields, but fetchDayWiseSummary closes both cursors before it returns, so they
     * cannot be read afterwards.
     */
    public  Cursor salesDetailsCursor;
    public  Cursor salesTransactionCursor;
    /**
     * Holds eight sales GST strings in this order: 0, 5, 12, 18 and 28 percent, cess, additional
     * cess and total. ReportTask later inserts the 3 percent value at index 2.
     */
    private List<String> salesGstValues = new ArrayList<>();
    /**
     * Holds the same eight entries for purchases. Nothing is inserted into this list, so it stays
     * at eight.
     */
    private List<String> purchaseGstValues = new ArrayList<>();
    /**
     * Holds fourteen sales summary strings. ReportTask inserts a blank entry at index 11 before
     * writing the sheet.
     */
    private List<String> salesSummaryDetails = new ArrayList<>();
    /**
     * Holds ten purchase summary strings in the order set by setValuesInList.
     */
    private List<String> purchaseSummaryDetails = new ArrayList<>();
    public Cursor purchaseDetailsCursor;
    /**
     * Rebuilt for each PRINT action and read by the print thread.
     */
    private PrinterFormatter formatter;
    /**
     * Set in onCreateView. The date text and every invalidateAll call use it.
     */
    public FragmentDayWiseReportBinding binding;
    /**
     * INVOICE and MEMO refetch and export, DATE_CHANGED repeats whichever of those two isInvoice
     * selects, and PRINT prints the values from the last fetch.
     */
    public enum UserAction {
        INVOICE,
        MEMO,
        PRINT,
        DATE_CHANGED
    }
    /**
     * The pattern #.## keeps at most two decimals and drops trailing zeros, so 7.0 formats as 7
     * and 12.5 as 12.5.
     */
    public DecimalFormat twoDecimalForm ;
    /**
     * Holds the selected day. getDate overwrites its time of day and the date picker overwrites
     * its date, so after any fetch it reads 23:59:59.
     */
    public Calendar calendar ;
    /**
     * Uses the dd/MM/yyyy pattern and only formats the date shown on screen.
     */
    private DateFormat excelDateFormat;
    private TelviniaDB telviniaDB;
    /**
     * Null when the no-argument constructor is used; onCreateView then fills it from the activity.
     */
    private Context mContext;


    /**
     * Public no-argument form that the framework needs to re-create the fragment; the context is
     * supplied later.
     */
    public DayWiseReport(){
        this(null);
    }

    public DayWiseReport(Context context){
        super();
        twoDecimalForm = new DecimalFormat("#.##");
        calendar = Calendar.getInstance();
        mContext = context;

    }

    /**
     * Runs every query on the calling thread. It is reached both from FetchDayWiseSummary in the
     * background and from getReports on the UI thread. It needs dateFormat and telviniaDB, which
     * are set in onActivityCreated.
     */
    private void fetchDayWiseSummary(){
        // Must run first, because every query below uses startDate and endDate; it also moves
        // calendar to the end of the day.
        getSelectedDate();
        salesDetailsCursor = telviniaDB.reportsHelper.getSalesDetails(startDate,endDate,isInvoice);
        salesTransactionCursor = telviniaDB.reportsHelper.getSalesTransactionsDetails(startDate,endDate,isInvoice);


        if(salesDetailsCursor != null) {
            salesDetails = new SalesDetails();
            try {
                if (salesDetailsCursor.moveToFirst()) {
                    // the column index keeps counting across rows
                    int count =0;
                    do {
                        // Column order is bill count, total, discount, net, credit, returned
                        // product count and returned amount. Each value is stored as its
                        // String.valueOf text.
                        salesDetails.setNoOfSalesBills(String.valueOf(salesDetailsCursor.getInt(count++)));
                        salesDetails.setSalesTotalAmount(String.valueOf(salesDetailsCursor.getFloat(count++)));
                        salesDetails.setSalesTotalDiscount(String.valueOf(salesDetailsCursor.getFloat(count++)));
                        salesDetails.setNetAmount(String.valueOf(salesDetailsCursor.getFloat(count++)));
                        salesDetails.setSalesCredit(String.valueOf(salesDetailsCursor.getFloat(count++)));
                        salesDetails.setNoOfReturnProducts(String.valueOf(salesDetailsCursor.getInt(count++)));
                        salesDetails.setReturnProductAmount(String.valueOf(salesDetailsCursor.getFloat(count++)));
                    } while (salesDetailsCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                salesDetailsCursor.close();
            }

        }

        // Each row holds a payment mode name in column 0 and its amount in column 1. Rows whose
        // mode matches none of the seven compared are ignored, and a mode with no row leaves its
        // field unset.
        if(salesTransactionCursor != null){
            try{
                if(salesTransactionCursor.moveToFirst()){
                    do{
                        if(salesTransactionCursor.getString(0).equals(InvoiceHelper.PaymentMode.CASH.toString())){
                            // Cash is read as a whole number with getLong, while the other modes
                            // keep the column's text.
                            salesDetails.setSalesCash(String.valueOf(salesTransactionCursor.getLong(1)));
                        }else if(salesTransactionCursor.getString(0).equals(InvoiceHelper.PaymentMode.OTHERS.toString())){
                            salesDetails.setSalesOthersPayment(salesTransactionCursor.getString(1));
                        }else if(salesTransactionCursor.getString(0).equals(InvoiceHelper.PaymentMode.COUPONS.toString())){
                            salesDetails.setSodexo(salesTransactionCursor.getString(1));
                        }else if(salesTransactionCursor.getString(0).equals(InvoiceHelper.PaymentMode.WALLET.toString())){
                            salesDetails.setSalesWalletPayment(salesTransactionCursor.getString(1));
                        }else if(salesTransactionCursor.getString(0).equals(InvoiceHelper.PaymentMode.DIGITAL.toString())){
                            salesDetails.setDigitalPayments(salesTransactionCursor.getString(1));
                        }else if(salesTransactionCursor.getString(0).equals(InvoiceHelper.PaymentMode.CHEQUE.toString())){
                            salesDetails.setChequePayments(salesTransactionCursor.getString(1));
                        }else if(salesTransactionCursor.getString(0).equals(InvoiceHelper.PaymentMode.REWARDS.toString())){
                            salesDetails.setRedeemedPoints(salesTransactionCursor.getString(1));
                        }
                    }while (salesTransactionCursor.moveToNext());
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                salesTransactionCursor.close();
            }
        }

       // The int argument is 0 for the six per-rate calls and 1 or 2 for cess and additional cess,
       // all of which pass rate 28. Each call opens and closes its own cursor through
       // getValuesFromCursor, which gives 0 when no row comes back.
       salesDetails.setGst0tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTSalesDetails(startDate,endDate,0,0.0F,isInvoice)))));
        salesDetails.setGst3tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTSalesDetails(startDate, endDate, 0, 3.0F, isInvoice)))));
        salesDetails.setGst5tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTSalesDetails(startDate, endDate, 0, 5.0F, isInvoice)))));
        salesDetails.setGst12tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTSalesDetails(startDate, endDate, 0, 12.0F, isInvoice)))));
        salesDetails.setGst18tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTSalesDetails(startDate, endDate, 0, 18.0F, isInvoice)))));
        salesDetails.setGst28tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTSalesDetails(startDate, endDate, 0, 28.0F, isInvoice)))));
        // The cess amounts skip twoDecimalForm, so their strings carry the full float text rather
        // than two decimals.
        salesDetails.setCessAmount(String.valueOf(getValuesFromCursor(telviniaDB.reportsHelper.getGSTSalesDetails(startDate, endDate, 1, 28.0F, isInvoice))));
        salesDetails.setAdditionalCessAmount(String.valueOf(getValuesFromCursor(telviniaDB.reportsHelper.getGSTSalesDetails(startDate, endDate, 2, 28.0F, isInvoice))));
        // Adds the six rate strings, parsed back from their formatted text, and subtracts both
        // cess amounts. For example, 100 + 0 + 200 + 0 + 50 + 30 - (5 + 2) = 373.
        double totalSalesGstAmount = Double.parseDouble(salesDetails.getGst0tv())+Double.parseDouble(salesDetails.getGst3tv())+Double.parseDouble(salesDetails.getGst5tv())+Double.parseDouble(salesDetails.getGst12tv())+Double.parseDouble(salesDetails.getGst18tv())+Double.parseDouble(salesDetails.getGst28tv())-(Double.parseDouble(salesDetails.getCessAmount())+Double.parseDouble(salesDetails.getAdditionalCessAmount()));
        salesDetails.setSalesTotalGstAmount(String.valueOf(twoDecimalForm.format(totalSalesGstAmount)));
        // The taxable amount is the same total passed through a float and formatted again, so it
        // matches salesTotalGstAmount; for example, "373" stays "373".
        salesDetails.setSalesTaxableAmount(String.valueOf(twoDecimalForm.format(Float.parseFloat(salesDetails.getSalesTotalGstAmount()))));

        // The purchase half repeats the sales steps with purchase queries, and the distributor
        // cursor supplies the payment split.
        purchaseDetailsCursor= telviniaDB.reportsHelper.getPurchaseDetails(startDate,endDate,isInvoice);
        Cursor cursorDistributorPayment =  telviniaDB.reportsHelper.getDistributorPayments(startDate,endDate,isInvoice);
        if(purchaseDetailsCursor != null) {
            purchaseDetails = new PurchaseDetails();
            try {
                if (purchaseDetailsCursor.moveToFirst()) {
                    int count =0;
                    do {

                        // Uses the same column order as the sales cursor: bill count, total,
                        // discount, net, credit, returned product count and returned amount.
                        purchaseDetails.setNoOfPurchaseBills(String.valueOf(purchaseDetailsCursor.getInt(count++)));
                        purchaseDetails.setPurchaseTotalAmount(String.valueOf(purchaseDetailsCursor.getFloat(count++)));
                        purchaseDetails.setPurchaseTotalDiscount(String.valueOf(purchaseDetailsCursor.getFloat(count++)));
                        purchaseDetails.setPurchaseNetAmount(String.valueOf(purchaseDetailsCursor.getFloat(count++)));
                        purchaseDetails.setPurchaseCredit(String.valueOf(purchaseDetailsCursor.getFloat(count++)));
                        purchaseDetails.setNoOfPurchaseReturnProducts(String.valueOf(purchaseDetailsCursor.getInt(count++)));
                        purchaseDetails.setReturnPurchaseProductsAmount(String.valueOf(purchaseDetailsCursor.getFloat(count++)));

                    } while (purchaseDetailsCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                purchaseDetailsCursor.close();
            }

        }

        if(cursorDistributorPayment != null){
            try{
                if((cursorDistributorPayment.moveToFirst())){
                    int count=0;
                    do{
                        // Column 0 is the cash amount and column 1 the other payments, both stored
                        // as float text.
                        purchaseDetails.setPurchaseCash(String.valueOf(cursorDistributorPayment.getFloat(count++)));
                        purchaseDetails.setPurchaseOthersPayment(String.valueOf(cursorDistributorPayment.getFloat(count++)));
                    }while (cursorDistributorPayment.moveToNext());
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                cursorDistributorPayment.close();
            }
        }

        // Follows the same rate, cess and total steps as the sales side, using the purchase GST
        // queries.
        purchaseDetails.setPurchaseGst0tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTPurchaseDetails(startDate, endDate, 0, 0.0F, isInvoice)))));
        purchaseDetails.setPurchaseGst3tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTPurchaseDetails(startDate,endDate,0,3.0F,isInvoice)))));
        purchaseDetails.setPurchaseGst5tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTPurchaseDetails(startDate,endDate,0,5.0F,isInvoice)))));
        purchaseDetails.setPurchaseGst12tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTPurchaseDetails(startDate,endDate,0,12.0F,isInvoice)))));
        purchaseDetails.setPurchaseGst18tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTPurchaseDetails(startDate,endDate,0,18.0F,isInvoice)))));
        purchaseDetails.setPurchaseGst28tv(String.valueOf(twoDecimalForm.format(getValuesFromCursor(telviniaDB.reportsHelper.getGSTPurchaseDetails(startDate,endDate,0,28.0F,isInvoice)))));
        purchaseDetails.setPurchaseCessAmount(String.valueOf(getValuesFromCursor(telviniaDB.reportsHelper.getGSTPurchaseDetails(startDate, endDate, 1, 28.0F, isInvoice))));
        purchaseDetails.setPurchaseAdditionalCessAmount(String.valueOf(getValuesFromCursor(telviniaDB.reportsHelper.getGSTPurchaseDetails(startDate,endDate,2,28.0F,isInvoice))));
        // Same formula as the sales total: the six rates minus cess and additional cess.
        double nettotalPurchaseGstAmount = Double.parseDouble(purchaseDetails.getPurchaseGst0tv())+Double.parseDouble(purchaseDetails.getPurchaseGst3tv())+Double.parseDouble(purchaseDetails.getPurchaseGst5tv())+Double.parseDouble(purchaseDetails.getPurchaseGst12tv())+Double.parseDouble(purchaseDetails.getPurchaseGst18tv())+Double.parseDouble(purchaseDetails.getPurchaseGst28tv())-(Double.parseDouble(purchaseDetails.getPurchaseCessAmount())+Double.parseDouble(purchaseDetails.getPurchaseAdditionalCessAmount()));
        purchaseDetails.setPurchaseTotalGstAmount(String.valueOf(twoDecimalForm.format(nettotalPurchaseGstAmount)));
        purchaseDetails.setPurchaseTaxableAmount(String.valueOf(twoDecimalForm.format(Float.parseFloat(purchaseDetails.getPurchaseTotalGstAmount()))));

    }

    /**
     * Reads column 0 of the first row as a float. It returns 0 for a null or empty cursor or when
     * the read throws, and it always closes a non-null cursor.
     */
    private float getValuesFromCursor(Cursor cursor){
        float columnValue = 0;
        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    columnValue = cursor.getFloat(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                cursor.close();
            }
        }
        return columnValue;
    }

    /**
     * The labels pass to ReportTask by position. ReportTask receives salesSummeryLabels as
     * storeDetails, headerLabels as reportLabels, purchaseSummeryLabels as headerLabels,
     * reportType as its type and sheetName as its title. The task holds the very same list objects
     * it is given.
     */
    private void generateReport(List<String> salesSummaryValues,List<String> purchaseSummaryValues,String [] salesSummeryLabels,String [] headerLabels ,String [] purchaseSummeryLabels, String sheetName,String reportType,List<String> salesGstValues,List<String> purchaseGstValues){

        new ReportTask(salesSummaryValues,purchaseSummaryValues,startDate,salesSummeryLabels,headerLabels,purchaseSummeryLabels,reportType,sheetName,salesGstValues,purchaseGstValues).execute();
    }

    /**
     * Changes only the time of day on the shared calendar; the year, month and date lines set each
     * field to its current value. It returns formatted text for getSelectedDate to parse back.
     */
    private String getDate(int seconds,int minute,int hour){

        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));

        return dateFormat.format(calendar.getTime());
    }

    private void getSelectedDate(){
        try {
            // The pattern has no milliseconds, so the format-then-parse round trip gives exactly
            // 00:00:00 for the start.
            startDate =  dateFormat.parse(getDate(0, 0, 0));
            // Runs second, so the end is 23:59:59 and calendar is left at that time.
            endDate =  dateFormat.parse(getDate(59, 59, 23));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    private void setDateSpinnerValues(){

        // Opens a picker seeded with calendar's current day. Calendar and DatePicker both count
        // months from zero, so the month passes through unchanged.
        binding.btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    int day = calendar.get(Calendar.DATE);
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                            // Sets only the date part; the next fetch overwrites the time of day
                            // through getDate.
                            calendar.set(year, monthOfYear, dayOfMonth);
                            binding.tvDate.setText(excelDateFormat.format(new Date(calendar.getTimeInMillis())));
                            // Creates a new task each time, because an AsyncTask instance can
                            // execute only once.
                            FetchDayWiseSummary fetchDayWiseSummary = new FetchDayWiseSummary();
                            fetchDayWiseSummary.execute();
                        }
                    }, year, month, day);
                    datePickerDialog.setTitle(getResources().getString(R.string.select_date_text));
                    datePickerDialog.show();
            }
        });
    }
    @SuppressLint("StaticFieldLeak")
    public class FetchDayWiseSummary extends AsyncTask<Void,Void,Void>{

        public ProgressDialog progressDialog;

        private FetchDayWiseSummary(){
            // Created on the UI thread with the current activity. The private constructor means
            // only this fragment's code creates these tasks.
            progressDialog = new ProgressDialog(getActivity());
        }
        @Override
        public void onPreExecute() {
            // Shows the dialog only while the activity exists and is not finishing.
            if(getActivity() != null && !getActivity().isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.setMessage(getString(R.string.day_wise_summary_message));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // Writes the fragment's shared fields from the background thread; onPostExecute reads
            // them only after this returns.
            fetchDayWiseSummary();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
             // Re-evaluates layout expressions against the new salesDetails and purchaseDetails.
             binding.invalidateAll();
            getReports(UserAction.DATE_CHANGED);
        }
    }

    /**
     * Appends to the four lists without clearing them, so a caller must clear first, as getReports
     * does. Without that, a second call would leave sixteen GST entries per list instead of eight.
     * Entries are added even when a getter returns null.
     */
    private void setValuesInList(){

        if(salesGstValues != null){
            // The 3 percent value is left out here, so printing gets eight sales GST values and
            // only the spreadsheet path adds the ninth.
            salesGstValues.add(salesDetails.getGst0tv());
            salesGstValues.add(salesDetails.getGst5tv());
            salesGstValues.add(salesDetails.getGst12tv());
            salesGstValues.add(salesDetails.getGst18tv());
            salesGstValues.add(salesDetails.getGst28tv());
            salesGstValues.add(salesDetails.getCessAmount());
            salesGstValues.add(salesDetails.getAdditionalCessAmount());
            salesGstValues.add(salesDetails.getSalesTotalGstAmount());

        }
        if(purchaseGstValues != null){
            purchaseGstValues.add(purchaseDetails.getPurchaseGst0tv());
            purchaseGstValues.add(purchaseDetails.getPurchaseGst5tv());
            purchaseGstValues.add(purchaseDetails.getPurchaseGst12tv());
            purchaseGstValues.add(purchaseDetails.getPurchaseGst18tv());
            purchaseGstValues.add(purchaseDetails.getPurchaseGst28tv());
            purchaseGstValues.add(purchaseDetails.getPurchaseCessAmount());
            purchaseGstValues.add(purchaseDetails.getPurchaseAdditionalCessAmount());
            purchaseGstValues.add(purchaseDetails.getPurchaseTotalGstAmount());
        }

        if(salesSummaryDetails != null){
            // Only this block catches exceptions. A throw partway through leaves the list holding
            // just the entries added before it.
            try {
                // Fourteen entries in order: bills, total, discount, taxable, cash, credit,
                // Sodexo, digital, wallet, redeemed points, others, returned count, returned
                // amount and net.
                salesSummaryDetails.add(salesDetails.getNoOfSalesBills());
                salesSummaryDetails.add(salesDetails.getSalesTotalAmount());
                salesSummaryDetails.add(salesDetails.getSalesTotalDiscount());
                salesSummaryDetails.add(salesDetails.getSalesTaxableAmount());
                salesSummaryDetails.add(salesDetails.getSalesCash());
                salesSummaryDetails.add(salesDetails.getSalesCredit());
                salesSummaryDetails.add(salesDetails.getSodexo());
                salesSummaryDetails.add(salesDetails.getDigitalPayments());
                salesSummaryDetails.add(salesDetails.getSalesWalletPayment());
                salesSummaryDetails.add(salesDetails.getRedeemedPoints());
                salesSummaryDetails.add(salesDetails.getSalesOthersPayment());
                salesSummaryDetails.add(salesDetails.getNoOfReturnProducts());
                salesSummaryDetails.add(salesDetails.getReturnProductAmount());
                salesSummaryDetails.add(salesDetails.getNetAmount());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(purchaseSummaryDetails != null){
            // Ten entries in order: bills, total, discount, taxable, cash, credit, others,
            // returned count, returned amount and net.
            purchaseSummaryDetails.add(purchaseDetails.getNoOfPurchaseBills());
            purchaseSummaryDetails.add(purchaseDetails.getPurchaseTotalAmount());
            purchaseSummaryDetails.add(purchaseDetails.getPurchaseTotalDiscount());
            purchaseSummaryDetails.add(purchaseDetails.getPurchaseTaxableAmount());
            purchaseSummaryDetails.add(purchaseDetails.getPurchaseCash());
            purchaseSummaryDetails.add(purchaseDetails.getPurchaseCredit());
            purchaseSummaryDetails.add(purchaseDetails.getPurchaseOthersPayment());
            purchaseSummaryDetails.add(purchaseDetails.getNoOfPurchaseReturnProducts());
            purchaseSummaryDetails.add(purchaseDetails.getReturnPurchaseProductsAmount());
            purchaseSummaryDetails.add(purchaseDetails.getPurchaseNetAmount());

        }
    }

        /**
         * Clears the four lists, then either refetches and exports (INVOICE, MEMO), recurses once
         * (DATE_CHANGED) or prints the last fetched values (PRINT). It runs on the UI thread, so
         * the INVOICE and MEMO queries run there too.
         */
        public void getReports(UserAction action) {
        // Holds the store name, address, GSTIN and title, which reach ReportTask as its
        // reportLabels.
        String[] reportLabels = new String[]{SnapSharedUtils.getPrinterStoreName(mContext), SnapSharedUtils.getPrinterStoreAddress(mContext), SnapSharedUtils.getRetailerGSTINNumber(mContext), "Day Wise Report"};

        // Twenty-nine labels. The GST block includes 3 percent, so it lines up with the nine sales
        // GST values that exist after ReportTask's insert.
        String[] salesSummaryLabels = new String[]{"Sales Summary", "No. of Bills", "Total Amount", "Total Discount", "Total Taxable Amount", "Cash Sales",
                "Credit Sales", "Sodexo", "Digital Paymnets", "Wallet Payments", "Redeemed Points", "Others","", "Sales Return", "No. of Products Returned",
                "Total Amount of Returned products", "", "Net Sales", "", "GST Taxable Summary",
                "0%", "3%", "5%", "12%", "18%", "28%", "Cess", "Additional Cess", "Total"};
        // Twenty-four labels. The purchase GST block has no 3 percent row, matching the eight
        // purchase GST values.
        String[] purchaseSummaryLabels = new String[]{"Purchase Summary", "No. of Bills", "Total Amount", "Total Discount", "Total Taxable Amount"
                , "Cash Sales", "Credit Sales", "Others", "", "Purchase Return", "No. of Products Returned", "Total Amount of Returned products", "", "Net Purchase :", "", "GST Taxable Summary", "0%", "5%", "12%", "18%", "28%",
                "Cess", "Additional Cess", "Total"};
        // Clearing here keeps setValuesInList from appending onto the previous run's values.
        salesSummaryDetails.clear();
        purchaseSummaryDetails.clear();
        salesGstValues.clear();
        purchaseGstValues.clear();
        switch (action) {
            case INVOICE:
                isInvoice = true;
                // Fetch, refresh and fill must stay in this order, because setValuesInList reads
                // the objects this fetch has just built.
                fetchDayWiseSummary();
                binding.invalidateAll();
                setValuesInList();
                generateReport(salesSummaryDetails, purchaseSummaryDetails, salesSummaryLabels,
                        reportLabels,
                        purchaseSummaryLabels, getString(R.string.day_wise_report),getString(R.string.invoice),salesGstValues,purchaseGstValues);
                break;
            case MEMO:

                isInvoice = false;
                fetchDayWiseSummary();
                binding.invalidateAll();
                setValuesInList();
                generateReport(salesSummaryDetails,purchaseSummaryDetails,salesSummaryLabels,reportLabels,purchaseSummaryLabels,getString(R.string.day_wise_report),getString(R.string.memo),salesGstValues,purchaseGstValues);
                break;
            case DATE_CHANGED:
                // Recurses into INVOICE or MEMO, so the current document type carries over to the
                // new date.
                getReports(isInvoice ? UserAction.INVOICE : UserAction.MEMO);
                break;
            case PRINT:
                // Prints the values from the last fetch without querying the database again.
                if (PrinterService.isConnected()) {
                    setValuesInList();
                    // The no-data toast appears only when both GST lists are still empty after the
                    // fill.
                    if (salesGstValues.size() != 0 || purchaseGstValues.size() != 0) {
                        final PrinterPlugin.BTPrinterPlugin printerPlugin = PrinterService.getPrinterPlugin();
                        salesDetails.getNetAmount();
                        // Lines are laid out to the printer's maximum line length.
                        formatter = new PrinterFormatter(mContext, telviniaDB, true, startDate, salesGstValues, purchaseGstValues, salesSummaryDetails, purchaseSummaryDetails, printerPlugin.getMaxLength());

                        final String mPrinterType = SnapSharedUtils.getPrinterType(getActivity().getApplicationContext());
                        // The stored printer type is compared with entries 2 and 3 of the
                        // weighing_machine array to pick the 3-inch and thermal layouts.
                        final boolean is3inch = (mPrinterType.equals(getResources().getStringArray(R.array.weighing_machine)[2]));
                        final boolean isThermalPrinter = (mPrinterType.equals(getResources().getStringArray(R.array.weighing_machine)[3]));

                        // Printing runs on a plain thread so the UI thread does not wait on the
                        // printer; the thread reads the formatter field when it runs.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                printerPlugin.printAll(formatter, is3inch, false, isThermalPrinter, null);

                            }
                        }).start();
                    } else {
                        CustomToast.showCustomToast(getActivity(), getString(R.string.no_data_text), 1, 4);
                    }
                } else {
                    CustomToast.showCustomToast(getActivity(), "Printer Not Connected", 1, 4);
                }
                break;

            default:
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ReportTask extends AsyncTask<Void, Void, Boolean> {
        public ProgressDialog progressDialog;
        public List<String> salesSummaryValues;
        public List<String> purchaseSummaryValues;
        /**
         * This field hides the fragment's startDate and holds the value passed in. endDate and
         * isInvoice are still read from the fragment when the task runs.
         */
        public Date startDate;
        public String[] storeDetails;
        public String[] reportLabels;
        public String[] headerLabels;
        public String reportType;
        public String reportTitle;
        public List<String> salesGstValues;
        public List<String> purchaseGstValues;

        /**
         * Stores the caller's lists directly, so the inserts in doInBackground change the
         * fragment's own lists.
         */
        public ReportTask(List<String> salesSummaryValues, List<String> purchaseSummaryValues, Date startDate, String[] storeDetails, String[] reportLabels, String[] headerLabels, String reporType, String reportTitle,List<String> salesGstValues,List<String> purchaseGstValues) {
            progressDialog = new ProgressDialog(getActivity());
            this.salesSummaryValues = salesSummaryValues;
            this.purchaseSummaryValues = purchaseSummaryValues;
            this.startDate = startDate;
            this.storeDetails = storeDetails;
            this.reportLabels = reportLabels;
            this.headerLabels = headerLabels;
            this.reportType = reporType;
            this.reportTitle =reportTitle;
            this.salesGstValues = salesGstValues;
            this.purchaseGstValues = purchaseGstValues;
        }

        @Override
        public void onPreExecute() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.setMessage(getString(R.string.gst_report_dialog_msg) + " " + reportTitle);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }
        }

        @Override
        public Boolean doInBackground(Void... params) {

            // Returns false, which leads to the error toast, only when both GST lists are empty.
            if (salesGstValues.size() > 0 || purchaseGstValues.size() > 0)  {
                // the sheet has a 3% GST row and a blank row that the printed lists leave out
                salesSummaryValues.add(11,"");
                // Inserting at index 2 puts the 3 percent value after 0 percent, so [0, 5, 12, 18,
                // 28, cess, additional cess, total] becomes nine entries that match the label
                // block.
                salesGstValues.add(2,salesDetails.getGst3tv());
                return WriteToXls.writeDayWiseSalesAndPurchaseReportToXls(telviniaDB, startDate, endDate, reportTitle, reportType, storeDetails, reportLabels, headerLabels, salesSummaryValues, purchaseSummaryValues, salesGstValues, purchaseGstValues, isInvoice);
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean answer) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The Boolean is unboxed here; doInBackground returns true or false and never null.
            if (answer) {
                CustomToast.showCustomToast(getActivity(), getString(R.string.msg_sales_report), 0, 1);
            } else {
                CustomToast.showCustomToast(getActivity(), getString(R.string.sales_report_error_msg), 0, 2);
            }
        }
    }

    /**
     * Any selection starts a new fetch for the current calendar day and isInvoice; the selected
     * position is not read.
     */
    public AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            FetchDayWiseSummary fetchDayWiseSummary = new FetchDayWiseSummary();
            fetchDayWiseSummary.execute();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        // dateFormat and telviniaDB are set before the first fetch below, which depends on both.
        // binding comes from onCreateView, which runs earlier.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd ww HH:mm:ss", Locale.getDefault());
        excelDateFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
        // The custom action bar layout provides the header and version views that are looked up
        // below.
        final ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            if (!actionBar.isShowing()) {
                actionBar.show();
            }
            setHasOptionsMenu(true);
            actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
        }
        TextView title = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.actionbar_header);
        title.setText(getString(com.telvinia.snapbillingv2.R.string.day_wise_report));
        TextView version = (TextView) getActivity().findViewById(com.telvinia.snaptoolkit.R.id.app_version_text);
        version.setText(SnapCommonUtils.getCurrentVersion(getActivity()));
        SnapBillingUtilsV2.iconStatus(getActivity());
        SnapBillingUtilsV2.showStoreID(getActivity());
        // The first display shows today's date, since calendar starts at the current time.
        binding.tvDate.setText(excelDateFormat.format(new Date(calendar.getTimeInMillis())));
        setDateSpinnerValues();
        // Runs the first load. Its completion calls getReports(DATE_CHANGED) while isInvoice is
        // still true, so opening the screen also exports an invoice spreadsheet.
        FetchDayWiseSummary fetchDayWiseSummary = new FetchDayWiseSummary();
        fetchDayWiseSummary.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the no-argument constructor, which leaves the context null.
        if (mContext == null) {
            mContext = getActivity();
        }
        GoogleAnalyticsTracker.fragmentLoaded("Day Wise Report", getActivity());
        View rootView;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_day_wise_report, container, false);
        // Gives layout expressions access to this fragment's public fields; they update whenever
        // invalidateAll is called.
        binding.setReport(this);
        rootView = binding.getRoot();
        return rootView;
    }

}
