/*
 * Sends a status change for one stock transfer to a remote endpoint with Retrofit and reports the
 * server's status string back to a listener. The constructor captures the new status, type and
 * transfer id. doInBackground wraps them in a Task body, builds a client for the stock-transfer
 * base path and issues a blocking PUT to change-status. A non-null status string becomes
 * onTaskSuccess; a missing body, a null status or an IOException all end as onTaskError with the
 * text "Failed".
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public class UpdateStockTransferStatusTask extends AsyncTask<String, Void, String> {

    private Context context;
    private int taskCode;
    private OnQueryCompleteListener onQueryCompleteListener;
    private int status;
    private String type;
    private String tid;

    /**
     * This is the request body holding the three constructor values; as a non-static inner class,
     * each instance also keeps a reference to the enclosing task.
     */
    public class Task {
        private int status;
        private String type;
        private String transfer_id;

        public Task(int status, String type, String transfer_id) {
            this.status = status;
            this.type = type;
            this.transfer_id = transfer_id;
        }
    }

    public interface StockTransferStatusAPI {
        /**
         * The relative path is resolved against the base URL given to buildRetrofit, which ends in
         * a slash, so change-status is appended rather than replacing the last path segment.
         */
        @PUT("change-status")
        Call<ApiResponse> updateStockTransferStatus(@Body Task task);
    }

    /**
     * Only the status field of the reply is read here.
     */
    public static class ApiResponse {
        public String status;
    }

    public UpdateStockTransferStatusTask(Context context,
                                         int taskCode,
                                         OnQueryCompleteListener onQueryCompleteListener,
                                         int status,
                                         String type,
                                         String tid) {
        this.context = context;
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.status = status;
        this.type = type;
        this.tid = tid;
    }

    private ApiResponse updateStockTransferStatus(Retrofit retrofit, Task task)
            throws IOException {
        StockTransferStatusAPI stockTransferStatusAPI = retrofit.create(StockTransferStatusAPI.class);
        Call<ApiResponse> call = stockTransferStatusAPI.updateStockTransferStatus(task);
        // execute() blocks until the reply arrives, so it is only called from doInBackground;
        // body() is null when the server answers with a non-2xx code, which the caller must check.
        ApiResponse apiResponse = call.execute().body();
        return apiResponse;
    }

    @Override
    public String doInBackground(String... strings) {
        Task task = new Task(status, type, tid);
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://retailer-portal.example:8000/api/v2/portal/stock-transfer/");
        try {
           ApiResponse apiResponse = updateStockTransferStatus(retrofit, task);
           // A reply without a status counts as failure, because null is the only failure signal
           // onPostExecute understands.
           if (apiResponse != null && apiResponse.status != null)
                return apiResponse.status;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String response) {
        if(response != null){
            onQueryCompleteListener.onTaskSuccess(response, taskCode);
        } else{
            onQueryCompleteListener.onTaskError("Failed", taskCode);
        }
    }
}
