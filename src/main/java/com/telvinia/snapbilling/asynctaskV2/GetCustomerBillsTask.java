/*
 * Runs a bill search on a background thread and hands a BillList to the listener along with the
 * task code. The constructor opens the database and builds a non-cancelable dialog. doInBackground
 * takes one of two paths. With isOnlyCredit it looks up a single invoice by id. Otherwise it turns
 * the first argument into one or more search keys, then queries bills, counts and sales totals for
 * each key and merges them. onPostExecute dismisses the dialog if it is showing and reports
 * success only when the merged list is non-null.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.TransactionType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetCustomerBillsTask extends AsyncTask<String, Void, Object> {
    private Context context;
    private TelviniaDB telviniaDB;
    private OnQueryCompleteListener onQueryCompleteListener;
    public ProgressDialog progressDialog;
    private Date startDate, endDate;
    private TransactionType transactionType;
    private String billType;
    private boolean isOnlyCredit;

    private int taskCode;
    private final String errorMessage = "No Transactions Found.";

    /**
     * Result holder passed to onTaskSuccess. billList is null rather than empty when nothing
     * matched, and that null is what onPostExecute tests.
     */
    public class BillList {
        public List<Invoices> billList = null;
        public long billCount = 0;
        public int totalSalesAmount = 0;
    }

    public GetCustomerBillsTask() {
    }

    public GetCustomerBillsTask(Context context, OnQueryCompleteListener onQueryCompleteListener,
                                Date startDate, Date endDate, boolean isOnlyCredit, int taskCode,TransactionType transactionType, String billType) {
        this.context = context;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.taskCode = taskCode;
        this.isOnlyCredit = isOnlyCredit;
        this.transactionType = transactionType;
        this.billType = billType;
        telviniaDB = TelviniaDB.getInstance(context, false);

        // The dialog is built but not shown here. It is public so a caller can show it, and
        // onPostExecute dismisses it only if it is showing.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onPostExecute(Object invoicesList) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The cast holds because both paths of doInBackground return a BillList. A null list means
        // no matches and routes to onTaskError with the fixed message.
        if (((BillList) invoicesList).billList != null) {
            onQueryCompleteListener.onTaskSuccess(invoicesList, taskCode);
        } else {
            onQueryCompleteListener.onTaskError(errorMessage, taskCode);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(String... customerPhones) {
        BillList mBillsObject = new BillList();
        List<Invoices> billList = new ArrayList<>();
        String[] searchInput;
        // In this mode the first argument is parsed as an invoice id, not a phone, and a
        // non-numeric value makes parseLong throw. Blank input skips the lookup and yields a null
        // list with billCount 0.
        if (isOnlyCredit) {
            ArrayList<Invoices> invoices = new ArrayList<>();
            Invoices invoice;
            if (!customerPhones[0].trim().isEmpty()) {
                invoice = telviniaDB.invoiceHelper.getInvoiceById(Long
                        .parseLong(customerPhones[0]));
                if (invoice != null) {
                    invoices.add(invoice);
                }
            }
            if (invoices.isEmpty()) {
                invoices = null;
            }
            mBillsObject.billList = invoices;
            // billCount is 1 when the invoice was found and 0 otherwise; totalSalesAmount stays 0
            // on this path.
            mBillsObject.billCount = invoices != null ? 1 : 0;
            return mBillsObject;
        } else {
            // a non-numeric search is resolved into the phones of matching customers
            if (customerPhones[0] != null && !customerPhones[0].isEmpty() && !customerPhones[0].matches("^\\d+$")) {
				List<Customers> customerList = telviniaDB.customerHelper.getCustomerListByNameOrAddressOrPhone(customerPhones[0]);
				if(customerList != null && !customerList.isEmpty()) {
					// Each matching customer contributes its phone as a separate key. For example,
					// a search for "abc" that matches two customers becomes two keys whose bills,
					// counts and totals are combined below.
					searchInput = new String[customerList.size()];
					for(int i=0;i< customerList.size();i++){
						searchInput[i] = String.valueOf(customerList.get(i).getPhone());
					}
				} else{
                    // When no customer matches, the raw text itself is kept as the only key.
                    searchInput = customerPhones;
                }
            }else{
                // Digits-only input such as "9876", and a null or empty first argument, skip the
                // customer lookup and are used as given.
                searchInput = customerPhones;
            }
            for (int i = 0; i < searchInput.length; i++) {
                List<Invoices> billsList = new ArrayList<>();
                // A null or empty key means no customer filter, so the whole date range is
                // queried.
                boolean allCustomers = (searchInput[i] == null || searchInput[i].isEmpty());
                // BILL and MEMO share the invoice-or-memo queries, with the flag true only for
                // MEMO. Any other type, including null, uses the generic bill queries with a null
                // flag.
                if (transactionType == TransactionType.BILL || transactionType == TransactionType.MEMO) {
                    if (!allCustomers) {

                        billsList = telviniaDB.invoiceHelper.getInvoiceOrMemoBillsByCustomerPhoneOrName(transactionType == TransactionType.MEMO,searchInput[i],
                            startDate, endDate, billType);
                        // Per-key counts and totals accumulate with +=, so several resolved phones
                        // add up.
                        mBillsObject.billCount += telviniaDB.invoiceHelper.getBillsCount(searchInput[i], transactionType == TransactionType.MEMO, startDate,
                            endDate, billType);
                        // startDate and endDate must be non-null here, since getTime is called on
                        // both.
                        mBillsObject.totalSalesAmount +=telviniaDB.getTotalSalesAmount(searchInput[i], transactionType == TransactionType.MEMO,startDate.getTime(),endDate.getTime(), billType);
                     }
                    else {
                        billsList = telviniaDB.invoiceHelper.getInvoiceOrMemoBills(transactionType == TransactionType.MEMO, startDate, endDate, billType);
                        // The unfiltered query assigns with = instead of +=, replacing anything
                        // earlier keys added to the count and total.
                        mBillsObject.billCount = telviniaDB.invoiceHelper.getBillsCount(null, transactionType == TransactionType.MEMO, startDate, endDate, billType);
                        mBillsObject.totalSalesAmount = telviniaDB.getTotalSalesAmount(null,transactionType == TransactionType.MEMO,startDate.getTime(),endDate.getTime(),billType);

                    }
                }
                else
                {
                    if (!allCustomers) {
                        billsList = telviniaDB.invoiceHelper.getBillsByCustomerNameOrPhone(searchInput[i], startDate,
                            endDate, billType);
                        mBillsObject.billCount += telviniaDB.invoiceHelper.getBillsCount(searchInput[i], null, startDate,
                            endDate, billType);
                        mBillsObject.totalSalesAmount +=telviniaDB.getTotalSalesAmount(searchInput[i],null,startDate.getTime(),endDate.getTime(), billType);
                    }
                    else {
                        billsList = telviniaDB.invoiceHelper
                            .getBills(startDate, endDate, billType);
                        mBillsObject.billCount = telviniaDB.invoiceHelper.getBillsCount(null, null, startDate,
                            endDate, billType);
                        mBillsObject.totalSalesAmount =telviniaDB.getTotalSalesAmount(null,null,startDate.getTime(),endDate.getTime(), billType);                    }
                }
                // Results from each key are appended in key order into one list.
                billList.addAll(billsList);
            }
            // An empty merge becomes null so that onPostExecute reports the error message instead
            // of an empty success.
            if (billList.isEmpty())
                billList = null;
            mBillsObject.billList = billList;
            return mBillsObject;
        }
    }
}
