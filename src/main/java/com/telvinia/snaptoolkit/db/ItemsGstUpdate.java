/*
 * Describes nine columns for the ITEMS table through three public parallel arrays: names, SQLite
 * types and default values. getTableUpdateInfoList turns each index into one GSTTableUpdateInfo
 * for ITEMS, created through the owning LDBOpenHelper. The columns are an HSN code, four tax rates
 * and four tax amounts.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.TelviniaDB.LDBOpenHelper;
import com.telvinia.snaptoolkit.db.dao.ItemsDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ItemsGstUpdate extends LDBOpenHelper.AlterTablesGST {

    private final LDBOpenHelper owner;

    /**
     * Position i in this array, columnTypes and defaultValues together describe one column. For
     * example, index 1 is SgstRate, typed REAL, with default 0.
     */
    public String columnNames[] = {
            ItemsDao.Properties.HsnCode.columnName,
            ItemsDao.Properties.SgstRate.columnName,
            ItemsDao.Properties.CgstRate.columnName,
            ItemsDao.Properties.IgstRate.columnName,
            ItemsDao.Properties.CessRate.columnName,
            ItemsDao.Properties.SgstAmount.columnName,
            ItemsDao.Properties.CgstAmount.columnName,
            ItemsDao.Properties.IgstAmount.columnName,
            ItemsDao.Properties.CessAmount.columnName
    };

    /**
     * Rates are REAL so they can hold fractions, while amounts are INTEGER.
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
     * Rates default to 0, while HsnCode and the four amounts default to NULL.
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

    public ItemsGstUpdate(LDBOpenHelper owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public List<LDBOpenHelper.GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
        List<LDBOpenHelper.GSTTableUpdateInfo> tableInfoList = new ArrayList<>();

        // The loop length comes from columnNames only, so the other two arrays need at least as
        // many entries, or the loop throws ArrayIndexOutOfBoundsException.
        int numberOfColumn = columnNames.length;
        for (int columnCount = 0; columnCount < numberOfColumn; columnCount++) {
            LDBOpenHelper.GSTTableUpdateInfo tableUpdateInfo = owner.new GSTTableUpdateInfo();
            tableUpdateInfo.setTableName("ITEMS");
            tableUpdateInfo.setColumnName(columnNames[columnCount]);
            tableUpdateInfo.setColumnDataType(columnTypes[columnCount]);
            tableUpdateInfo.setDefaultValue(defaultValues[columnCount]);

            tableInfoList.add(tableUpdateInfo);
        }
        return tableInfoList;
    }
}
