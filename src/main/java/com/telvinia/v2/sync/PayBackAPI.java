/*
 * Wraps the loyalty-points backend as blocking Retrofit POST calls. Each public method builds a
 * service proxy from the Retrofit instance that a constructor created, runs one request
 * synchronously and returns the parsed body. The interactive calls (mobile-link check, password
 * reset, balance, enrollment, earn and redemption) catch IOException, log it and return null or
 * false, so callers cannot tell a network error from an empty reply. The three batch upload
 * methods instead let IOException through and return the body as it is. Every call blocks its
 * thread, so none of them may run on Android's main thread.
 */
package com.telvinia.v2.sync;

import android.util.Log;

import com.telvinia.snapbilling.domains.payback.AccountBalance;
import com.telvinia.snapbilling.domains.payback.AccountBalanceResponse;
import com.telvinia.snapbilling.domains.payback.EarnPayBackPoints;
import com.telvinia.snapbilling.domains.payback.EarnTransactionResult;
import com.telvinia.snapbilling.domains.payback.EnrollMemberRequest;
import com.telvinia.snapbilling.domains.payback.MemberDetails;
import com.telvinia.snapbilling.domains.payback.PayBackRedemptionDetails;
import com.telvinia.snapbilling.domains.payback.PayBackUser;
import com.telvinia.snapbilling.domains.payback.PaybackStatus;
import com.telvinia.snapbilling.domains.payback.RedemptionResponse;
import com.telvinia.snapbilling.domains.payback.UserDetails;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v3.LocalSyncDataV3;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PayBackAPI {

    /**
     * Set once by a constructor and shared by every call; each method creates a fresh service
     * proxy from it rather than caching one.
     */
    private Retrofit retrofit = null;

    public interface EnrollMemberAPI {

        @POST("enroll-member")
        Call<MemberDetails> enrollMember(@Body EnrollMemberRequest enrollMemberDetails);
    }

    public interface LinkedMobileAPI {

        @POST("is-mobile-linked")
        Call<PaybackStatus> isMobileLinked(@Body UserDetails userDetails);
    }

    public interface PayBackForgotPwdAPI {

        @POST("forgot-password")
        Call<MemberDetails> forgotPassword(@Body PayBackUser payBackUser);
    }

    public interface AccountBalanceAPI {

        @POST("account-balance")
        Call<AccountBalanceResponse> getPayBackAccountBalance(@Body AccountBalance accountBalance );
    }

    public interface EarnPayBackPointsAPI {

        @POST("earn-transaction" )
        Call<EarnTransactionResult> earnPayBackPoints(@Body EarnPayBackPoints earnTxnDetails) ;
    }

    public interface VoucherRedemptionAPI {

        @POST("block-points-redemption" )
        Call<RedemptionResponse> getPayBackVoucherRedemption(@Body PayBackRedemptionDetails redemptionDetails) ;
    }

    /**
     * Relative paths resolve against the base URL chosen in the constructor.
     * uploadPaybackTransaction and updatePaybackTransaction both POST to "transaction" and differ
     * only in the element type of the list they send.
     */
    public interface PaybackSyncAPI {

        @POST("registration")
        Call<LocalSyncData.DefaultAPIResponse> createPaybackRegistarion(@Body List<LocalSyncData.ApiPaybackRegistration> paybackRegistrations);

        @POST("transaction")
        Call<LocalSyncData.DefaultAPIResponse> uploadPaybackTransaction(@Body List<LocalSyncDataV3.ApiPaybackTransaction> paybackTransactions);

        @POST("transaction")
        Call<LocalSyncData.DefaultAPIResponse> updatePaybackTransaction(@Body List<LocalSyncData.ApiUpdatePaybackTransaction> paybackTransactions);
    }

    /**
     * Uses a fixed built-in base URL and passes no credentials.
     */
    public PayBackAPI() {
        retrofit = ToolkitV2.buildRetrofit("https://apiv2-test.pos-backend.example:8092/v2/pos/payback/");
    }

    /**
     * When client is true, the Retrofit instance is built with the cached POS user name and
     * password from PreferenceCache plus userName; otherwise only the base URL is used. The cached
     * values are read once here, so later changes to them do not affect this instance.
     */
    public PayBackAPI(String baseUrl, boolean client, String userName) {
        if (client){
            retrofit = ToolkitV2.buildRetrofit(baseUrl, PreferenceCache.mPosUser, PreferenceCache.mPosPassword,userName);
        }else{
            retrofit = ToolkitV2.buildRetrofit(baseUrl);
        }
    }

    public boolean isMobileLinked(UserDetails userDetails) {
        Log.d("TAG", "isMobileLinked Call");
        Call<PaybackStatus> call = retrofit.create(LinkedMobileAPI.class).isMobileLinked(userDetails);
        try {
            PaybackStatus paybackStatus = call.execute().body();
            if (null != paybackStatus) {
                Log.d("TAG", "isMobileLinked memberDetails -->" + paybackStatus.getStatus());

                // Only a status of "YES", in any letter case, counts as linked. "yes" gives true,
                // while "NO", a null status, a null body or an IOException all give false.
                return paybackStatus.getStatus()!=null &&
                        paybackStatus.getStatus().equalsIgnoreCase("YES");
            }
        } catch (IOException e) {
            Log.e("TAG", "isMobileLinked", e);
        }

        return false;
    }

    /**
     * Returns the server's MemberDetails, or null when the reply has no body or the request throws
     * IOException.
     */
    public MemberDetails genarateNewPassword(PayBackUser payBackUser) {
        Call<MemberDetails> call = retrofit.create(PayBackForgotPwdAPI.class).forgotPassword(payBackUser);
        try {
            MemberDetails memberDetails = call.execute().body();
            if (null != memberDetails) {
                Log.d("TAG", "genarateNewPassword memberDetails -->" + memberDetails);
                return memberDetails;
            }
        } catch (IOException e) {
            Log.e("TAG", "genarateNewPassword", e);
        }
        return null;
    }



    /**
     * A null result means either an empty body or a failed request; Retrofit leaves the body null
     * for non-2xx replies, so HTTP errors also end up here.
     */
    public AccountBalanceResponse getPayBackBalance(AccountBalance accountBalance){
        Call<AccountBalanceResponse> call = retrofit.create(AccountBalanceAPI.class).getPayBackAccountBalance(accountBalance);
        try {
            AccountBalanceResponse availableAmount = call.execute().body();
            if (null != availableAmount) {
                return availableAmount;
            }
        } catch (IOException e) {
            Log.e("TAG", "getPayBackBalance", e);
        }
        return null;
    }

    /**
     * The reply is only logged, and neither success nor failure is reported back to the caller.
     */
    public void enrollMember(EnrollMemberRequest enrollMemberRequest) {
        Log.d("TAG", "enrollMember Call");
        Call<MemberDetails> call = retrofit.create(EnrollMemberAPI.class).enrollMember(enrollMemberRequest);
        try {
            MemberDetails memberDetails = call.execute().body();
            if (null != memberDetails) {
                Log.d("TAG", "enrollMember memberDetails -->" + memberDetails);
            }
        } catch (IOException e) {
            Log.e("TAG", "enrollMember", e);
        }
    }

    /**
     * Returns the earn result, or null on IOException or an empty or non-2xx reply.
     */
    public EarnTransactionResult earnPayBackPoints(EarnPayBackPoints earnTxnDetails){
        Call<EarnTransactionResult> call = retrofit.create(EarnPayBackPointsAPI.class).earnPayBackPoints(earnTxnDetails);
        try {
            EarnTransactionResult earnTransactionResult = call.execute().body();
            if (null != earnTransactionResult) {
                return earnTransactionResult;
            }
        } catch (IOException e) {
            Log.e("TAG", "earnPayBackPoints", e);
        }
        return null;
    }

    /**
     * Returns the redemption reply, or null when the request fails or carries no body.
     */
    public RedemptionResponse getPayBackVoucherRedemption(PayBackRedemptionDetails redemptionDetails){
        Call<RedemptionResponse> call = retrofit.create(VoucherRedemptionAPI.class).getPayBackVoucherRedemption(redemptionDetails);
        try {
            RedemptionResponse redemptionResponse = call.execute().body();
            if (null != redemptionResponse) {
                Log.d("TAG", "getPayBackBalance Available_points -->" + redemptionResponse);
                return redemptionResponse;
            }
        } catch (IOException e) {
            Log.e("TAG", "getPayBackBalance", e);
        }
        return null;
    }

    /**
     * Unlike the methods above, IOException reaches the caller, and a null return means the server
     * answered without a usable body, for example on a non-2xx status.
     */
    public LocalSyncData.DefaultAPIResponse uploadPaybackRegistarion(List<LocalSyncData.ApiPaybackRegistration> paybackRegistrations) throws IOException {
        return retrofit.create(PaybackSyncAPI.class).createPaybackRegistarion(paybackRegistrations).execute().body();
    }

    public LocalSyncData.DefaultAPIResponse uploadPaybackTransaction(List<LocalSyncDataV3.ApiPaybackTransaction> paybackTransactions) throws IOException {
        return retrofit.create(PaybackSyncAPI.class).uploadPaybackTransaction(paybackTransactions).execute().body();
    }

    public LocalSyncData.DefaultAPIResponse updatePaybackTransaction(List<LocalSyncData.ApiUpdatePaybackTransaction> paybackTransactions) throws IOException {
        return retrofit.create(PaybackSyncAPI.class).updatePaybackTransaction(paybackTransactions).execute().body();
    }
}
