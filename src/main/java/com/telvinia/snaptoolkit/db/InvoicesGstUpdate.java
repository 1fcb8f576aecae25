/*
 * Describes twelve columns for the INVOICES table. Each column is spread across three public
 * parallel arrays: name, SQLite type and default value. getTableUpdateInfoList walks the arrays by
 * index and turns each position into one GSTTableUpdateInfo, created through the owning
 * LDBOpenHelper, so the list follows array order. Bill-to and ship-to details, GST totals, an
 * e-way number and an IsGst flag make up the set.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.TelviniaDB.LDBOpenHelper;
import com.telvinia.snaptoolkit.db.dao.InvoicesDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class InvoicesGstUpdate extends LDBOpenHelper.AlterTablesGST {

    private final LDBOpenHelper owner;

    /**
     * Index i here, in columnTypes and in defaultValues describes one column, so all three arrays
     * must keep the same order. For example, index 2 is BillToGstin, typed TEXT, with default
     * NULL.
     */
    public String columnNames[] = {
            InvoicesDao.Properties.BillToPhone.columnName,
            InvoicesDao.Properties.BillToAddress.columnName,
            InvoicesDao.Properties.BillToGstin.columnName,
            InvoicesDao.Properties.ShipToPhone.columnName,
            InvoicesDao.Properties.ShipToAddress.columnName,
            InvoicesDao.Properties.ShipToGstin.columnName,
            InvoicesDao.Properties.TotalSgstAmount.columnName,
            InvoicesDao.Properties.TotalCgstAmount.columnName,
            InvoicesDao.Properties.TotalIgstAmount.columnName,
            InvoicesDao.Properties.TotalCessAmount.columnName,
            InvoicesDao.Properties.EWayNumber.columnName,
            InvoicesDao.Properties.IsGst.columnName
    };

    /**
     * Phone numbers and the tax totals are typed INTEGER, while addresses, GSTINs and the e-way
     * number are TEXT.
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
     * Only the last entry differs. IsGst gets 0, so existing rows get 0 for it, while every other
     * column starts as NULL.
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

    public InvoicesGstUpdate(LDBOpenHelper owner) {
        // An enclosing LDBOpenHelper is required because AlterTablesGST and GSTTableUpdateInfo are
        // both inner classes of it.
        owner.super();
        this.owner = owner;
    }

    @Override
    public List<LDBOpenHelper.GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
        List<LDBOpenHelper.GSTTableUpdateInfo> tableInfoList = new ArrayList<>();

        // The count comes from columnNames alone. A shorter columnTypes or defaultValues array
        // throws ArrayIndexOutOfBoundsException, and extra entries in those arrays are ignored.
        int numberOfColumn = columnNames.length;
        for (int columnCount = 0; columnCount < numberOfColumn; columnCount++) {
            LDBOpenHelper.GSTTableUpdateInfo tableUpdateInfo = owner.new GSTTableUpdateInfo();
            tableUpdateInfo.setTableName("INVOICES");
            tableUpdateInfo.setColumnName(columnNames[columnCount]);
            tableUpdateInfo.setColumnDataType(columnTypes[columnCount]);
            tableUpdateInfo.setDefaultValue(defaultValues[columnCount]);

            tableInfoList.add(tableUpdateInfo);
        }
        return tableInfoList;
    }
}
