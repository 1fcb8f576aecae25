/*
 * Wraps greenDAO access to three customer tables: Customers (profile plus IsSync and IsUpdated
 * flags), CustomerDetails (running totals such as due, visits, purchase value and reward points)
 * and CustomerMonthlySummary (rows keyed by phone and a yyyyMM month number). Every method works
 * through DAOs taken once from the shared DaoSession in the constructor. A sale flows through
 * updateCustomerDetails, which writes the details row and then calls updateCustomerSummary for the
 * current month. Sync code pairs the pending list methods with their count methods and marks
 * customers done with setCustomerSynced. recalculateAllCustomerDues rebuilds dues by replaying
 * transactions through the invoice helper of the TelviniaDB it is given.
 */
package com.telvinia.snaptoolkit.db;

import android.database.Cursor;
import android.util.Log;

import com.telvinia.snaptoolkit.db.dao.CustomerDetails;
import com.telvinia.snaptoolkit.db.dao.CustomerDetailsDao;
import com.telvinia.snaptoolkit.db.dao.CustomerMonthlySummary;
import com.telvinia.snaptoolkit.db.dao.CustomerMonthlySummaryDao;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.CustomersDao;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds no state beyond the session and DAOs fixed at construction, so every result comes straight
 * from the database on each call.
 */
public class CustomerHelper {

    private static final String TAG = "[CustomerHelper]";

    /**
     * Kept for direct database access: the raw MAX query and the per-customer transactions in
     * recalculateAllCustomerDues.
     */
    private final DaoSession daoSession;
    private final CustomersDao customersDao;
    private final CustomerDetailsDao customerDetailsDao;
    private final CustomerMonthlySummaryDao customerMonthlySummaryDao;


    /**
     * Looks up the three DAOs once, so all methods share the session's DAO instances.
     */
    public CustomerHelper(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.customersDao = daoSession.getCustomersDao();
        this.customerDetailsDao = daoSession.getCustomerDetailsDao();
        this.customerMonthlySummaryDao = daoSession.getCustomerMonthlySummaryDao();
    }

    /**
     * Truncates purchase value over visit count to an int, e.g. 1000 over 3 visits gives 333; with
     * no visits it returns 0 instead of dividing by zero.
     */
    private int getAveragePurchasePerVisit(CustomerDetails customerDetail) {
        if (customerDetail.getTotalVisits() > 0) {
            return (int) (customerDetail.getPurchaseValue() / customerDetail.getTotalVisits());
        }
        return 0;
    }

    /**
     * Returns the first summary row matching both the phone and the yyyyMM month key, or null;
     * updateCustomerSummary uses the null to choose between insert and update.
     */
    private CustomerMonthlySummary getCustomerMonthlySummary(long phone, int month) {
        List<CustomerMonthlySummary> customerMonthlySummaryList = customerMonthlySummaryDao.queryBuilder()
                .where(CustomerMonthlySummaryDao.Properties.Phone.eq(phone),
                        CustomerMonthlySummaryDao.Properties.Month.eq(month))
                .limit(1)
                .list();
        if (customerMonthlySummaryList != null && customerMonthlySummaryList.size() > 0) {
            return customerMonthlySummaryList.get(0);
        }
        return null;
    }

    /**
     * Builds the shared sync selection: rows never synced, or synced rows later flagged as
     * updated, oldest UpdatedAt first. The list and count methods apply limit or count to this
     * same builder, so both agree on which rows are pending.
     */
    private QueryBuilder<Customers> getSyncCustomersQuery() {
        QueryBuilder<Customers> queryBuilder = customersDao.queryBuilder();
        queryBuilder.orderAsc(CustomersDao.Properties.UpdatedAt);
        queryBuilder.whereOr(
                CustomersDao.Properties.IsSync.eq(false),
                customersDao.queryBuilder()
                        .and(CustomersDao.Properties.IsSync.eq(true),
                                CustomersDao.Properties.IsUpdated.eq(true))
        );
        return queryBuilder;
    }

    /**
     * Deletes summaries, then details, then customers, each as a separate deleteAll with no
     * enclosing transaction, so a failure midway leaves the later tables untouched.
     */
    public void clearAll() {
        customerMonthlySummaryDao.deleteAll();
        customerDetailsDao.deleteAll();
        customersDao.deleteAll();
    }

    /**
     * Inserts a new profile with the caller's timestamps and three constructor flags fixed at
     * false; unlike updateCustomer, it does not stamp UpdatedAt itself.
     */
    public Customers createCustomer(long phone, String name, String address, String email,
                                    Integer creditLimit, boolean isDisabled, Date birthDate, Date anniversaryDate, String gstin,
                                    long altPhone, boolean isSelected, String gender, String ageRange,Date createdAt, Date updateAt) {
        Customers customer = new Customers(phone, name, address, email, creditLimit, isDisabled,
                false, false, birthDate, anniversaryDate, gstin, altPhone, isSelected, false, gender, ageRange, createdAt, updateAt);
        customersDao.insert(customer);
        return customer;
    }

    /**
     * Enabled customers only, alphabetical by name and capped at 100 rows.
     */
    public List<Customers> getAllCustomers() {
        return customersDao
                .queryBuilder()
                .where(CustomersDao.Properties.IsDisabled.eq(false))
                .orderAsc(CustomersDao.Properties.Name)
                .limit(100).list();
    }

    /**
     * Returns summaries whose CreatedAt or UpdatedAt lies after the moment of the call.
     */
    public List<CustomerMonthlySummary> getAllCustomersMonthlySummary () {
        final QueryBuilder<CustomerMonthlySummary> queryBuilder = customerMonthlySummaryDao.queryBuilder();
        queryBuilder.whereOr(CustomerMonthlySummaryDao.Properties.CreatedAt.gt(new Date()),
                                CustomerMonthlySummaryDao.Properties.UpdatedAt.gt(new Date()));
        return queryBuilder.list();
    }

    /**
     * Same filter as getAllCustomers, but with no ordering and no row cap.
     */
    public List<Customers> getAllCustomersNoLimit() {
        return customersDao
                .queryBuilder()
                .where(CustomersDao.Properties.IsDisabled.eq(false)).list();
    }

    /**
     * The three conditions are joined by OR, so any enabled customer qualifies whatever its dates,
     * and a disabled one only when a date is after now.
     */
    public List<Customers> getAllCustomersWithAfterDate() {
        final QueryBuilder<Customers> queryBuilder = customersDao.queryBuilder();
        queryBuilder.whereOr(CustomersDao.Properties.IsDisabled.eq(false),
                CustomersDao.Properties.CreatedAt.gt(new Date()),
                CustomersDao.Properties.UpdatedAt.gt(new Date()));
        return queryBuilder.list();
    }

    /**
     * Multiplies visits per month by the truncated per-visit average and rounds; e.g. 2.5 visits a
     * month times 333 gives 832.5, which Math.round turns into 833 before it widens back to float.
     */
    public float getAveragePurchasePerMonth(CustomerDetails customerDetails) {
        float averageVisitsPerMonth = getAverageVisitsPerMonth(customerDetails);
        return Math.round((averageVisitsPerMonth * getAveragePurchasePerVisit(customerDetails)));
    }

    /**
     * Counts calendar months inclusively from creation to now, ignoring days: created in November
     * and read in February of the next year gives 12 + (1 - 10) + 1 = 4 with zero-based Calendar
     * months, so 10 visits yield 2.5. A creation month later than now makes the count zero or
     * negative, which returns 0.
     */
    public float getAverageVisitsPerMonth(CustomerDetails customerDetail) {
        Calendar createdAtCalendar = Calendar.getInstance();
        createdAtCalendar.setTime(new Date(customerDetail.getCreatedAt().getTime()));
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date());
        int months = ((currentCalendar.get(Calendar.YEAR) - createdAtCalendar.get(Calendar.YEAR)) * 12) +
                (currentCalendar.get(Calendar.MONTH) - createdAtCalendar.get(Calendar.MONTH)) + 1;
        if (months > 0) {
            return customerDetail.getTotalVisits() / (float) months;
        }
        return 0.0f;
    }

    /**
     * Details rows changed strictly after the given time, with no ordering or limit.
     */
    public List<CustomerDetails> getClientCustomerDetailLists(Date updatedAt) {
        final QueryBuilder<CustomerDetails> queryBuilder = customerDetailsDao.queryBuilder();
        queryBuilder.where(CustomerDetailsDao.Properties.UpdatedAt.gt(updatedAt));
        return queryBuilder.list();
    }

    /**
     * Profiles changed strictly after updatedAt, disabled ones included, in no set order.
     */
    public List<Customers> getClientCustomerLists(Date updatedAt) {
        final QueryBuilder<Customers> queryBuilder = customersDao.queryBuilder();
        queryBuilder.where(CustomersDao.Properties.UpdatedAt.gt(updatedAt));
        return queryBuilder.list();
    }

    /**
     * Matches only when the alternate number is marked selected and the customer is enabled;
     * returns the first such row or null.
     */
    public Customers getCustomerByAltPhoneNo(long altPhone) {
        final List<Customers> customers = customersDao
                .queryBuilder()
                .where(CustomersDao.Properties.AltPhone.eq(altPhone),
                        CustomersDao.Properties.IsDisabled.eq(false),
                        CustomersDao.Properties.IsAltPhoneSelected.eq(true))
                .limit(1)
                .list();
        if (customers != null && customers.size() > 0) {
            return customers.get(0);
        }
        return null;
    }

    /**
     * Boxed overload: unique() returns null when no enabled row has the phone and throws if more
     * than one does. A primitive long argument binds to the long overload further down instead,
     * which takes the first match.
     */
    public Customers getCustomerByPhoneNo(final Long phoneNo) {
        return customersDao
                .queryBuilder()
                .where(CustomersDao.Properties.Phone.eq(phoneNo),
                        CustomersDao.Properties.IsDisabled.eq(false))
                .unique();
    }

    /**
     * First details row for the phone, or null; getCustomerDueByPhoneNo and updateCustomerDetails
     * both rely on the null for a customer with no history.
     */
    public CustomerDetails getCustomerDetailsByPhoneNo(long phoneNo) {
        List<CustomerDetails> customerDetailsList = customerDetailsDao.queryBuilder()
                .where(CustomerDetailsDao.Properties.Phone.eq(phoneNo))
                .limit(1)
                .list();
        if (customerDetailsList != null && customerDetailsList.size() > 0) {
            return customerDetailsList.get(0);
        }
        return null;
    }

    /**
     * A customer with no details row reads as owing 0.
     */
    public int getCustomerDueByPhoneNo(long phoneNo) {
        CustomerDetails customerDetails = getCustomerDetailsByPhoneNo(phoneNo);
        if (customerDetails != null) {
            return customerDetails.getAmountDue();
        }
        return 0;
    }

    /**
     * Substring match on name, address, phone or alternate phone; where and whereOr are joined by
     * AND, so disabled customers stay excluded. Capped at 100 rows and unordered. The query text
     * becomes a LIKE pattern, so % or _ in it act as wildcards.
     */
    public List<Customers> getCustomerListByNameOrAddressOrPhone(String query) {
        return customersDao
                .queryBuilder()
                .where(CustomersDao.Properties.IsDisabled.eq(false))
                .whereOr(CustomersDao.Properties.Name.like("%" + query + "%"), CustomersDao.Properties.Address.like("%" + query + "%"),
                                        CustomersDao.Properties.Phone.like("%" + query + "%"), CustomersDao.Properties.AltPhone.like("%" + query + "%"))
                .limit(100)
                .list();
    }

    /**
     * Comparing the date column with 0L keeps only rows holding a positive stored time; rows with
     * no date drop out because a NULL comparison is never true. Disabled customers are included.
     */
    public List<Customers> getCustomersHavingAnniversary() {
        final QueryBuilder<Customers> queryBuilder = customersDao.queryBuilder();
        queryBuilder.where(CustomersDao.Properties.AnniversaryDate.gt(0L));
        return queryBuilder.list();
    }

    /**
     * Same rule as the anniversary query, applied to BirthDate.
     */
    public List<Customers> getCustomersHavingBirthday() {
        final QueryBuilder<Customers> queryBuilder = customersDao.queryBuilder();
        queryBuilder.where(CustomersDao.Properties.BirthDate.gt(0L));
        return queryBuilder.list();
    }

    /**
     * Builds a sync watermark from the newest UpdatedAt among synced customers, read with raw SQL
     * because the query builder offers no MAX. Returns an empty string when the cursor is null or
     * yields no row.
     */
    public String getLastUpdatedTimeFromCustomer() {
        String lastUpdateTime = "";
        Date maxDate = new Date();

        String query = "SELECT MAX(" + CustomersDao.Properties.UpdatedAt.columnName + ") FROM CUSTOMERS WHERE " + CustomersDao.Properties.IsSync.columnName + " = 1" + " ";
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);

        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    cursor.getLong(0);
                    // A non-positive value covers the case with no synced rows, where MAX yields
                    // NULL.
                    if (cursor.getLong(0) > 0) {
                        maxDate.setTime(cursor.getLong(0));
                        // Formats in the device's default time zone while appending a literal Z;
                        // ToolkitV2 parses the string back and the resulting object's toString
                        // becomes the result.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS" + "'Z'", Locale.ENGLISH);
                        lastUpdateTime = ToolkitV2.getDateFromString(dateFormat.format(maxDate)).toString();
                    } else {
                        // No synced customer yet: fall back to a fixed start date
                        lastUpdateTime = ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z").toString();
                    }
                }
            } finally {
                // Closing in finally releases the cursor even if formatting or parsing throws.
                cursor.close();
            }
        }
        return lastUpdateTime;
    }

    /**
     * Fetches up to limit rows newer than date, oldest first. When the batch is full, it re-reads
     * every row up to and including the last batch timestamp so rows sharing that timestamp are
     * not split across batches; the result can then exceed limit. Example: limit 2 over times t1,
     * t2, t2, t3 first gives t1, t2, then the re-query gives t1, t2, t2, so a next call starting
     * after t2 skips nothing.
     */
    public List<CustomerDetails> getPendingCustomerDetailsList(Date date, int limit) {
        QueryBuilder<CustomerDetails> queryBuilder = customerDetailsDao.queryBuilder();
        queryBuilder.where(CustomerDetailsDao.Properties.UpdatedAt.gt(date))
                .orderAsc(CustomerDetailsDao.Properties.UpdatedAt)
                .limit(limit);
        List<CustomerDetails> list = queryBuilder.list();
        if (!list.isEmpty() && list.size() >= limit) {
            Date last = list.get(list.size() - 1).getUpdatedAt();
            list = customerDetailsDao.queryBuilder()
                    .where(CustomerDetailsDao.Properties.UpdatedAt.gt(date),
                            CustomerDetailsDao.Properties.UpdatedAt.le(last))
                    .orderAsc(CustomerDetailsDao.Properties.UpdatedAt).list();
        }
        return list;
    }

    /**
     * Counts the rows the list method selects before its limit; the ordering has no effect on the
     * count.
     */
    public long getPendingCustomerDetailsListCount(Date date) {
        QueryBuilder<CustomerDetails> queryBuilder = customerDetailsDao.queryBuilder();
        queryBuilder.where(CustomerDetailsDao.Properties.UpdatedAt.gt(date))
                .orderAsc(CustomerDetailsDao.Properties.UpdatedAt);
        return queryBuilder.count();
    }

    /**
     * Same full-batch widening as getPendingCustomerDetailsList, applied to monthly summaries.
     */
    public List<CustomerMonthlySummary> getPendingCustomerMonthlySummaryList(Date date, int limit) {
        QueryBuilder<CustomerMonthlySummary> queryBuilder = customerMonthlySummaryDao.queryBuilder();
        queryBuilder.where(CustomerMonthlySummaryDao.Properties.UpdatedAt.gt(date))
                .orderAsc(CustomerMonthlySummaryDao.Properties.UpdatedAt)
                .limit(limit);
        List<CustomerMonthlySummary> list = queryBuilder.list();
        if (!list.isEmpty() && list.size() >= limit) {
            Date last = list.get(list.size() - 1).getUpdatedAt();
            list = customerMonthlySummaryDao.queryBuilder()
                    .where(CustomerMonthlySummaryDao.Properties.UpdatedAt.gt(date),
                            CustomerMonthlySummaryDao.Properties.UpdatedAt.le(last))
                    .orderAsc(CustomerMonthlySummaryDao.Properties.UpdatedAt).list();
        }
        return list;
    }

    /**
     * Count companion of the summary list, with the same strict after-date filter.
     */
    public long getPendingCustomerMonthlySummaryListCount(Date date) {
        QueryBuilder<CustomerMonthlySummary> queryBuilder = customerMonthlySummaryDao.queryBuilder();
        queryBuilder.where(CustomerMonthlySummaryDao.Properties.UpdatedAt.gt(date))
                .orderAsc(CustomerMonthlySummaryDao.Properties.UpdatedAt);
        return queryBuilder.count();
    }

    /**
     * Oldest pending customers first, at most limit rows; no tie widening is needed because
     * selection rests on the sync flags, not a timestamp cursor.
     */
    public List<Customers> getPendingSyncCustomerList(int limit) {
        return getSyncCustomersQuery().limit(limit).list();
    }

    /**
     * Counts every row of the shared sync selection.
     */
    public long getPendingSyncCustomerListCount() {
        return getSyncCustomersQuery().count();
    }

    /**
     * Returns null rather than 0 when the phone has no details row, so callers can tell a missing
     * record from zero points.
     */
    public Integer getRewardPoint(long phoneNo) {
        List<CustomerDetails> customerDetailsList = customerDetailsDao.queryBuilder()
                .where(CustomerDetailsDao.Properties.Phone.eq(phoneNo))
                .limit(1)
                .list();
        if (customerDetailsList != null && customerDetailsList.size() > 0) {
            return customerDetailsList.get(0).getRewardPoints();
        }
        return null;
    }

    /**
     * Counts enabled customers only, without the 100-row cap used by the list queries.
     */
    public long getTotalCustomersCount() {
        return customersDao
                .queryBuilder()
                .where(CustomersDao.Properties.IsDisabled.eq(false)).count();
    }

    /**
     * A single row inserted through insertInTx, which wraps the insert in its own transaction.
     */
    public void insertCustomerDetails(CustomerDetails customerDetails) {
        customerDetailsDao.insertInTx(customerDetails);
    }

    /**
     * Batch upsert in one transaction, replacing details rows whose key already exists.
     */
    public void insertOrReplaceCustomerDetails(List<CustomerDetails> customerDetailsList) {
        customerDetailsDao.insertOrReplaceInTx(customerDetailsList);
    }

    /**
     * Batch upsert of monthly summaries in one transaction.
     */
    public void insertOrReplaceCustomerMonthlySummaryList(List<CustomerMonthlySummary> customerMonthlySummaryList) {
        customerMonthlySummaryDao.insertOrReplaceInTx(customerMonthlySummaryList);
    }

    /**
     * Batch upsert of profiles; unlike updateCustomer, stored timestamps and sync flags are
     * written exactly as given.
     */
    public void insertOrReplaceCustomers(List<Customers> customersList) {
        customersDao.insertOrReplaceInTx(customersList);
    }

    /**
     * Rebuilds each customer's amountDue from invoices and payment transactions. Each details row
     * gets its own database transaction, so a failure for one customer rolls back only that
     * customer and the loop goes on. A negative due means unapplied payment: when nothing is
     * pending but money remains, due becomes minus the remainder, e.g. remaining 500 with nothing
     * pending gives -500.
     */
    public void recalculateAllCustomerDues(final TelviniaDB telviniaDB) {
        final Database database = daoSession.getDatabase();
        // The lazy list loads rows on demand; the outer finally closes it.
        final LazyList<CustomerDetails> customerDetailsLazyList = customerDetailsDao.queryBuilder().listLazy();
        try {
            if (null != customerDetailsLazyList && !customerDetailsLazyList.isEmpty()) {
                int count = 0;
                for (CustomerDetails customerDetails : customerDetailsLazyList) {
                    try {
                        // Every path through the body reaches endTransaction in finally; without
                        // setTransactionSuccessful first, that customer's work is rolled back.
                        database.beginTransaction();
                        int dueFromInvoice = telviniaDB.invoiceHelper.totalCustomerPendingAmount(customerDetails.getPhone());
                        int totalRemaining = telviniaDB.invoiceHelper.totalRemainingAmount(customerDetails.getPhone());
                        // Both a pending invoice total and an unapplied remainder is only logged
                        // here; the replay below tries to resolve it.
                        if (totalRemaining > 0) {
                            if (dueFromInvoice == 0) {
                                dueFromInvoice = -totalRemaining;
                            } else {
                                Log.w(TAG, "PROBLEM BEFORE !!!" + customerDetails.getPhone() + " : " + dueFromInvoice + " : " + totalRemaining);
                            }
                        }
                        Log.i(TAG, customerDetails.getPhone() + ": Due Customer = " + customerDetails.getAmountDue() + ", Due invoice = " + dueFromInvoice);
                        // Already consistent: commit the empty transaction and skip the replay;
                        // the continue still runs the finally that ends the transaction.
                        if (dueFromInvoice == customerDetails.getAmountDue()) {
                            database.setTransactionSuccessful();
                            continue;
                        }
                        // Pending amounts and transaction states are reset before the replay, so
                        // each transaction is applied once from a clean start.
                        telviniaDB.invoiceHelper.resetInvoicePendingAmounts(customerDetails.getPhone());
                        telviniaDB.invoiceHelper.resetCustomerTransactions(customerDetails.getPhone());
                        final LazyList<Transactions> transactionsLazyList = telviniaDB.invoiceHelper.getCustomerTransactions(customerDetails.getPhone());
                        try {
                            // Transactions are replayed in the order the helper returns them; each
                            // either settles against its invoice, is re-applied as a credit
                            // payment, or is settled outright.
                            for (final Transactions transactions : transactionsLazyList) {
                                Invoices invoice = telviniaDB.invoiceHelper.getInvoiceById(transactions.getInvoiceId());
                                // A transaction whose invoice cannot be found is skipped and left
                                // unsettled.
                                if (invoice == null) {
                                    Log.i(TAG, "INVOICE NOT FOUND-------->" + transactions.getInvoiceId());
                                    continue;
                                }
                                // Payments against non-credit invoices are settled directly
                                // without touching any pending amount.
                                if (!invoice.getIsCredit()) {
                                    telviniaDB.invoiceHelper.markTransactionSettled(transactions);
                                    continue;
                                }
                                Invoices confirmedInvoice = null;
                                // A memo invoice may have a converted invoice; both get the same
                                // reduction, so their pending amounts stay in step.
                                if (invoice.getIsMemo()) {
                                    confirmedInvoice = telviniaDB.invoiceHelper.getConvertedInvoice(transactions.getInvoiceId());
                                }
                                // Payment fits the invoice: e.g. pending 700 and payment 500 leave
                                // 200 pending and the transaction settled.
                                if (transactions.getAmount() <= invoice.getPendingAmount()) {
                                    Log.d(TAG, "#" + transactions.getId() + " : " + transactions.getInvoiceId());
                                    telviniaDB.invoiceHelper.setInvoicePendingAmount(invoice, invoice.getPendingAmount() - transactions.getAmount());
                                    if (confirmedInvoice != null) {
                                        telviniaDB.invoiceHelper.setInvoicePendingAmount(confirmedInvoice, confirmedInvoice.getPendingAmount() - transactions.getAmount());
                                    }
                                    telviniaDB.invoiceHelper.markTransactionSettled(transactions);
                                } else {
                                    // Payment exceeds the pending amount: a valid one is re-run
                                    // through processCreditPayment with its stored details and 0L
                                    // as the last argument, while an invalid wallet transaction is
                                    // settled without being applied.
                                    Log.d(TAG, "@" + transactions.getId() + " : " + transactions.getAmount() + " | " + transactions.getInvoiceId() + " : " + invoice.getPendingAmount());
                                    if(!telviniaDB.invoiceHelper.isInvalidWalletTransaction(transactions)) {
                                        InvoiceHelper.PaymentMode paymentMode = InvoiceHelper.PaymentMode.getPaymentMode(transactions.getPaymentMode());
                                        telviniaDB.invoiceHelper.processCreditPayment(customerDetails.getPhone(), transactions.getAmount(),
                                                paymentMode, transactions.getPaymentReference(), transactions.getParentTransactionId(), transactions.getTransactionReferenceNo(),
                                                transactions.getTransactionDescription(), transactions.getTransactionType(), transactions.getTransactionBankName() , transactions.getTransactionDate(), 0L);
                                    }
                                    else {
                                        Log.e(TAG, "@" + transactions.getId() + " : " + transactions.getAmount() + " | " + transactions.getInvoiceId() + " : " + invoice.getPendingAmount());
                                        Log.e(TAG, "Invalid Wallet Transaction found !!! " + transactions.getId() );
                                        telviniaDB.invoiceHelper.markTransactionSettled(transactions);
                                    }
                                    // Runs after either overpayment branch.
                                    telviniaDB.invoiceHelper.handleExcessTransaction(transactions);
                                }
                            }
                        } catch (Exception e) {
                            // Printed and rethrown so the per-customer catch rolls this customer
                            // back; the finally still closes the transaction list.
                            e.printStackTrace();
                            throw e;
                        } finally {
                            transactionsLazyList.close();
                        }
                        // Recompute after the replay with the same negative-remainder rule as
                        // before.
                        dueFromInvoice = telviniaDB.invoiceHelper.totalCustomerPendingAmount(customerDetails.getPhone());
                        totalRemaining = telviniaDB.invoiceHelper.totalRemainingAmount(customerDetails.getPhone());
                        if (totalRemaining > 0) {
                            if(dueFromInvoice == 0){
                                dueFromInvoice = -totalRemaining;
                            }
                            else {
                                Log.w(TAG, "PROBLEM !!!" + customerDetails.getPhone() + " : " + dueFromInvoice + " : " + totalRemaining);
                                // Both figures still positive: pay every pending invoice from the
                                // wallet as credit, then recompute once; if the mixed state
                                // persists it is only logged.
                                for (Invoices invoices : telviniaDB.invoiceHelper.getPendingInvoices(customerDetails.getPhone())) {
                                    telviniaDB.invoiceHelper.payFromWallet(invoices.getId(), customerDetails.getPhone(),
                                            InvoiceHelper.PaymentType.CREDIT);
                                }
                                dueFromInvoice = telviniaDB.invoiceHelper.totalCustomerPendingAmount(customerDetails.getPhone());
                                totalRemaining = telviniaDB.invoiceHelper.totalRemainingAmount(customerDetails.getPhone());
                                if(totalRemaining > 0 && dueFromInvoice == 0){
                                    dueFromInvoice = -totalRemaining;
                                }
                                else {
                                    Log.w(TAG, "VERY BIG PROBLEM, CANNOT SOLVE !!!" + customerDetails.getPhone() + " : " + dueFromInvoice + " : " + totalRemaining);
                                }
                            }
                        }
                        Log.d(TAG, customerDetails.getPhone() + " : " + customerDetails.getAmountDue() + " --> " + dueFromInvoice);
                        // Only a changed due is written, with a fresh UpdatedAt so
                        // getPendingCustomerDetailsList picks the row up; count numbers the
                        // changes in the log.
                        if (dueFromInvoice != customerDetails.getAmountDue()) {
                            count++;
                            Log.i(TAG, count + " : " + customerDetails.getPhone() + " : " + customerDetails.getAmountDue() + " --> " + dueFromInvoice);
                            customerDetails.setAmountDue(dueFromInvoice);
                            customerDetails.setUpdatedAt(new Date());
                            customerDetailsDao.update(customerDetails);
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        e.printStackTrace();
                    } finally {
                        database.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the lazy cursor even when iteration throws.
            if (null != customerDetailsLazyList) {
                customerDetailsLazyList.close();
            }
        }
    }

    /**
     * Sets each due to the negated ledger balance, e.g. a ledger balance of 300 gives amountDue
     * -300, and writes only rows that differ, each through updateCustomerDetails so UpdatedAt is
     * refreshed. All rows are loaded at once and no transaction spans the loop.
     */
    public void recalculateCustomerDueInDetails(TelviniaDB db) {
        final QueryBuilder<CustomerDetails> queryBuilder = customerDetailsDao.queryBuilder();
        List<CustomerDetails> customerDetailsList = queryBuilder.list();
        for(CustomerDetails customerDetails : customerDetailsList) {
            int customerDue = db.customerLedgerHelper.getCustomerLedgerBalance(customerDetails.getPhone());
            if(customerDetails.getAmountDue() != -customerDue) {
                customerDetails.setAmountDue(-customerDue);
                updateCustomerDetails(customerDetails);
            }
        }
    }

    /**
     * Prefix variant of getCustomerListByNameOrAddressOrPhone: a field must start with the query;
     * disabled customers are excluded and at most 100 rows come back.
     */
    public List<Customers> searchCustomersByNameOrAddressOrPhone(String query) {
        final QueryBuilder<Customers> queryBuilder = customersDao.queryBuilder();
        queryBuilder.where(CustomersDao.Properties.IsDisabled.eq(false));
        queryBuilder.whereOr(CustomersDao.Properties.Name.like(query + "%"),
                                CustomersDao.Properties.Address.like(query + "%"),
                                CustomersDao.Properties.Phone.like(query + "%"),
                                CustomersDao.Properties.AltPhone.like(query + "%"))
                    .limit(100);
        return queryBuilder.list();
    }

    /**
     * Clears the pending state the sync query selects on by setting IsSync true and IsUpdated
     * false, then writes the whole list in one transaction. UpdatedAt keeps its old value.
     */
    public void setCustomerSynced(List<Customers> customersList) {
        for(Customers customers : customersList) {
            if(customers == null) {
                continue;
            }
            customers.setIsSync(true);
            customers.setIsUpdated(false);
        }
        customersDao.updateInTx(customersList);
    }

    /**
     * Zeroes the reward points whatever they were and writes straight through the DAO, so
     * UpdatedAt keeps its old value.
     */
    public void setRewardPoint(CustomerDetails customerDetails) {
        customerDetails.setRewardPoints(0);
        customerDetailsDao.update(customerDetails);
    }

    /**
     * Builder call order does not matter: ordering, the enabled filter and the 100-row cap all
     * apply together.
     */
    public List<Customers> sortCustomerByName(final boolean isDescending) {
        final QueryBuilder<Customers> queryBuilder = customersDao.queryBuilder();
         if (isDescending) {
             queryBuilder.orderDesc(CustomersDao.Properties.Name);
        } else {
             queryBuilder.orderAsc(CustomersDao.Properties.Name);
        }
        queryBuilder.where(CustomersDao.Properties.IsDisabled.eq(false)).limit(100);
        return queryBuilder.list();
    }

    /**
     * Stamps UpdatedAt but leaves IsUpdated untouched, so a synced row re-enters the sync
     * selection only if IsUpdated was already true.
     */
    public void updateCustomer(Customers customers) {
        customers.setUpdatedAt(new Date());
        customersDao.update(customers);
    }

    /**
     * Edits an enabled customer found by phone; nothing happens when none is found. Name, address,
     * email and GSTIN keep their stored values when passed null, and a creditLimit of 0 keeps the
     * stored limit. Alternate phone, its selected flag, both dates, gender and age range are
     * always overwritten, even with null. IsUpdated is set so an already synced row re-enters the
     * sync selection.
     */
    public void updateCustomerByPhoneNo(long phoneNo, String name, String address, String email,
                                        String gstin, Integer creditLimit, long alternatePhone,
                                        boolean isSelected, String gender, String ageRange,
                                        final Date birthDate, final Date anniversaryDate) {
        // The primitive long argument selects the limit(1) overload, not the unique() one.
        Customers customers = getCustomerByPhoneNo(phoneNo);
        if (customers != null) {
            if (name != null) {
                customers.setName(name);
            }
            if (address != null) {
                customers.setAddress(address);
            }
            if (email != null) {
                customers.setEmail(email);
            }
            if (creditLimit != 0) {
                customers.setCreditLimit(creditLimit);
            }
            if (gstin != null) {
                customers.setGstin(gstin);
            }
            customers.setAltPhone(alternatePhone);
            customers.setIsAltPhoneSelected(isSelected);
            customers.setIsUpdated(true);
            customers.setBirthDate(birthDate);
            customers.setAnniversaryDate(anniversaryDate);
            customers.setGender(gender);
            customers.setAgeRange(ageRange);
            customers.setUpdatedAt(new Date());
            customersDao.update(customers);
        }
    }

    /**
     * Applies one sale to the customer's running totals, creating the details row on first
     * contact, then records the month through updateCustomerSummary.
     */
    public void updateCustomerDetails(long phoneNo, int grandTotal, int couponDue,
                                      int savingsPrice, int minTransactionValue, int lastTransactionValue,
                                      int paidAmount, boolean isFirstTransaction, boolean isExistingCustomer, int refundInvoiceValue, boolean revertDueOnReturn, boolean isCouponPaid, int rewardValue) {
        CustomerDetails customerDetails = getCustomerDetailsByPhoneNo(phoneNo);
        boolean newCustomer = false;
        // First sale for this phone: a fresh row keyed by the phone, inserted rather than updated
        // below.
        if (customerDetails == null) {
            newCustomer = true;
            customerDetails = new CustomerDetails();
            customerDetails.setPhone(phoneNo);
            customerDetails.setCreatedAt(new Date());
        }
        // The last payment is recorded only for a positive payment.
        if (paidAmount > 0) {
            customerDetails.setLastPaymentAmount(paidAmount);
            customerDetails.setLastPaymentDate(new Date());
        }
        customerDetails.setLastPurchaseAmount(grandTotal);
        customerDetails.setTotalVisits((isExistingCustomer && revertDueOnReturn) ? customerDetails.getTotalVisits() : customerDetails.getTotalVisits() + 1); // check return invoice for total visit
        customerDetails.setLastPurchaseDate(new Date());
        customerDetails.setAmountSaved(customerDetails.getAmountSaved() + savingsPrice + couponDue);  // check return invoice for amount saved
        // On a return by an existing customer with revertDueOnReturn, purchase 5000, grandTotal
        // 1200 and refund 200 give 6000; otherwise the full grandTotal is added.
        customerDetails.setPurchaseValue((isExistingCustomer && revertDueOnReturn) ? customerDetails.getPurchaseValue() + grandTotal - refundInvoiceValue : customerDetails.getPurchaseValue() + grandTotal); //check return invoice for purchase value
        customerDetails.setUpdatedAt(new Date());
        customerDetails.setRewardPoints(rewardValue);
        // Due changes only when the sale or payment is non-zero. With isCouponPaid the due is
        // replaced outright by lastTransactionValue; otherwise it accumulates, e.g. due 300, sale
        // 1200 and payment 1000 give 500.
        if (lastTransactionValue != 0 || paidAmount != 0) {
            if (isCouponPaid) {
                customerDetails.setAmountDue(lastTransactionValue);
            } else {
                customerDetails.setAmountDue(customerDetails.getAmountDue() + lastTransactionValue - paidAmount);
            }
        }
        // Any failure in the write or the summary is printed and swallowed; a failed insert or
        // update also skips the monthly summary.
        try {
            if (newCustomer) {
                insertCustomerDetails(customerDetails);
            } else {
                updateCustomerDetails(customerDetails);
            }
            // minTransactionValue is adjusted here and passed on as the amount added to the
            // month's AmountPaid: a first sale below it lowers it to grandTotal, e.g. 800 against
            // 1000 gives 800.
            if (isFirstTransaction && grandTotal < minTransactionValue) {
                minTransactionValue = grandTotal;
            }
            // An existing customer with revertDueOnReturn and refund 1500 over grandTotal 1000
            // subtracts 1500; without revertDueOnReturn, a refund below grandTotal is added
            // instead. An equal refund changes nothing.
            if (refundInvoiceValue > grandTotal && isExistingCustomer && revertDueOnReturn) {
                minTransactionValue = minTransactionValue - refundInvoiceValue;
            } else if (refundInvoiceValue < grandTotal && isExistingCustomer && !revertDueOnReturn) {
                minTransactionValue = minTransactionValue + refundInvoiceValue;
            }
            updateCustomerSummary(customerDetails.getPhone(), customerDetails, minTransactionValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes profiles as given in one transaction, without touching UpdatedAt or sync flags.
     */
    public void updateCustomerInTx(List<Customers> customersList) {
        customersDao.updateInTx(customersList);
    }

    public void updateCustomerMonthlySummary(List<CustomerMonthlySummary> customerMonthlySummary) {
        customerMonthlySummaryDao.updateInTx(customerMonthlySummary);
    }

    /**
     * Snapshots the details row into the current month's summary. A null customerDetails falls
     * back to a lookup by phone, and nothing is written if neither exists. A new row copies due
     * and purchase value and starts AmountPaid at paidAmount; an existing row overwrites those
     * snapshots and adds paidAmount to AmountPaid.
     */
    public void updateCustomerSummary(final long phoneNo, CustomerDetails customerDetails, int paidAmount) {
        if (customerDetails == null) {
            customerDetails = getCustomerDetailsByPhoneNo(phoneNo);
        }
        if (customerDetails == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Month key in yyyyMM form
        int month = (calendar.get(Calendar.YEAR) * 100) + (calendar.get(Calendar.MONTH) + 1);
        CustomerMonthlySummary customerMonthlySummary = getCustomerMonthlySummary(phoneNo, month);
        if (customerMonthlySummary == null) {
            customerMonthlySummary = new CustomerMonthlySummary(null,
                    phoneNo,
                    month,
                    customerDetails.getAmountDue(),
                    customerDetails.getPurchaseValue(),
                    paidAmount,
                    new Date(),
                    new Date());
            customerMonthlySummaryDao.insert(customerMonthlySummary);
        } else {
            customerMonthlySummary.setAmountDue(customerDetails.getAmountDue());
            customerMonthlySummary.setPurchaseValue(customerDetails.getPurchaseValue());
            customerMonthlySummary.setAmountPaid(customerMonthlySummary.getAmountPaid() + paidAmount);
            customerMonthlySummary.setUpdatedAt(new Date());
            customerMonthlySummaryDao.update(customerMonthlySummary);
        }
    }

    /**
     * Primitive overload: takes the first enabled match, so duplicate phones never raise an error
     * here, unlike the boxed Long version.
     */
    public Customers getCustomerByPhoneNo(long phoneNo) {
        final List<Customers> customers = customersDao
                .queryBuilder()
                .where(CustomersDao.Properties.Phone.eq(phoneNo),
                        CustomersDao.Properties.IsDisabled.eq(false))
                .limit(1)
                .list();
        if (customers != null && customers.size() > 0) {
            return customers.get(0);
        }
        return null;
    }

    /**
     * Each update through here refreshes UpdatedAt, which makes the row eligible for the
     * timestamp-based pending details queries.
     */
    public void updateCustomerDetails(CustomerDetails customerDetails) {
        customerDetails.setUpdatedAt(new Date());
        customerDetailsDao.update(customerDetails);
    }
}
