/*
 * Runs one-off database repair jobs selected by an integer task code. clean logs a message,
 * dispatches to one private routine and logs again. Each routine makes its helper calls between a
 * TriggerHelper audit setup and dropAllTriggers on the same DAO session.
 */
package com.telvinia.snapbilling.utils;

import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.TriggerHelper;

public class DataCleanup {
    private static final String TAG = "DataCleanup";

    /**
     * These are the task codes clean accepts. none (0) and any unmatched value fall through the
     * switch and only produce the two log lines.
     */
    public static class CleanTask {
        public static final int none = 0;
        public static final int cleanDefault = 1;
        public static final int cleanProductMismatch = 2;
    }



    public static void clean(TelviniaDB dbHelper, int task){
        Log.i(TAG, "Initiating Cleanup, Task =  " + task);
        switch (task){
            case CleanTask.cleanDefault:
                cleanDefault(dbHelper);
                break;
            case CleanTask.cleanProductMismatch:
                cleanLocalProductsForMismatch(dbHelper);
                break;
        }
        Log.i(TAG, "Completing Cleanup..");
    }

    private static void cleanDefault(TelviniaDB dbHelper) {
        TriggerHelper.initializeAudit(dbHelper.getDaoSession());

        dbHelper.productsHelper.cleanNegativeBarcodes();
        dbHelper.packsHelper.cleanNegativeBarcodes();
        dbHelper.productsHelper.cleanLocalProductsThatGotConvertedToGdb();
        dbHelper.packsHelper.cleanLocalProductsThatGotConvertedToGdb();
        dbHelper.productsHelper.cleanIsGDB();
        // Customer dues are recalculated last, after the product and pack fixes and before the
        // triggers are dropped.
        dbHelper.customerHelper.recalculateAllCustomerDues(dbHelper);

        TriggerHelper.dropAllTriggers(dbHelper.getDaoSession());
    }

    private static void cleanLocalProductsForMismatch(TelviniaDB dbHelper) {
        TriggerHelper.initializeAuditForProducts(dbHelper.getDaoSession());
        dbHelper.productsHelper.cleanMismatchProductCodeBarcode();
        dbHelper.packsHelper.cleanMismatchProductCodeBarcode();
        TriggerHelper.dropAllTriggers(dbHelper.getDaoSession());

    }
}
