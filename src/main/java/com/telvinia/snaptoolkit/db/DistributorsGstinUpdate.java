/*
 * Builds the single column description for the DISTRIBUTORS table: the GSTIN column named by
 * DistributorsDao, typed TEXT with a NULL default, returned as a one-element list by
 * getTableUpdateInfoList.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.TelviniaDB.LDBOpenHelper;
import com.telvinia.snaptoolkit.db.dao.DistributorsDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class DistributorsGstinUpdate extends LDBOpenHelper.AlterTablesGST {

    private final LDBOpenHelper owner;

    public DistributorsGstinUpdate(LDBOpenHelper owner) {
        // AlterTablesGST is an inner class of LDBOpenHelper, so this constructor must be given an
        // enclosing instance. The owner is also kept so that GSTTableUpdateInfo objects can be
        // created through it.
        owner.super();
        this.owner = owner;
    }

    @Override
    public List<LDBOpenHelper.GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {

            // Only the table name and the DAO constant differ from the customers version. The
            // local names say customer but describe the DISTRIBUTORS column.
            List<LDBOpenHelper.GSTTableUpdateInfo> customerTableInfoList = new ArrayList<>();
            LDBOpenHelper.GSTTableUpdateInfo customerTableUpdateInfo = owner.new GSTTableUpdateInfo();
            customerTableUpdateInfo.setTableName("DISTRIBUTORS");
            customerTableUpdateInfo.setColumnName(DistributorsDao.Properties.Gstin.columnName);
            customerTableUpdateInfo.setColumnDataType("TEXT");
            customerTableUpdateInfo.setDefaultValue("NULL");
            customerTableInfoList.add(customerTableUpdateInfo);
           return customerTableInfoList;
    }
}
