/*
 * Background worker that runs only when shared preferences say device information must be
 * uploaded. It then sends the device ID, retailer phone, OS SDK level, app version and model to
 * the server with a blocking Retrofit call. A response whose status is success clears the
 * upload-required flag; any other outcome leaves it set, so the next run of the service tries
 * again. A second private routine fetches a status list for the current store and stores the
 * isDisabled value of its first entry.
 */
package com.telvinia.snapbilling.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telvinia.snapbilling.domainsV2.SyncGDBData;
import com.telvinia.snaptoolkit.asynctasks.OtpGenerateTask;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.CampaignSyncService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class InitializeFromServer extends IntentService {

    private static final String NAME = "InitializeFromServer";

    public InitializeFromServer() {
        super(NAME);
    }

    private void deviceInformationUpdateAPICall() {
        Retrofit retrofit = ToolkitV2.buildRetrofit("https://api.billing.example/v2/api/");
        try {
            OtpGenerateTask.OTPResponse response = updateDeviceInfo(retrofit);
            // The status comparison ignores case; a null body, which Retrofit returns for an
            // unsuccessful HTTP response, keeps the flag set.
            if (response != null && response.status != null && response.status.equalsIgnoreCase("success")) {
                SnapSharedUtils.setUploadDeviceInformationStatus(false, getApplicationContext());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (SnapSharedUtils.isDeviceInformationUpdateRequired(getApplicationContext())) {
            deviceInformationUpdateAPICall();
        }
    }

    private OtpGenerateTask.OTPResponse updateDeviceInfo(Retrofit retrofit) throws IOException {
        final Context context = this.getApplicationContext();
        OtpGenerateTask.OTPAPI otpAPIService = retrofit.create(OtpGenerateTask.OTPAPI.class);
        ToolkitV2.ApiGenerateOTPInputDetails apiGenerateOTPInputDetails = new ToolkitV2.ApiGenerateOTPInputDetails();
        apiGenerateOTPInputDetails.device_id = SnapSharedUtils.getDeviceId(context);
        // The stored retailer phone number must be all digits, because it is sent as a long.
        apiGenerateOTPInputDetails.store_phone = Long.parseLong(SnapSharedUtils.getRetailerPhoneNumber(context));
        apiGenerateOTPInputDetails.os_version = String.valueOf(Build.VERSION.SDK_INT);
        apiGenerateOTPInputDetails.build_nos = SnapCommonUtils.getCurrentVersion(context);
        apiGenerateOTPInputDetails.model_no = Build.MODEL;
        Call<OtpGenerateTask.OTPResponse> getOTP = otpAPIService.update(apiGenerateOTPInputDetails);
        // execute runs the request synchronously, which fits here because onHandleIntent runs on
        // the service's worker thread, not the main thread.
        OtpGenerateTask.OTPResponse response = getOTP.execute().body();
        return response;
    }

    private void syncMellanixStatus() {
        Retrofit retrofit = ToolkitV2.buildMellanixRetrofit("https://api.billing.example:8091/");
        Log.d(NAME, "Checking Mellanix status");
        Call<List<SyncGDBData.MellanixStatus>> call = retrofit.create(CampaignSyncService.MellanixStatusAPI.class).getMellanixStatus(String.valueOf(PreferenceCache.storeId));
        try {
            List<SyncGDBData.MellanixStatus> response = (List<SyncGDBData.MellanixStatus>) (call.execute().body());
            // Only the first entry is read; a null or empty list leaves the stored status
            // unchanged.
            if (response != null && response.size() > 0) {
                Log.d(NAME, "MellanixStatus ----> " + response.get(0).isDisabled);
                SnapSharedUtils.storeMellanixStatus(getApplicationContext(), response.get(0).isDisabled);
            } else {
                Log.d(NAME, "Empty Return");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
