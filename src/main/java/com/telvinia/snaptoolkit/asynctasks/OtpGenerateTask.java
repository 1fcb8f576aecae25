package com.telvinia.snaptoolkit.asynctasks;

import com.telvinia.snaptoolkit.utils.ToolkitV2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The device-registration service: the OTP request sends the store phone and the device
 * details, and the same details are sent again whenever they change.
 */
public class OtpGenerateTask {

    public interface OTPAPI {
        @POST("update_device_details")
        Call<OTPResponse> update(@Body ToolkitV2.ApiGenerateOTPInputDetails inputDetails);
    }

    /**
     * status is "success" when the server took the request; message says why not.
     */
    public static class OTPResponse {
        public String status;
        public String message;
    }
}
