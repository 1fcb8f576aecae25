/*
 * Describes twelve columns for the PURCHASE_ORDERS table, matching the INVOICES set: bill-to and
 * ship-to phone, address and GSTIN, four tax totals, an e-way number and an IsGst flag. Three
 * public parallel arrays hold the data. getTableUpdateInfoList turns each index into one
 * GSTTableUpdateInfo, created through the owning LDBOpenHelper, in array order.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.TelviniaDB.LDBOpenHelper;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrdersDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PurchaseOrdersGstUpdate extends LDBOpenHelper.AlterTablesGST {

    private final LDBOpenHelper owner;

    /**
     * Entries line up by index with columnTypes and defaultValues. For example, index 10 is
     * EWayNumber, typed TEXT, with default NULL.
     */
    public String columnNames[] = {
            PurchaseOrdersDao.Properties.BillToPhone.columnName,
            PurchaseOrdersDao.Properties.BillToAddress.columnName,
            PurchaseOrdersDao.Properties.BillToGstin.columnName,
            PurchaseOrdersDao.Properties.ShipToPhone.columnName,
            PurchaseOrdersDao.Properties.ShipToAddress.columnName,
            PurchaseOrdersDao.Properties.ShipToGstin.columnName,
            PurchaseOrdersDao.Properties.TotalSgstAmount.columnName,
            PurchaseOrdersDao.Properties.TotalCgstAmount.columnName,
            PurchaseOrdersDao.Properties.TotalIgstAmount.columnName,
            PurchaseOrdersDao.Properties.TotalCessAmount.columnName,
            PurchaseOrdersDao.Properties.EWayNumber.columnName,
            PurchaseOrdersDao.Properties.IsGst.columnName};

    /**
     * Phones and tax totals are INTEGER. Addresses, GSTINs and the e-way number are TEXT. IsGst is
     * INTEGER.
     */
    public String columnTypes[] = {
            "INTEGER",
            "TEXT",
            "TEXT",
            "INTEGER",
            "TEXT",
            "TEXT",
            "INTEGER",
            "INTEGER",
            "INTEGER",
            "INTEGER",
            "TEXT",
            "INTEGER"
    };
    /**
     * Eleven columns default to NULL. Only the final IsGst entry defaults to 0.
     */
    public String defaultValues[] = {
            "NULL",
            "NULL",
            "NULL",
            "NULL",
            "NULL",
            "NULL",
            "NULL",
            "NULL",
            "NULL",
            "NULL",
            "NULL",
            "0"
    };

    public PurchaseOrdersGstUpdate(LDBOpenHelper owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public List<LDBOpenHelper.GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
        List<LDBOpenHelper.GSTTableUpdateInfo> tableInfoList = new ArrayList<>();

        // Twelve iterations produce twelve entries, each built by reading the three arrays at the
        // same index.
        int numberOfColumn = columnNames.length;
        for (int columnCount = 0; columnCount < numberOfColumn; columnCount++) {
            LDBOpenHelper.GSTTableUpdateInfo tableUpdateInfo = owner.new GSTTableUpdateInfo();
            tableUpdateInfo.setTableName("PURCHASE_ORDERS");
            tableUpdateInfo.setColumnName(columnNames[columnCount]);
            tableUpdateInfo.setColumnDataType(columnTypes[columnCount]);
            tableUpdateInfo.setDefaultValue(defaultValues[columnCount]);

            tableInfoList.add(tableUpdateInfo);
        }
        return tableInfoList;
    }
}
