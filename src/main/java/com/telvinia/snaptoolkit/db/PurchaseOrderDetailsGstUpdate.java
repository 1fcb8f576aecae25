/*
 * Describes nine columns for the PURCHASE_ORDER_DETAILS table, using the same names, types and
 * defaults as the ITEMS set: an HSN code, four tax rates and four tax amounts. Three public
 * parallel arrays hold the data, and getTableUpdateInfoList turns each index into one
 * GSTTableUpdateInfo, created through the owning LDBOpenHelper, in array order.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.TelviniaDB.LDBOpenHelper;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetailsDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PurchaseOrderDetailsGstUpdate extends LDBOpenHelper.AlterTablesGST {

    private final LDBOpenHelper owner;

    /**
     * Entries line up by index with columnTypes and defaultValues. For example, index 5 is
     * SgstAmount, typed INTEGER, with default NULL.
     */
    public String columnNames[] = {
            PurchaseOrderDetailsDao.Properties.HsnCode.columnName,
            PurchaseOrderDetailsDao.Properties.SgstRate.columnName,
            PurchaseOrderDetailsDao.Properties.CgstRate.columnName,
            PurchaseOrderDetailsDao.Properties.IgstRate.columnName,
            PurchaseOrderDetailsDao.Properties.CessRate.columnName,
            PurchaseOrderDetailsDao.Properties.SgstAmount.columnName,
            PurchaseOrderDetailsDao.Properties.CgstAmount.columnName,
            PurchaseOrderDetailsDao.Properties.IgstAmount.columnName,
            PurchaseOrderDetailsDao.Properties.CessAmount.columnName
    };

    /**
     * The four rates are REAL and the four amounts are INTEGER. HsnCode is TEXT.
     */
    public String columnTypes[] = {
            "TEXT",
            "REAL",
            "REAL",
            "REAL",
            "REAL",
            "INTEGER",
            "INTEGER",
            "INTEGER",
            "INTEGER"
    };

    /**
     * Rates start at 0, while HsnCode and the amounts start as NULL.
     */
    public String defaultValues[] = {
            "NULL",
            "0",
            "0",
            "0",
            "0",
            "NULL",
            "NULL",
            "NULL",
            "NULL"
    };

    public PurchaseOrderDetailsGstUpdate(LDBOpenHelper owner) {
        // Both AlterTablesGST and GSTTableUpdateInfo are inner classes of LDBOpenHelper, so this
        // instance needs its owner for construction and for creating entries.
        owner.super();
        this.owner = owner;
    }

    @Override
    public List<LDBOpenHelper.GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
        List<LDBOpenHelper.GSTTableUpdateInfo> tableInfoList = new ArrayList<>();

        // The loop is bounded only by columnNames, so a shorter type or default array throws
        // ArrayIndexOutOfBoundsException.
        int numberOfColumn = columnNames.length;
        for (int columnCount = 0; columnCount < numberOfColumn; columnCount++) {
            LDBOpenHelper.GSTTableUpdateInfo tableUpdateInfo = owner.new GSTTableUpdateInfo();
            tableUpdateInfo.setTableName("PURCHASE_ORDER_DETAILS");
            tableUpdateInfo.setColumnName(columnNames[columnCount]);
            tableUpdateInfo.setColumnDataType(columnTypes[columnCount]);
            tableUpdateInfo.setDefaultValue(defaultValues[columnCount]);

            tableInfoList.add(tableUpdateInfo);
        }
        return tableInfoList;
    }
}
