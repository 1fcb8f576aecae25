/*
 * Runs one order status change off the main thread and reports the outcome to a listener on the
 * main thread. The task name picks the call: "Processing" sends the order DTO to the processing
 * endpoint, and "Delivered" sends a status body with code 3 for the order's shopping cart id. Any
 * result other than "Success" becomes onTaskError with the fixed message "Failed". On success, the
 * task name and cart id are returned in a map keyed by name. Like any AsyncTask, each instance can
 * run only once.
 */
package com.telvinia.plugin.snaporder;

import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.plugin.snaporder.dto.ProcessOrderDTO;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapOrderTasks extends AsyncTask<Void, Void, String> {
    private Context context;
    private OnQueryCompleteListener onQueryCompleteListener;
    private final String errorMessage;
    private int taskCode;
    private String taskName;
    private SnapOrderAPI snapOrderAPI;
    private ProcessOrderDTO orderDetails;
    private String shoppingCartID;

    public SnapOrderTasks(Context context, ProcessOrderDTO orderDetailsDTO, String taskName, int taskCode, OnQueryCompleteListener onQueryCompleteListener) {
        this.taskName = taskName;
        this.context = context;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        errorMessage = "Failed";
        orderDetails = orderDetailsDTO;
        snapOrderAPI = new SnapOrderAPI();
        // Captured as text up front so onPostExecute can report which order succeeded. The DTO
        // must not be null.
        shoppingCartID = String.valueOf(orderDetails.getOrderShoppingCartId());
    }

    @Override
    public String doInBackground(Void... voids) {
        String result = null;
        try {
            // Without a network, result stays null and onPostExecute reports an error.
            if (SnapOrderUtils.isNetworkAvailable(context)) {
                ResponseBody response = null;
                // Any task name other than these two leaves response null, which also ends as an
                // error.
                if (taskName.equalsIgnoreCase("Processing")) {
                    response = snapOrderAPI.moveStatusToInProcess(orderDetails);
                } else if (taskName.equalsIgnoreCase("Delivered")) {
                    String status = "3";
                    String cancelReason = "";
                    RequestBody body = deliveredOrderParams(status, cancelReason);
                    response = snapOrderAPI.moveStatusToInDelivered(orderDetails.getOrderShoppingCartId(), body);
                }
                if (response != null) {
                    // string() reads and closes the body. The status value is only checked for
                    // presence, not compared.
                    JSONObject responseObject = new JSONObject(response.string());
                    // throws JSONException when the response has no status
                    responseObject.getString("status");
                    result = "Success";
                }
            }
        } catch (final UnknownHostException e) {
            // UnknownHostException is a subclass of IOException, so it must be caught first. It
            // leaves result null, which onPostExecute treats the same as "Failed".
            e.printStackTrace();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            result = "Failed";
        }
        return result;
    }

    @Override
    public void onPostExecute(final String result) {
        if (result != null && result.equals("Success")) {
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("taskName", taskName);
            resultMap.put("shoppingCartID", shoppingCartID);
            onQueryCompleteListener.onTaskSuccess(resultMap, taskCode);

        } else {
            onQueryCompleteListener.onTaskError(errorMessage, taskCode);
        }
        // Cleared after the single callback so the finished task no longer holds the listener.
        onQueryCompleteListener = null;
    }

    /**
     * Builds JSON with status and cancelReason, such as {"status":"3","cancelReason":""} for
     * delivery. HashMap does not guarantee key order.
     */
    private RequestBody deliveredOrderParams(String status, String cancelReason) {
        Map<String, String> data = new HashMap<>();
        data.put("status", status);
        data.put("cancelReason", cancelReason);
        JSONObject jsonObject = new JSONObject(data);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }

}
