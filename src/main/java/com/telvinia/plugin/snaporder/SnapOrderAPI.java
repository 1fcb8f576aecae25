/*
 * Wraps a Retrofit client for the order billing service. Each public method builds a call from the
 * nested endpoint interface, runs it synchronously and returns the raw response body. Because
 * execute() blocks, callers must run these methods off the Android main thread, as the AsyncTask
 * in this package does. The caller owns the returned ResponseBody and should read it once and
 * close it. A non-successful HTTP response gives a null body instead of an exception, so callers
 * must check for null.
 */
package com.telvinia.plugin.snaporder;

import com.telvinia.plugin.snaporder.dto.ProcessOrderDTO;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class SnapOrderAPI {

  public static final String TAG = "SnapOrderAPI";

	/**
	 * Built once per instance in the constructor against the base URL, and every endpoint path
	 * below is resolved relative to it.
	 */
	private Retrofit retrofit = null;

	public SnapOrderAPI()
	{
		retrofit = ToolkitV2.buildRetrofit("https://orders-api.example/api/");
	}

	public interface SnapOrderAPIHelper
	{
		@PUT("orders/billing/status/{orderId}")
        Call<ResponseBody> updateOrderStatus(@Path("orderId") long orderId, @Body RequestBody body);

		@GET("orders/billing/{storeId}/{status}/{firstNode}/{lastNode}")
        Call<ResponseBody> getOrderLists(@Path("storeId") long storeId, @Path("status") String status, @Path("firstNode") int firstNode, @Path("lastNode") int lastNode);

		@GET("orders/billing/{storeId}/{orderId}")
		Call<ResponseBody> getOrderDetails(@Path("storeId") long storeId, @Path("orderId") long orderId);

		@PUT("products/billing/product-availability/v2")
		Call<ResponseBody> activeInactiveSnapOrderProduct(@Body RequestBody body);

		@PUT("products/billing/offer")
		Call<ResponseBody> dealSnapOrderProduct(@Body RequestBody body);

		@PUT("orders/billing/processing")
		Call<ResponseBody> moveStatusToInProcess(@Body ProcessOrderDTO processOrderDTO);


	}

	/**
	 * Creates a new proxy from the shared Retrofit instance on each call, and no proxy is cached.
	 */
	private SnapOrderAPIHelper getSnapOrderAPI()
	{
		SnapOrderAPIHelper restAPI = retrofit.create(SnapOrderAPIHelper.class);
		return restAPI;
	}

	public ResponseBody getOrderLists(long storeId, String status, int firstNode, int lastNode) throws IOException {

	    Call<ResponseBody> orderListCall = getSnapOrderAPI().getOrderLists(storeId, status, firstNode, lastNode);
	    return orderListCall.execute().body();
	}

	public ResponseBody activeInactiveSnapOrderProduct(RequestBody body) throws IOException {

			Call<ResponseBody> call = getSnapOrderAPI().activeInactiveSnapOrderProduct(body);
			ResponseBody response;
			response = call.execute().body();
			return response;
	}

	public ResponseBody dealSnapOrderProduct(RequestBody body) throws IOException {

			Call<ResponseBody> call = getSnapOrderAPI().dealSnapOrderProduct(body);
			ResponseBody response;
			response = call.execute().body();
			return response;
	}

	public ResponseBody cancelOrder(long storeId, long orderId, RequestBody body) throws IOException {

		// Sends the same status-update request as moveStatusToInDelivered, so the body, not the
		// endpoint, decides the resulting status.
		Call<ResponseBody> call = getSnapOrderAPI().updateOrderStatus(orderId, body);
		ResponseBody response;
		response = call.execute().body();
		return response;
	}
	//Moves an order to processing (accept).
	public ResponseBody moveStatusToInProcess(ProcessOrderDTO processOrderDTO) throws IOException {

		// The DTO is sent as the request body, so how it is serialized depends on the converter
		// the Retrofit instance was built with.
		Call<ResponseBody> call = getSnapOrderAPI().moveStatusToInProcess(processOrderDTO);
		ResponseBody response;
		response = call.execute().body();
		return response;
	}
	//Updates the status of an order, used to mark it as delivered.
	public ResponseBody moveStatusToInDelivered(long orderId, RequestBody body) throws IOException {

		// In the callers shown, orderId receives the shopping cart id, since SnapOrderTasks passes
		// getOrderShoppingCartId().
		Call<ResponseBody> call = getSnapOrderAPI().updateOrderStatus(orderId, body);
		ResponseBody response;
		response = call.execute().body();
		return response;
	}

	//API for loading the details of a particular order
	public ResponseBody getOrderDetails(long storeId, long orderId) throws IOException {

		Call<ResponseBody> call = getSnapOrderAPI().getOrderDetails(storeId, orderId);
		ResponseBody response;
		response = call.execute().body();
		return response;
	}
}
