package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.database.Cursor;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscounts;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.DailySummary;
import com.telvinia.snaptoolkit.db.dao.DailySummaryDao;
import com.telvinia.snaptoolkit.db.dao.DaoMaster;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.Invoice;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.LastSyncTime;
import com.telvinia.snaptoolkit.db.dao.LastSyncTimeDao;
import com.telvinia.snaptoolkit.db.dao.LastUploadSyncTime;
import com.telvinia.snaptoolkit.db.dao.LastUploadSyncTimeDao;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrder;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetail;
import com.telvinia.snaptoolkit.db.dao.StatusMessages;
import com.telvinia.snaptoolkit.db.dao.StatusMessagesDao;
import com.telvinia.snaptoolkit.db.dao.Users;
import com.telvinia.snaptoolkit.db.dao.UsersDao;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class TelviniaDB {

    private DaoSession daoSession;
    private Database db = null;
    private static TelviniaDB[] instance = new TelviniaDB[3];
    private LastSyncTimeDao lastSyncTimeDao;
    private LastUploadSyncTimeDao lastUploadSyncTimeDao;
    /**
     * Products Helper
     */
    public ProductsHelper productsHelper = null;
    private DailySummaryDao dailySummaryDao = null;
    private StatusMessagesDao statusMessagesDao = null;
    private UsersDao usersDao = null;


    public List<Long> getTopSalesProductCodes(long customerPhoneNumber, int lastOrders, int totalItems) {
        List<Long> productCodes = new ArrayList<>();

        // Only the top totalItems product codes are returned, ranked by summed item amount; rows
        // with a product code of 0 or less never count.
        String query = "SELECT ITEMS.PRODUCT_CODE, SUM(ITEMS.TOTAL_AMOUNT) AS RANK FROM ITEMS " +
                "WHERE ITEMS.PRODUCT_CODE > 0 AND ITEMS.INVOICE_ID IN\n" +
                "(SELECT CASE WHEN INVOICES.PARENT_MEMO_ID IS NULL THEN INVOICES._id ELSE INVOICES.PARENT_MEMO_ID END FROM INVOICES \n" +
                "WHERE INVOICES.CUSTOMER_PHONE = "+customerPhoneNumber+" ORDER BY INVOICES.CREATED_AT DESC LIMIT "+lastOrders+") \n" +
                "GROUP BY ITEMS.PRODUCT_CODE ORDER BY RANK DESC LIMIT "+totalItems;
        Cursor cursor = null;

        // Any query failure is printed and swallowed, so callers get an empty or partial list
        // instead of an exception.
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    productCodes.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return productCodes;

    }

    public int getTotalChequePayment(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentMode) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = '" + paymentMode.name() + "' AND IS_DELETED = 0");
        if (invoiceID != null) {
            // This is a prefix match on the invoice id, so 12 also matches 120 and 1234;
            // getTotalPaymentsByPaymentMode matches the id exactly instead.
            query.append(" AND INVOICE_ID LIKE '");
            query.append(invoiceID);
            query.append("%'");
        }

        // Time bounds apply only when both are given, and both ends are exclusive.
        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > " + fromTime + " AND CREATED_AT < " + toTime);
        }

        int amount = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);

        // SUM without GROUP BY yields exactly one row, and a NULL sum with no matching rows reads
        // as 0, so the loop keeps the single value.
        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return amount;
    }

    public int getTotalCreditAmount(String queryString, Boolean isMemo, long startTimeStamp, long endTimeStamp)
    {
        StringBuilder query = new StringBuilder();
        // Edited and deleted invoices are left out, and the time bounds are exclusive on both
        // ends.
        query.append("SELECT SUM(PENDING_AMOUNT) FROM INVOICES WHERE INVOICES.IS_EDITED = 0 AND "
                +"CREATED_AT > " + startTimeStamp + " AND CREATED_AT < " + endTimeStamp + " AND IS_DELETED = 0 ");
        if (queryString != null && !queryString.isEmpty()) {
            query.append("AND (CAST(_id AS TEXT) LIKE ? OR CAST(CUSTOMER_PHONE AS TEXT) LIKE ?) ");
        }
        if (isMemo != null) {
            query.append("AND IS_MEMO = " + (isMemo ? "1" : "0"));
        }

        int amount = 0;
        // The same search pattern is bound to both placeholders, so "98" becomes "%98%" and
        // matches either an invoice id or a phone number containing 98.
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(),
                queryString == null || queryString.isEmpty() ? null : new String[]{"%" + queryString + "%", "%" + queryString + "%"});

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // The sign is dropped, so the caller always gets a non-negative total.
        return Math.abs(amount);
    }

    public int getTotalDigitalPayment(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentModeToTransact) {
        StringBuilder query = new StringBuilder();
        // Only CURRENT payment types of the given mode are summed; both values are bound in
        // placeholder order.
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = ? AND PAYMENT_TYPE = ? AND IS_DELETED = 0");
        if (invoiceID != null) {
            query.append(" AND INVOICE_ID LIKE '");
            query.append(invoiceID);
            query.append("%'");
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > ");
            query.append(fromTime);
            query.append(" AND CREATED_AT < ");
            query.append(toTime);
        }
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), new String[]{paymentModeToTransact.name(), InvoiceHelper.PaymentType.CURRENT.name()});

        int amount = 0;

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return amount;
    }

    public int getTotalPaymentsByPaymentMode(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentModeToTransact) {
        StringBuilder query = new StringBuilder();
        // Unlike the other payment totals, this one has no IS_DELETED filter and counts deleted
        // transactions too.
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = ?");

        if (invoiceID != null) {
            query.append(" AND INVOICE_ID = ");
            query.append(invoiceID);
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > ");
            query.append(fromTime);
            query.append(" AND CREATED_AT < ");
            query.append(toTime);
        }
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), new String[]{paymentModeToTransact.name()});

        int amount = 0;

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return amount;
    }

    public int getTotalPhonePeQrPayment(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentMode) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = '" + paymentMode.name() + "' AND IS_DELETED = 0");
        if (invoiceID != null) {
            query.append(" AND INVOICE_ID LIKE '");
            query.append(invoiceID);
            query.append("%'");
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > " + fromTime + " AND CREATED_AT < " + toTime);
        }

        int amount = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return amount;
    }

    public int getTotalRewardPayment(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentMode) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = '" + paymentMode.name() + "' AND IS_DELETED = 0");
        if (invoiceID != null) {
            query.append(" AND INVOICE_ID LIKE '");
            query.append(invoiceID);
            query.append("%'");
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > " + fromTime + " AND CREATED_AT < " + toTime);
        }

        int amount = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return amount;
    }

    public int getTotalSalesAmount(String queryString, Boolean isMemo, long startTimeStamp, long endTimeStamp, String billerName)
    {
        StringBuilder query = new StringBuilder();
        List<String> args = new ArrayList<>();
        query.append("SELECT SUM(NET_AMOUNT) FROM INVOICES WHERE INVOICES.IS_EDITED = 0 AND "
                +"CREATED_AT > " + startTimeStamp + " AND CREATED_AT < " + endTimeStamp +
                " AND IS_DELETED = 0 ");
        // Arguments are added in the same order as their placeholders: the two search patterns
        // first, then the biller name.
        if (queryString != null && !queryString.isEmpty()) {
            query.append("AND (CAST(_id AS TEXT) LIKE ? OR CAST(CUSTOMER_PHONE AS TEXT) LIKE ?) ");
            args.add("%" + queryString + "%");
            args.add("%" + queryString + "%");
        }
        if (isMemo != null) {
            query.append("AND IS_MEMO = " + (isMemo ? "1" : "0"));
        }
        // billerName must not be null; "All" in any letter case turns off the biller filter.
        if(!billerName.equalsIgnoreCase("All")) {
            query.append(" AND BILLER_NAME = ?");
            args.add(billerName);
        }

        int amount = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(),
                args.isEmpty() ? null : args.toArray(new String[0]));

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return Math.abs(amount);
    }

    public int getTotalUpiPayment(Long invoiceID, Long fromTime, Long toTime, InvoiceHelper.PaymentMode paymentMode) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(AMOUNT) FROM TRANSACTIONS WHERE PAYMENT_MODE = '" + paymentMode.name() + "' AND IS_DELETED = 0");
        if (invoiceID != null) {
            query.append(" AND INVOICE_ID LIKE '");
            query.append(invoiceID);
            query.append("%'");
        }

        if (fromTime != null && toTime != null) {
            query.append(" AND CREATED_AT > " + fromTime + " AND CREATED_AT < " + toTime);
        }

        int amount = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return amount;
    }

    public Date getTrackerPendingFromTime()
    {
        // The oldest pending status message gives the start time; with none pending, the current
        // time is returned.
        List<StatusMessages> statusMessages  = statusMessagesDao.queryBuilder().orderAsc(StatusMessagesDao.Properties.Timestamp).list();
        if(statusMessages == null || statusMessages.isEmpty())
        {
            return new Date();
        }

        StatusMessages statusMessage = statusMessages.get(0);
        return statusMessage.getTimestamp();
    }

    public long getTrackerSyncPendingCount()
    {
        return statusMessagesDao.queryBuilder().count();
    }

    /**
     * Here both time bounds are inclusive, unlike the sales and payment totals, and only non-memo
     * invoices with the given isGst flag count.
     */
    public double getTurnover(long startTimeStamp, long endTimeStamp, int isGst) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(NET_AMOUNT) FROM INVOICES WHERE IS_MEMO = 0 AND IS_DELETED = 0 AND IS_GST = " +
                isGst + " AND IS_EDITED = 0 AND CREATED_AT >= " + startTimeStamp + " AND CREATED_AT <= "
                + endTimeStamp);

        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);
        int amount = 0;
        double tax = 0;

        if (cursor.moveToFirst()) {
            do {
                amount = cursor.getInt(0);
                // The summed NET_AMOUNT is taken to be in paisa and is converted before returning.
                tax = ToolkitV2.ConverterHelper.convertPaisaToRupee(amount);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return tax;
    }

    public Date getUploadSyncTime(String tableNameConstant, Date defaultTime) {
        List<LastUploadSyncTime> lastUploadSyncTimes = lastUploadSyncTimeDao.queryBuilder()
                .where(LastUploadSyncTimeDao.Properties.SyncTable.eq(tableNameConstant))
                .limit(1).list();

        // defaultTime is returned when no row exists for the table or its timestamp is null.
        if (lastUploadSyncTimes == null || lastUploadSyncTimes.isEmpty() || lastUploadSyncTimes.get(0).getTimestamp() == null) {
            return defaultTime;
        }
        return lastUploadSyncTimes.get(0).getTimestamp();
    }

    public Users getUser(String username)
    {
        QueryBuilder<Users> queryBuilder = usersDao.queryBuilder();
        queryBuilder.where(UsersDao.Properties.Username.eq(username));
        return queryBuilder.unique();
    }

    public void insertOrReplaceDailySummary(List<DailySummary> dailySummaries)
    {
        dailySummaryDao.insertOrReplaceInTx(dailySummaries);
    }

    public void insertStatusMessage(String status, String reason)
    {
        StatusMessages statusMessage = new StatusMessages();
        statusMessage.setStatus(status);
        statusMessage.setReason(reason);
        statusMessage.setTimestamp(new Date());

        statusMessagesDao.insert(statusMessage);
    }

    /**
     * timestamp is in seconds and must not be null; 90 becomes 90000 ms.
     */
    public void setLastSyncTime(String tableName, Long timestamp) {
        Date date = new Date();
        date.setTime(timestamp * 1000);
        LastSyncTime lastSyncTime = new LastSyncTime(tableName, date);
        lastSyncTimeDao.insertOrReplace(lastSyncTime);
    }


    public List<Customers> sortCustomersByDue(boolean is_desc) {

        int limit = 100;
        // The left join with IFNULL sorts customers without a details row as if they owe 0;
        // disabled customers are left out and at most 100 rows are returned.
        String query = "SELECT CUSTOMERS.* FROM CUSTOMERS LEFT JOIN CUSTOMER_DETAILS" +
                " ON CUSTOMERS.PHONE = CUSTOMER_DETAILS.PHONE" +
                " WHERE CUSTOMERS.IS_DISABLED = 0" +
                " ORDER BY IFNULL(CUSTOMER_DETAILS.AMOUNT_DUE, 0) " + (is_desc ? "DESC" : "ASC") +
                " LIMIT " + limit;
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);

        List<Customers> intCustomers = new ArrayList<>();
        if(cursor.moveToFirst()){
            do{
                Customers customer = new Customers();

                // Positional reads depend on the CUSTOMERS column order, since the query selects
                // CUSTOMERS.*; reordering or inserting columns shifts every index below.
                customer.setPhone(cursor.getLong(0));
                customer.setName(cursor.getString(1));
                customer.setAddress(cursor.getString(2));
                customer.setEmail(cursor.getString(3));
                customer.setCreditLimit(cursor.getInt(4));
                customer.setIsDisabled(cursor.getInt(5) == 1);
                customer.setIsSync(cursor.getInt(6) == 1);
                customer.setIsUpdated(cursor.getInt(7) == 1);
                customer.setCreatedAt(new Date((cursor.getLong(8))));
                customer.setUpdatedAt(new Date((cursor.getLong(9))));
                customer.setGstin(cursor.getString(10));
                customer.setAltPhone(cursor.getLong(11));
                customer.setIsAltPhoneSelected(cursor.getInt(12) == 0 ? false : true);
                customer.setIsSnapOrderSync(cursor.getInt(cursor.getColumnIndex("IS_SNAP_ORDER_SYNC")) != 0);
                customer.setGender(cursor.getString(cursor.getColumnIndex("GENDER")));
                customer.setAgeRange(cursor.getString(cursor.getColumnIndex("AGE_RANGE")));
                // A stored value of 0 or less leaves the birth date and anniversary date unset
                // rather than setting the epoch.
                if (cursor.getLong(16) > 0)
                    customer.setBirthDate(new Date(cursor.getLong(16)));
                if (cursor.getLong(17) > 0)
                    customer.setAnniversaryDate(new Date(cursor.getLong(17)));
                intCustomers.add(customer);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return intCustomers;
    }

    public List<Distributors> sortDistributorsByDue(boolean is_desc) {

        int limit = 100;
        // Distributors without a details row sort as owing 0; unlike customers, disabled
        // distributors are included.
        String query = "SELECT DISTRIBUTORS.* FROM DISTRIBUTORS LEFT JOIN DISTRIBUTOR_DETAILS" +
                " ON DISTRIBUTORS.PHONE = DISTRIBUTOR_DETAILS.PHONE" +
                " ORDER BY IFNULL(DISTRIBUTOR_DETAILS.AMOUNT_DUE, 0) " + (is_desc ? "DESC" : "ASC") +
                " LIMIT " + limit;
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);

        List<Distributors> intDistributors = new ArrayList<>();
        if(cursor.moveToFirst()){
            do{
                Distributors distributor = new Distributors();

                // Column positions follow the DISTRIBUTORS column order selected by
                // DISTRIBUTORS.*.
                distributor.setPhone(cursor.getLong(0));
                distributor.setTin(cursor.getLong(1));
                distributor.setAddress(cursor.getString(2));
                distributor.setName(cursor.getString(3));
                distributor.setSalespersonName(cursor.getString(4));
                distributor.setIsDisabled(cursor.getInt(5) == 1);
                distributor.setCreatedAt(new Date(cursor.getLong(6)));
                distributor.setUpdatedAt((new Date(cursor.getLong(7))));

                intDistributors.add(distributor);
            }while(cursor.moveToNext());
        }
        cursor.close();

        return intDistributors;
    }

    public void updateInventorySyncTime(List<Inventory> inventoryList) {
        if (inventoryList == null || inventoryList.isEmpty()) {
            return;
        }
        // Each row is stamped with the current time and written one by one, outside a single
        // transaction.
        for (Inventory inventory : inventoryList) {
            inventory.setUpdatedAt(new Date());
            daoSession.getInventoryDao().insertOrReplace(inventory);
        }
    }


    public void updateLastUploadSyncTime(List<LastUploadSyncTime> lastUploadSyncTimeList) {
        // updateInTx only updates rows that already exist; updateUploadSyncTime uses
        // insertOrReplace when a row may be new.
        lastUploadSyncTimeDao.updateInTx(lastUploadSyncTimeList);
    }

    public void updateUploadSyncTime(String lastUpdateTimeStampConstant, Date date) {
        LastUploadSyncTime lastUploadSyncTime = new LastUploadSyncTime(lastUpdateTimeStampConstant, date);
        lastUploadSyncTimeDao.insertOrReplace(lastUploadSyncTime);
    }

    public static TelviniaDB getInstance(Context context, boolean requiresAdvanceModule, boolean isOperatorModeOn) {

        Context applicationContext = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }

        // Three instances are cached side by side: slot 0 with the advance module, slot 1 without
        // it, and slot 2 for operator mode, which overrides the advance flag and always
        // initialises without the advance module.
        int instanceIndex = requiresAdvanceModule ? 0 : 1;

        if (isOperatorModeOn) {
            instanceIndex = 2;
            requiresAdvanceModule = false;
        }

        // An instance is rebuilt when it is missing, has no database, or reports it is closed;
        // only then is a context needed, so a null context still returns a usable cached instance
        // but returns null when a rebuild is required.
        if (instance[instanceIndex] == null ||
                instance[instanceIndex].db == null ||
                (!instance[instanceIndex].isOpen())) {

            if (applicationContext == null) {
                return null;
            }

            instance[instanceIndex] = new TelviniaDB();
            instance[instanceIndex].initDB(applicationContext, requiresAdvanceModule, isOperatorModeOn);
        }

        return instance[instanceIndex];
    }

    public ArrayList<Long> applyCategoryDiscounts(CategoryDiscounts category, int billerCode) {

        ArrayList<Long> listOfProductsToUpdateOT = new ArrayList<>();
        List<Products> productsToUpdate;

        // A null product list returns an empty result; otherwise every product of the category is
        // passed to the per-product overload and its code is collected.
        productsToUpdate = productsHelper.getProductsByCategory(category.getCategoryId());

        if (productsToUpdate == null) {
            return listOfProductsToUpdateOT;
        }

        for (Products products : productsToUpdate) {
            applyCategoryDiscounts(category, products.getProductCode(), products.getMrp(), billerCode);
            listOfProductsToUpdateOT.add(products.getProductCode());
        }

        return listOfProductsToUpdateOT;
    }


    public static class LDBOpenHelper extends DaoMaster.DevOpenHelper {
        private Context mContext;

        public LDBOpenHelper(Context context, String name) {
            super(context, name);
            mContext = context;
            // Write-ahead logging is enabled for every database opened through this helper.
            setWriteAheadLoggingEnabled(true);
        }

        private AlterTablesGST getGSTTableUpdateInfoListForCustomer = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return Customers.getTableUpdateInfoListForGST();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForDistributor = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return Distributors.getTableUpdateInfoListForGST();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForInvoice = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return Invoice.getTableUpdateInfoListForGST();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForItems = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return Items.getTableUpdateInfoListForGST();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForProduct = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return Products.getTableUpdateInfoListForGST();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForPurchaseOrders = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return PurchaseOrder.getTableUpdateInfoListForGST();
            }
        };

        private AlterTablesGST getGSTTableUpdateInfoListForPurchaseOrderDetails = new AlterTablesGST() {
            @Override
            public List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
                return PurchaseOrderDetail.getTableUpdateInfoListForGST();
            }
        };

        /**
         * Each anonymous subclass above supplies the GST column list of one table, so
         * alterTablesForGSTAll can treat every table the same way.
         */
        public abstract class AlterTablesGST {
            public abstract List<GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException;
        }

        private void alterTablesForGSTAll(Database db) {
            AlterTablesGST[] allTablesAlterator = new AlterTablesGST[]{
                    getGSTTableUpdateInfoListForCustomer,
                    getGSTTableUpdateInfoListForDistributor,
                    getGSTTableUpdateInfoListForInvoice,
                    getGSTTableUpdateInfoListForItems,
                    getGSTTableUpdateInfoListForProduct,
                    getGSTTableUpdateInfoListForPurchaseOrders,
                    getGSTTableUpdateInfoListForPurchaseOrderDetails
            };
            for (AlterTablesGST alterTableData : allTablesAlterator) {
                doAlterTableForGST(db, alterTableData);
            }
        }

        private void doAlterTableForGST(Database db, AlterTablesGST getGSTTableUpdateInfoListForInvoice) {
            // An exception stops the remaining columns of this one table only; the caller moves on
            // to the next table because each table gets its own call.
            try {
                List<GSTTableUpdateInfo> gstTableUpdateInfoList = getGSTTableUpdateInfoListForInvoice.getTableUpdateInfoList();
                for (GSTTableUpdateInfo gstTableUpdateInfo : gstTableUpdateInfoList) {
                    // The default value is appended as raw SQL text, so it must already be a valid
                    // SQL literal for the column type.
                    db.execSQL("ALTER TABLE " + GSTTableUpdateInfo.getTableName(gstTableUpdateInfo) + " ADD COLUMN " + GSTTableUpdateInfo.getColumnName(gstTableUpdateInfo) + " " + GSTTableUpdateInfo.getColumnDataType(gstTableUpdateInfo) + " DEFAULT " + GSTTableUpdateInfo.getDefaultValue(gstTableUpdateInfo));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void indexDB(Database db, Integer oldVersion) {
            // Barcode indexes are created on a fresh database (null oldVersion) or when upgrading
            // from version 14 only.
            if (oldVersion == null || (oldVersion != null && oldVersion == 14)) {
                db.execSQL("CREATE INDEX IDX_PRODUCTS_BARCODE ON PRODUCTS (\"BARCODE\");");
                db.execSQL("CREATE INDEX IDX_PRODUCT_PACKS_BARCODE ON PRODUCT_PACKS (\"BARCODE\");");
            }
        }

    }

}
