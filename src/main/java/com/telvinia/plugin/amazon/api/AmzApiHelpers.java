/*
 * Wraps Amazon order endpoints as blocking calls. Each public method creates a Retrofit proxy for
 * one nested interface and sends the merchant access token that AmzSharedUtils returns for the
 * given context. It then runs the request on the calling thread with execute() and returns the
 * parsed body. Invoice and ship-label calls also send a KmsArn header, and ship-label calls add
 * the package id and pickup slot id that AmzSharedUtils holds for the same order. Network failures
 * surface as IOException, and a non-2xx reply yields null because Retrofit's Response.body() is
 * null then. Since execute() blocks, callers must stay off Android's main thread.
 */
package com.telvinia.plugin.amazon.api;

import android.content.Context;

import com.telvinia.plugin.amazon.apimodels.ConfirmOrderApiResponse;
import com.telvinia.plugin.amazon.apimodels.CreatePackageApiRequest;
import com.telvinia.plugin.amazon.apimodels.CreatePackageApiResponse;
import com.telvinia.plugin.amazon.apimodels.GenerateInvoiceApiResponse;
import com.telvinia.plugin.amazon.apimodels.GenerateShipLabelApiRequest;
import com.telvinia.plugin.amazon.apimodels.GenerateShipLabelApiResponse;
import com.telvinia.plugin.amazon.apimodels.PickupSlotApiResponse;
import com.telvinia.plugin.amazon.apimodels.RegenerateShipLabelApiResponse;
import com.telvinia.plugin.amazon.apimodels.RejectOrderApiRequest;
import com.telvinia.plugin.amazon.apimodels.RejectOrderApiResponse;
import com.telvinia.plugin.amazon.utils.AmzSharedUtils;

import java.io.IOException;
import java.net.URLDecoder;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class AmzApiHelpers {
    /**
     * Sends a PUT with no body. The order id fills the {orderID} segment, so "123" goes to
     * orders/123/confirm_order relative to the Retrofit base URL.
     */
    public static ConfirmOrderApiResponse getConfirmOrder(Retrofit retrofit, String orderID,Context context) throws IOException {
        ConfirmOrderApiResponse confirmOrderApiResponse = null;
        ConfirmOrder confirmOrder  = retrofit.create(ConfirmOrder.class);
        Call<ConfirmOrderApiResponse> request = confirmOrder.getConfirmOrder(AmzSharedUtils.getAmzMerchantAccessToken(context),orderID);
        Response<ConfirmOrderApiResponse> response = request.execute();
        confirmOrderApiResponse = response.body();
        return confirmOrderApiResponse;
    }

    /**
     * GETs the order's pickup slots. getShippingOptions reuses the same response type.
     */
    public static PickupSlotApiResponse getPickupTimeSlots(Retrofit retrofit,String orderID,Context context) throws IOException{
        PickupSlotApiResponse pickupSlotApiResponse = null;
        RetrievePickupSlots retrievePickupSlots = retrofit.create(RetrievePickupSlots.class);
        Call<PickupSlotApiResponse> request = retrievePickupSlots.getPickupSlots(AmzSharedUtils.getAmzMerchantAccessToken(context), orderID);
        Response<PickupSlotApiResponse> response = request.execute();
        pickupSlotApiResponse = response.body();
        return pickupSlotApiResponse;
    }


    /**
     * Fetches shipping options but parses them into PickupSlotApiResponse, so both the slot and
     * the option replies must fit that one model.
     */
    public static PickupSlotApiResponse getShippingOptions(Retrofit retrofit,String orderID,Context context) throws IOException{
        PickupSlotApiResponse pickupSlotApiResponse = null;
        RetrieveShippingOption retrieveShippingOption = retrofit.create(RetrieveShippingOption.class);
        Call<PickupSlotApiResponse> request = retrieveShippingOption.getShippingOption(AmzSharedUtils.getAmzMerchantAccessToken(context), orderID);
        Response<PickupSlotApiResponse> response = request.execute();
        pickupSlotApiResponse = response.body();
        return pickupSlotApiResponse;
    }


    /**
     * createPackageApiRequest becomes the request body, serialised by whichever converter the
     * passed Retrofit was built with.
     */
    public static CreatePackageApiResponse getCreatePackage(Retrofit retrofit, String orderID, CreatePackageApiRequest createPackageApiRequest,Context context) throws IOException{
        CreatePackageApiResponse createPackageApiResponse = null;
        CreatePackage createPackage = retrofit.create(CreatePackage.class);
        Call<CreatePackageApiResponse> request = createPackage.getCreatePackage(AmzSharedUtils.getAmzMerchantAccessToken(context),orderID,createPackageApiRequest);
        Response<CreatePackageApiResponse> response = request.execute();
        createPackageApiResponse = response.body();
        return createPackageApiResponse;
    }

    /**
     * Same inputs and response type as getCreatePackage; only the endpoint differs
     * (update_packages).
     */
    public static CreatePackageApiResponse getUpdatePackage(Retrofit retrofit,String orderID,CreatePackageApiRequest createPackageApiRequest,Context context) throws IOException{
        CreatePackageApiResponse createPackageApiResponse = null;
        UpdatePackage updatePackage = retrofit.create(UpdatePackage.class);
        Call<CreatePackageApiResponse> request = updatePackage.getUpdatePackage(AmzSharedUtils.getAmzMerchantAccessToken(context),orderID,createPackageApiRequest);
        Response<CreatePackageApiResponse> response = request.execute();
        createPackageApiResponse = response.body();
        return createPackageApiResponse;
    }

    /**
     * A PUT with no body whose reply is parsed into ConfirmOrderApiResponse, the same type
     * getConfirmOrder returns.
     */
    public static ConfirmOrderApiResponse getShipOrder(Retrofit retrofit,String orderID,Context context) throws IOException{
        ConfirmOrderApiResponse confirmOrderApiResponse = null;
        ShipOrder shipOrder = retrofit.create(ShipOrder.class);
        Call<ConfirmOrderApiResponse> request = shipOrder.getShipOrder(AmzSharedUtils.getAmzMerchantAccessToken(context),orderID);
        Response<ConfirmOrderApiResponse> response = request.execute();
        confirmOrderApiResponse = response.body();
        return confirmOrderApiResponse;
    }

    /**
     * Unlike the other body-carrying helpers, context comes before the request body in the
     * parameter list. The RejectOrder method is named getShipOrder but is mapped to reject_order.
     */
    public static RejectOrderApiResponse getRejectOrder(Retrofit retrofit, String orderID, Context context, RejectOrderApiRequest rejectOrderApiRequest) throws IOException{
        RejectOrderApiResponse rejectOrderApiResponse = null;
        RejectOrder rejectOrder = retrofit.create(RejectOrder.class);
        Call<RejectOrderApiResponse> request = rejectOrder.getShipOrder(AmzSharedUtils.getAmzMerchantAccessToken(context),orderID,rejectOrderApiRequest);
        Response<RejectOrderApiResponse> response = request.execute();
        rejectOrderApiResponse = response.body();
        return rejectOrderApiResponse;
    }

    /**
     * Reads both the access token and the KMS ARN from AmzSharedUtils for this context and sends
     * them as headers; the order id is the only path value.
     */
    public static GenerateInvoiceApiResponse getInvoice(Retrofit retrofit, String orderID,Context context) throws IOException{
        GenerateInvoiceApiResponse generateInvoiceApiResponse = null;
        GenerateInvoice generateInvoice = retrofit.create(GenerateInvoice.class);
        Call<GenerateInvoiceApiResponse> request = generateInvoice.getGenerateInvoice(AmzSharedUtils.getAmzMerchantAccessToken(context),AmzSharedUtils.getAmzKmsArn(context),orderID);
        Response<GenerateInvoiceApiResponse> response = request.execute();
        generateInvoiceApiResponse = response.body();
        return generateInvoiceApiResponse;
    }

    public static GenerateShipLabelApiResponse getShipLabel(Retrofit retrofit, String orderID, Context context, GenerateShipLabelApiRequest generateShipLabelApiRequest) throws IOException {
        GenerateShipLabelApiResponse generateShipLabelApiResponse = null;
        GenerateShipLabel generateShipLabel = retrofit.create(GenerateShipLabel.class);
        Call<GenerateShipLabelApiResponse> request = generateShipLabel.getGenerateShipLabel(AmzSharedUtils.getAmzMerchantAccessToken(context),AmzSharedUtils.getAmzKmsArn(context), orderID, AmzSharedUtils.getAmzPackageId(context, orderID), URLDecoder.decode(AmzSharedUtils.getAmzPickUpSlotId(context, orderID), "UTF-8"), generateShipLabelApiRequest);
        Response<GenerateShipLabelApiResponse> response = request.execute();
        generateShipLabelApiResponse = response.body();
        return generateShipLabelApiResponse;
    }

    /**
     * GETs an existing label using only the stored package id. Unlike generation, it sends no
     * shipping option and no body.
     */
    public static RegenerateShipLabelApiResponse getRetrieveShipLabel(Retrofit retrofit,String orderID,Context context) throws IOException{
        RegenerateShipLabelApiResponse regenerateShipLabelApiResponse = null;
        RetrieveShipLabel retrieveShipLabel = retrofit.create(RetrieveShipLabel.class);
        Call<RegenerateShipLabelApiResponse> request = retrieveShipLabel.getRetrievedShipLabel(AmzSharedUtils.getAmzMerchantAccessToken(context),AmzSharedUtils.getAmzKmsArn(context),orderID,AmzSharedUtils.getAmzPackageId(context, orderID));
        Response<RegenerateShipLabelApiResponse> response = request.execute();
        regenerateShipLabelApiResponse = response.body();
        return regenerateShipLabelApiResponse;
    }

    /**
     * Takes the same inputs as getShipLabel, including the decoded stored slot id, but PUTs to
     * regenerate_ship_label. The reply is parsed into RegenerateShipLabelApiResponse, the type
     * getRetrieveShipLabel also returns.
     */
    public static RegenerateShipLabelApiResponse getRegeneratedShipLabel(Retrofit retrofit, String orderID, Context context, GenerateShipLabelApiRequest generateShipLabelApiRequest) throws IOException{
        RegenerateShipLabelApiResponse regenerateShipLabelApiResponse = null;
        RegenerateShipLabel regenerateShipLabel = retrofit.create(RegenerateShipLabel.class);
        Call<RegenerateShipLabelApiResponse> request = regenerateShipLabel.getRegeneratedShipLabel(AmzSharedUtils.getAmzMerchantAccessToken(context),AmzSharedUtils.getAmzKmsArn(context),orderID,AmzSharedUtils.getAmzPackageId(context, orderID),URLDecoder.decode(AmzSharedUtils.getAmzPickUpSlotId(context, orderID), "UTF-8"),generateShipLabelApiRequest);
        Response<RegenerateShipLabelApiResponse> response = request.execute();
        regenerateShipLabelApiResponse = response.body();
        return regenerateShipLabelApiResponse;
    }

    /**
     * Each interface below maps one endpoint. Paths are relative, so the base URL of the Retrofit
     * passed in decides the host, and the token always travels in the xAmzAccessToken header.
     */
    public interface ConfirmOrder {
        @PUT("orders/{orderID}/confirm_order")
        Call<ConfirmOrderApiResponse> getConfirmOrder(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                      @Path("orderID") String orderID);

    }

    public interface RetrievePickupSlots {
        @GET("orders/{orderID}/retrieve_pickup_slots")
        Call<PickupSlotApiResponse> getPickupSlots(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                   @Path("orderID") String orderID);
    }

    public interface RetrieveShippingOption {
        @GET("orders/{orderID}/retrieve_shipping_options")
        Call<PickupSlotApiResponse> getShippingOption(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                      @Path("orderID") String orderID);
    }

    /**
     * CreatePackage and UpdatePackage share request and response models, so a change to either
     * model affects both endpoints.
     */
    public interface CreatePackage {
        @PUT("orders/{orderID}/create_packages")
        Call<CreatePackageApiResponse> getCreatePackage(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                        @Path("orderID") String orderID,
                                                        @Body CreatePackageApiRequest body);
    }

    public interface UpdatePackage {
        @PUT("orders/{orderID}/update_packages")
        Call<CreatePackageApiResponse> getUpdatePackage(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                        @Path("orderID") String orderID,
                                                        @Body CreatePackageApiRequest body);
    }

    public interface ShipOrder {
        @PUT("orders/{orderID}/ship_order")
        Call<ConfirmOrderApiResponse> getShipOrder(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                   @Path("orderID") String orderID);
    }

    /**
     * The request body carries the rejection details; the order id stays in the path.
     */
    public interface RejectOrder {
        @PUT("orders/{orderID}/reject_order")
        Call<RejectOrderApiResponse> getShipOrder(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                          @Path("orderID") String orderID,
                                                          @Body RejectOrderApiRequest body);
    }

    /**
     * KmsArn travels as a second header beside the token, not in the path or query.
     */
    public interface GenerateInvoice {
        @PUT("orders/{orderID}/generate_invoice")
        Call<GenerateInvoiceApiResponse> getGenerateInvoice(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                            @Header("KmsArn") String KmsArn,
                                                            @Path("orderID") String orderID);
    }

    /**
     * The order id goes in the path, package_id and shipping_option_id in the query string, and
     * the request object in the body.
     */
    public interface GenerateShipLabel{
        @PUT("orders/{orderID}/generate_ship_label")
        Call<GenerateShipLabelApiResponse> getGenerateShipLabel(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                                @Header("KmsArn") String KMSARN,
                                                                @Path("orderID") String orderID,
                                                                @Query("package_id") String packageID,
                                                                @Query("shipping_option_id") String shippingOptionID,
                                                                @Body GenerateShipLabelApiRequest body);
    }

    /**
     * A GET with no body, so only the headers, the path and package_id identify the label.
     */
    public interface RetrieveShipLabel{
        @GET("orders/{orderID}/retrieve_ship_label")
        Call<RegenerateShipLabelApiResponse> getRetrievedShipLabel(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                                   @Header("KmsArn") String KMSARN,
                                                                   @Path("orderID") String orderID,
                                                                   @Query("package_id") String packageID);
    }

    /**
     * Same parameters as GenerateShipLabel, but it targets regenerate_ship_label and uses a
     * different response type.
     */
    public interface RegenerateShipLabel{
        @PUT("orders/{orderID}/regenerate_ship_label")
        Call<RegenerateShipLabelApiResponse> getRegeneratedShipLabel(@Header("xAmzAccessToken") String xAmzAccessToken,
                                                                   @Header("KmsArn") String KMSARN,
                                                                   @Path("orderID") String orderID,
                                                                   @Query("package_id") String packageID,
                                                                   @Query("shipping_option_id") String shippingOptionID,
                                                                   @Body GenerateShipLabelApiRequest body);
    }

}
