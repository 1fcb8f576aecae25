package com.telvinia.v3;

import android.content.Context;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.v4.model.DownloadFile;

import java.io.IOException;
import java.util.Date;

/**
 * One step of the download sync. sync() fetches a page (or a file set) and stores it, returning
 * the next offset, or null when the step is done. DownloadSyncHelperV3 hands each step the
 * database and the list of download files before running it.
 */
public abstract class DownloadSync {

    private TelviniaDB telviniaDB;
    private DownloadFile downloadFile;
    private Context context;

    public abstract String name();

    public abstract String sync(LocalSyncV3API api, String offset, TelviniaDB db, boolean isMultiPos) throws NumberFormatException, IOException;

    void prepare(TelviniaDB db, DownloadFile file, Context context) {
        this.telviniaDB = db;
        this.downloadFile = file;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public DownloadFile getDownloadFile() {
        return downloadFile;
    }

    public String getLastUploadSyncTime() {
        Date date = telviniaDB.getUploadSyncTime(name(), null);
        return (null != date) ? String.valueOf(date.getTime()) : null;
    }

    public void setLastUploadSyncTime(String timestamp) {
        if (null != timestamp) {
            Date date = new Date();
            date.setTime(Long.parseLong(timestamp));
            telviniaDB.updateUploadSyncTime(name(), date);
        }
    }
}
