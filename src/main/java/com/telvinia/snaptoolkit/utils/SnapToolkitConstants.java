package com.telvinia.snaptoolkit.utils;

import android.os.Environment;

import java.io.File;

public class SnapToolkitConstants {

    private static final String APP_FOLDER = "snapbillingv2";

    /**
     * Folders on external storage for automatic copies of the databases, manual backups, the
     * backups a restore reads, and barcode label (PRN) files. The backup folders end with a
     * separator: a backup's file name is appended to them as they are.
     */
    public static final String DB_EXTPATH = Environment.getExternalStorageDirectory().getPath() + File.separator + APP_FOLDER + File.separator + "db" + File.separator;
    public static final String DB_BACKUP_EXTPATH = Environment.getExternalStorageDirectory().getPath() + File.separator + APP_FOLDER + File.separator + "backup" + File.separator;
    public static final String DB_RESTORE_EXTPATH = DB_BACKUP_EXTPATH;
    public static final String PRNFILE_EXTPATH = Environment.getExternalStorageDirectory().getPath() + File.separator + APP_FOLDER + File.separator + "prn";

    /**
     * Selected rows kept across screen reloads.
     */
    public static int BILL_HISTORY_SEL_POS = 0;
    public static String DIST_LIST_SELECTED_POS = "0";

    /**
     * Set when the subscription server does not know the store.
     */
    public static boolean IsStoreNotRegisteredToSMC = false;
}
