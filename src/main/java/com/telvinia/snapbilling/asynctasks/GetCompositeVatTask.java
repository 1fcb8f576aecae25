package com.telvinia.snapbilling.asynctasks;

import android.database.Cursor;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sales value of a period and the composite GST on it. The sales value sums the net amount of the
 * period's bills and memos; as in the composite summary, the tax is taken out of that value at the
 * given rate. The result is a Double[] { sales value, composite GST } in rupees.
 */
public class GetCompositeVatTask extends AsyncTask<Void, Void, Double[]> {

    private OnQueryCompleteListener onQueryCompleteListener;
    private TelviniaDB telviniaDB;
    private int requestCode;
    private int taskCode;
    private String startDate, endDate;
    private double compositeRate;
    private String errorMessage;

    public GetCompositeVatTask(OnQueryCompleteListener onQueryCompleteListener, TelviniaDB telviniaDB, int requestCode,
                               String startDate, String endDate, double compositeRate, int taskCode) {
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.telviniaDB = telviniaDB;
        this.requestCode = requestCode;
        this.startDate = startDate;
        this.endDate = endDate;
        this.compositeRate = compositeRate;
        this.taskCode = taskCode;
    }

    @Override
    public Double[] doInBackground(Void... voids) {
        // The period strings come from getVatReportDates, in the pattern the GST summary parses.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd ww HH:mm:ss", Locale.getDefault());
        Cursor cursor = null;
        try {
            Date sDate = dateFormat.parse(startDate);
            Date eDate = dateFormat.parse(endDate);
            double salesValue = 0;
            for (int isMemo = 0; isMemo <= 1; isMemo++) {
                cursor = telviniaDB.getSalesReportSummary(sDate, eDate, isMemo);
                if (cursor != null && cursor.moveToFirst()) {
                    salesValue += cursor.getDouble(cursor.getColumnIndex("TOTAL_INVOICE_VALUE"));
                }
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
            double compositeGst = salesValue - salesValue * 100 / (100 + compositeRate);
            return new Double[]{salesValue, Math.round(compositeGst * 100) / 100.0};
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.toString();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    public void onPostExecute(Double[] result) {
        if (onQueryCompleteListener == null)
            return;
        if (result == null)
            onQueryCompleteListener.onTaskError(errorMessage, taskCode);
        else
            onQueryCompleteListener.onTaskSuccess(result, taskCode);
    }
}
