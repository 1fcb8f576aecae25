/*
 * Builds one customer's credit ledger for a date range. It starts from the due amount before
 * startDate and walks the transaction cursor, keeping a running balance. Each row inside the range
 * becomes a CreditTransactions entry that carries the balance after that row as creditDue. Amounts
 * are read as integers, kept in the running balance, and converted with convertPaisaToRupee only
 * when stored. A progress dialog covers the query, and an empty ledger is reported to the listener
 * as an error.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GetCreditTransactionTask extends AsyncTask<Void, Void, List<GetCreditTransactionTask.CreditTransactions>> {
    private final Date startDate;
    private final Date endDate;
    private final long customerPhone;
    private final TelviniaDB db;
    private final OnQueryCompleteListener listener;
    private final int taskCode;
    private final WeakReference<Activity> mContext;
    private ProgressDialog pd;

    public GetCreditTransactionTask(Activity context, Date startDate, Date endDate, long customerPhone, TelviniaDB db, OnQueryCompleteListener listener, int taskCode) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.customerPhone = customerPhone;
        this.db = db;
        this.listener = listener;
        this.taskCode=taskCode;
        mContext = new WeakReference<>(context);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        pd = ProgressDialog.show(mContext.get(), "",
                mContext.get().getResources().getString(R.string.mssg_loading_credit_transactions));
    }

    @Override
    public List<CreditTransactions> doInBackground(Void... params) {
        List<CreditTransactions> transactionsList = new ArrayList<>();
        Cursor creditTransactionsCursor = db.getCustomerCreditTransactions(startDate,
                endDate, customerPhone);
        // The opening balance is the due amount before startDate. Each row then shifts it, so the
        // order of the cursor decides each row's creditDue.
        int balance = db.getCustomerDueBeforeThisDate(startDate,
                customerPhone);
        try {
            if (creditTransactionsCursor.moveToFirst()) {
                do {

                    // Rows whose timestamp in column 0 falls outside the inclusive millisecond
                    // range are skipped and leave the balance unchanged.
                    if (creditTransactionsCursor.getLong(0) >= startDate.getTime()
                            && creditTransactionsCursor.getLong(0) <= endDate.getTime()) {
                        CreditTransactions transaction = new CreditTransactions();

                        int newTrAmount = 0;
                        // Only a non-null type other than CURRENT enters this branch. Within it,
                        // only CREDIT and ADVANCE lower the balance by column 5. Other types
                        // change nothing but still add a row with the date and current due.
                        if(creditTransactionsCursor.getString(6) !=null && !creditTransactionsCursor.getString(6).equals(InvoiceHelper.PaymentType.CURRENT.name())){

                        if(creditTransactionsCursor.getString(6).equals(InvoiceHelper.PaymentType.CREDIT.name()) || creditTransactionsCursor.getString(6).equals(InvoiceHelper.PaymentType.ADVANCE.name())){
                            balance -= creditTransactionsCursor.getInt(5);
                            transaction.transactionAmount = ToolkitV2.ConverterHelper
                                    .convertPaisaToRupee(creditTransactionsCursor.getInt(5));
                        }
                        }else{
                            // Null-type and CURRENT rows add column 8 when it is present, then the
                            // credit in column 3. Example: balance 10000, column 3 = 5000, no
                            // column 8 and no reference gives 15000.
                            if(creditTransactionsCursor.getString(8)!=null){
                                balance += creditTransactionsCursor.getInt(8);
                            }
                            balance += creditTransactionsCursor.getInt(3);
                            if (creditTransactionsCursor.getLong(11) != 0) {
                                // For an edited bill, column 11 holds the referenced invoice. That
                                // invoice's current transaction amount is taken off the credit and
                                // counted as cash. Example: credit 5000, cash 0 and newTrAmount
                                // 2000 give a credit of 3000, a cash of 2000 and a balance 3000
                                // higher.
                                newTrAmount = db.getCurrentTransactionAmtOfEditedBill(creditTransactionsCursor.getLong(11));
                            }
                            balance -= newTrAmount;

                            transaction.refInvoiceId = creditTransactionsCursor.getLong(11) == 0 ? null : creditTransactionsCursor.getLong(11);
                            transaction.invoiceId = creditTransactionsCursor.getLong(1);
                            transaction.billAmount = ToolkitV2.ConverterHelper
                                    .convertPaisaToRupee(creditTransactionsCursor.getInt(2));
                            transaction.creditAmount = ToolkitV2.ConverterHelper.convertPaisaToRupee(creditTransactionsCursor.getInt(3) - newTrAmount);
                            // Cash stays null only when column 4 plus newTrAmount is 0.
                            transaction.cashPaid = creditTransactionsCursor.getInt(4) + newTrAmount == 0 ? null : ToolkitV2.ConverterHelper.convertPaisaToRupee(creditTransactionsCursor.getInt(4) + newTrAmount);
                        }
                        transaction.invoiceDate = new SimpleDateFormat("dd/MM/yyyy",
                                Locale.US).format(new Date(creditTransactionsCursor.getLong(0)));

                        transaction.creditDue = ToolkitV2.ConverterHelper.convertPaisaToRupee(balance);
                        transactionsList.add(transaction);
                    }
                } while (creditTransactionsCursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception, including one from a null cursor, ends the walk. The rows collected so
            // far are still returned.
            e.printStackTrace();
        } finally {
            if (creditTransactionsCursor != null)
                creditTransactionsCursor.close();
        }

        // Returns null for an empty ledger, which onPostExecute reports as "no credit
        // transactions".
        return transactionsList.isEmpty() ? null : transactionsList;
    }

    @Override
    public void onPostExecute(List<CreditTransactions> result) {
        super.onPostExecute(result);
        // The dialog is dismissed only when the activity is not finishing.
        if (!mContext.get().isFinishing())
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        if (result != null)
            listener.onTaskSuccess(result, taskCode);
        else {
            listener.onTaskError(mContext.get().getString(R.string.mssg_no_credit_transactions), taskCode);
        }

    }

    /**
     * One ledger row. Fields stay null when their branch does not set them: transactionAmount is
     * set only for CREDIT and ADVANCE rows, and the invoice and cash fields only for null-type or
     * CURRENT rows.
     */
    public class CreditTransactions {

        public Long invoiceId = null;
        public Long refInvoiceId = null;
        public Double creditAmount = null;
        public Double creditDue = null;
        public Double transactionAmount = null;
        public Double cashPaid = null;
        public Double billAmount = null;
        public String invoiceDate = null;
    }
}
