/*
 * Keeps the bill tables of a greenDAO store (invoices, their item lines, payment transactions, and
 * the demographic and coupon rows tied to them) and turns bills and payments into row changes. One
 * DaoSession serves every method, and writes meant for the server also set the updated flag and
 * update time, which the sync methods later read and clear. Payments enter through
 * processCashPayment, processCreditPayment and payFromWallet: each writes transaction rows and
 * lowers an invoice's pending amount, and money not spent stays on a row as its remaining amount,
 * which payFromWallet later draws on. The reset methods undo that settlement so the payments from
 * getCustomerTransactions can be replayed over the bills, and the fill and correct methods repair
 * ledger links afterwards.
 */
package com.telvinia.snaptoolkit.db;

import android.database.Cursor;

import androidx.collection.SimpleArrayMap;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.DemographicDetails;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.InvoicesDao;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.ItemsDao;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetails;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetailsDao;
import com.telvinia.snaptoolkit.db.dao.Sodexo;
import com.telvinia.snaptoolkit.db.dao.SodexoDao;
import com.telvinia.snaptoolkit.db.dao.SodexoDetails;
import com.telvinia.snaptoolkit.db.dao.SodexoDetailsDao;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.db.dao.TransactionsDao;
import com.telvinia.snaptoolkit.db.dao.UserAccessLog;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.UpdatableTask;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Invoices, their items and the payment transactions made against them: bill lookups, credit
 * and wallet settlement, and the sync bookkeeping of these tables. Amounts are in paisa.
 */
public class InvoiceHelper {

    /**
     * How a payment was made. The name is what the PAYMENT_MODE column stores.
     */
    public enum PaymentMode {
        /**
         * Each constant's name is written to PAYMENT_MODE as is, so renaming one changes what is
         * stored and stops older rows from matching getPaymentMode and the literal names used in
         * this class's SQL, such as 'WALLET'.
         */
        CASH, CARD, CHEQUE, COUPONS, DIGITAL, OTHERS, PAYBACK, PHONE_PE_QR, REWARDS, WALLET;

        /**
         * The mode stored under this name, or CASH when the name is unknown.
         */
        public static PaymentMode getPaymentMode(String name) {
            // Matching ignores case, so "card" and "CARD" both give CARD. A null name matches
            // nothing, since equalsIgnoreCase(null) is false, and falls through to CASH, as does
            // any stored name no constant carries; getTotalPaymentsForInvoice therefore counts
            // such rows as cash.
            for (PaymentMode mode : values()) {
                if (mode.name().equalsIgnoreCase(name)) {
                    return mode;
                }
            }
            return CASH;
        }
    }

    /**
     * What a payment was for: the bill being made (CURRENT), an earlier credit bill (CREDIT), or
     * money left with the store ahead of any bill (ADVANCE).
     */
    public enum PaymentType {
        /**
         * The name is written to PAYMENT_TYPE; getSalesDetails, resetCustomerTransactions and
         * getCustomerTransactions compare against these names, the last two partly as literals
         * inside SQL.
         */
        CURRENT, CREDIT, ADVANCE
    }

    /**
     * The session is kept for the DAOs not cached below and for raw SQL through getDatabase;
     * deleteInvoice also hands it to an InventoryHelper so stock changes go through the same
     * session.
     */
    private final DaoSession daoSession;
    /**
     * The three DAOs most methods use are fetched once from the session in the constructor.
     */
    private final InvoicesDao invoicesDao;
    private final ItemsDao itemsDao;
    private final TransactionsDao transactionsDao;

    public InvoiceHelper(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.invoicesDao = daoSession.getInvoicesDao();
        this.itemsDao = daoSession.getItemsDao();
        this.transactionsDao = daoSession.getTransactionsDao();
    }

    // ---------------------------------------------------------------- invoices

    public Invoices getInvoiceById(long invoiceId) {
        // Loads by primary key and gives null for an unknown id, which the update methods below
        // check before touching the row.
        return invoicesDao.load(invoiceId);
    }

    public List<Invoices> getAllInvoices() {
        return invoicesDao.loadAll();
    }

    public long getTotalInvoicesCount() {
        return invoicesDao.count();
    }

    /**
     * Same call as insertOrReplaceInvoices: the whole list is written in one transaction, and a
     * row whose id already exists is overwritten in full.
     */
    public void insertOrReplaceInvoice(List<Invoices> invoices) {
        invoicesDao.insertOrReplaceInTx(invoices);
    }

    public void insertOrReplaceInvoices(List<Invoices> invoices) {
        invoicesDao.insertOrReplaceInTx(invoices);
    }

    /**
     * Updates the rows by id in one transaction; flags and update time are written as the caller
     * set them, nothing is changed here.
     */
    public void updateInvoiceInTx(List<Invoices> invoices) {
        invoicesDao.updateInTx(invoices);
    }

    /**
     * The invoice a memo was converted into, or null when the memo was not converted.
     */
    public Invoices getConvertedInvoice(long memoId) {
        // A converted invoice points back at its memo through ParentMemoId; deleted ones are left
        // out, limit(1) keeps the result to one row for unique(), and no match gives null.
        return invoicesDao.queryBuilder()
                .where(InvoicesDao.Properties.ParentMemoId.eq(memoId), InvoicesDao.Properties.IsDeleted.eq(false))
                .limit(1).unique();
    }

    /**
     * The latest live invoice of an edit chain.
     */
    public Invoices getInvoicesByReferenceId(long referenceInvoiceId) {
        // An edit chain is the original row (its own id) plus every row whose ReferenceInvoiceId
        // is that id. Sorting by CreatedAt descending and taking one row gives the newest version;
        // an empty result gives null. Example: original 5 created at 10:00 and edits 7 and 9 at
        // 10:30 and 11:00 give row 9.
        List<Invoices> invoices = invoicesDao.queryBuilder()
                .whereOr(InvoicesDao.Properties.Id.eq(referenceInvoiceId), InvoicesDao.Properties.ReferenceInvoiceId.eq(referenceInvoiceId))
                .orderDesc(InvoicesDao.Properties.CreatedAt).limit(1).list();
        return invoices.isEmpty() ? null : invoices.get(0);
    }

    /**
     * Every invoice of an edit chain, the original first.
     */
    public List<Invoices> getEditInvoiceTrail(long referenceInvoiceId) {
        // Same chain as getInvoicesByReferenceId sorted ascending, so the first element is the
        // oldest row; getEditedAndUneditedTransactions walks it to collect every version's
        // payments.
        return invoicesDao.queryBuilder()
                .whereOr(InvoicesDao.Properties.Id.eq(referenceInvoiceId), InvoicesDao.Properties.ReferenceInvoiceId.eq(referenceInvoiceId))
                .orderAsc(InvoicesDao.Properties.CreatedAt).list();
    }

    /**
     * Marks the invoice deleted; the row stays for sync. Its items go back to stock, as an
     * edited bill's do.
     */
    public void deleteInvoice(long invoiceId) {
        // An unknown id does nothing: no row is flagged and no stock is touched.
        Invoices invoice = getInvoiceById(invoiceId);
        if (invoice == null) {
            return;
        }
        // The row is flagged, not removed, and IsUpdated puts it on getReadyToUpdateInvoiceList so
        // the deletion reaches the server.
        invoice.setIsDeleted(true);
        invoice.setIsUpdated(true);
        invoice.setUpdatedAt(new Date());
        invoicesDao.update(invoice);
        // Each item line goes to the inventory helper with its quantity negated, batch by batch: a
        // sold quantity of 3 is passed as -3, a returned line of -2 as 2. A line whose batch has
        // no inventory row is skipped and that stock is left alone.
        InventoryHelper inventoryHelper = new InventoryHelper(daoSession);
        for (Items item : getInvoiceItemsByInvoiceNo(invoiceId)) {
            Inventory stock = inventoryHelper.getAllInventoryByBatchId(item.getBatchId());
            if (stock != null) {
                inventoryHelper.updateOrCreateInventoryAfterSales(stock, -item.getQuantity(), item.getProductCode(), item.getBatchId());
            }
        }
    }

    /**
     * Flags every given row deleted and queued for the update sync in one transaction; a null or
     * empty array returns at once. Unlike deleteInvoice, no stock is returned for the items.
     */
    public void deleteAllInvoices(Invoices[] invoices) {
        if (invoices == null || invoices.length == 0) {
            return;
        }
        for (Invoices invoice : invoices) {
            invoice.setIsDeleted(true);
            invoice.setIsUpdated(true);
            invoice.setUpdatedAt(new Date());
        }
        invoicesDao.updateInTx(invoices);
    }

    /**
     * Empties the bill tables.
     */
    public void deleteAllTables() {
        // Rows are removed outright rather than flagged, so nothing of them reaches the sync.
        // Sodexo detail lines are removed before the Sodexo headers they belong to.
        itemsDao.deleteAll();
        transactionsDao.deleteAll();
        invoicesDao.deleteAll();
        daoSession.getDemographicDetailsDao().deleteAll();
        daoSession.getSodexoDetailsDao().deleteAll();
        daoSession.getSodexoDao().deleteAll();
    }

    /**
     * Turns a memo into an invoice: a new invoice row carries the memo's amounts and points at
     * the memo through its parent memo id, and the memo is flagged as converted. Returns the new
     * invoice id.
     */
    public long convertMemoToInvoiceBills(long memoId) {
        // memoId must name an existing row: for an unknown id memo is null and the next statement
        // throws NullPointerException before anything is written.
        Invoices memo = getInvoiceById(memoId);
        Date now = new Date();
        // The new row takes its id from getNextInvoiceId, is not a memo, carries memoId as its
        // parent memo id and copies amounts, tax totals, addresses and cart ids from the memo;
        // billStartedAt is copied, while created and updated times both take now.
        Invoices invoice = new Invoices(getNextInvoiceId(), memo.getCustomerPhone(), false, memo.getTotalAmount(), memo.getPendingAmount(),
                memo.getDeliveryCharges(), memo.getTotalDiscount(), memo.getTotalSavings(), memo.getNetAmount(), memoId,
                memo.getIsCredit(), memo.getTotalQuantity(), memo.getTotalItems(), memo.getTotalVatAmount(), false,
                memo.getIsDelivery(), memo.getIsDelivered(), memo.getBillerName(), memo.getPosName(), false, false,
                memo.getBillStartedAt(), now, now, memo.getBillToPhone(), memo.getBillToAddress(), memo.getBillToGstin(),
                memo.getShipToPhone(), memo.getShipToAddress(), memo.getShipToGstin(), memo.getTotalSgstAmount(),
                memo.getTotalCgstAmount(), memo.getTotalIgstAmount(), memo.getTotalCessAmount(),
                memo.getTotalAdditionalCessAmount(), memo.getEWayNumber(), true, memo.getIsSplitDiscountActivated(), false,
                null, null, false, false, memo.getCouponCode(), memo.getCouponAmount(), memo.getPaybackAmount(),
                memo.getPaybackStatus(), memo.getSnapOrderCartId(), memo.getLedgerId(), memo.getStockTransferCartId(),
                memo.getAmazonCartId());
        // insert returns the row id, the id chosen above. The memo is then flagged converted,
        // queued for the update sync and saved, which takes it out of totalCustomerPendingAmount.
        long id = invoicesDao.insert(invoice);
        memo.setIsConvertedIntoInvoice(true);
        memo.setIsUpdated(true);
        memo.setUpdatedAt(now);
        invoicesDao.update(memo);
        return id;
    }

    /**
     * The next id in this POS's block for the financial year, numbered as CustomerLedgerHelper
     * numbers ledger entries (posId x 100,000,000 + FY x 1,000,000, then one past the highest id
     * in the block): ids then begin with the POS id, as TelviniaDB.getPricePromoAppliedItemsQty
     * expects, and bills of several POS stay apart on the multi-POS master (InvoicesSync).
     */
    public long getNextInvoiceId() {
        // Worked example: a POS id of 3 and a financial year value of 24 give block 3 x
        // 100,000,000 + 24 x 1,000,000 = 324,000,000. Both inputs are read at the time of the
        // call.
        long block = PreferenceCache.posId * 100000000L + SnapCommonUtils.getCurrentFY() * 1000000L;
        // Only ids strictly between block and block + 999,999 are looked at, so a block holds at
        // most 999,998 ids. When max comes back as 0 the first id is block + 1, e.g. 324,000,001;
        // otherwise it is the highest id plus one, e.g. 324,000,042 after 324,000,041.
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT MAX(_id) FROM INVOICES WHERE _id > ? AND _id < ?",
                new String[]{String.valueOf(block), String.valueOf(block + 999999)});
        try {
            long max = cursor.moveToFirst() ? cursor.getLong(0) : 0;
            return max > 0 ? max + 1 : block + 1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Memos that have a live converted invoice but are not flagged as converted get the flag.
     */
    public void markIsConvertedTrueForConvertedMemos() {
        // A memo counts as converted when any live row names it as PARENT_MEMO_ID; only memos
        // still flagged 0 are touched, so running it again changes nothing. IS_UPDATED is not set,
        // so the change is not queued for the update sync.
        daoSession.getDatabase().execSQL("UPDATE INVOICES SET IS_CONVERTED_INTO_INVOICE = 1 WHERE IS_MEMO = 1"
                + " AND IS_CONVERTED_INTO_INVOICE = 0 AND _id IN (SELECT PARENT_MEMO_ID FROM INVOICES"
                + " WHERE PARENT_MEMO_ID IS NOT NULL AND IS_DELETED = 0)");
    }

    /**
     * Sets the delivered flag and queues the row for the update sync; an unknown id does nothing.
     * updateInvoiceDeliveryStatus below does the same for the delivery flag.
     */
    public void updateInvoiceDeliveredStatus(long invoiceId, boolean isDelivered) {
        Invoices invoice = getInvoiceById(invoiceId);
        if (invoice == null) {
            return;
        }
        invoice.setIsDelivered(isDelivered);
        invoice.setIsUpdated(true);
        invoice.setUpdatedAt(new Date());
        invoicesDao.update(invoice);
    }

    public void updateInvoiceDeliveryStatus(long invoiceId, boolean isDelivery) {
        Invoices invoice = getInvoiceById(invoiceId);
        if (invoice == null) {
            return;
        }
        invoice.setIsDelivery(isDelivery);
        invoice.setIsUpdated(true);
        invoice.setUpdatedAt(new Date());
        invoicesDao.update(invoice);
    }

    /**
     * Every row carrying the cart id is marked delivered in one transaction, deleted and edited
     * rows included; with no match an empty batch is written.
     */
    public void updateInvoiceAsDeliveredForSnapOrder(long snapOrderCartId) {
        List<Invoices> invoices = invoicesDao.queryBuilder()
                .where(InvoicesDao.Properties.SnapOrderCartId.eq(snapOrderCartId)).list();
        for (Invoices invoice : invoices) {
            invoice.setIsDelivered(true);
            invoice.setIsUpdated(true);
            invoice.setUpdatedAt(new Date());
        }
        invoicesDao.updateInTx(invoices);
    }

    /**
     * A discount given after billing lowers the net and the pending amount by the same sum.
     */
    public void updateInvoiceDiscountAndPendingAmount(long invoiceId, int totalDiscount, int pendingAmount) {
        // Worked example: net 1,000 with a discount of 50 and a new totalDiscount of 80 gives net
        // 1,000 - (80 - 50) = 970. Only the change in discount is taken off, so a second call with
        // 80 leaves net at 970. The pending amount is not derived; it is set to the value passed
        // in.
        Invoices invoice = getInvoiceById(invoiceId);
        if (invoice == null) {
            return;
        }
        invoice.setNetAmount(invoice.getNetAmount() - (totalDiscount - invoice.getTotalDiscount()));
        invoice.setTotalDiscount(totalDiscount);
        invoice.setPendingAmount(pendingAmount);
        invoice.setIsUpdated(true);
        invoice.setUpdatedAt(new Date());
        invoicesDao.update(invoice);
    }

    /**
     * Sets the payback status to true only; nothing in this class sets it back to false.
     */
    public void updatePaybackStatus(long invoiceId) {
        Invoices invoice = getInvoiceById(invoiceId);
        if (invoice == null) {
            return;
        }
        invoice.setPaybackStatus(true);
        invoice.setIsUpdated(true);
        invoice.setUpdatedAt(new Date());
        invoicesDao.update(invoice);
    }

    /**
     * Shared by the count and list methods so a count matches its list. Both date bounds are
     * exclusive (gt and lt), edited versions and deleted rows are left out, and rows come newest
     * first.
     */
    private QueryBuilder<Invoices> billsQuery(String search, Boolean isMemo, Date startDate, Date endDate, String billerName) {
        QueryBuilder<Invoices> qb = invoicesDao.queryBuilder()
                .where(InvoicesDao.Properties.IsEdited.eq(false),
                        InvoicesDao.Properties.CreatedAt.gt(startDate),
                        InvoicesDao.Properties.CreatedAt.lt(endDate),
                        InvoicesDao.Properties.IsDeleted.eq(false));
        if (search != null && !search.isEmpty()) {
            // T is the alias greenDAO gives the invoice table in the query. The text matches
            // anywhere in the bill id or phone read as text, or in a customer's name: "98" finds
            // bill 1198 and phone 9812345678. The text is passed as bound arguments, not spliced
            // into the SQL.
            qb.where(new WhereCondition.StringCondition("(CAST(T._id AS TEXT) LIKE ? OR CAST(T.CUSTOMER_PHONE AS TEXT) LIKE ?"
                    + " OR T.CUSTOMER_PHONE IN (SELECT PHONE FROM CUSTOMERS WHERE NAME LIKE ?))",
                    "%" + search + "%", "%" + search + "%", "%" + search + "%"));
        }
        // null keeps memos and invoices both; true or false picks one kind.
        if (isMemo != null) {
            qb.where(InvoicesDao.Properties.IsMemo.eq(isMemo));
        }
        // A null biller name, like "All" in any case, applies no biller filter.
        if (billerName != null && !billerName.equalsIgnoreCase("All")) {
            qb.where(InvoicesDao.Properties.BillerName.eq(billerName));
        }
        return qb.orderDesc(InvoicesDao.Properties.CreatedAt);
    }

    /**
     * The number of bills that the matching list method returns; a null isMemo counts both kinds
     * and a biller name of "All" counts every biller.
     */
    public int getBillsCount(String search, Boolean isMemo, Date startDate, Date endDate, String billerName) {
        return (int) billsQuery(search, isMemo, startDate, endDate, billerName).count();
    }

    /**
     * The same filters as getBills, kept to one kind of bill and without a search text.
     */
    public List<Invoices> getInvoiceOrMemoBills(boolean isMemo, Date startDate, Date endDate, String billerName) {
        return billsQuery(null, isMemo, startDate, endDate, billerName).list();
    }

    public List<Invoices> getInvoiceOrMemoBillsByCustomerPhoneOrName(boolean isMemo, String search, Date startDate, Date endDate, String billerName) {
        return billsQuery(search, isMemo, startDate, endDate, billerName).list();
    }

    /**
     * Searches as billsQuery does, over memos and invoices both.
     */
    public List<Invoices> getBillsByCustomerNameOrPhone(String search, Date startDate, Date endDate, String billerName) {
        return billsQuery(search, null, startDate, endDate, billerName).list();
    }

    /**
     * Bills and memos of every customer in the period.
     */
    public List<Invoices> getBills(Date startDate, Date endDate, String billerName) {
        return billsQuery(null, null, startDate, endDate, billerName).list();
    }

    /**
     * The customer's live credit bills that still have an amount due, oldest first.
     */
    public List<Invoices> getPendingInvoices(long customerPhone) {
        // ParentMemoId null leaves out invoices converted from memos, so a converted bill's debt
        // is settled on its memo row; processCashPayment then mirrors the payment on the converted
        // invoice. Ascending CreatedAt is the order processCreditPayment pays in.
        return invoicesDao.queryBuilder()
                .where(InvoicesDao.Properties.CustomerPhone.eq(customerPhone),
                        InvoicesDao.Properties.IsDeleted.eq(false),
                        InvoicesDao.Properties.IsEdited.eq(false),
                        InvoicesDao.Properties.ParentMemoId.isNull(),
                        InvoicesDao.Properties.PendingAmount.gt(0))
                .orderAsc(InvoicesDao.Properties.CreatedAt).list();
    }

    /**
     * Writes the given amount as is, with no check against the net amount or zero, and queues the
     * row for the update sync.
     */
    public void setInvoicePendingAmount(Invoices invoice, int pendingAmount) {
        invoice.setPendingAmount(pendingAmount);
        invoice.setIsUpdated(true);
        invoice.setUpdatedAt(new Date());
        invoicesDao.update(invoice);
    }

    /**
     * Puts every credit bill of the customer back to its full net amount, ready for the payments
     * to be replayed.
     */
    public void resetInvoicePendingAmounts(long customerPhone) {
        // Covers every live credit row of the phone, memos and edited versions included. On its
        // own it raises each due to its full net amount; resetCustomerTransactions and a replay of
        // getCustomerTransactions bring the dues down again. It does not set IS_UPDATED.
        daoSession.getDatabase().execSQL("UPDATE INVOICES SET PENDING_AMOUNT = NET_AMOUNT WHERE CUSTOMER_PHONE = ?"
                + " AND IS_CREDIT = 1 AND IS_DELETED = 0", new Object[]{customerPhone});
    }

    /**
     * The customer's total due: the pending amounts of live credit bills. A converted memo counts
     * once, through its invoice.
     */
    public int totalCustomerPendingAmount(long customerPhone) {
        // Example: a memo of 500 converted into an invoice with pending 500 counts 500, not 1,000,
        // since the memo row now has IS_CONVERTED_INTO_INVOICE = 1. Edited versions are left out
        // so each bill counts once.
        return sumInt("SELECT SUM(PENDING_AMOUNT) FROM INVOICES WHERE CUSTOMER_PHONE = ? AND IS_DELETED = 0"
                + " AND IS_EDITED = 0 AND IS_CONVERTED_INTO_INVOICE = 0", String.valueOf(customerPhone));
    }

    /**
     * As totalCustomerPendingAmount, for building the ledger: memos count until converted.
     */
    public int totalCustomerPendingAmountForLedger(long customerPhone) {
        // Here the converted invoice, which has a PARENT_MEMO_ID, is left out and the memo row
        // counted instead, the opposite choice from totalCustomerPendingAmount; with no
        // conversions both sums agree.
        return sumInt("SELECT SUM(PENDING_AMOUNT) FROM INVOICES WHERE CUSTOMER_PHONE = ? AND IS_DELETED = 0"
                + " AND IS_EDITED = 0 AND PARENT_MEMO_ID IS NULL", String.valueOf(customerPhone));
    }

    /**
     * Money the customer left with the store and has not used yet (advances and overpayments).
     */
    public int totalRemainingAmount(long customerPhone) {
        // REMAINING_AMOUNT is the unspent part of a payment: ADVANCE rows and the excess kept by
        // processCashPayment both add to it, while the bill rows of processCreditPayment and the
        // WALLET rows of payFromWallet are written with 0.
        return sumInt("SELECT SUM(REMAINING_AMOUNT) FROM TRANSACTIONS WHERE CUSTOMER_PHONE = ? AND IS_DELETED = 0",
                String.valueOf(customerPhone));
    }

    /**
     * As totalRemainingAmount, but WALLET rows are left out of the sum.
     */
    public int totalRemainingAmountForLedger(long customerPhone) {
        return sumInt("SELECT SUM(REMAINING_AMOUNT) FROM TRANSACTIONS WHERE CUSTOMER_PHONE = ? AND IS_DELETED = 0"
                + " AND PAYMENT_MODE <> 'WALLET'", String.valueOf(customerPhone));
    }

    /**
     * The wallet balance is the same sum as totalRemainingAmount, so the two always agree.
     */
    public int getWalletBalance(long customerPhone) {
        return totalRemainingAmount(customerPhone);
    }

    /**
     * Phones of customers with at least one live bill.
     */
    public Cursor getCustomerPhones() {
        // The caller owns the returned cursor and must close it. NULL and zero phones are left
        // out.
        return daoSession.getDatabase().rawQuery("SELECT DISTINCT CUSTOMER_PHONE FROM INVOICES WHERE CUSTOMER_PHONE IS NOT NULL"
                + " AND CUSTOMER_PHONE <> 0 AND IS_DELETED = 0", null);
    }

    /**
     * Phones that paid money but have no live bill.
     */
    public Cursor getCustomerPhonesNoInvoice() {
        // Same cursor ownership as getCustomerPhones. The inner query filters NULL phones because
        // NOT IN against a list that holds a NULL matches no row at all in SQL.
        return daoSession.getDatabase().rawQuery("SELECT DISTINCT CUSTOMER_PHONE FROM TRANSACTIONS WHERE CUSTOMER_PHONE IS NOT NULL"
                + " AND CUSTOMER_PHONE <> 0 AND IS_DELETED = 0 AND CUSTOMER_PHONE NOT IN (SELECT CUSTOMER_PHONE FROM INVOICES"
                + " WHERE CUSTOMER_PHONE IS NOT NULL AND IS_DELETED = 0)", null);
    }

    public List<Invoices> getDeletedMemosWithLedgerId() {
        // Deleted memos that still hold a non-zero ledger id.
        return invoicesDao.queryBuilder()
                .where(InvoicesDao.Properties.IsMemo.eq(true), InvoicesDao.Properties.IsDeleted.eq(true),
                        InvoicesDao.Properties.LedgerId.isNotNull(), InvoicesDao.Properties.LedgerId.notEq(0))
                .list();
    }

    /**
     * The ledger entry of a converted memo belongs to its invoice: invoices without one take the
     * memo's.
     */
    public void correctLedgerId() {
        // The memo is found through the invoice's PARENT_MEMO_ID; if it is missing or has no
        // ledger id, the invoice's LEDGER_ID becomes NULL. Invoices already holding a non-zero id
        // are not touched.
        daoSession.getDatabase().execSQL("UPDATE INVOICES SET LEDGER_ID = (SELECT M.LEDGER_ID FROM INVOICES M"
                + " WHERE M._id = INVOICES.PARENT_MEMO_ID) WHERE PARENT_MEMO_ID IS NOT NULL"
                + " AND (LEDGER_ID IS NULL OR LEDGER_ID = 0)");
    }

    /**
     * A memo and its invoice share one ledger entry; the memo keeps none of its own.
     */
    public void correctMemoInvoiceLedgerId() {
        // The order matters: the invoice must copy the memo's ledger id before the memo's is
        // cleared below, or the id would be lost. Only memos with a live converted invoice are
        // cleared.
        correctLedgerId();
        daoSession.getDatabase().execSQL("UPDATE INVOICES SET LEDGER_ID = NULL WHERE IS_MEMO = 1"
                + " AND _id IN (SELECT PARENT_MEMO_ID FROM INVOICES WHERE PARENT_MEMO_ID IS NOT NULL AND IS_DELETED = 0)");
    }

    /**
     * New credit management (ledger based) is needed once there are credit bills or customer
     * payments but no ledger entries yet.
     */
    public boolean isNewCreditmanagementRequired() {
        // Both counts include deleted rows, and every transaction whose type is not CURRENT
        // (CREDIT or ADVANCE) counts; a single credit bill or such payment with an empty ledger
        // table gives true.
        long credit = invoicesDao.queryBuilder().where(InvoicesDao.Properties.IsCredit.eq(true)).count()
                + transactionsDao.queryBuilder().where(TransactionsDao.Properties.PaymentType.notEq(PaymentType.CURRENT.name())).count();
        return credit > 0 && daoSession.getCustomerLedgerDetailsDao().count() == 0;
    }

    // ---------------------------------------------------------------- items

    public List<Items> getInvoiceItemsByInvoiceNo(long invoiceId) {
        // greenDAO's list gives an empty list, not null, when no line matches.
        return itemsDao.queryBuilder().where(ItemsDao.Properties.InvoiceId.eq(invoiceId)).list();
    }

    public List<Items> getItemsByInvoiceID(long invoiceId) {
        // Same query as getInvoiceItemsByInvoiceNo.
        return getInvoiceItemsByInvoiceNo(invoiceId);
    }

    public void insertOrReplaceItems(List<Items> items) {
        itemsDao.insertOrReplaceInTx(items);
    }

    /**
     * Returns false when there was nothing to insert.
     */
    public boolean insertItemsList(List<Items> items) {
        // A null or empty list returns false without touching the database; otherwise lines are
        // inserted or replaced by id in one transaction.
        if (items == null || items.isEmpty()) {
            return false;
        }
        itemsDao.insertOrReplaceInTx(items);
        return true;
    }

    /**
     * Items of the invoice that were sold under a brand discount; such a bill cannot be edited.
     */
    public List<Items> getAllItemsWithoutBrandDiscount(long invoiceId) {
        // Lines with BrandDiscount above zero; an empty list means no line of the bill had a brand
        // discount.
        return itemsDao.queryBuilder()
                .where(ItemsDao.Properties.InvoiceId.eq(invoiceId), ItemsDao.Properties.BrandDiscount.gt(0)).list();
    }

    /**
     * Units of a product sold under a promotion, on live bills.
     */
    public int getDiscountedProductSales(long productCode, long promotionId) {
        // Only lines of live bills count; returned lines carry negative quantities, as
        // getTotalReturnStats relies on, and so lower the sum.
        return sumInt("SELECT SUM(ITEMS.QUANTITY) FROM ITEMS INNER JOIN INVOICES ON INVOICES._id = ITEMS.INVOICE_ID"
                        + " WHERE ITEMS.PRODUCT_CODE = ? AND ITEMS.PROMOTION_ID = ? AND INVOICES.IS_DELETED = 0",
                String.valueOf(productCode), String.valueOf(promotionId));
    }

    /**
     * Items of these products sold since startDate.
     */
    public List<Items> getProductSales(List<Long> productCodes, Date startDate) {
        // An empty list returns at once, so no query is built with an empty IN list. CreatedAt ge
        // makes startDate itself inclusive, and the bill's deleted state is not checked.
        if (productCodes == null || productCodes.isEmpty()) {
            return new ArrayList<>();
        }
        return itemsDao.queryBuilder()
                .where(ItemsDao.Properties.ProductCode.in(productCodes), ItemsDao.Properties.CreatedAt.ge(startDate)).list();
    }

    // ---------------------------------------------------------------- transactions

    public Transactions getTransactionById(long transactionId) {
        return transactionsDao.load(transactionId);
    }

    public List<Transactions> getAllTransactions() {
        return transactionsDao.loadAll();
    }

    public long getTotalTransactionsCount() {
        return transactionsDao.count();
    }

    /**
     * Writes in one transaction, replacing rows whose id already exists.
     */
    public void insertOrReplaceTransaction(List<Transactions> transactions) {
        transactionsDao.insertOrReplaceInTx(transactions);
    }

    /**
     * Writes the row as passed; unlike the payment methods it sets neither the updated flag nor
     * the time.
     */
    public void updateTransaction(Transactions transaction) {
        transactionsDao.update(transaction);
    }

    public void updateTransactionInTx(List<Transactions> transactions) {
        transactionsDao.updateInTx(transactions);
    }

    /**
     * Live payments made against the invoice.
     */
    public List<Transactions> getTransactionsByInvoiceNo(long invoiceId) {
        // CreatedAt ascending gives the payments in the order they were taken.
        return transactionsDao.queryBuilder()
                .where(TransactionsDao.Properties.InvoiceId.eq(invoiceId), TransactionsDao.Properties.IsDeleted.eq(false))
                .orderAsc(TransactionsDao.Properties.CreatedAt).list();
    }

    /**
     * Every payment row of the invoice, deleted ones included.
     */
    public List<Transactions> getAllTransactionsByInvoiceNo(long invoiceId) {
        return transactionsDao.queryBuilder()
                .where(TransactionsDao.Properties.InvoiceId.eq(invoiceId))
                .orderAsc(TransactionsDao.Properties.CreatedAt).list();
    }

    /**
     * Live payments of the bill and, for an edited bill, of every version of it, oldest first.
     * The bill's amount as shown in its row is passed as well; the list does not depend on it.
     */
    public List<Transactions> getEditedAndUneditedTransactions(long invoiceId, Long referenceInvoiceId, int totalAmount) {
        // The bill's own id goes first; trail ids are added only when not already present, so a
        // bill that appears in its own trail is queried once.
        List<Long> invoiceIds = new ArrayList<>();
        invoiceIds.add(invoiceId);
        if (referenceInvoiceId != null) {
            for (Invoices version : getEditInvoiceTrail(referenceInvoiceId)) {
                if (!invoiceIds.contains(version.getId())) {
                    invoiceIds.add(version.getId());
                }
            }
        }
        // One IN query over every version; deleted payments are left out.
        return transactionsDao.queryBuilder()
                .where(TransactionsDao.Properties.InvoiceId.in(invoiceIds), TransactionsDao.Properties.IsDeleted.eq(false))
                .orderAsc(TransactionsDao.Properties.CreatedAt).list();
    }

    public Transactions getTransactionsByPaymentMode(long invoiceId, PaymentMode paymentMode) {
        // With no sort order, whichever matching row the database returns first is given; null
        // when there is none.
        List<Transactions> transactions = transactionsDao.queryBuilder()
                .where(TransactionsDao.Properties.InvoiceId.eq(invoiceId),
                        TransactionsDao.Properties.PaymentMode.eq(paymentMode.name()),
                        TransactionsDao.Properties.IsDeleted.eq(false))
                .limit(1).list();
        return transactions.isEmpty() ? null : transactions.get(0);
    }

    /**
     * Card payments made from the start date to the end of the end date's day (both come as the
     * days' midnights), newest first.
     */
    public List<Transactions> getCardTransactions(Date startDate, Date endDate) {
        // 86,400,000 ms is one day, so with endDate at midnight of the 5th the range runs to
        // midnight of the 6th. between includes both ends, so a payment made exactly at that
        // midnight is included as well.
        return transactionsDao.queryBuilder()
                .where(TransactionsDao.Properties.PaymentMode.eq(PaymentMode.CARD.name()),
                        TransactionsDao.Properties.IsDeleted.eq(false),
                        TransactionsDao.Properties.CreatedAt.between(startDate, new Date(endDate.getTime() + 86400000)))
                .orderDesc(TransactionsDao.Properties.CreatedAt).list();
    }

    /**
     * The modes used to pay the invoice, comma separated.
     */
    public String getPaymentModesByInvoiceId(long invoiceId) {
        // DISTINCT lists each mode once; deleted payments are left out.
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT DISTINCT PAYMENT_MODE FROM TRANSACTIONS WHERE INVOICE_ID = ?"
                + " AND IS_DELETED = 0", new String[]{String.valueOf(invoiceId)});
        StringBuilder modes = new StringBuilder();
        try {
            while (cursor.moveToNext()) {
                // A comma goes before every mode but the first, giving e.g. "CASH,CARD"; with no
                // payments the result is the empty string.
                if (modes.length() > 0) {
                    modes.append(",");
                }
                modes.append(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return modes.toString();
    }

    /**
     * The sum paid on the invoice, by every mode.
     */
    public int getTotalPaidAmountForInvoice(long invoiceId) {
        // Sums AMOUNT of live payments; for a processCashPayment row this includes the excess kept
        // as remaining amount.
        return sumInt("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE INVOICE_ID = ? AND IS_DELETED = 0", String.valueOf(invoiceId));
    }

    public Models.InvoicePaymentAmounts getTotalPaymentsForInvoice(long invoiceId) {
        Models.InvoicePaymentAmounts amounts = new Models.InvoicePaymentAmounts();
        // One row per mode, with amounts and tendered amounts summed over live payments.
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT PAYMENT_MODE, SUM(AMOUNT), SUM(TENDERED_AMOUNT) FROM TRANSACTIONS"
                + " WHERE INVOICE_ID = ? AND IS_DELETED = 0 GROUP BY PAYMENT_MODE", new String[]{String.valueOf(invoiceId)});
        try {
            while (cursor.moveToNext()) {
                int amount = cursor.getInt(1);
                // The tendered total adds up every mode, whichever branch the row takes below.
                amounts.tenderedAmount += cursor.getInt(2);
                // Names go through getPaymentMode, so a name no constant matches counts as CASH. A
                // CARD total is added to both the card and the digital totals: CARD 300 and
                // DIGITAL 200 give totCardPayment 300 and totDigitalPayment 500. PHONE_PE_QR
                // counts as digital and COUPONS as Sodexo.
                switch (PaymentMode.getPaymentMode(cursor.getString(0))) {
                    case CASH:
                        amounts.totCashPayment += amount;
                        break;
                    case CARD:
                        amounts.totCardPayment += amount;
                        amounts.totDigitalPayment += amount;
                        break;
                    case DIGITAL:
                    case PHONE_PE_QR:
                        amounts.totDigitalPayment += amount;
                        break;
                    case CHEQUE:
                        amounts.totChequePayment += amount;
                        break;
                    case COUPONS:
                        amounts.totSodexoPayment += amount;
                        break;
                    case PAYBACK:
                        amounts.totPaybackPayment += amount;
                        break;
                    case WALLET:
                        amounts.totWalletPayment += amount;
                        break;
                    case REWARDS:
                        amounts.totalRewardPointPayment += amount;
                        break;
                    case OTHERS:
                        amounts.totOthersPayment += amount;
                        break;
                }
            }
        } finally {
            cursor.close();
        }
        return amounts;
    }

    /**
     * A transaction id not yet used: one past the largest, at least eight digits long.
     */
    public long getNextTransactionId() {
        // Example: with the largest id 42 the result is the floor 10,000,000; with 12,345,678 it
        // is 12,345,679.
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT MAX(_id) FROM TRANSACTIONS", null);
        try {
            long max = cursor.moveToFirst() ? cursor.getLong(0) : 0;
            return Math.max(max + 1, 10000000L);
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds a row new to this POS: the id is null so the database assigns one on insert, created
     * and updated times are both createdAt, type and mode are stored by name, and biller and POS
     * names are left null.
     */
    private Transactions newTransaction(Long invoiceId, PaymentType type, PaymentMode mode, String paymentReference, int amount,
                                        int remainingAmount, int tenderedAmount, Long customerPhone, Long parentTransactionId,
                                        Date createdAt, String transactionType, String bankName, Date transactionDate,
                                        String referenceNo, String description, Long ledgerId) {
        return new Transactions(null, invoiceId, type.name(), mode.name(), paymentReference, amount, remainingAmount,
                tenderedAmount, customerPhone, parentTransactionId, false, false, createdAt, createdAt, transactionType,
                bankName, transactionDate, referenceNo, description, false, false, ledgerId, null, null);
    }

    /**
     * Records a payment received from another POS of the store, as it was made there.
     */
    public void createTransaction(Long transactionId, Long invoiceId, int amount, int remainingAmount, int tenderedAmount,
                                  Long customerPhone, PaymentType type, PaymentMode mode, String paymentReference,
                                  Long parentTransactionId, Date createdAt, Date updatedAt, String transactionType,
                                  String bankName, Date transactionDate, String referenceNo, String description,
                                  Long ledgerId, String billerName, String posName) {
        // Unlike newTransaction, the id, update time, biller and POS names come from the other POS
        // and two boolean flags are passed as true; insertOrReplace keeps one row when the same
        // payment arrives again.
        Transactions transaction = new Transactions(transactionId, invoiceId, type.name(), mode.name(), paymentReference,
                amount, remainingAmount, tenderedAmount, customerPhone, parentTransactionId, true, false, createdAt,
                updatedAt, transactionType, bankName, transactionDate, referenceNo, description, true, false, ledgerId,
                billerName, posName);
        transactionsDao.insertOrReplace(transaction);
    }

    /**
     * Takes the remaining amount and update time from the other POS; the updated flag is not set,
     * so the change is not queued for this POS's update sync.
     */
    public void updateTransactionsForMultiPOs(long transactionId, int remainingAmount, Date updatedAt) {
        Transactions transaction = getTransactionById(transactionId);
        if (transaction == null) {
            return;
        }
        transaction.setRemainingAmount(remainingAmount);
        transaction.setUpdatedAt(updatedAt);
        transactionsDao.update(transaction);
    }

    /**
     * Pays one bill: the amount goes to the invoice's pending amount, and what exceeds it stays
     * with the customer as an advance.
     */
    public long processCashPayment(Long customerPhone, Invoices invoice, int amount, String paymentReference,
                                   String referenceNo, String description, String bankName, Date transactionDate,
                                   PaymentMode mode, Long ledgerId) {
        // Example: pending 500 and amount 700 give paid 500; the row records amount and tendered
        // 700 with 200 remaining, and pending drops to 0. With amount 300, paid is 300, remaining
        // 0 and pending 200. invoice must not be null.
        int paid = Math.min(amount, invoice.getPendingAmount());
        Date now = new Date();
        Transactions transaction = newTransaction(invoice.getId(), PaymentType.CREDIT, mode, paymentReference, amount,
                amount - paid, amount, customerPhone, null, now, null, bankName, transactionDate, referenceNo,
                description, ledgerId);
        long id = transactionsDao.insert(transaction);
        setInvoicePendingAmount(invoice, invoice.getPendingAmount() - paid);
        // A memo's converted invoice is lowered by the same sum, never below zero, so both rows
        // show the same due.
        Invoices converted = invoice.getIsMemo() ? getConvertedInvoice(invoice.getId()) : null;
        if (converted != null) {
            setInvoicePendingAmount(converted, Math.max(0, converted.getPendingAmount() - paid));
        }
        return id;
    }

    /**
     * Pays the customer's credit bills, oldest first, with one amount; each bill settled gets a
     * payment row of its own, and any excess is kept as an advance.
     */
    public int processCreditPayment(Long customerPhone, int amount, PaymentMode mode, String paymentReference,
                                    Long parentTransactionId, String referenceNo, String description,
                                    String transactionType, String bankName, Date transactionDate, Long ledgerId) {
        // left is the part not yet spent; the loop stops once it reaches zero, so a zero or
        // negative amount writes nothing.
        int left = amount;
        Date now = new Date();
        for (Invoices invoice : getPendingInvoices(customerPhone)) {
            if (left <= 0) {
                break;
            }
            // Example: 1,000 over bills pending 300 and 500, oldest first, writes rows of 300 and
            // 500, clears both bills and leaves 200, which becomes an ADVANCE row with 200
            // remaining. The return is that excess, 0 when the bills absorb everything.
            int paid = Math.min(left, invoice.getPendingAmount());
            // Bill rows are written with 0 remaining, so payFromWallet never draws on them.
            transactionsDao.insert(newTransaction(invoice.getId(), PaymentType.CREDIT, mode, paymentReference, paid, 0,
                    paid, customerPhone, parentTransactionId, now, transactionType, bankName, transactionDate,
                    referenceNo, description, ledgerId));
            setInvoicePendingAmount(invoice, invoice.getPendingAmount() - paid);
            left -= paid;
        }
        if (left > 0) {
            transactionsDao.insert(newTransaction(null, PaymentType.ADVANCE, mode, paymentReference, left, left, left,
                    customerPhone, parentTransactionId, now, transactionType, bankName, transactionDate, referenceNo,
                    description, ledgerId));
        }
        return left;
    }

    /**
     * Pays the invoice's pending amount from the customer's unused advances, oldest first. Each
     * advance used is lowered, and a WALLET payment pointing at it is written on the invoice.
     */
    public int payFromWallet(long invoiceId, long customerPhone, PaymentType type) {
        Invoices invoice = getInvoiceById(invoiceId);
        if (invoice == null || invoice.getPendingAmount() <= 0) {
            return 0;
        }
        // Sources are any live payments of the phone with money left, not only ADVANCE rows: the
        // excess kept by processCashPayment counts too. Oldest are spent first.
        List<Transactions> advances = transactionsDao.queryBuilder()
                .where(TransactionsDao.Properties.CustomerPhone.eq(customerPhone),
                        TransactionsDao.Properties.RemainingAmount.gt(0),
                        TransactionsDao.Properties.IsDeleted.eq(false))
                .orderAsc(TransactionsDao.Properties.CreatedAt).list();
        int paidTotal = 0;
        Date now = new Date();
        for (Transactions advance : advances) {
            int pending = invoice.getPendingAmount();
            if (pending <= 0) {
                break;
            }
            // Example: pending 500 with sources holding 300 and 400 left: the first gives 300 and
            // is emptied, the second gives 200 and keeps 200, WALLET rows of 300 and 200 are
            // written and 500 is returned. Each source id is stored as parent, which
            // isInvalidWalletTransaction and fillLedgerIdInWalletTransactions follow.
            int paid = Math.min(pending, advance.getRemainingAmount());
            advance.setRemainingAmount(advance.getRemainingAmount() - paid);
            advance.setIsUpdated(true);
            advance.setUpdatedAt(now);
            transactionsDao.update(advance);
            transactionsDao.insert(newTransaction(invoiceId, type, PaymentMode.WALLET, null, paid, 0, paid,
                    customerPhone, advance.getId(), now, null, null, now, null, null, advance.getLedgerId()));
            setInvoicePendingAmount(invoice, pending - paid);
            paidTotal += paid;
        }
        return paidTotal;
    }

    /**
     * The customer's payments, oldest first, for replaying them over the credit bills.
     */
    public LazyList<Transactions> getCustomerTransactions(long customerPhone) {
        // WALLET rows and CURRENT bill-time payments are left out, so only money taken against
        // credit or ahead of bills is replayed. The LazyList reads rows through an open cursor as
        // they are accessed, and the caller must close it.
        return transactionsDao.queryBuilder()
                .where(TransactionsDao.Properties.CustomerPhone.eq(customerPhone),
                        TransactionsDao.Properties.IsDeleted.eq(false),
                        TransactionsDao.Properties.PaymentType.notEq(PaymentType.CURRENT.name()),
                        TransactionsDao.Properties.PaymentMode.notEq(PaymentMode.WALLET.name()))
                .orderAsc(TransactionsDao.Properties.CreatedAt).listLazy();
    }

    /**
     * Undoes the settlement of the customer's payments: every advance is whole again and the
     * wallet payments drawn from them are deleted.
     */
    public void resetCustomerTransactions(long customerPhone) {
        // Advances are made whole first, then the WALLET rows drawn from them are flagged deleted
        // and queued for sync. Only ADVANCE rows are restored; the excess kept on a CREDIT row by
        // processCashPayment is not.
        daoSession.getDatabase().execSQL("UPDATE TRANSACTIONS SET REMAINING_AMOUNT = AMOUNT WHERE CUSTOMER_PHONE = ?"
                + " AND PAYMENT_TYPE = 'ADVANCE' AND IS_DELETED = 0", new Object[]{customerPhone});
        daoSession.getDatabase().execSQL("UPDATE TRANSACTIONS SET IS_DELETED = 1, IS_UPDATED = 1 WHERE CUSTOMER_PHONE = ?"
                + " AND PAYMENT_MODE = 'WALLET' AND IS_DELETED = 0", new Object[]{customerPhone});
    }

    /**
     * A settled payment has nothing left to spend.
     */
    public void markTransactionSettled(Transactions transaction) {
        // Queued for the update sync along with its new time.
        transaction.setRemainingAmount(0);
        transaction.setIsUpdated(true);
        transaction.setUpdatedAt(new Date());
        transactionsDao.update(transaction);
    }

    /**
     * A payment larger than its bill was spread over the other bills by processCreditPayment; the
     * original row is deleted so the sum is not counted twice.
     */
    public void handleExcessTransaction(Transactions transaction) {
        // The row stays, flagged deleted and queued for sync, as other deletions in this class
        // are.
        transaction.setIsDeleted(true);
        transaction.setIsUpdated(true);
        transaction.setUpdatedAt(new Date());
        transactionsDao.update(transaction);
    }

    /**
     * A wallet payment is invalid when the advance it was drawn from is missing or deleted.
     */
    public boolean isInvalidWalletTransaction(Transactions transaction) {
        // A non-wallet payment is never invalid here, and a wallet row with no parent id always
        // is.
        if (!PaymentMode.WALLET.name().equals(transaction.getPaymentMode())) {
            return false;
        }
        if (transaction.getParentTransactionId() == null) {
            return true;
        }
        Transactions parent = getTransactionById(transaction.getParentTransactionId());
        return parent == null || parent.getIsDeleted();
    }

    /**
     * Payments on bills whose ledger entry is missing.
     */
    public List<Transactions> getTransactionsWithMissingLedgersEntriesBillHistory() {
        // Only live CREDIT payments tied to a bill; a ledger id of NULL or 0 both count as
        // missing. T is greenDAO's alias for the transactions table.
        return transactionsDao.queryBuilder()
                .where(TransactionsDao.Properties.IsDeleted.eq(false),
                        TransactionsDao.Properties.InvoiceId.isNotNull(),
                        TransactionsDao.Properties.PaymentType.eq(PaymentType.CREDIT.name()),
                        new WhereCondition.StringCondition("(T.LEDGER_ID IS NULL OR T.LEDGER_ID = 0)"))
                .orderAsc(TransactionsDao.Properties.CreatedAt).list();
    }

    /**
     * Advances without a ledger id take the id of the ledger entry written for the same customer
     * and amount.
     */
    public void fillLedgerIdInAdvanceTransactions(UpdatableTask updatableTask) {
        // The condition is raw SQL that fillLedgerId prefixes with the table alias.
        fillLedgerId("PAYMENT_TYPE = 'ADVANCE'", updatableTask);
    }

    /**
     * Wallet payments take the ledger id of the advance they were drawn from.
     */
    public void fillLedgerIdInWalletTransactions(UpdatableTask updatableTask) {
        // Deleted rows are included. A row whose parent is gone or has no ledger id stays
        // unchanged but still counts in the progress.
        List<Transactions> wallet = transactionsDao.queryBuilder()
                .where(TransactionsDao.Properties.PaymentMode.eq(PaymentMode.WALLET.name()),
                        TransactionsDao.Properties.ParentTransactionId.isNotNull(),
                        new WhereCondition.StringCondition("(T.LEDGER_ID IS NULL OR T.LEDGER_ID = 0)"))
                .list();
        // Progress is reset with the row total, then reported after each row with the running
        // count.
        updatableTask.doProgress(UpdatableTask.COMMAND_RESET_COUNT, wallet.size());
        int count = 0;
        for (Transactions transaction : wallet) {
            Transactions parent = getTransactionById(transaction.getParentTransactionId());
            if (parent != null && parent.getLedgerId() != null) {
                transaction.setLedgerId(parent.getLedgerId());
                transactionsDao.update(transaction);
            }
            updatableTask.doProgress(UpdatableTask.COMMAND_UPDATE_COUNT, ++count);
        }
    }

    private void fillLedgerId(String condition, UpdatableTask updatableTask) {
        // The condition is put after "T.", so it must start with a column of the transactions
        // table, as "PAYMENT_TYPE = 'ADVANCE'" does. Deleted rows are not filtered out.
        List<Transactions> transactions = transactionsDao.queryBuilder()
                .where(new WhereCondition.StringCondition("T." + condition + " AND (T.LEDGER_ID IS NULL OR T.LEDGER_ID = 0)"))
                .list();
        updatableTask.doProgress(UpdatableTask.COMMAND_RESET_COUNT, transactions.size());
        int count = 0;
        for (Transactions transaction : transactions) {
            // The ledger row must have the same phone, be live and have DEBIT equal to the payment
            // amount; among those the closest in creation time wins. Example: ledger rows at 10:00
            // and 10:05 for a payment at 10:04 lie 4 and 1 minutes off, so 10:05 is taken. No
            // match leaves the id empty.
            Cursor cursor = daoSession.getDatabase().rawQuery("SELECT _ID FROM CUSTOMER_LEDGER_DETAILS WHERE PHONE = ?"
                            + " AND DEBIT = ? AND IS_DELETED = 0 ORDER BY ABS(CREATED_AT - ?) LIMIT 1",
                    new String[]{String.valueOf(transaction.getCustomerPhone()), String.valueOf(transaction.getAmount()),
                            String.valueOf(transaction.getCreatedAt().getTime())});
            try {
                if (cursor.moveToFirst()) {
                    transaction.setLedgerId(cursor.getLong(0));
                    transactionsDao.update(transaction);
                }
            } finally {
                cursor.close();
            }
            updatableTask.doProgress(UpdatableTask.COMMAND_UPDATE_COUNT, ++count);
        }
    }

    /**
     * Credit bills whose payment rows are missing get their pending amount back from what was
     * paid: pending = net - paid.
     */
    public void lookForMissingTransaction() {
        // The paid sum counts the bill's live payments, 0 when it has none. Only rows whose
        // pending exceeds net minus paid change, so pending is only ever lowered: net 1,000, paid
        // 600 and pending 700 give 400, while pending 300 stays. IS_UPDATED is not set.
        daoSession.getDatabase().execSQL("UPDATE INVOICES SET PENDING_AMOUNT = NET_AMOUNT - IFNULL((SELECT SUM(AMOUNT)"
                + " FROM TRANSACTIONS WHERE TRANSACTIONS.INVOICE_ID = INVOICES._id AND TRANSACTIONS.IS_DELETED = 0), 0)"
                + " WHERE IS_CREDIT = 1 AND IS_DELETED = 0 AND PENDING_AMOUNT > NET_AMOUNT - IFNULL((SELECT SUM(AMOUNT)"
                + " FROM TRANSACTIONS WHERE TRANSACTIONS.INVOICE_ID = INVOICES._id AND TRANSACTIONS.IS_DELETED = 0), 0)");
    }

    // ---------------------------------------------------------------- shift totals

    /**
     * Sales of the user's shift, by payment mode ("CASH", "CARD", ...), with "TOTAL", "CREDIT"
     * (billed on credit), "BILL_COUNT", "OLD_CREDIT_RCVD" and "ADVANCE_RCVD" (money taken against
     * earlier bills and ahead of bills) and their cash parts.
     */
    public SimpleArrayMap<String, Long> getSalesDetails(UserAccessLog userAccessLog) {
        SimpleArrayMap<String, Long> map = new SimpleArrayMap<>();
        // Times are compared as milliseconds, the form greenDAO stores dates in; a shift still
        // open runs up to now.
        String from = String.valueOf(userAccessLog.getLoggedInAt().getTime());
        String to = String.valueOf(userAccessLog.getLoggedOutAt() != null ? userAccessLog.getLoggedOutAt().getTime() : System.currentTimeMillis());
        // Edited versions and converted invoices are left out so each bill counts once; BETWEEN
        // includes both ends. CREDIT is the pending amount of these bills as it stands now, after
        // any later payments.
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT SUM(NET_AMOUNT), SUM(PENDING_AMOUNT), COUNT(*) FROM INVOICES"
                + " WHERE IS_DELETED = 0 AND IS_EDITED = 0 AND PARENT_MEMO_ID IS NULL AND CREATED_AT BETWEEN ? AND ?", new String[]{from, to});
        try {
            if (cursor.moveToFirst()) {
                map.put("TOTAL", cursor.getLong(0));
                map.put("CREDIT", cursor.getLong(1));
                map.put("BILL_COUNT", cursor.getLong(2));
            }
        } finally {
            cursor.close();
        }
        cursor = daoSession.getDatabase().rawQuery("SELECT PAYMENT_MODE, PAYMENT_TYPE, SUM(AMOUNT) FROM TRANSACTIONS"
                + " WHERE IS_DELETED = 0 AND CREATED_AT BETWEEN ? AND ? GROUP BY PAYMENT_MODE, PAYMENT_TYPE", new String[]{from, to});
        try {
            while (cursor.moveToNext()) {
                String mode = cursor.getString(0);
                String type = cursor.getString(1);
                long amount = cursor.getLong(2);
                // Example: CASH CURRENT 500, CASH CREDIT 200 and CARD ADVANCE 100 give CASH 500,
                // OLD_CREDIT_RCVD 200, OLD_CREDIT_RCVD_CASH 200 and ADVANCE_RCVD 100. WALLET is
                // keyed by mode whatever its type, and a key is present only when some row fed it.
                if (PaymentType.CURRENT.name().equals(type) || PaymentMode.WALLET.name().equals(mode)) {
                    add(map, mode, amount);
                } else if (PaymentType.CREDIT.name().equals(type)) {
                    add(map, "OLD_CREDIT_RCVD", amount);
                    if (PaymentMode.CASH.name().equals(mode)) {
                        add(map, "OLD_CREDIT_RCVD_CASH", amount);
                    }
                } else if (PaymentType.ADVANCE.name().equals(type)) {
                    add(map, "ADVANCE_RCVD", amount);
                    if (PaymentMode.CASH.name().equals(mode)) {
                        add(map, "CASH_ADVANCE_RCVD", amount);
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    /**
     * Adds to the key's total, starting from 0 when the key is absent, so several groups feeding
     * one key add up.
     */
    private static void add(SimpleArrayMap<String, Long> map, String key, long amount) {
        Long old = map.get(key);
        map.put(key, (old == null ? 0 : old) + amount);
    }

    public long getTotalDiscountAmount(long fromTime, long toTime) {
        // Same exclusions as getSalesDetails except that converted invoices count here; both ends
        // are inclusive and times are milliseconds.
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT SUM(TOTAL_DISCOUNT) FROM INVOICES WHERE IS_DELETED = 0"
                + " AND IS_EDITED = 0 AND CREATED_AT BETWEEN ? AND ?", new String[]{String.valueOf(fromTime), String.valueOf(toTime)});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returned goods (negative quantities) on the bills of the period: "RETURN_QUANTITY" lines and
     * "RETURN_AMOUNT".
     */
    public SimpleArrayMap<String, Integer> getTotalReturnStats(long fromTime, long toTime) {
        SimpleArrayMap<String, Integer> map = new SimpleArrayMap<>();
        // Only negative-quantity lines on live bills count, and their totals are negated so the
        // amount is positive: lines of -150 and -50 give RETURN_AMOUNT 200 and RETURN_QUANTITY 2.
        // The count is of lines, not units.
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT COUNT(ITEMS._id), SUM(-ITEMS.TOTAL_AMOUNT) FROM ITEMS"
                + " INNER JOIN INVOICES ON INVOICES._id = ITEMS.INVOICE_ID WHERE ITEMS.QUANTITY < 0 AND INVOICES.IS_DELETED = 0"
                + " AND INVOICES.CREATED_AT BETWEEN ? AND ?", new String[]{String.valueOf(fromTime), String.valueOf(toTime)});
        try {
            if (cursor.moveToFirst()) {
                map.put("RETURN_QUANTITY", cursor.getInt(0));
                map.put("RETURN_AMOUNT", cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    // ---------------------------------------------------------------- multi-POS

    /**
     * Stores a bill made on another POS of the store, as it was made there.
     */
    public void createInvoiceForMultiPOs(Long id, Long customerPhone, boolean isMemo, int totalAmount, int pendingAmount,
                                         int deliveryCharges, int totalDiscount, int totalSavings, int netAmount,
                                         Long parentMemoId, boolean isCredit, int totalQuantity, int totalItems,
                                         int totalVatAmount, boolean isDeleted, boolean isDelivery, boolean isDelivered,
                                         String billerName, String posName, Date billStartedAt, Date createdAt,
                                         Date updatedAt, Long billToPhone, String billToAddress, String billToGstin,
                                         Long shipToPhone, String shipToAddress, String shipToGstin, Integer totalSgstAmount,
                                         Integer totalCgstAmount, Integer totalIgstAmount, Integer totalCessAmount,
                                         Integer totalAdditionalCessAmount, String eWayNumber, boolean isGst,
                                         boolean isSplitDiscountActivated, boolean isConvertedIntoInvoice, String couponCode,
                                         Integer couponAmount, Long snapOrderCartId, Long stockTransferCartId,
                                         Integer paybackAmount, Boolean paybackStatus, Long ledgerId, String amazonCartId) {
        // The id comes from the other POS, and insertOrReplace keeps one row per id when the same
        // bill arrives again. Several flag arguments are fixed to true or false here rather than
        // taken from the caller, and the update time is the one sent.
        Invoices invoice = new Invoices(id, customerPhone, isMemo, totalAmount, pendingAmount, deliveryCharges, totalDiscount,
                totalSavings, netAmount, parentMemoId, isCredit, totalQuantity, totalItems, totalVatAmount, isDeleted,
                isDelivery, isDelivered, billerName, posName, true, false, billStartedAt, createdAt, updatedAt, billToPhone,
                billToAddress, billToGstin, shipToPhone, shipToAddress, shipToGstin, totalSgstAmount, totalCgstAmount,
                totalIgstAmount, totalCessAmount, totalAdditionalCessAmount, eWayNumber, isGst, isSplitDiscountActivated,
                false, null, null, isConvertedIntoInvoice, true, couponCode, couponAmount, paybackAmount, paybackStatus,
                snapOrderCartId, ledgerId, stockTransferCartId, amazonCartId);
        invoicesDao.insertOrReplace(invoice);
    }

    public void updateInvoiceForMultiPOs(long invoiceId, Long parentMemoId, boolean isDeleted, boolean isDelivered,
                                         int pendingAmount, int deliveryCharges, Date updatedAt) {
        // Only these fields are overwritten; net, discount and other amounts keep their local
        // values. The updated flag is not set, so the change is not sent back by the update sync.
        Invoices invoice = getInvoiceById(invoiceId);
        if (invoice == null) {
            return;
        }
        invoice.setParentMemoId(parentMemoId);
        invoice.setIsDeleted(isDeleted);
        invoice.setIsDelivered(isDelivered);
        invoice.setPendingAmount(pendingAmount);
        invoice.setDeliveryCharges(deliveryCharges);
        invoice.setUpdatedAt(updatedAt);
        invoicesDao.update(invoice);
    }

    // ---------------------------------------------------------------- sync

    public List<Invoices> getReadyToSyncInvoiceList() {
        // Rows never uploaded, oldest first.
        return invoicesDao.queryBuilder().where(InvoicesDao.Properties.IsSync.eq(false))
                .orderAsc(InvoicesDao.Properties.CreatedAt).list();
    }

    public List<Invoices> getReadyToUpdateInvoiceList() {
        // Rows already uploaded but changed since, in the order the changes were made.
        return invoicesDao.queryBuilder().where(InvoicesDao.Properties.IsSync.eq(true), InvoicesDao.Properties.IsUpdated.eq(true))
                .orderAsc(InvoicesDao.Properties.UpdatedAt).list();
    }

    public long getReadyToSyncNewOrUpdatedInvoicesCount() {
        // Counts the rows of both lists above together; a row in both states counts once.
        QueryBuilder<Invoices> qb = invoicesDao.queryBuilder();
        return qb.whereOr(InvoicesDao.Properties.IsSync.eq(false), InvoicesDao.Properties.IsUpdated.eq(true)).count();
    }

    public void markSyncCompleteForInvoices(List<Invoices> invoices) {
        // Clearing IsUpdated as well keeps a freshly uploaded row off getReadyToUpdateInvoiceList.
        for (Invoices invoice : invoices) {
            invoice.setIsSync(true);
            invoice.setIsUpdated(false);
        }
        invoicesDao.updateInTx(invoices);
    }

    public void markUpdateCompleteForInvoices(List<Invoices> invoices) {
        for (Invoices invoice : invoices) {
            // Only the updated flag is cleared; the row stays marked as synced.
            invoice.setIsUpdated(false);
        }
        invoicesDao.updateInTx(invoices);
    }

    /**
     * Bills the cloud has not confirmed yet.
     */
    public List<Invoices> getReadyToForceSyncInvoiceList() {
        // At most 100 unconfirmed rows per call, oldest first, so a large backlog is handled in
        // batches.
        return invoicesDao.queryBuilder().where(InvoicesDao.Properties.CloudStatus.eq(false))
                .orderAsc(InvoicesDao.Properties.CreatedAt).limit(100).list();
    }

    /**
     * After a forced upload: a bill the cloud holds is confirmed; one it lacks is sent again by the
     * normal sync.
     */
    public void updateAfterInvoiceForceSync(long invoiceId, boolean isExist) {
        // Confirmed either way, so the row leaves the force-sync list; clearing IsSync puts it
        // back on getReadyToSyncInvoiceList.
        Invoices invoice = getInvoiceById(invoiceId);
        if (invoice == null) {
            return;
        }
        invoice.setCloudStatus(true);
        if (!isExist) {
            invoice.setIsSync(false);
        }
        invoicesDao.update(invoice);
    }

    /**
     * The transaction sync methods below mirror the invoice ones: the same flags, the same order
     * and the same batch of 100 for force sync.
     */
    public List<Transactions> getReadyToSyncTransactionList() {
        return transactionsDao.queryBuilder().where(TransactionsDao.Properties.IsSync.eq(false))
                .orderAsc(TransactionsDao.Properties.CreatedAt).list();
    }

    public List<Transactions> getReadyToUpdateTransactionList() {
        return transactionsDao.queryBuilder().where(TransactionsDao.Properties.IsSync.eq(true), TransactionsDao.Properties.IsUpdated.eq(true))
                .orderAsc(TransactionsDao.Properties.UpdatedAt).list();
    }

    public long getReadyToSyncNewOrUpdatedTransactionListCount() {
        QueryBuilder<Transactions> qb = transactionsDao.queryBuilder();
        return qb.whereOr(TransactionsDao.Properties.IsSync.eq(false), TransactionsDao.Properties.IsUpdated.eq(true)).count();
    }

    public void markSyncCompleteForTransactions(List<Transactions> transactions) {
        for (Transactions transaction : transactions) {
            transaction.setIsSync(true);
            transaction.setIsUpdated(false);
        }
        transactionsDao.updateInTx(transactions);
    }

    public void markUpdateCompleteForTransactions(List<Transactions> transactions) {
        for (Transactions transaction : transactions) {
            transaction.setIsUpdated(false);
        }
        transactionsDao.updateInTx(transactions);
    }

    public List<Transactions> getReadyToForceSyncTransactionList() {
        return transactionsDao.queryBuilder().where(TransactionsDao.Properties.CloudStatus.eq(false))
                .orderAsc(TransactionsDao.Properties.CreatedAt).limit(100).list();
    }

    /**
     * As updateAfterInvoiceForceSync: the row is confirmed, and one the cloud lacks returns to the
     * normal sync list.
     */
    public void updateAfterTransactionForceSync(long transactionId, boolean isExist) {
        Transactions transaction = getTransactionById(transactionId);
        if (transaction == null) {
            return;
        }
        transaction.setCloudStatus(true);
        if (!isExist) {
            transaction.setIsSync(false);
        }
        transactionsDao.update(transaction);
    }

    // ---------------------------------------------------------------- demographics

    public DemographicDetails demographicDetails(long invoiceId) {
        // Demographic rows are keyed by the invoice id, so load gives the bill's row or null.
        return daoSession.getDemographicDetailsDao().load(invoiceId);
    }

    public void insertOrReplaceDemographicDetails(DemographicDetails demographicDetails) {
        daoSession.getDemographicDetailsDao().insertOrReplace(demographicDetails);
    }

    public void insertOrReplaceDemographicDetails(List<DemographicDetails> demographicDetails) {
        daoSession.getDemographicDetailsDao().insertOrReplaceInTx(demographicDetails);
    }

    // ---------------------------------------------------------------- coupons (Sodexo)

    public Sodexo createSodexo(Long id, long transactionId, int totalAmount, int totalQuantity, Date createdAt, Date updatedAt) {
        // insertOrReplace overwrites the header of an existing coupon payment when the id is
        // known; with a null id the database assigns one and greenDAO writes it back into the
        // returned object.
        Sodexo sodexo = new Sodexo(id, transactionId, totalAmount, totalQuantity, createdAt, updatedAt);
        daoSession.getSodexoDao().insertOrReplace(sodexo);
        return sodexo;
    }

    /**
     * The coupon payment record of a transaction.
     */
    public Sodexo getSodexoById(long transactionId) {
        // The argument is matched against TransactionId; the first match or null is returned.
        List<Sodexo> list = daoSession.getSodexoDao().queryBuilder()
                .where(SodexoDao.Properties.TransactionId.eq(transactionId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public List<SodexoDetails> getSodexoDeatailsById(long sodexoId) {
        // Coupon lines of one Sodexo header; the argument is the header id, not a transaction id.
        return daoSession.getSodexoDetailsDao().queryBuilder()
                .where(SodexoDetailsDao.Properties.SodexoId.eq(sodexoId)).list();
    }

    public void insertOrReplaceSodexoDetails(List<SodexoDetails> sodexoDetails) {
        daoSession.getSodexoDetailsDao().insertOrReplaceInTx(sodexoDetails);
    }

    public void deleteExistingSodexoDetails(long transactionId) {
        // Lines are deleted before their header; with no header for the transaction nothing is
        // deleted.
        Sodexo sodexo = getSodexoById(transactionId);
        if (sodexo == null) {
            return;
        }
        daoSession.getSodexoDetailsDao().deleteInTx(getSodexoDeatailsById(sodexo.getId()));
        daoSession.getSodexoDao().delete(sodexo);
    }

    // ---------------------------------------------------------------- coupons (Mellanix)

    public MellanixCouponDetails getMellanixCouponDetails(String couponCode) {
        return getMellanixCouponByCouponCode(couponCode);
    }

    public MellanixCouponDetails getMellanixCouponByCouponCode(String couponCode) {
        // The first row with the code, or null.
        List<MellanixCouponDetails> list = daoSession.getMellanixCouponDetailsDao().queryBuilder()
                .where(MellanixCouponDetailsDao.Properties.CouponCode.eq(couponCode)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns true when the coupon was not known before.
     */
    public boolean insertMellanixCouponDetails(MellanixCouponDetails couponDetails) {
        // Reusing the stored id makes insertOrReplace overwrite the existing row instead of adding
        // a second row for the same code.
        MellanixCouponDetails existing = getMellanixCouponByCouponCode(couponDetails.getCouponCode());
        if (existing != null) {
            couponDetails.setId(existing.getId());
        }
        daoSession.getMellanixCouponDetailsDao().insertOrReplace(couponDetails);
        return existing == null;
    }

    public void updateMellanixCoupon(String couponCode, String status) {
        // An unknown code does nothing.
        MellanixCouponDetails couponDetails = getMellanixCouponByCouponCode(couponCode);
        if (couponDetails == null) {
            return;
        }
        couponDetails.setCouponStatus(status);
        // Only a redemption waits for the upload sync, which reports it to the backend; a status
        // the backend itself has just accepted (Active) is already in step with it.
        couponDetails.setIsSync(!status.equalsIgnoreCase("Redeemed"));
        couponDetails.setUpdatedAt(new Date());
        daoSession.getMellanixCouponDetailsDao().update(couponDetails);
    }

    public List<MellanixCouponDetails> getReadyToSyncMellanixCouponList() {
        // Coupons whose state is still waiting to be sent.
        return daoSession.getMellanixCouponDetailsDao().queryBuilder()
                .where(MellanixCouponDetailsDao.Properties.IsSync.eq(false)).list();
    }

    public void markSyncCompleteForMellanixCoupon(MellanixCouponDetails couponDetails) {
        couponDetails.setIsSync(true);
        daoSession.getMellanixCouponDetailsDao().update(couponDetails);
    }

    // ----------------------------------------------------------------

    private int sumInt(String sql, String... args) {
        // The query's first column holds the wanted number; it is read as an int, 0 when the
        // cursor has no row, and the cursor is closed in every case.
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
