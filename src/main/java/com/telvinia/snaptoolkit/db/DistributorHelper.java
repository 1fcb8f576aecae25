/*
 * Reads and writes the local distributor, distributor detail, payment, monthly summary, purchase
 * order and purchase order line tables through greenDAO DAOs taken from one DaoSession. Create and
 * update methods stamp createdAt or updatedAt before writing. Sync support works through two flags
 * per row: isSync false marks a row not yet pushed, and isUpdated true marks a row changed since
 * its last push; the "ready", "pending" and "mark…Complete" methods read and reset those flags.
 * Payments are applied to a distributor's oldest open purchase orders first, and the monthly
 * summary and average figures are derived from purchase order counts and stored totals.
 */
package com.telvinia.snaptoolkit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.DistributorDetails;
import com.telvinia.snaptoolkit.db.dao.DistributorDetailsDao;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummary;
import com.telvinia.snaptoolkit.db.dao.DistributorMonthlySummaryDao;
import com.telvinia.snaptoolkit.db.dao.DistributorPayments;
import com.telvinia.snaptoolkit.db.dao.DistributorPaymentsDao;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.DistributorsDao;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetails;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetailsDao;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrders;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrdersDao;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Data access helper for distributors, their details, payments, monthly summaries and purchase orders.
 */
public class DistributorHelper {

    /**
     * Caps the rows returned by getAllDistributors and sortDistributorByName.
     */
    public static final int DISTRIBUTOR_LIMIT = 100;
    /**
     * Caps the rows returned by the two name, address or phone search methods.
     */
    public static final int ITEMS_LIMIT = 100;
    // Memory references to the daos
    public DistributorsDao distributorsDao = null;
    /**
     * Each DAO is fetched once in the constructor and shared by every method; the fields are
     * public, so callers can also use them directly.
     */
    public DistributorDetailsDao distributorDetailsDao = null;
    public DistributorPaymentsDao distributorPaymentsDao = null;
    public DistributorMonthlySummaryDao distributorMonthlySummaryDao = null;
    public PurchaseOrdersDao purchaseOrdersDao = null;
    public PurchaseOrderDetailsDao purchaseOrderDetailsDao = null;
    /**
     * Kept for the raw SQL queries that go through its underlying database rather than through a
     * DAO.
     */
    private DaoSession daoSession = null;

    /**
     * All DAO fields are filled here from the one session, so every helper call works against the
     * same database and identity scope.
     */
    public DistributorHelper(DaoSession daoSession) {

        distributorsDao = daoSession.getDistributorsDao();
        distributorDetailsDao = daoSession.getDistributorDetailsDao();
        distributorPaymentsDao = daoSession.getDistributorPaymentsDao();
        distributorMonthlySummaryDao = daoSession.getDistributorMonthlySummaryDao();
        purchaseOrdersDao = daoSession.getPurchaseOrdersDao();
        purchaseOrderDetailsDao = daoSession.getPurchaseOrderDetailsDao();

        this.daoSession = daoSession;
    }


    //Distributor List
    public void createDistributor(Distributors dist) {
        // Both stamps come from separate Date objects, so they can differ by a millisecond; the
        // insert fails if the row collides with an existing primary key.
        dist.setCreatedAt(new Date());
        dist.setUpdatedAt(new Date());
        distributorsDao.insert(dist);
    }

    //Distributor Details
    public void createDistributorDetails(DistributorDetails distDetails) {
        distDetails.setCreatedAt(new Date());
        distDetails.setUpdatedAt(new Date());
        distributorDetailsDao.insert(distDetails);
    }

    //Distributor Payments
    public void createDistributorPayment(DistributorPayments distPayment) {
        distPayment.setCreatedAt(new Date());
        distPayment.setUpdatedAt(new Date());
        distributorPaymentsDao.insert(distPayment);
    }

    /**
     * Builds and inserts a new purchase order from loose values and returns the row id that the
     * insert assigns.
     */
    public Long createPO(long distributorPhone, boolean isLocal, int totalAmount, int netAmount,
                         int totalDiscount, int discountAmount, int pendingAmount,
                         int totalItems, int totalQuantity, int totalVatAmount,
                         Date orderDate, POStatus status, String distributorInvoiceNo,
                         Long pluginPoId, Long billToPhone, String billToAddress, String billToGstin,
                         Long shipToPhone, String shipToAddress, String shipToGstin, Integer totalSgstAmount,
                         Integer totalCgstAmount, Integer totalIgstAmount, Integer totalCessAmount,
                         Integer totalAdditionalcessAmount, String ewayNumber, boolean isGst, Date poRasiedDate,
                         boolean isExclusive, String fssaiNumber, Long parentPoId, Integer totalStateCessAmount,Long stockTransferCartId) {
        // The null first argument lets the database assign the id; the status is stored as the
        // enum constant's name, both timestamps are now, and a missing raised date falls back to
        // now as well.
        PurchaseOrders po = new PurchaseOrders(null, distributorPhone, totalAmount, distributorInvoiceNo, totalDiscount,
                netAmount, pendingAmount, totalQuantity, totalItems, totalVatAmount, false, !isLocal,
                status.name(), pluginPoId, false, false, orderDate, new Date(), new Date(), billToPhone,
                billToAddress, billToGstin, shipToPhone, shipToAddress, shipToGstin, totalSgstAmount, totalCgstAmount,
                totalIgstAmount, totalCessAmount, totalAdditionalcessAmount, ewayNumber, isGst, poRasiedDate != null ? poRasiedDate : new Date(),
                isExclusive, fssaiNumber, parentPoId,totalStateCessAmount,stockTransferCartId);
        // greenDAO writes the generated key back into the entity on insert, which is why getId
        // below is filled in.
        purchaseOrdersDao.insert(po);

        return po.getId();
    }

    /**
     * Inserts one payment row and returns the entity, whose id has been set by the insert; type
     * and mode are stored by enum name.
     */
    public DistributorPayments createPayment(long poNumber, long distributorPhone, int paidAmount,
                                             int pendingAmount, InvoiceHelper.PaymentType type, String providerTransactionId,
                                             InvoiceHelper.PaymentMode mode, Date paymentDate, String paymentConfirmation, String chequeNumber) {
        // The new payment starts with its sync and update flags false and dated now, alongside the
        // caller's own payment date.
        DistributorPayments payment = new DistributorPayments(null, poNumber, distributorPhone, paidAmount,
                pendingAmount, type.name(), mode.name(), providerTransactionId, false, false,  new Date(),
                new Date(), paymentDate, paymentConfirmation, chequeNumber, false);
        distributorPaymentsDao.insert(payment);
        return payment;
    }

    /**
     * Turns a bill line into a purchase order line without saving it; the caller must insert it,
     * for example with insertItemsInTx. A null bill item yields null.
     */
    public PurchaseOrderDetails createPoItemFromBillItem(long poNumber, Models.BillItem billItem, boolean isInterState) {
        if (billItem == null)
            return null;
        // A product with no positive barcode falls back to its product id as the product code, so
        // each line still gets a key to match on.
        long productBarcode = billItem.product.barcode > 0 ? billItem.product.barcode : billItem.product.productId;

        //generate po item with the Txn rates
        Models.TaxRates itemTaxRates = billItem.getTaxRates();
        // The old total is converted from rupees to paisa, while the other amounts are passed
        // through as held on the bill item. For an inter-state item the SGST and CGST amounts are
        // stored as null and only IGST is kept; otherwise IGST is null and SGST and CGST are kept.
        // The po number is narrowed to int here.
        PurchaseOrderDetails item = new PurchaseOrderDetails(null, (int) poNumber, ToolkitV2.ConverterHelper.convertRupeeToPaisa(billItem.billItemOldTotal),
                0, billItem.vatAmount, billItem.getVatRate(), billItem.mrp, billItem.name,
                billItem.uom.name(), 1, billItem.quantity, billItem.quantity, billItem.quantity, 0, 0,
                productBarcode, billItem.purchasePrice, new Date(), new Date(), billItem.getHsnCode(),
                itemTaxRates.sgstRate.floatValue(), itemTaxRates.cgstRate.floatValue(), itemTaxRates.igstRate.floatValue(),
                itemTaxRates.cessRate.floatValue(), itemTaxRates.additionalCessRate.doubleValue(), isInterState ? null : billItem.sgstAmount,
                isInterState ? null : billItem.cgstAmount, isInterState ? billItem.igstAmount : null, billItem.cessAmount,
                billItem.additionalCessAmount, billItem.itemDiscount,
                (int) billItem.getItemSavings(false, true), billItem.isForceUpdateTotal, billItem.product.batchId
                ,billItem.freeQty);
        return item;
    }

    /**
     * Inserts a caller-built order after stamping both times; unlike createPO, it leaves every
     * other field as the caller set it.
     */
    public void createPurchaseOrder(PurchaseOrders po) {
        po.setCreatedAt(new Date());
        po.setUpdatedAt(new Date());
        purchaseOrdersDao.insert(po);
    }

    /**
     * Returns only rows whose created or updated time is later than the moment the query is built.
     */
    public List<DistributorDetails> getAllDistributorDetails() {
        QueryBuilder<DistributorDetails> distDetailsListQB = distributorDetailsDao.queryBuilder();
        // Each gt(new Date()) takes its own current time, so the two bounds can differ slightly.
        distDetailsListQB.whereOr(DistributorDetailsDao.Properties.CreatedAt.gt(new Date()),
                DistributorDetailsDao.Properties.UpdatedAt.gt(new Date()));

        return distDetailsListQB.list();
    }

    public List<DistributorMonthlySummary> getAllDistributorMonthlySummary() {
        QueryBuilder<DistributorMonthlySummary> distributorMonthlySummaryQB = distributorMonthlySummaryDao.queryBuilder();
        distributorMonthlySummaryQB.whereOr(DistributorMonthlySummaryDao.Properties.CreatedAt.gt(new Date()),
                DistributorMonthlySummaryDao.Properties.UpdatedAt.gt(new Date()));

        return distributorMonthlySummaryQB.list();
    }

    public List<DistributorPayments> getAllDistributorPayments() {
        QueryBuilder<DistributorPayments> distributorPaymentsQB = distributorPaymentsDao.queryBuilder();
        distributorPaymentsQB.whereOr(DistributorPaymentsDao.Properties.CreatedAt.gt(new Date()),
                DistributorPaymentsDao.Properties.UpdatedAt.gt(new Date()));

        return distributorPaymentsQB.list();
    }

    /**
     * Alphabetical by name and capped at DISTRIBUTOR_LIMIT; disabled distributors are included.
     */
    public List<Distributors> getAllDistributors() {
        QueryBuilder<Distributors> distlistQB = distributorsDao.queryBuilder();
        distlistQB.orderAsc(DistributorsDao.Properties.Name)
                .limit(DISTRIBUTOR_LIMIT);

        return distlistQB.list();
    }

    /**
     * Multiplies orders per month by value per order. For example, 2.0 orders a month at 150 per
     * order gives 300. The product is rounded to a whole number before being returned as a float.
     */
    public float getAveragePurchasePerMonth(long distributorPhone) {
        float avg_no_of_purchases_per_month = getAvgNoOfPurchasesPerMonth(distributorPhone);
        float avg_purchase_per_visit = getAvgPurchasePerVisit(distributorPhone);
        float avg_purchase_per_month = avg_no_of_purchases_per_month * avg_purchase_per_visit;

        // Math.round of a float returns an int, which is widened back to float here.
        return Math.round(avg_purchase_per_month);
    }

    /**
     * Spreads the distributor's non-deleted orders over the calendar months from the oldest
     * order's month to the current month, counting both ends. Returns 0 when there are no orders.
     */
    public float getAvgNoOfPurchasesPerMonth(long distributorPhone) {
        List<PurchaseOrders> purchaseOrders = getPurchaseOrderByDistributorNo(distributorPhone);

        if (purchaseOrders.isEmpty())
            return 0;
        float purchasePerMonth = 0;

        // The query orders by createdAt ascending, so index 0 is the oldest order.
        Date oldestDate = new Date(purchaseOrders.get(0).getCreatedAt().getTime());

        Calendar oldestCal = Calendar.getInstance();
        oldestCal.setTime(oldestDate);

        Calendar newestCal = Calendar.getInstance();
        newestCal.setTime(new Date());

        int diffYear = newestCal.get(Calendar.YEAR) - oldestCal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based. With the oldest order at month index 10 and now at month
        // index 1 of the next year: 1 * 12 + 1 - 10 + 1 = 4 months, so 8 orders gives 2.0 per
        // month.
        int diffMonth = diffYear * 12 + newestCal.get(Calendar.MONTH) - oldestCal.get(Calendar.MONTH) + 1;


        // Guards against a zero or negative span, which can only come from an oldest order dated
        // in a later month than now; the result is then 0.
        if (diffMonth > 0) {
            purchasePerMonth = (float) purchaseOrders.size() / diffMonth;
        }
        return purchasePerMonth;
    }

    /**
     * Divides the summary's stored purchase value by the count of the distributor's non-deleted
     * orders. It returns 0 when there is no active summary or no orders.
     */
    public float getAvgPurchasePerVisit(long distributorPhone) {
        DistributorMonthlySummary distributorMonthlySummary = getDistributorSummaryByPhoneNo(distributorPhone);

        if (distributorMonthlySummary != null) {
            long totalPOs = getTotalNoOfPurchases(distributorMonthlySummary.getPhone());
            if (totalPOs == 0) {
                return 0;
            }
            // The long division truncates, and the cast to int drops the fraction before widening
            // to float; a value of 1000 over 3 orders gives 333.
            return (int) (distributorMonthlySummary.getPurchaseValue() / totalPOs);

        } else {
            return 0;
        }
    }

    /**
     * Takes the first distributor with this phone, or null if none exists.
     */
    public Distributors getDistributor(long distributorPhone) {
        QueryBuilder<Distributors> distQB = distributorsDao.queryBuilder();
        distQB.where(DistributorsDao.Properties.Phone.eq(distributorPhone))
                .limit(1);

        List<Distributors> distList = distQB.list();
        if ((distList != null) && (!distList.isEmpty())) {
            return distList.get(0);
        }
        return null;
    }

    /**
     * Exact, case-sensitive name match; returns the first hit or null.
     */
    public Distributors getDistributorByName(String distributorName) {

        QueryBuilder<Distributors> distQB = distributorsDao.queryBuilder();
        distQB.where(DistributorsDao.Properties.Name.eq(distributorName))
                .limit(1);
        List<Distributors> distList = distQB.list();

        if (distList != null && !distList.isEmpty()) {
            return distList.get(0);
        } else {
            return null;
        }
    }

    /**
     * First detail row for the phone, or null; getDistributorDueByPhone and
     * updateDistributorSummary depend on it.
     */
    public DistributorDetails getDistributorDetails(long distributorPhone) {
        QueryBuilder<DistributorDetails> distDetailQB = distributorDetailsDao.queryBuilder();
        distDetailQB.where(DistributorDetailsDao.Properties.Phone.eq(distributorPhone))
                .limit(1);
        List<DistributorDetails> distDetailList = distDetailQB.list();
        if ((distDetailList != null) && (!distDetailList.isEmpty())) {
            return distDetailList.get(0);
        }
        return null;
    }

    /**
     * A missing detail row is reported as 0 due, so callers cannot tell it apart from a settled
     * account.
     */
    public int getDistributorDueByPhone(long distributorPhone) {
        int amountDue = 0;
        DistributorDetails details = getDistributorDetails(distributorPhone);
        if (details != null) {
            amountDue = details.getAmountDue();
        }
        return amountDue;
    }

    /**
     * Contains-match across name, address, phone and landline, capped at ITEMS_LIMIT.
     */
    public List<Distributors> getDistributorListByNameOrAddressOrPhone(String query) {
        QueryBuilder<Distributors> distListQB = distributorsDao.queryBuilder();
        // The query text goes straight into the LIKE pattern, so any % or _ it contains act as
        // wildcards; the numeric phone column is compared through LIKE as text.
        distListQB.whereOr(DistributorsDao.Properties.Name.like("%" + query + "%"),
                DistributorsDao.Properties.Address.like("%" + query + "%"),
                DistributorsDao.Properties.Phone.like("%" + query + "%"),
                DistributorsDao.Properties.LandlineNumber.like("%" + query + "%"))
                .limit(ITEMS_LIMIT);
        return distListQB.list();
    }

    /**
     * All payments recorded against one order, including soft-deleted ones, oldest first.
     */
    public List<DistributorPayments> getDistributorPaymentsByPoNumber(long poNumber) {
        QueryBuilder<DistributorPayments> distPaymentsQB = distributorPaymentsDao.queryBuilder()
                .where(DistributorPaymentsDao.Properties.PoNumber.eq(poNumber))
                .orderAsc(DistributorPaymentsDao.Properties.CreatedAt);

        return distPaymentsQB.list();
    }

    /**
     * Picks the first non-deleted summary for the phone; the query sets no order and no month
     * filter, so the same row is reused across months.
     */
    public DistributorMonthlySummary getDistributorSummaryByPhoneNo(long distributorPhone) {
        QueryBuilder<DistributorMonthlySummary> summaryQuery = distributorMonthlySummaryDao.queryBuilder();
        summaryQuery.where(DistributorMonthlySummaryDao.Properties.Phone.eq(distributorPhone),
                DistributorMonthlySummaryDao.Properties.IsDeleted.eq(false));

        List<DistributorMonthlySummary> distributorMonthlySummaryList = summaryQuery.list();

        // Returns null when none exists, which makes updateDistributorSummary insert a fresh row.
        return distributorMonthlySummaryList.isEmpty() ? null : distributorMonthlySummaryList.get(0);
    }

    /**
     * Same future-timestamp filter as getAllDistributorDetails, applied to distributors.
     */
    public List<Distributors> getDistributorsGreaterThanToday() {
        QueryBuilder<Distributors> distListQB = distributorsDao.queryBuilder();
        distListQB.whereOr(DistributorsDao.Properties.CreatedAt.gt(new Date()),
                DistributorsDao.Properties.UpdatedAt.gt(new Date()));

        return distListQB.list();
    }

    /**
     * Returns the latest updatedAt among synced payments as a string, for use as a sync watermark.
     * A fixed default time is used when no synced row has a positive time, and an empty string
     * when the cursor is null or has no row.
     */
    public String getLastUpdatedTimeFromDistributorPayments() {
        String lastSyncedTime;

        Date date = new Date();

        // SQLite MAX over zero rows yields one NULL row, and getLong reads NULL as 0, so that case
        // takes the default branch below.
        String rawQuery = "SELECT" + " MAX(" + DistributorPaymentsDao.Properties.UpdatedAt.columnName + ")"
                + " FROM " + "DISTRIBUTOR_PAYMENTS" + " WHERE "
                + DistributorPaymentsDao.Properties.IsSync.columnName + " = 1 ";

        Cursor cursor = daoSession.getDatabase().rawQuery(rawQuery, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    Long max = Long.valueOf(cursor.getLong(0));

                    // max is built from a primitive and is never null, so the check that matters
                    // is the positive value.
                    if (max != null && cursor.getLong(0) > 0) {
                        date.setTime(cursor.getLong(0));
                        SimpleDateFormat date_format = new SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                        lastSyncedTime = ToolkitV2.getDateFromString(date_format.format(date)).toString();
                    } else {
                        // Fallback watermark used when no payment has been synced yet.
                        lastSyncedTime = ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z").toString();
                    }
                } else {
                    // Kept distinct from the default so callers can tell a failed read from an
                    // empty table.
                    lastSyncedTime = "";
                }
            } finally {
                cursor.close();
            }
        } else {
            lastSyncedTime = "";
        }
        return lastSyncedTime;
    }

    /**
     * Same watermark logic as for payments, but over purchase orders; here the default time is
     * preset, so a missing cursor or row also yields it rather than an empty string.
     */
    public String getLastUpdatedTimeFromPurchaseOrderList() {
        // Assigned first, so every path that finds no positive MAX returns this value.
        String lastSyncedTime = ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z").toString();

        final String rawQuery = "SELECT" + " MAX(" + PurchaseOrdersDao.Properties.UpdatedAt.columnName + ")"
                + " FROM " + "PURCHASE_ORDERS" + " WHERE "
                + PurchaseOrdersDao.Properties.IsSync.columnName + " = 1 ";

        Cursor cursor = daoSession.getDatabase().rawQuery(rawQuery, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    Long max = Long.valueOf(cursor.getLong(0));

                    if (max != null && cursor.getLong(0) > 0) {
                        Date date = new Date();
                        date.setTime(cursor.getLong(0));
                        SimpleDateFormat date_format = new SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                        lastSyncedTime = ToolkitV2.getDateFromString(date_format.format(date)).toString();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return lastSyncedTime;
    }

    /**
     * Every line of one order carrying the given product code, whatever its MRP.
     */
    public List<PurchaseOrderDetails> getPOItemsByInvoiceNoBarcode(long poNumber, long barcode) {
        QueryBuilder<PurchaseOrderDetails> poitemQB = purchaseOrderDetailsDao.queryBuilder()
                .where(PurchaseOrderDetailsDao.Properties.PoNumber.eq(poNumber),
                        PurchaseOrderDetailsDao.Properties.ProductCode.eq(barcode));

        return poitemQB.list();
    }

    /**
     * Narrows the match to one MRP. greenDAO's unique() returns null for no match and throws if
     * more than one row matches.
     */
    public PurchaseOrderDetails getPOItemsByInvoiceNoBarcodeMRP(long poNumber, long barcode, int mrp) {
        QueryBuilder<PurchaseOrderDetails> poitemQB = purchaseOrderDetailsDao.queryBuilder()
                .where(PurchaseOrderDetailsDao.Properties.PoNumber.eq(poNumber),
                        PurchaseOrderDetailsDao.Properties.Mrp.eq(mrp),
                        PurchaseOrderDetailsDao.Properties.ProductCode.eq(barcode));

        // updateBatchPOItems treats a null result as nothing to update.
        return poitemQB.unique();
    }

    /**
     * Counts detail rows changed after the given time, which is how many batches
     * getPendingDistributorDetailsList will need.
     */
    public long getPendingDistributorDetailsCount(Date modifiedAt) {
        QueryBuilder<DistributorDetails> distDetailListQB = distributorDetailsDao.queryBuilder();
        distDetailListQB.where(DistributorDetailsDao.Properties.UpdatedAt.gt(modifiedAt))
                .orderAsc(DistributorDetailsDao.Properties.UpdatedAt);
        return distDetailListQB.count();
    }

    /**
     * Next batch of detail rows changed after modifiedAt, oldest change first. Passing the last
     * row's updatedAt back in moves to the following batch, but rows sharing that exact time would
     * then be skipped.
     */
    public List<DistributorDetails> getPendingDistributorDetailsList(Date modifiedAt, int rowCount) {
        QueryBuilder<DistributorDetails> distDetailListQB = distributorDetailsDao.queryBuilder();
        distDetailListQB.where(DistributorDetailsDao.Properties.UpdatedAt.gt(modifiedAt))
                .orderAsc(DistributorDetailsDao.Properties.UpdatedAt)
                .limit(rowCount);

        return distDetailListQB.list();
    }

    /**
     * Paged like the detail list: strictly after updatedAt, ascending, at most rowCount rows.
     */
    public List<Distributors> getPendingDistributorList(Date updatedAt, int rowCount) {
        QueryBuilder<Distributors> distListQB = distributorsDao.queryBuilder();
        distListQB.where(DistributorsDao.Properties.UpdatedAt.gt(updatedAt))
                .orderAsc(DistributorsDao.Properties.UpdatedAt)
                .limit(rowCount);
        return distListQB.list();
    }

    public long getPendingDistributorListCount(Date updatedAt) {
        QueryBuilder<Distributors> distListQB = distributorsDao.queryBuilder();
        distListQB.where(DistributorsDao.Properties.UpdatedAt.gt(updatedAt))
                .orderAsc(DistributorsDao.Properties.UpdatedAt);
        return distListQB.count();
    }

    /**
     * Same strictly-after, ascending paging for monthly summaries.
     */
    public List<DistributorMonthlySummary> getPendingDistributorMonthlySummaryList(Date updatedAt, int rowCount) {
        QueryBuilder<DistributorMonthlySummary> distributorMonthlySummaryQB = distributorMonthlySummaryDao.queryBuilder();
        distributorMonthlySummaryQB.where(DistributorMonthlySummaryDao.Properties.UpdatedAt.gt(updatedAt))
                .orderAsc(DistributorMonthlySummaryDao.Properties.UpdatedAt)
                .limit(rowCount);
        return distributorMonthlySummaryQB.list();
    }

    public long getPendingDistributorMonthlySummaryListCount(Date updatedAt) {
        QueryBuilder<DistributorMonthlySummary> distributorMonthlySummaryQB = distributorMonthlySummaryDao.queryBuilder();
        distributorMonthlySummaryQB.where(DistributorMonthlySummaryDao.Properties.UpdatedAt.gt(updatedAt))
                .orderAsc(DistributorMonthlySummaryDao.Properties.UpdatedAt);
        return distributorMonthlySummaryQB.count();
    }

    /**
     * Up to 10 payments never synced, least recently updated first.
     */
    public List<DistributorPayments> getPendingDistributorPaymentList() {
        QueryBuilder<DistributorPayments> distributorPaymentsQB = distributorPaymentsDao.queryBuilder()
                .orderAsc(DistributorPaymentsDao.Properties.UpdatedAt)
                .where(DistributorPaymentsDao.Properties.IsSync.eq(false))
                .limit(10);
        return distributorPaymentsQB.list();
    }

    /**
     * Strictly-after, ascending paging for purchase order lines.
     */
    public List<PurchaseOrderDetails> getPendingPurchaseOrderDetailsList(Date updateTime, int rowCount) {
        QueryBuilder<PurchaseOrderDetails> purchaseOrderDetailsQB = purchaseOrderDetailsDao.queryBuilder();
        purchaseOrderDetailsQB.where(PurchaseOrderDetailsDao.Properties.UpdatedAt.gt(updateTime))
                .orderAsc(PurchaseOrderDetailsDao.Properties.UpdatedAt)
                .limit(rowCount);
        return purchaseOrderDetailsQB.list();
    }

    /**
     * Non-deleted orders for the distributor, oldest first; getAvgNoOfPurchasesPerMonth relies on
     * that order.
     */
    public List<PurchaseOrders> getPurchaseOrderByDistributorNo(Long distributorPhone) {
        QueryBuilder<PurchaseOrders> purchaseOrdersQB = purchaseOrdersDao.queryBuilder()
                .orderAsc(PurchaseOrdersDao.Properties.CreatedAt)
                .where(PurchaseOrdersDao.Properties.DistributorPhone.eq(distributorPhone),
                PurchaseOrdersDao.Properties.IsDeleted.eq(false));

        return purchaseOrdersQB.list();
    }

    /**
     * Matches the invoice number case-insensitively by lowering both sides; a null invoiceNo
     * throws NullPointerException at toLowerCase.
     */
    public PurchaseOrders getPurchaseOrderByInvoiceNo(long distributorPhone, String invoiceNo) {
        // queryRaw appends this clause to the entity's own SELECT and binds both values as
        // parameters; the phone is bound as text.
        List<PurchaseOrders> purchaseOrders = purchaseOrdersDao.queryRaw(" WHERE DISTRIBUTOR_PHONE = ? AND LOWER(DISTRIBUTOR_INVOICE_NO) = ?",
                distributorPhone + "", invoiceNo.toLowerCase());

        if ((purchaseOrders != null) && (!purchaseOrders.isEmpty())) {
            return purchaseOrders.get(0);
        }
        return null;
    }

    /**
     * Primary key lookup; returns null when the id does not exist.
     */
    public PurchaseOrders getPurchaseOrderByPoID(Long poNumber) {
        QueryBuilder<PurchaseOrders> purchaseOrdersQB = purchaseOrdersDao.queryBuilder()
                .where(PurchaseOrdersDao.Properties.Id.eq(poNumber));
        List<PurchaseOrders> purchaseOrders = purchaseOrdersQB.list();
        if ((purchaseOrders != null) && (!purchaseOrders.isEmpty())) {
            return purchaseOrders.get(0);
        }

        return null;
    }

    /**
     * Runs the same query as getPurchaseOrderDetailsByPoNumber.
     */
    public List<PurchaseOrderDetails> getPurchaseOrderDetailsByOrderID(Long poNumber) {
        QueryBuilder<PurchaseOrderDetails> purchaseOrderDetailsQB = purchaseOrderDetailsDao.queryBuilder().where(PurchaseOrderDetailsDao.Properties.PoNumber.eq(poNumber));

        return purchaseOrderDetailsQB.list();
    }

    public List<PurchaseOrderDetails> getPurchaseOrderDetailsByPoNumber(Long poNumber) {
        QueryBuilder<PurchaseOrderDetails> purchaseOrdersQB = purchaseOrderDetailsDao.queryBuilder()
                .where(PurchaseOrderDetailsDao.Properties.PoNumber.eq(poNumber));

        return purchaseOrdersQB.list();
    }

    /**
     * Latest lines for a product, highest order number first, so recent purchases come back first.
     */
    public List<PurchaseOrderDetails> getPurchaseOrderDetailsByProductCode(long productCode, Integer limitCount) {
        if (limitCount == null) {
            // A null limit means 100 rows.
            limitCount = 100;
        }

        QueryBuilder<PurchaseOrderDetails> purchaseOrderDetailsQB = purchaseOrderDetailsDao.queryBuilder()
                .where(PurchaseOrderDetailsDao.Properties.ProductCode.eq(productCode))
                .orderDesc(PurchaseOrderDetailsDao.Properties.PoNumber)
                .limit(limitCount);

        return purchaseOrderDetailsQB.list();
    }

    /**
     * Lists a distributor's non-deleted orders whose effective date falls strictly between the two
     * bounds, in ascending date order. The effective date is the raised date, or createdAt when
     * the raised date is missing or before a fixed cutoff.
     */
    public List<PurchaseOrders> getPurchaseOrderList(Long distributorPhone, Date beginDate, Date endDate) {

        // The inner SELECT adds CREATED_DATE as an extra last column after all table columns;
        // phone and bounds are concatenated into the SQL text, not bound as parameters.
        String rawQuery = "" +
                "SELECT * FROM (" +
                "SELECT * , " +
                "CASE WHEN (PURCHASE_ORDERS.PO_RAISED_DATE IS NULL OR PURCHASE_ORDERS.PO_RAISED_DATE < 1388568457000) THEN  " +
                "PURCHASE_ORDERS.CREATED_AT" +
                " ELSE " +
                "PURCHASE_ORDERS.PO_RAISED_DATE" +
                " END AS CREATED_DATE" +
                " FROM PURCHASE_ORDERS)" +
                " AS PO WHERE PO.DISTRIBUTOR_PHONE = " + distributorPhone +
                " AND PO.IS_DELETED = 0" +
                " AND PO.CREATED_DATE > " + beginDate.getTime() +
                " AND PO.CREATED_DATE < " + endDate.getTime() +
                " ORDER BY PO.CREATED_DATE ASC";
        // Null bounds throw before this point at getTime.
        Cursor cursor = daoSession.getDatabase().rawQuery(rawQuery, null);
        List<PurchaseOrders> orders = new ArrayList<>();
        try {
            // An empty result skips the loop and returns an empty list.
            if (cursor.moveToFirst()) {
                do {
                    PurchaseOrders order = new PurchaseOrders();
                    // The reads by fixed index assume the table's columns come in this order; a
                    // schema change that moves a column shifts every later index.
                    order.setId(cursor.getLong(0));
                    order.setDistributorPhone(cursor.getLong(1));
                    order.setTotalAmount(cursor.getInt(2));
                    order.setDistributorInvoiceNo(cursor.getString(3));
                    order.setTotalDiscount(cursor.getInt(4));
                    order.setNetAmount(cursor.getInt(5));
                    order.setPendingAmount(cursor.getInt(6));
                    order.setTotalQuantity(cursor.getInt(7));
                    order.setTotalItems(cursor.getInt(8));
                    order.setTotalVat(cursor.getInt(9));
                    order.setIsDeleted(cursor.getInt(10) != 0);
                    order.setIsMemo(cursor.getInt(11) != 0);
                    order.setStatus(cursor.getString(12));
                    order.setPluginPoId(cursor.getLong(13));
                    order.setIsSync(cursor.getInt(14) != 0);
                    order.setIsUpdated(cursor.getInt(15) != 0);
                    order.setOrderDate(new Date(cursor.getLong(16)));
                    order.setCreatedAt(new Date(cursor.getLong(17)));
                    order.setUpdatedAt(new Date(cursor.getLong(18)));
                    order.setBillToPhone(cursor.getLong(19));
                    order.setBillToAddress(cursor.getString(20));
                    order.setBillToGstin(cursor.getString(21));
                    order.setShipToPhone(cursor.getLong(22));
                    order.setShipToAddress(cursor.getString(23));
                    order.setShipToGstin(cursor.getString(24));
                    order.setTotalSgstAmount(cursor.isNull(25) ? null : cursor.getInt(25));
                    order.setTotalCgstAmount(cursor.isNull(26) ? null : cursor.getInt(26));
                    order.setTotalIgstAmount(cursor.isNull(27) ? null : cursor.getInt(27));
                    order.setTotalCessAmount(cursor.isNull(28) ? null : cursor.getInt(28));
                    order.setTotalAdditionalCessAmount(cursor.isNull(29) ? null : cursor.getInt(29));
                    order.setEWayNumber(cursor.getString(30));
                    order.setIsGst(cursor.getInt(31) != 0);
                    //Index 32 having the PO_RAISED_DATE will add it to the order set in the next step
                    order.setIsExclusive(cursor.getInt(33) != 0);
                    // The raised date is taken from the computed CREATED_DATE, so orders with a
                    // missing or early raised date come back with createdAt in that field.
                    order.setPoRaisedDate(new Date(cursor.getLong(cursor.getColumnIndex("CREATED_DATE"))));
                    // These two are read by name, while the columns after them are still read by
                    // position.
                    order.setFSSAINumber(cursor.getString(cursor.getColumnIndex("FSSAINUMBER")));
                    order.setParentPoId(cursor.isNull(cursor.getColumnIndex("PARENT_PO_ID")) ? null
                            : cursor.getLong(cursor.getColumnIndex("PARENT_PO_ID")));
                    // Nullable amounts and ids are kept null instead of being read as 0.
                    order.setTotalStateCessAmount(cursor.isNull(36) ? null: cursor.getInt(36));
                    order.setStockTransferCartId(cursor.isNull(37) ? null : cursor.getLong(37));
                    orders.add(order);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any failure while reading is printed and swallowed, so the caller gets the orders
            // read so far.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return orders;
    }

    /**
     * Counts payment rows, not distributors, that still need pushing: never synced, or synced and
     * edited since.
     */
    public long getReadyToSyncNewOrUpdatedDistributorListCount() {
        QueryBuilder<DistributorPayments> distributorPaymentsQB = distributorPaymentsDao.queryBuilder()
                .orderAsc(DistributorPaymentsDao.Properties.UpdatedAt)
                .whereOr(DistributorPaymentsDao.Properties.IsSync.eq(false),
                        distributorPaymentsDao.queryBuilder().and(DistributorPaymentsDao.Properties.IsSync.eq(true), DistributorPaymentsDao.Properties.IsUpdated.eq(true)));
        return distributorPaymentsQB.count();
    }

    /**
     * Next batch of up to 10 orders never synced, least recently updated first. Synced-but-edited
     * orders are fetched by getReadyToUpdatePurchaseOrderList.
     */
    public List<PurchaseOrders> getReadyToSyncPurchaseOrderList() {
        QueryBuilder<PurchaseOrders> purchaseOrdersQB = purchaseOrdersDao.queryBuilder()
                .orderAsc(PurchaseOrdersDao.Properties.UpdatedAt)
                .where(PurchaseOrdersDao.Properties.IsSync.eq(false))
                .limit(10);
        return purchaseOrdersQB.list();
    }

    /**
     * Counts both never-synced orders and synced orders edited since, so it covers the two list
     * methods together.
     */
    public long getReadyToSyncPurchaseOrderListCount() {
        QueryBuilder<PurchaseOrders> purchaseOrdersQB = purchaseOrdersDao.queryBuilder()
                .orderAsc(PurchaseOrdersDao.Properties.UpdatedAt)
                .whereOr(PurchaseOrdersDao.Properties.IsSync.eq(false),
                        purchaseOrdersDao.queryBuilder().and(
                                PurchaseOrdersDao.Properties.IsSync.eq(true),
                                PurchaseOrdersDao.Properties.IsUpdated.eq(true)
                        ));
        return purchaseOrdersQB.count();
    }

    /**
     * Up to 10 payments flagged as edited, whatever their sync flag.
     */
    public List<DistributorPayments> getReadyToUpdateDistributorPaymentList() {
        QueryBuilder<DistributorPayments> listDPQueryBuilder = distributorPaymentsDao.queryBuilder()
                .orderAsc(DistributorPaymentsDao.Properties.UpdatedAt)
                .where(DistributorPaymentsDao.Properties.IsUpdated.eq(true))
                .limit(10);
        return listDPQueryBuilder.list();
    }

    /**
     * Up to 10 orders already synced and edited since, oldest edit first.
     */
    public List<PurchaseOrders> getReadyToUpdatePurchaseOrderList() {
        QueryBuilder<PurchaseOrders> pOQueryBuilder = purchaseOrdersDao.queryBuilder()
                .orderAsc(PurchaseOrdersDao.Properties.UpdatedAt)
                .where(PurchaseOrdersDao.Properties.IsSync.eq(true),
                        PurchaseOrdersDao.Properties.IsUpdated.eq(true))
                .limit(10);
        return pOQueryBuilder.list();
    }

    /**
     * Counts only distributors not marked disabled.
     */
    public long getTotalDistributorsCount() {
        QueryBuilder<Distributors> distListQB = distributorsDao.queryBuilder();
        distListQB.where(DistributorsDao.Properties.IsDisabled.eq(false));
        return distListQB.count();
    }

    /**
     * Non-deleted order count, used as the divisor in getAvgPurchasePerVisit.
     */
    public long getTotalNoOfPurchases(long distributorPhone) {
        QueryBuilder<PurchaseOrders> purchaseOrderQB = purchaseOrdersDao.queryBuilder()
                .where(PurchaseOrdersDao.Properties.DistributorPhone.eq(distributorPhone),
                        PurchaseOrdersDao.Properties.IsDeleted.eq(false));

        return purchaseOrderQB.count();
    }

    /**
     * Inserts all lines in one transaction; a null list does nothing, and an SQLite failure is
     * printed and dropped, so the caller is not told.
     */
    public void insertItemsInTx(List<PurchaseOrderDetails> itemList) {
        if (itemList == null)
            return;

        try {
            purchaseOrderDetailsDao.insertInTx(itemList);
        } catch (SQLiteException e) {
            // A failed transaction rolls back, so either all lines are stored or none.
            e.printStackTrace();
        }
    }

    /**
     * insertOrReplace overwrites rows with the same key, so server data can be stored whether or
     * not it already exists locally.
     */
    public void insertOrReplaceDistributorDetails(List<DistributorDetails> distDetailList) {
        distributorDetailsDao.insertOrReplaceInTx(distDetailList);
    }

    public void insertOrReplaceDistributorMonthlySummaryList(List<DistributorMonthlySummary> distributorMonthlySummaryList) {
        distributorMonthlySummaryDao.insertOrReplaceInTx(distributorMonthlySummaryList);
    }

    public void insertOrReplaceDistributorPayment(List<DistributorPayments> distPaymentList) {
        distributorPaymentsDao.insertOrReplaceInTx(distPaymentList);
    }

    public void insertOrReplaceDistributors(List<Distributors> distList) {
        distributorsDao.insertOrReplaceInTx(distList);
    }

    public void insertOrReplacePurchaseOrder(List<PurchaseOrders> poList) {
        purchaseOrdersDao.insertOrReplaceInTx(poList);
    }

    public void insertOrReplacePurchaseOrderDetails(List<PurchaseOrderDetails> poDetailsList) {
        purchaseOrderDetailsDao.insertOrReplaceInTx(poDetailsList);
    }

    /**
     * Marks each payment as synced and not edited, then saves it. Returns true for any non-empty
     * list, even if some saves fail, since those failures are only printed.
     */
    public boolean markSyncCompleteForDistributorPayments(List<DistributorPayments> payments) {
        boolean isSuccess = false;

        if (payments != null && !payments.isEmpty()) {
            // Set before the loop, so it reports only that there was work to do.
            isSuccess = true;
            for (DistributorPayments payment : payments) {
                payment.setIsSync(true);
                payment.setIsUpdated(false);
                try {
                    distributorPaymentsDao.update(payment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Same flag reset as for payments, applied to orders one at a time, so a failed save leaves
     * that order flagged while the others are saved.
     */
    public boolean markSyncCompleteForPurchaseOrder(List<PurchaseOrders> orders) {
        boolean isSuccess = false;
        if (orders != null && !orders.isEmpty()) {
            isSuccess = true;
            for (PurchaseOrders order : orders) {
                order.setIsSync(true);
                order.setIsUpdated(false);
                try {
                    purchaseOrdersDao.update(order);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Clears only the edited flag and leaves isSync as it is; the result is true for any non-empty
     * list.
     */
    public boolean markUpdateCompleteForDistributorPayments(List<DistributorPayments> payments) {
        boolean isSuccess = false;

        if (payments != null && !payments.isEmpty()) {
            isSuccess = true;
            for (DistributorPayments payment : payments) {
                payment.setIsUpdated(false);
                try {
                    distributorPaymentsDao.update(payment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Applies a payment to the distributor's open orders, oldest first, writing one CREDIT payment
     * row per order it touches. Returns the part of the payment left over when no open order
     * remains.
     */
    public int processDistributorPayment(long distributorPhone, int paymentAmount, InvoiceHelper.PaymentMode mode, String providerTransactionId, Long poNumber, String paymentConfirmation, String chequeNumber, Date paymentDate) {
        int pendingAmount;
        int amountPaid;
        List<PurchaseOrders> purchaseOrders;

        // Each pass re-queries the oldest non-deleted order with a positive pending amount, so
        // orders paid off in earlier passes drop out of the query.
        while (paymentAmount > 0) {
            purchaseOrders = purchaseOrdersDao.queryBuilder().orderAsc(PurchaseOrdersDao.Properties.CreatedAt)
                    .where(PurchaseOrdersDao.Properties.DistributorPhone.eq(distributorPhone), PurchaseOrdersDao.Properties.PendingAmount.gt(0),
                            PurchaseOrdersDao.Properties.IsDeleted.eq(false))
                    .limit(1)
                    .build()
                    .list();

            if (purchaseOrders == null || purchaseOrders.isEmpty()) {
                break;
            }

            PurchaseOrders po = purchaseOrders.get(0);
            // For example, paying 500 against pending 300 then 400: first pass pays 300 and leaves
            // 200; second pass pays 200 and leaves that order at 200 pending, and 0 is returned.
            if (po.getPendingAmount() > paymentAmount) {
                amountPaid = paymentAmount;
                paymentAmount = 0;
                pendingAmount = po.getPendingAmount() - amountPaid;
            } else {
                amountPaid = po.getPendingAmount();
                paymentAmount = paymentAmount - amountPaid;
                pendingAmount = 0;
            }
            po.setPendingAmount(pendingAmount);

            po.setUpdatedAt(new Date());
            po.setIsUpdated(true);
            purchaseOrdersDao.update(po);

            // The amount applied to this order is passed for both the paid and pending arguments
            // of createPayment.
            createPayment(po.getId(), po.getDistributorPhone(), amountPaid, amountPaid, InvoiceHelper.PaymentType.CREDIT, providerTransactionId, mode, paymentDate, paymentConfirmation, chequeNumber);
        }
        // Non-zero only when the payment exceeds everything the distributor owed.
        return paymentAmount;
    }

    /**
     * Contains-match on phone, name and landline, most recently updated first, with a
     * caller-chosen limit.
     */
    public List<Distributors> searchDistributors(String query, int limitCount) {
        QueryBuilder<Distributors> distListQB = distributorsDao.queryBuilder();
        distListQB.whereOr(DistributorsDao.Properties.Phone.like("%" + query + "%"),
                DistributorsDao.Properties.Name.like("%" + query + "%"),
                DistributorsDao.Properties.LandlineNumber.like("%" + query + "%"))
                .orderDesc(DistributorsDao.Properties.UpdatedAt)
                .limit(limitCount);
        return distListQB.list();
    }

    /**
     * Name, address and phone are prefix matches while landline is a contains-match, so "98" finds
     * phones starting with 98 but landlines holding 98 anywhere.
     */
    public List<Distributors> searchDistributorsByNameOrAddressOrPhone(String query) {
        QueryBuilder<Distributors> distListQB = distributorsDao.queryBuilder();
        distListQB.whereOr(DistributorsDao.Properties.Name.like(query + "%"),
                DistributorsDao.Properties.Address.like(query + "%"),
                DistributorsDao.Properties.Phone.like(query + "%"),
                DistributorsDao.Properties.LandlineNumber.like("%" + query + "%"))
                .limit(ITEMS_LIMIT);
        return distListQB.list();
    }

    /**
     * Returns up to DISTRIBUTOR_LIMIT enabled distributors sorted by name; the flag chooses which
     * sort is applied.
     */
    public List<Distributors> sortDistributorByName(boolean sortOrderAsc) {
        QueryBuilder<Distributors> distributorsQB = distributorsDao.queryBuilder();

        if (sortOrderAsc) {
            distributorsQB.orderDesc(DistributorsDao.Properties.Name).where(DistributorsDao.Properties.IsDisabled.eq(false)).limit(DISTRIBUTOR_LIMIT);
        } else {
            distributorsQB.orderAsc(DistributorsDao.Properties.Name).where(DistributorsDao.Properties.IsDisabled.eq(false)).limit(DISTRIBUTOR_LIMIT);
        }
        return distributorsQB.list();
    }

    /**
     * Sets the batch on the single line matching order, barcode and MRP; no match leaves the table
     * untouched.
     */
    public void updateBatchPOItems(long poNumber, long barcode, long batchId, int mrp) {
        PurchaseOrderDetails poItems = getPOItemsByInvoiceNoBarcodeMRP(poNumber, barcode, mrp);
        if (poItems == null) {
            return;
        }

        poItems.setBatchId(batchId);
        poItems.setUpdatedAt(new Date());

        purchaseOrderDetailsDao.update(poItems);
    }

    /**
     * Soft-deletes the distributor's active summary, so the next updateDistributorSummary call
     * creates a new one.
     */
    public void updateDistMonthlySummary(long distributorPhone) {
        DistributorMonthlySummary summary = getDistributorSummaryByPhoneNo(distributorPhone);
        if (summary != null) {
            summary.setIsDeleted(true);
            summary.setUpdatedAt(new Date());
            distributorMonthlySummaryDao.update(summary);
        }
    }

    /**
     * Soft-deletes every payment of the order and flags each as edited so the deletion is picked
     * up by the update sync.
     */
    public void updateDistPaymentDetails(long poNumber) {

        List<DistributorPayments> paymentList = getDistributorPaymentsByPoNumber(poNumber);
        if (paymentList == null || paymentList.isEmpty()) {
            return;
        }

        for (DistributorPayments payment : paymentList) {
            payment.setIsDeleted(true);
            payment.setUpdatedAt(new Date());
            payment.setIsUpdated(true);
            distributorPaymentsDao.update(payment);
        }
    }

    /**
     * Only refreshes updatedAt; the sync flags are left as they are.
     */
    public void updateDistributor(Distributors dist) {
        dist.setUpdatedAt(new Date());
        distributorsDao.update(dist);
    }

    public void updateDistributorDetails(DistributorDetails distDetails) {
        distDetails.setUpdatedAt(new Date());
        distributorDetailsDao.update(distDetails);
    }

    /**
     * Saves the list as given in one transaction, without stamping updatedAt.
     */
    public void updateDistributorDetailsInTx(List<DistributorDetails> distDetailsList) {
        distributorDetailsDao.updateInTx(distDetailsList);
    }

    public void updateDistributorInTx(List<Distributors> distributorsList) {
        distributorsDao.updateInTx(distributorsList);
    }

    public void updateDistributorMonthlySummaryList(List<DistributorMonthlySummary> distributorMonthlySummaryList) {
        distributorMonthlySummaryDao.updateInTx(distributorMonthlySummaryList);
    }

    public void updateDistributorPaymentList(List<DistributorPayments> distribuotrPaymentsList) {
        distributorPaymentsDao.updateInTx(distribuotrPaymentsList);
    }


    /**
     * Folds an order value and a payment into the distributor's active monthly summary, creating
     * one keyed by the current month if none exists. It does nothing when no detail row can be
     * found.
     */
    public void updateDistributorSummary(long distributorPhone, DistributorDetails distributorDetails, int orderValue, int paymentAmount, boolean isRestoredTxn) {

        if (null == distributorDetails) {
            distributorDetails = getDistributorDetails(distributorPhone);
        }

        if (distributorDetails == null)
            return;
        // Month key in the form yyyyMM
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence +1: year Y at month index 2 gives 100 * Y + 3.
        int apendedDate = 100 * cal.get(Calendar.YEAR) + cal.get(Calendar.MONTH) + 1;
        final DistributorMonthlySummary distributorMonthSummary = getDistributorSummaryByPhoneNo(distributorPhone);

        // A new summary starts from the detail row's current due, this order value and this
        // payment.
        if (distributorMonthSummary == null) {
            DistributorMonthlySummary distributorMonthlySummary = new DistributorMonthlySummary(null, distributorPhone, apendedDate, distributorDetails.getAmountDue(), (long) orderValue, paymentAmount, new Date(), new Date(), false);
            distributorMonthlySummaryDao.insert(distributorMonthlySummary);
        } else {
            distributorMonthSummary.setAmountDue(distributorDetails.getAmountDue());
            // A restored transaction replaces the stored purchase value, while a normal one adds
            // to it; 1000 stored plus an order of 250 gives 1250.
            if (isRestoredTxn) {
                distributorMonthSummary.setPurchaseValue((long) orderValue);
            } else {
                distributorMonthSummary.setPurchaseValue(distributorMonthSummary.getPurchaseValue() + orderValue);
            }
            // The paid amount always accumulates, even for restored transactions.
            distributorMonthSummary.setAmountPaid(distributorMonthSummary.getAmountPaid() + paymentAmount);

            distributorMonthSummary.setUpdatedAt(new Date());
            distributorMonthlySummaryDao.update(distributorMonthSummary);
        }
    }

    /**
     * Despite its name, this soft-deletes the order; updatePurchaseOrder then flags it as edited
     * so the deletion syncs.
     */
    public void updatePO(PurchaseOrders order) {
        if (order == null) {
            return;
        }
        order.setIsDeleted(true);
        updatePurchaseOrder(order);
    }

    /**
     * Sets the batch on every line of the order with this barcode, across all MRPs.
     */
    public void updatePOItems(long poNumber, long barcode, long batchId) {
        List<PurchaseOrderDetails> poItems = getPOItemsByInvoiceNoBarcode(poNumber, barcode);
        if (poItems == null || poItems.isEmpty()) {
            return;
        }

        for (PurchaseOrderDetails itemDetails : poItems) {
            itemDetails.setBatchId(batchId);
            itemDetails.setUpdatedAt(new Date());
            purchaseOrderDetailsDao.update(itemDetails);
        }
    }

    /**
     * Every edit through here sets isUpdated, which puts the order into
     * getReadyToUpdatePurchaseOrderList.
     */
    public void updatePurchaseOrder(PurchaseOrders order) {
        order.setIsUpdated(true);
        order.setUpdatedAt(new Date());
        purchaseOrdersDao.update(order);
    }

    /**
     * Unlike the one-argument overload, this includes deleted orders and caps the result at limit.
     */
    public List<PurchaseOrders> getPurchaseOrderByDistributorNo(Long distributorPhone, int limit) {
        QueryBuilder<PurchaseOrders> purchaseOrdersQB = purchaseOrdersDao.queryBuilder()
                .orderAsc(PurchaseOrdersDao.Properties.CreatedAt)
                .where(PurchaseOrdersDao.Properties.DistributorPhone.eq(distributorPhone))
                .limit(limit);

        return purchaseOrdersQB.list();
    }

    /**
     * Clears the edited flag on every payment and sets isSync back to false for those whose ids
     * are in unSyncedIdList, then saves all of them in one transaction. Nothing runs if either
     * collection is null or empty.
     */
    public boolean markUpdateCompleteForDistributorPayments(List<DistributorPayments> distributorPaymentsList, Set<Long> unSyncedIdList) {
        boolean isSuccess = false;

        if ((unSyncedIdList != null && unSyncedIdList.size() != 0) && (distributorPaymentsList != null && !distributorPaymentsList.isEmpty())) {
            isSuccess = true;
            for (DistributorPayments distributorPayments : distributorPaymentsList) {
                // remove changes the caller's set; a second payment with the same id finds it
                // already gone and keeps its sync flag.
                if (unSyncedIdList.remove(distributorPayments.getId())) {
                    distributorPayments.setIsSync(false);
                }
                distributorPayments.setIsUpdated(false);
            }

            try {
                distributorPaymentsDao.updateInTx(distributorPaymentsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isSuccess;
    }

    /**
     * Order statuses stored by constant name in createPO, so renaming a constant changes the
     * stored text and stops matching existing rows.
     */
    public enum POStatus {
        PO_NEW,
        PO_ORDERED,
        PO_GRN_INFO,
        PO_RECEIVED,
        PO_RETURN_REQUESTED,
        PO_PART_RETURNED,
        PO_CANCELLED
    }
}
