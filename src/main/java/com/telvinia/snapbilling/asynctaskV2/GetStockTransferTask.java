/*
 * Downloads the stock transfer list for the current store while a modal progress dialog is shown,
 * then hands the list to a listener. The dialog is built in the constructor, shown in onPreExecute
 * and dismissed in onPostExecute. The store id goes into the URL path, and the list comes from
 * StockTransfer.getResults(). A null list and an empty list both produce an error callback.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snapbilling.models.StockTransfer;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetStockTransferTask extends AsyncTask<Void, Void, ArrayList> {

    private OnQueryCompleteListener onQueryCompleteListener;
    private Context context;
    private ProgressDialog progressDialog;
    private int taskCode;
    public GetStockTransferTask(Context context, int taskCode, OnQueryCompleteListener onQueryCompleteListener) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
        // The dialog is built when the task is constructed, so the context passed in must be able
        // to host a dialog.
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading_please_wait));
        // Not cancelable, so the user cannot dismiss it before the result arrives.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(progressDialog!=null) {
            progressDialog.show();
        }
    }


    @Override
    public ArrayList doInBackground(Void... voids) {
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://retailer-portal.billing.example:8000/api/v2/stock-transfer/");
        StockTransferAPI StockTransferAPI = retrofit.create(StockTransferAPI.class);
        Call<StockTransfer> stockTransferResponseCall = StockTransferAPI.getStockTransfer(SnapSharedUtils.getStoreId(context));
        try {
            // body() is null on a non-success status. The getResults() call then throws
            // NullPointerException, which the generic catch turns into a null result.
            StockTransfer response = stockTransferResponseCall.execute().body();
            return response.getResults();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(ArrayList response) {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // An empty list counts as failure. For example, a store with zero transfers gets
        // onTaskError("Failed").
        if (response != null && response.size() != 0) {
            onQueryCompleteListener.onTaskSuccess(response,taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed",taskCode);
        }
    }

    public interface StockTransferAPI {
        /**
         * The store id is appended to the base path. For example, store 42 requests the resource
         * named 42.
         */
        @GET("{storeId}")
        Call<StockTransfer> getStockTransfer(@Path("storeId")long storeId);
    }

}
