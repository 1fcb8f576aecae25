/*
 * Sets up SQLite auditing: a LOGS table plus AFTER triggers that insert one row per matching
 * insert or update. Each row records a timestamp, the table name, an operation label and text
 * snapshots of selected old and new columns. Each create method splices SQL from the constants and
 * from the log*Values builders, which chain getTag expressions so the trigger itself builds the
 * snapshot text. initializeAudit and initializeAuditForProducts are the entry points. Both create
 * the log table, drop every known trigger, then create their own set, so whichever runs last
 * decides which triggers exist.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.dao.DaoSession;

public class TriggerHelper {
    /**
     * Operation and table labels end in a space so they can be concatenated straight into SQL as
     * tokens; that space also ends up inside the quoted TABLE_NAME and OP values written to LOGS,
     * e.g. 'INVOICES '.
     */
    private static final String OP_UPDATE = "AFTER_UPDATE ";
    private static final String OP_INSERT = "AFTER_INSERT ";
    private static final String OP_UPDATE_DELETE = "AFTER_UPDATE_SOFT_DELETE ";
    private static final String TABLE_CUS = "CUSTOMER_DETAILS ";
    private static final String TABLE_TRN = "TRANSACTIONS ";
    private static final String TABLE_INV = "INVOICES ";
    private static final String TABLE_INVENTORY = "INVENTORY ";
    private static final String TABLE_PROD = "PRODUCTS ";
    private static final String TABLE_PPCK = "PRODUCT_PACKS ";
    /**
     * Trigger names are shared by the create methods and dropAllTriggers; a new trigger needs a
     * drop line there too, because CREATE TRIGGER is issued without IF NOT EXISTS and fails on
     * re-initialisation if the name already exists.
     */
    private static final String TRIG_TRN_UP = "trigger_on_transactions_update ";
    private static final String TRIG_TRN_UP_DEL = "trigger_on_transactions_update_delete ";
    private static final String TRIG_TRN_IN = "trigger_on_transactions_insert ";
    private static final String TRIG_CUS_UP = "trigger_on_customer_details_update ";
    private static final String TRIG_INV_UP = "trigger_on_invoices_update ";
    private static final String TRIG_PROD_UP = "trigger_on_products_update ";
    private static final String TRIG_PPCK_UP = "trigger_on_product_packs_update ";
    /**
     * SQLite expression evaluated inside the trigger at fire time: day-month, then
     * hour-minute-seconds with fractional milliseconds, taken from 'now', which SQLite reports in
     * UTC; no year is included.
     */
    private static final String cTime = "strftime('%d-%m %H-%M-%f', 'now')";
    /**
     * Opening of the trigger body; callers must follow it with exactly five comma-separated values
     * in the listed column order, after which END_LOG_STR closes the VALUES list and the trigger
     * body.
     */
    private static final String INSERT_LOG_STR = "BEGIN INSERT INTO LOGS (CREATED_AT, TABLE_NAME, OP, OLD_VALUE, NEW_VALUE) VALUES (";

    private static final String END_LOG_STR = "); END";

    /**
     * IF NOT EXISTS makes repeated calls harmless; the lowercase name is the same table the
     * triggers write to as LOGS, since SQLite table names ignore case. CREATED_AT is declared
     * DATETIME but receives the text produced by cTime.
     */
    private static void createLog(DaoSession daoSession) {
        daoSession.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS logs (" +
                "CREATED_AT " +
                "DATETIME," +

                "TABLE_NAME TEXT,OP TEXT," +
                "OLD_VALUE VARCHAR," +
                "NEW_VALUE VARCHAR" +")");
    }


    /**
     * Logs every update of CUSTOMER_DETAILS, with no WHEN filter; the comma appended to the old
     * snapshot separates the OLD_VALUE and NEW_VALUE arguments in the VALUES list.
     */
    private static void createTriggerOnCustomerDetails(DaoSession daoSession) {
        final String oldDetails = logOldCustomerValues() + "," ;
        final String newDetails = logNewCustomerValues();
        daoSession.getDatabase().execSQL("CREATE TRIGGER " + TRIG_CUS_UP +
                "AFTER UPDATE ON " + TABLE_CUS + INSERT_LOG_STR +
                cTime + ", " + "'" + TABLE_CUS + "', '" + OP_UPDATE + "', " + oldDetails + newDetails +
                END_LOG_STR);
    }

    private static void createTriggerOnInvoices(DaoSession daoSession) {
        final String oldDetails = logOldInvoiceValues() + ", " ;
        final String newDetails = logNewInvoiceValues();
        daoSession.getDatabase().execSQL("CREATE TRIGGER " + TRIG_INV_UP +
                "AFTER UPDATE ON " + TABLE_INV + INSERT_LOG_STR +
                cTime + ", " + "'" + TABLE_INV + "', '" + OP_UPDATE + "', " + oldDetails + newDetails +

                        END_LOG_STR);
    }


    private static void createTriggerOnProductPacks(DaoSession daoSession) {
        final String oldDetailsPpck = logOldProductPacksValues() + "," ;
        final String newDetailsPpck = logNewProductPacksValues() ;
        String sql= "CREATE TRIGGER " + TRIG_PPCK_UP +
                "AFTER UPDATE ON " + TABLE_PPCK + INSERT_LOG_STR +
                cTime + ", " + "'" + TABLE_PPCK + "', '" + OP_UPDATE + "', " + oldDetailsPpck + newDetailsPpck +

                END_LOG_STR;
        daoSession.getDatabase().execSQL(sql);
    }



    /**
     * The product and product-pack triggers are created only by initializeAuditForProducts.
     */
    private static void createTriggerOnProducts(DaoSession daoSession) {
        final String oldDetails = logOldProductValues() + "," ;
        final String newDetails = logNewProductValues() ;
        String sql= "CREATE TRIGGER " + TRIG_PROD_UP +
                "AFTER UPDATE ON " + TABLE_PROD + INSERT_LOG_STR +
                cTime + ", " + "'" + TABLE_PROD + "', '" + OP_UPDATE + "', " + oldDetails + newDetails +

                END_LOG_STR;

        daoSession.getDatabase().execSQL(sql);




    }


    /**
     * An inserted row has no old values, so the literal '-' fills OLD_VALUE and only the new
     * snapshot is built.
     */
    private static void createTriggerOnTransactionInsert(DaoSession daoSession) {
        final String newDetails = logNewTransactionsValues();
        daoSession.getDatabase().execSQL("CREATE TRIGGER " + TRIG_TRN_IN +
                "AFTER INSERT ON " + TABLE_TRN + INSERT_LOG_STR +
                cTime + ", " + "'" + TABLE_TRN + "', '" + OP_INSERT + "', '-', " + newDetails +
                END_LOG_STR);
    }

    /**
     * Fires only when the updated row's new IS_DELETED is 1 and labels it as a soft delete; with
     * the normal-update trigger it splits transaction updates by the new flag. A row whose new
     * IS_DELETED is neither 0 nor 1, such as NULL, matches neither WHEN clause and is not logged.
     */
    private static void createTriggerOnTransactionUpdateDelete(DaoSession daoSession) {
        final String oldDetails = logOldTransactionsValues() + ", ";
        final String newDetails = logNewTransactionsValues();
        daoSession.getDatabase().execSQL("CREATE TRIGGER " + TRIG_TRN_UP_DEL +
                "AFTER UPDATE ON " + TABLE_TRN +
                " WHEN NEW.IS_DELETED = 1 "
                + INSERT_LOG_STR + cTime + ", " + "'" + TABLE_TRN +
                "', '" + OP_UPDATE_DELETE + "', " + oldDetails + newDetails +
                END_LOG_STR);
    }

    private static void createTriggerOnTransactionUpdateNormal(DaoSession daoSession) {
        final String oldDetails = logOldTransactionsValues() + ", ";
        final String newDetails = logNewTransactionsValues();


        daoSession.getDatabase().execSQL("CREATE TRIGGER " + TRIG_TRN_UP +
                "AFTER UPDATE ON " + TABLE_TRN +
                " WHEN NEW.IS_DELETED = 0 "   + INSERT_LOG_STR + cTime + ", " +
                "'" + TABLE_TRN + "', '" + OP_UPDATE + "', " + oldDetails + newDetails +
                END_LOG_STR);
    }

    /**
     * IF EXISTS lets this run on a fresh database; it removes all seven triggers, including the
     * set the other initializer created.
     */
    public static void dropAllTriggers(DaoSession daoSession) {
        daoSession.getDatabase().execSQL("DROP TRIGGER IF EXISTS " + TRIG_CUS_UP);
        daoSession.getDatabase().execSQL("DROP TRIGGER IF EXISTS " + TRIG_INV_UP);
        daoSession.getDatabase().execSQL("DROP TRIGGER IF EXISTS " + TRIG_TRN_UP);
        daoSession.getDatabase().execSQL("DROP TRIGGER IF EXISTS " + TRIG_TRN_UP_DEL);
        daoSession.getDatabase().execSQL("DROP TRIGGER IF EXISTS " + TRIG_TRN_IN);
        daoSession.getDatabase().execSQL("DROP TRIGGER IF EXISTS " + TRIG_PROD_UP);
        daoSession.getDatabase().execSQL("DROP TRIGGER IF EXISTS " + TRIG_PPCK_UP);

    }

    /**
     * Builds an SQL expression, not a value: getTag("AMOUNT_DUE", "new") yields 'AMOUNT_DUE: ' ||
     * ifnull( new.AMOUNT_DUE, '-') || ', ', which for a new AMOUNT_DUE of 40 evaluates to
     * "AMOUNT_DUE: 40, ". The ifnull matters because in SQLite a NULL operand makes the whole ||
     * chain NULL; with it, a NULL column shows as '-'.
     */
    private static String getTag(final String columnName, final String table) {
        return "'" + columnName + ": '" + " || " + "ifnull(" + " " + table + "." + columnName +", '-')" +" || " + "', '" ;
    }

    /**
     * The log table must exist before triggers that insert into it, and the drop must precede the
     * creates because CREATE TRIGGER fails for an existing name. Running this after
     * initializeAuditForProducts leaves the product and product-pack triggers dropped.
     */
    public static void initializeAudit(DaoSession daoSession) {
        createLog(daoSession);
        dropAllTriggers(daoSession);
        createTriggerOnCustomerDetails(daoSession);
        createTriggerOnInvoices(daoSession);
        createTriggerOnTransactionInsert(daoSession);
        createTriggerOnTransactionUpdateNormal(daoSession);
        createTriggerOnTransactionUpdateDelete(daoSession);
    }


    /**
     * Counterpart for the product tables; it likewise drops the customer, invoice and transaction
     * triggers without recreating them.
     */
    public static void initializeAuditForProducts(DaoSession daoSession) {
        createLog(daoSession);
        dropAllTriggers(daoSession);
        createTriggerOnProducts(daoSession);
        createTriggerOnProductPacks(daoSession);
    }


    /**
     * Snapshot builders join getTag expressions with ||, so each returns one SQL string expression
     * whose text ends in ', ' from its last tag. Each old variant names the same columns as its
     * new variant, differing only in the old/new row prefix.
     */
    private static String logNewCustomerValues() {
        return getTag("PHONE", "new") +
                " || " +
                getTag("AMOUNT_DUE", "new")
                ;
    }

    private static String logNewInvoiceValues() {
        return getTag("_ID", "new") +
                " || " +
                getTag("CUSTOMER_PHONE", "new") +
                " || " +
                getTag("PENDING_AMOUNT", "new")
                ;
    }

    /**
     * Unlike the product snapshot, the pack snapshot also records IS_UPDATED.
     */
    private static String logNewProductPacksValues() {
        return getTag("PRODUCT_CODE", "new") +
                " || " +
                getTag("BARCODE", "new") +
                " || " +
                getTag("IS_UPDATED", "new")
                ;
    }


    private static String logNewProductValues() {
        return getTag("PRODUCT_CODE", "new") +
                " || " +
                getTag("BARCODE", "new")

                ;
    }

    /**
     * Eleven columns; logOldTransactionsValues lists the same eleven in the same order, so old and
     * new snapshots line up.
     */
    private static String logNewTransactionsValues() {
        return getTag("_ID", "new") +
                " || " +
                getTag("INVOICE_ID", "new") +
                " || " +
                getTag("CUSTOMER_PHONE", "new") +
                " || " +
                getTag("PAYMENT_TYPE", "new") +
                " || " +
                getTag("PAYMENT_MODE", "new") +
                " || " +
                getTag("AMOUNT", "new") +
                " || " +
                getTag("TENDERED_AMOUNT", "new") +
                " || " +
                getTag("REMAINING_AMOUNT", "new") +
                " || " +
                getTag("PARENT_TRANSACTION_ID", "new") +
                " || " +
                getTag("TRANSACTION_DATE", "new") +
                " || " +
                getTag("IS_DELETED", "new")
                ;
    }

    private static String logOldCustomerValues() {
        return getTag("PHONE","old") +
                " || " +
                getTag("AMOUNT_DUE","old")
                ;
    }

    private static String logOldInvoiceValues() {
        return getTag("_ID","old") +
                " || " +
                getTag("CUSTOMER_PHONE", "old") +
                " || " +
                getTag("PENDING_AMOUNT", "old")
                ;
    }


    private static String logOldProductPacksValues() {
        return getTag("PRODUCT_CODE","old") +
                " || " +
                getTag("BARCODE", "old") +
                " || " +
                getTag("IS_UPDATED", "old")
                ;
    }



    private static String logOldProductValues() {
        return getTag("PRODUCT_CODE","old") +
                " || " +
                getTag("BARCODE", "old")
                ;
    }


    private static String logOldTransactionsValues() {
        return getTag("_ID", "old") +
                " || " +
                getTag("INVOICE_ID", "old") +
                " || " +
                getTag("CUSTOMER_PHONE", "old") +
                " || " +
                getTag("PAYMENT_TYPE", "old") +
                " || " +
                getTag("PAYMENT_MODE", "old") +
                " || " +
                getTag("AMOUNT", "old") +
                " || " +
                getTag("TENDERED_AMOUNT", "old") +
                " || " +
                getTag("REMAINING_AMOUNT", "old") +
                " || " +
                getTag("PARENT_TRANSACTION_ID", "old") +
                " || " +
                getTag("TRANSACTION_DATE", "old") +
                " || " +
                getTag("IS_DELETED", "old");
    }
}
