/*
 * Sends the deal settings for one product barcode to SnapOrderAPI and returns identifying fields
 * so the caller can update the matching item. The constructor stores the deal values, and
 * onPreExecute shows a blocking spinner. doInBackground reformats the dates, builds a JSON body
 * with the store id from PreferenceCache and the notify flag from shared settings, and posts it.
 * Any exception is recorded to Crashlytics and marks the send as failed. onPostExecute dismisses
 * the dialog and passes a map of barcode, deal flag, product code and item position on success, or
 * the plain string "Error" on failure.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvinia.plugin.snaporder.SnapOrderAPI;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SnapOrderDealProductTask extends AsyncTask<Void, Integer, Boolean> {

    private Context context;
    private int taskCode;
    private OnQueryCompleteListener onQueryCompleteListener;
    private ProgressDialog progressDialog;
    private SnapOrderAPI snapOrderAPI;
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    private String isDeal;
    /**
     * dealStartDate and dealEndDate are overwritten in doInBackground with the reformatted values
     * that are sent.
     */
    private String barcode, dealStartDate, dealEndDate;
    private double dealPrice;
    private long productCode;
    /**
     * position is not sent to the server; it is only echoed back as itemPosition so the caller can
     * find the row to refresh.
     */
    private int position;

    public SnapOrderDealProductTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener,
                                    String isDeal, String barcode, String dealStartDate, String dealEndDate,
                                    double dealPrice, long productCode, int position) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
        progressDialog = new ProgressDialog(context);
        snapOrderAPI = new SnapOrderAPI();
        this.isDeal = isDeal;
        this.barcode = barcode;
        this.dealStartDate = dealStartDate;
        this.dealEndDate = dealEndDate;
        this.dealPrice = dealPrice;
        this.productCode = productCode;
        this.position = position;
    }

    /**
     * storeId is sent as a string and salePrice as a number; bNotifyStatus is read from shared
     * settings at request time, not at construction.
     */
    private RequestBody productDealParamsSnapOrder(long storeId,String barcode, String isSale, String saleStartDate, String saleEndDate , double salePrice) {

        Map<String, Object> jsonRequestBody = new HashMap<>();
        jsonRequestBody.put("storeId", String.valueOf(storeId));
        jsonRequestBody.put("barcode", barcode);
        jsonRequestBody.put("isSale", isSale);
        jsonRequestBody.put("saleStartDate", saleStartDate);
        jsonRequestBody.put("saleEndDate", saleEndDate);
        jsonRequestBody.put("salePrice", salePrice);
        jsonRequestBody.put("bNotifyStatus", SnapSharedUtils.getSnapOrderDealNotifyStatus(context));
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                (new JSONObject(jsonRequestBody)).toString());
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        boolean bSent = true;
        try {
            // Conversion happens only when both dates are present; if either is null, both are
            // sent exactly as given.
            if (dealStartDate != null && dealEndDate != null) {
                // The input must be dd-MM-yyyy; a date that does not parse throws and fails the
                // whole send.
                DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                Date fromTime = df.parse(dealStartDate);
                Date toTime = df.parse(dealEndDate);
                // The start date is passed through setTimeToSOD and the end date through
                // setTimeToEOD, so the two bounds carry different times of day before formatting.
                fromTime = SnapCommonUtils.setTimeToSOD(fromTime);
                toTime = SnapCommonUtils.setTimeToEOD(toTime);
                // The sent form is yyyy-MM-dd HH:mm:ss, with the English locale keeping digits and
                // formatting independent of the device locale.
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                dealStartDate = df.format(fromTime);
                dealEndDate = df.format(toTime);
            }
            Log.d("Response",snapOrderAPI.dealSnapOrderProduct(productDealParamsSnapOrder(PreferenceCache.storeId, barcode, isDeal, dealStartDate, dealEndDate,dealPrice)).toString());
        } catch (Exception ex){
            crashlytics.recordException(ex);
            ex.printStackTrace();
            bSent = false;
        }
        return bSent;
    }

    @Override
    public void onPostExecute(Boolean status) {
        super.onPostExecute(status);
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex){
            crashlytics.recordException(ex);
            ex.printStackTrace();
        }
        Models.Results results = new Models.Results();
        // The map is built on both outcomes but is passed on only on success; all values are
        // strings, including the product code and position.
        Map<String,String> resultMap = new HashMap<>();
        resultMap.put("barcode",barcode);
        resultMap.put("isDeal",isDeal);
        resultMap.put("productCode", String.valueOf(productCode));
        resultMap.put("itemPosition", String.valueOf(position));
        results.totalCount = 1;
        results.result = resultMap;

        // On failure the listener gets only the string "Error", not the identifying map.
        if (status) {
            onQueryCompleteListener.onTaskSuccess(results, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Error",taskCode);
        }
    }
}
