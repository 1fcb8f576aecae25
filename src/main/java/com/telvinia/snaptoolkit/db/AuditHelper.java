/*
 * Installs SQLite triggers on INVENTORY that write an AUDIT row when a stock row is inserted or
 * its quantity changes. It also lets a sync step read and flag those rows. Each trigger copies UOM
 * and CATEGORY_ID from the PRODUCTS row with the same product code. It embeds the biller name and
 * POS id that PreferenceCache held when this class was loaded. getReadyToSyncStockAuditList hands
 * out up to 10 unsynced audit rows, and markSyncCompleteForStockAudit sets their flag.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.dao.Audit;
import com.telvinia.snaptoolkit.db.dao.AuditDao;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import java.util.Date;
import java.util.List;

public class AuditHelper {

    /**
     * Used by the query and mark methods, while insertOrReplaceAudits goes through auditDao; both
     * come from the same session.
     */
    public DaoSession daoSession;
    private AuditDao auditDao = null;
    // Quotes are doubled so the name stays inside the SQL string literal of the triggers
    private static final String posUSer = String.valueOf(PreferenceCache.billerName).replace("'", "''");

    /**
     * Like the biller name above, read once at class initialization and baked into the trigger
     * SQL, so later changes to PreferenceCache do not reach the triggers.
     */
    private static final int posId = PreferenceCache.posId;

    /**
     * For each inserted inventory row, logs a before quantity of 0 and an after quantity of
     * NEW.QUANTITY, unsynced (IS_SYNC 0). If no PRODUCTS row has that product code, the SELECT
     * yields nothing and no audit row is written. IF NOT EXISTS makes re-running harmless, but it
     * also means an existing trigger keeps its old SQL and old embedded name.
     */
    private static final String INVENTORY_INSERT = "CREATE TRIGGER IF NOT EXISTS INVENTORY_INSERT\n" +
            "                       AFTER INSERT\n" +
            "                       ON INVENTORY\n" +
            "                       FOR EACH ROW\n" +
            "    BEGIN\n" +
            "    INSERT INTO AUDIT (\n" +
            "                          PRODUCT_CODE,\n" +
            "                          BATCH_ID,\n" +
            "                          BEFORE_UPDATE_STOCK_QUANTITY,\n" +
            "                          AFTER_UPDATE_STOCK_QUANTITY,\n" +
            "                          CREATED_AT,\n" +
            "                          SOURCE,\n" +
            "                          IS_SYNC,\n" +
            "                          POS_ID,\n" +
            "                          UOM,\n" +
            "                          CATEGORY_ID\n" +
            "                      )\n" +
            "                      SELECT NEW.PRODUCT_CODE,\n" +
            "                             NEW.BATCH_ID,\n" +
            "                             0,\n" +
            "                             NEW.QUANTITY,\n" +
            "                             NEW.UPDATED_AT,\n" +
            "                             '" + posUSer + "',\n" +
            "                             0,\n" +
            "                             " + posId + ",\n" +
            "                             UOM,\n" +
            "                             CATEGORY_ID\n" +
            "                        FROM PRODUCTS\n" +
            "                       WHERE PRODUCT_CODE = NEW.PRODUCT_CODE;\n" +
            "END;";


    /**
     * Fires only when the quantity actually changes. For example, a quantity going from 12 to 9
     * logs before 12 and after 9, while an update that leaves it at 12 logs nothing.
     */
    private static final String INVENTORY_UPDATE = "CREATE TRIGGER IF NOT EXISTS INVENTORY_UPDATE\n" +
            "                      BEFORE UPDATE\n" +
            "                      ON INVENTORY\n" +
            "                      FOR EACH ROW\n" +
            "                      WHEN OLD.QUANTITY <> NEW.QUANTITY\n" +
            "    BEGIN\n" +
            "    INSERT INTO AUDIT (\n" +
            "                          PRODUCT_CODE,\n" +
            "                          BATCH_ID,\n" +
            "                          BEFORE_UPDATE_STOCK_QUANTITY,\n" +
            "                          AFTER_UPDATE_STOCK_QUANTITY,\n" +
            "                          CREATED_AT,\n" +
            "                          SOURCE,\n" +
            "                          IS_SYNC,\n" +
            "                          POS_ID,\n" +
            "                          UOM,\n" +
            "                          CATEGORY_ID\n" +
            "                      )\n" +
            "                      SELECT NEW.PRODUCT_CODE,\n" +
            "                             NEW.BATCH_ID,\n" +
            "                             OLD.QUANTITY,\n" +
            "                             NEW.QUANTITY,\n" +
            "                             NEW.UPDATED_AT,\n" +
            "                             '" + posUSer + "',\n" +
            "                             0,\n" +
            "                             " + posId + ",\n" +
            "                             UOM,\n" +
            "                             CATEGORY_ID\n" +
            "                        FROM PRODUCTS\n" +
            "                       WHERE PRODUCT_CODE = NEW.PRODUCT_CODE;\n" +
            "END;";

    /**
     * Triggers are installed only when createTrigger is true and the device is not a multi-POS
     * client.
     */
    public AuditHelper(DaoSession daoSession, boolean createTrigger) {
        this.auditDao = daoSession.getAuditDao();
        this.daoSession = daoSession;
        if (!PreferenceCache.bMultiPosClient && createTrigger) {
            createTriggerInventoryInsert(daoSession);
            createTriggerInventoryUpdate(daoSession);
        }
    }


    public static void createTriggerInventoryInsert(DaoSession daoSession) {
        daoSession.getDatabase().execSQL(INVENTORY_INSERT);
    }

    public static void createTriggerInventoryUpdate(DaoSession daoSession) {
        daoSession.getDatabase().execSQL(INVENTORY_UPDATE);
    }

    /**
     * Takes rows with CreatedAt strictly after the cutoff, so a row stamped exactly at the cutoff
     * is skipped. Results are oldest first and capped at 10 per call.
     */
    public List<Audit> getReadyToSyncStockAuditList(Date updatedAt) {
        return daoSession.getAuditDao().queryBuilder()
                .orderAsc(AuditDao.Properties.CreatedAt)
                .where(AuditDao.Properties.IsSync.eq(0))
                .where(AuditDao.Properties.CreatedAt.gt(updatedAt))
                .limit(10)
                .list();
    }


    /**
     * Runs in one transaction, replacing rows whose key already exists.
     */
    public void insertOrReplaceAudits(List<Audit> Audits) {
        auditDao.insertOrReplaceInTx(Audits);
    }

    /**
     * Returns false only for a null or empty list; otherwise true, even when some updates threw,
     * because each failure is printed and the loop continues.
     */
    public Boolean markSyncCompleteForStockAudit(List<Audit> auditMPresultList) {

        if (auditMPresultList == null || auditMPresultList.isEmpty())
            return false;

        for (Audit defaultValue : auditMPresultList) {
            defaultValue.setIsSync(true);
            try {
                daoSession.getAuditDao().update(defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }


}
