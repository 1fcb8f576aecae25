/*
 * Lists customers with a credit due, or the matches of a search, and for the picked customer shows
 * its due and pending bills and takes a cash payment. onCreateView wires the lists, the search box
 * and the pay button, then starts the due-list task. Both background tasks report back through
 * onTaskSuccess, told apart by request code. Picking a customer stores its phone in selectedPhone,
 * which takePayment needs, loads the bills and wallet at once and the transaction history in the
 * background. A payment writes the ledger, the bills and the customer record, then reloads the
 * customer and the due list.
 */
package com.telvinia.snapbilling.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.adapters.CustomerCreditAdapter;
import com.telvinia.snapbilling.adapters.CustomerCreditTransactionsAdapter;
import com.telvinia.snapbilling.adapters.CustomerPaymentHistoryAdapter;
import com.telvinia.snapbilling.adapters.CustomerSearchListAdapter;
import com.telvinia.snapbilling.adapters.CustomerWalletAdapter;
import com.telvinia.snapbilling.asynctaskV2.GetCreditTransactionTask;
import com.telvinia.snapbilling.asynctaskV2.GetCustomerCreditReportList;
import com.telvinia.snapbilling.utils.SnapBillingValidationUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.CustomerCreditModel;
import com.telvinia.snaptoolkit.db.CustomerLedgerHelper;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.CustomerDetails;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Customer payments, from the billing menu: the customers who owe (or those found by name or
 * phone), and for the one picked its due, its credit bills, credit transactions and wallet, and a
 * payment taken against its bills, oldest first, the rest kept as an advance. A credit bill picked
 * opens in the bill history under this screen's bills tag.
 */
public class CustomerPaymentFragment extends Fragment implements OnQueryCompleteListener {

    /**
     * Request codes that onTaskSuccess uses to tell the due-list result from the
     * transaction-history result; any code other than 1 is read as transactions.
     */
    private static final int CUSTOMER_CREDIT_TASKCODE = 1;
    private static final int CREDIT_TRANSACTIONS_TASKCODE = 2;

    private TelviniaDB telviniaDB;
    private ListView customersList, billsList, transactionsList, walletList;
    private TextView dueText;
    private EditText amountText;
    /**
     * Phone of the picked customer; it is null until a row is clicked, and takePayment refuses a
     * payment while it is null.
     */
    private Long selectedPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_payment, container, false);
        telviniaDB = TelviniaDB.getInstance(getActivity(), false);
        customersList = (ListView) view.findViewById(R.id.customer_payment_customers_list);
        billsList = (ListView) view.findViewById(R.id.customer_payment_bills_list);
        transactionsList = (ListView) view.findViewById(R.id.customer_payment_transactions_list);
        walletList = (ListView) view.findViewById(R.id.customer_payment_wallet_list);
        dueText = (TextView) view.findViewById(R.id.customer_payment_due_text);
        amountText = (EditText) view.findViewById(R.id.customer_payment_amount_edittext);
        customersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Object customer = parent.getItemAtPosition(position);
                // Search rows are Customers and due-list rows are CustomerCreditModel, so the
                // phone is read from whichever type the current adapter holds; any other row type
                // would fail the cast.
                showCustomer(customer instanceof Customers ? ((Customers) customer).getPhone() : ((CustomerCreditModel) customer).getPhone());
            }
        });
        ((EditText) view.findViewById(R.id.customer_payment_search_edittext)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search brings back the due list; any text replaces it with the
                // search matches, queried on the main thread at each change.
                if (s.length() == 0) {
                    showCustomersWithDue();
                } else {
                    customersList.setAdapter(new CustomerSearchListAdapter(getActivity(), R.layout.listitem_customer_search,
                            telviniaDB.customerHelper.searchCustomersByNameOrAddressOrPhone(s.toString())));
                }
            }
        });
        billsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                showBill((Invoices) parent.getItemAtPosition(position));
            }
        });
        view.findViewById(R.id.customer_payment_pay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePayment(amountText.getText().toString());
            }
        });
        // The due list is the first content shown; its rows arrive later in onTaskSuccess.
        showCustomersWithDue();
        return view;
    }

    private void showCustomersWithDue() {
        new GetCustomerCreditReportList(getActivity(), telviniaDB, this, CUSTOMER_CREDIT_TASKCODE, true).execute();
    }

    /**
     * The customer's due, credit bills, credit transactions since the first and its wallet.
     */
    private void showCustomer(long phone) {
        // Stored first, so that any payment made from now on goes to this customer.
        selectedPhone = phone;
        Customers customer = telviniaDB.customerHelper.getCustomerByPhoneNo(phone);
        // The pending total is divided by 100f, so 12550 shows as 125.5; a phone with no customer
        // record shows the number alone.
        dueText.setText((customer == null ? String.valueOf(phone) : customer.getName() + " (" + phone + ")") + " "
                + getString(R.string.customer_payment_due, telviniaDB.invoiceHelper.totalCustomerPendingAmount(phone) / 100f));
        billsList.setAdapter(new CustomerPaymentHistoryAdapter(getActivity(), telviniaDB, telviniaDB.invoiceHelper.getPendingInvoices(phone),
                null, R.layout.listitem_history_credit));
        walletList.setAdapter(new CustomerWalletAdapter(getActivity(), R.layout.listitem_wallet_history,
                new ArrayList<>(telviniaDB.invoiceHelper.getCustomerTransactions(phone))));
        // Emptied so that the previous customer's transactions are not shown while the new history
        // loads.
        transactionsList.setAdapter(null);
        // The range runs from Date(0), the epoch, to now, so the whole history is fetched; it
        // arrives in onTaskSuccess under CREDIT_TRANSACTIONS_TASKCODE.
        new GetCreditTransactionTask(getActivity(), new Date(0), new Date(), phone, telviniaDB, this, CREDIT_TRANSACTIONS_TASKCODE).execute();
    }

    /**
     * A cash payment from the picked customer, as the bill history takes one on a bill: a ledger
     * entry, the payment over the customer's credit bills, and the customer's due and last
     * payment.
     */
    private void takePayment(String amountString) {
        // Nothing is written without a picked customer and an amount that passes the cash check.
        if (selectedPhone == null || !SnapBillingValidationUtils.isEnteredCashAmountValid(amountString)) {
            CustomToast.showCustomToast(getActivity(), getString(R.string.msg_invalid_amount), Toast.LENGTH_SHORT, 2);
            return;
        }
        long phone = selectedPhone;
        // Rupees become paisa, the unit that the ledger balance and the due are added to below;
        // 250.50 becomes 25050.
        int amount = ToolkitV2.ConverterHelper.convertRupeeToPaisa(amountString);
        // The entry stores the running balance after it: a balance of 1000 and a payment of 500
        // store 1500. The entry goes in first because its id ties the bill payments below to it.
        int balance = telviniaDB.customerLedgerHelper.getCustomerLedgerBalance(phone);
        long ledgerId = telviniaDB.customerLedgerHelper.insertTransaction(0, amount, InvoiceHelper.PaymentMode.CASH.name(), phone,
                CustomerLedgerHelper.CUSTOMER_MANAGEMENT, 0, CustomerLedgerHelper.CUSTOMER_MANAGEMENT, CustomerLedgerHelper.Type.CASH.name(),
                balance + amount);
        telviniaDB.invoiceHelper.processCreditPayment(phone, amount, InvoiceHelper.PaymentMode.CASH, null, null, null, null, null, null,
                new Date(), ledgerId);
        CustomerDetails details = telviniaDB.customerHelper.getCustomerDetailsByPhoneNo(phone);
        // Without a details record, the ledger and the bills are still updated, but the stored due
        // and last payment are not.
        if (details != null) {
            // The due drops by the whole amount, so 5000 less 2000 leaves 3000, and a payment
            // above the due leaves it below zero.
            details.setAmountDue(details.getAmountDue() - amount);
            details.setLastPaymentAmount(amount);
            details.setLastPaymentDate(new Date());
            telviniaDB.customerHelper.updateCustomerDetails(details);
            telviniaDB.customerHelper.updateCustomerSummary(phone, details, amount);
        }
        amountText.setText("");
        // Both reloads are needed, because the picked customer's figures and the due list have
        // both changed.
        showCustomer(phone);
        showCustomersWithDue();
    }

    /**
     * Opens the credit bill in the bill history, which finds it by this screen's bills tag and the
     * bill's number.
     */
    private void showBill(Invoices invoice) {
        // The same string names the fragment, its back-stack entry and the prefix of the
        // selection; with bill id 42 the selection reads tag:42.
        String tag = getString(R.string.customerpaymentfragment_bills_tag);
        BillingHistoryFragment billingHistoryFragment = new BillingHistoryFragment();
        billingHistoryFragment.setSelectedCustomerNumber(tag + ":" + invoice.getId());
        // Added to the back stack so that Back returns to this screen.
        getFragmentManager().beginTransaction().replace(R.id.content_framelayout, billingHistoryFragment, tag).addToBackStack(tag).commit();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTaskSuccess(Object data, int requestCode) {
        // A task can finish after the fragment has left its activity; with no activity there is no
        // context for the adapters, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        if (requestCode == CUSTOMER_CREDIT_TASKCODE) {
            customersList.setAdapter(new CustomerCreditAdapter(getActivity(), R.layout.listitem_customer_credit_report,
                    (List<CustomerCreditModel>) data, getActivity()));
        } else {
            transactionsList.setAdapter(new CustomerCreditTransactionsAdapter(getActivity(),
                    (List<GetCreditTransactionTask.CreditTransactions>) data));
        }
    }

    /**
     * Failures are not shown, and the lists keep what they had; a failed history load leaves the
     * transaction list empty after a customer is picked.
     */
    @Override
    public void onTaskError(String errMsg, int requestCode) {
    }
}
