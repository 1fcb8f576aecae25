/*
 * Builds the single column description for the CUSTOMERS table: the GSTIN column named by
 * CustomersDao, typed TEXT with a NULL default, returned as a one-element list by
 * getTableUpdateInfoList.
 */
package com.telvinia.snaptoolkit.db;

import com.telvinia.snaptoolkit.db.TelviniaDB.LDBOpenHelper;
import com.telvinia.snaptoolkit.db.dao.CustomersDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CustomersGstinUpdate extends LDBOpenHelper.AlterTablesGST {

    private final LDBOpenHelper owner;

    public CustomersGstinUpdate(LDBOpenHelper owner) {
        // AlterTablesGST is an inner class of LDBOpenHelper, so this constructor must be given an
        // enclosing instance. The same owner is kept because GSTTableUpdateInfo is also an inner
        // class and needs it for creation.
        owner.super();
        this.owner = owner;
    }

    @Override
    public List<LDBOpenHelper.GSTTableUpdateInfo> getTableUpdateInfoList() throws NumberFormatException, IOException {

            List<LDBOpenHelper.GSTTableUpdateInfo> customerTableInfoList = new ArrayList<>();
            LDBOpenHelper.GSTTableUpdateInfo customerTableUpdateInfo = owner.new GSTTableUpdateInfo();
            customerTableUpdateInfo.setTableName("CUSTOMERS");
            customerTableUpdateInfo.setColumnName(CustomersDao.Properties.Gstin.columnName);
            customerTableUpdateInfo.setColumnDataType("TEXT");
            // The default is passed as the text NULL, not a Java null, the same way the other
            // tables pass the text 0.
            customerTableUpdateInfo.setDefaultValue("NULL");
            customerTableInfoList.add(customerTableUpdateInfo);
           return customerTableInfoList;
    }
}
