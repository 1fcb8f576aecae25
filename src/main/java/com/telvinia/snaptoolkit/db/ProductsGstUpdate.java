/*
 * Describes five columns for the PRODUCTS table, an HSN code and four tax rates. Three public
 * parallel arrays hold the names, types and defaults. getTableUpdateInfoList turns each index into
 * one GSTTableUpdateInfo for PRODUCTS, created through the owning LDBOpenHelper.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.TelviniaDB.LDBOpenHelper;
import com.telvinia.snaptoolkit.db.dao.ProductsDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ProductsGstUpdate extends LDBOpenHelper.AlterTablesGST {

    private final LDBOpenHelper owner;

    /**
     * This array and the two that follow are read by the same index. For example, index 3 is
     * IgstRate, typed REAL, with default 0.
     */
    public String columnNames[] = {
            ProductsDao.Properties.HsnCode.columnName,
            ProductsDao.Properties.SgstRate.columnName,
            ProductsDao.Properties.CgstRate.columnName,
            ProductsDao.Properties.IgstRate.columnName,
            ProductsDao.Properties.CessRate.columnName
    };

    public String columnTypes[] = {
            "TEXT",
            "REAL",
            "REAL",
            "REAL",
            "REAL"

    };
    /**
     * HsnCode starts as NULL and each rate starts as 0.
     */
    public String defaultValues[] = {
            "NULL",
            "0",
            "0",
            "0",
            "0"
    };

    public ProductsGstUpdate(LDBOpenHelper owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public List<LDBOpenHelper.GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {
        List<LDBOpenHelper.GSTTableUpdateInfo> tableInfoList = new ArrayList<>();

        // Five iterations produce five entries. columnTypes and defaultValues must each have at
        // least five elements.
        int numberOfColumn = columnNames.length;
        for (int columnCount = 0; columnCount < numberOfColumn; columnCount++) {
            LDBOpenHelper.GSTTableUpdateInfo tableUpdateInfo = owner.new GSTTableUpdateInfo();
            tableUpdateInfo.setTableName("PRODUCTS");
            tableUpdateInfo.setColumnName(columnNames[columnCount]);
            tableUpdateInfo.setColumnDataType(columnTypes[columnCount]);
            tableUpdateInfo.setDefaultValue(defaultValues[columnCount]);

            tableInfoList.add(tableUpdateInfo);
        }
        return tableInfoList;
    }
}
