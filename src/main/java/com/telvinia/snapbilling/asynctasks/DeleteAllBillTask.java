/*
 * Deletes a batch of invoices together with the customer ledger entries tied to them.
 * doInBackground takes a comma-separated list of invoice ids in its first argument and loads each
 * invoice. It then gathers ledgers from the invoice itself, from its transactions through
 * getAllRelatedLedgers, and from every invoice in the edit trail of its reference invoice. Only
 * after all ids are read are the invoices deleted in one call, then the collected ledgers in
 * another. One TelviniaDB instance, fetched in the constructor, serves both methods.
 */
package com.telvinia.snapbilling.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerLedgerDetails;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class DeleteAllBillTask extends AsyncTask<String, Void, Boolean> {

    private Context context;
    private OnQueryCompleteListener onQueryCompleteListener;
    private int taskCode;
    private final String errorMessage = "Unable to delete the record.";
    private TelviniaDB telviniaDB;

    public DeleteAllBillTask(Context context, OnQueryCompleteListener onQueryCompleteListener, int taskCode) {
        this.context = context;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        telviniaDB = TelviniaDB.getInstance(context,false);
    }

    @Override
    public Boolean doInBackground(String... strings) {
        // Only strings[0] is read; "12,15" yields two tokens, empty tokens as in "12,,15" are
        // skipped, and an empty string yields none, so an empty array is passed to
        // deleteAllInvoices.
        StringTokenizer stringTokenizer = new StringTokenizer(strings[0], ",");
        // The array is sized by countTokens before any token is consumed, so slot i lines up with
        // the i-th id.
        Invoices[] dummyInvoices = new Invoices[stringTokenizer.countTokens()];
        Invoices invoices = null;
        List<CustomerLedgerDetails> customerLedgerDetailsList = null;
        CustomerLedgerDetails customerLedgerDetails = null;
        List<CustomerLedgerDetails> customerLedgerDetailsArrayList = new ArrayList<>();
        List<Invoices> editInvoiceList = new ArrayList<>();
        int i = 0;

        while (stringTokenizer.hasMoreElements()) {
            // A non-numeric token throws NumberFormatException, which is not caught here and ends
            // the task before anything is deleted.
            long invoiceId = Long.parseLong(stringTokenizer.nextToken());
            invoices = telviniaDB.invoiceHelper.getInvoiceById(invoiceId);
            dummyInvoices[i] = invoices;
            // The invoice's own ledger is added here and again inside getAllRelatedLedgers, so the
            // same ledger can appear more than once in the list handed to
            // deleteAllCustomerLedgerDetails.
            customerLedgerDetails = telviniaDB.customerLedgerHelper.getCustLedgerDetailsById(invoices.getLedgerId());

            if (customerLedgerDetails != null) {
                customerLedgerDetailsArrayList.add(customerLedgerDetails);
            }

            customerLedgerDetailsList = getAllRelatedLedgers(invoices);

            if (customerLedgerDetailsList != null && customerLedgerDetailsList.size() > 0) {
                customerLedgerDetailsArrayList.addAll(customerLedgerDetailsList);
            }

            // When the invoice has a reference id, the ledgers of every invoice in that id's edit
            // trail are collected too; those trail invoices themselves are not added to
            // dummyInvoices.
            if (invoices.getReferenceInvoiceId() != null) {
                editInvoiceList = telviniaDB.invoiceHelper.getEditInvoiceTrail(invoices.getReferenceInvoiceId());

                for (Invoices invoices1 : editInvoiceList) {
                    customerLedgerDetailsList = getAllRelatedLedgers(invoices1);

                    if (customerLedgerDetailsList != null && customerLedgerDetailsList.size() > 0) {
                        customerLedgerDetailsArrayList.addAll(customerLedgerDetailsList);
                    }
                }
            }
            i++;
        }
        // Invoices go first in a single call, and ledgers follow only if any were found, so an
        // empty ledger list never reaches the delete helper.
        telviniaDB.invoiceHelper.deleteAllInvoices(dummyInvoices);

        if (customerLedgerDetailsArrayList.size() > 0) {
            telviniaDB.customerLedgerHelper.deleteAllCustomerLedgerDetails(customerLedgerDetailsArrayList);
        }

        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if(result){
            onQueryCompleteListener.onTaskSuccess(result,taskCode);
        }
        else{
            onQueryCompleteListener.onTaskError(errorMessage,taskCode);
        }
    }

    /**
     * Collects the invoice's ledger plus the ledger of each of its transactions, found by invoice
     * id. Transactions that are null or have ledger id 0 are skipped, and ids with no stored
     * ledger add nothing. The result is an empty list, never null, when nothing matches.
     */
    private List<CustomerLedgerDetails> getAllRelatedLedgers(Invoices invoices) {
        List<CustomerLedgerDetails> customerLedgerDetailsArrayList = new ArrayList<>();
        List<Transactions> transactionsList = null;
        CustomerLedgerDetails ledgerDetails = null;
        ledgerDetails = telviniaDB.customerLedgerHelper.getCustLedgerDetailsById(invoices.getLedgerId());

        if (ledgerDetails != null) {
            customerLedgerDetailsArrayList.add(ledgerDetails);
        }

        transactionsList = telviniaDB.invoiceHelper.getAllTransactionsByInvoiceNo(invoices.getId());

        for (Transactions transactions : transactionsList) {
            if (transactions != null && transactions.getLedgerId() != 0) {
                ledgerDetails = telviniaDB.customerLedgerHelper.getCustLedgerDetailsById(transactions.getLedgerId());

                if (ledgerDetails != null) {
                    customerLedgerDetailsArrayList.add(ledgerDetails);
                }
            }
        }
        return customerLedgerDetailsArrayList;
    }
}
