/*
 * Credits loyalty points for a finished invoice on the IntentService worker thread. The intent
 * supplies the invoice net value in paisa, the invoice id and the customer's phone. Points are the
 * converted rupee amount divided by the configured per-point rate. An unlinked phone number,
 * checked with isMobileLinked, ends the work without any earn call. Otherwise the request is
 * filled from stored PayBack and store settings, signed with a partner authorization key computed
 * over a concatenated value string, and sent with earnPayBackPoints. Failures while building or
 * sending are logged, not rethrown.
 */
package com.telvinia.snapbilling.services.payback;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telvinia.snapbilling.domains.payback.EarnPayBackPoints;
import com.telvinia.snapbilling.domains.payback.MemberAuthentication;
import com.telvinia.snapbilling.domains.payback.UserDetails;
import com.telvinia.snapbilling.utils.payback.PartnerAuthoriation;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.PayBackAPI;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EarnPointsService extends IntentService {

    public EarnPointsService() {
        super("EarnPointsService");
    }

    /**
     * Joins the fields in a fixed order with no separators, so the result depends on argument
     * order, and empty strings stand for fields left blank. The partner key is computed over this
     * string, so changing any argument or its position changes the key.
     */
    private String createValueString(String AuthenticationNumber, String CardNumber,
                                     String AdditionalInfo, String AdditionalData1,
                                     String AdditionalData2, String TxnMerchantId,
                                     String PartnerUId, String TxnAmount,
                                     String TxnLtyId, String TxnChannel,
                                     String TxnClassificationCode,
                                     String TxnDateTime, String TxnPoints,
                                     String TxnSettlementDate, String TxnInvoiceNumber,
                                     String TxnTerminalId, String UserId) {
        String merchantKey = "";
        merchantKey = AuthenticationNumber + CardNumber + AdditionalInfo +
                AdditionalData1 + AdditionalData2 + TxnMerchantId + PartnerUId + TxnAmount +
                TxnLtyId + TxnChannel + TxnClassificationCode + TxnDateTime + TxnPoints
                + TxnSettlementDate + TxnInvoiceNumber + TxnTerminalId + UserId;
        Log.d("TAG", "earnPayBackPoints createValueString -->valueString " + merchantKey);
        return merchantKey;
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        int invoicenetvalue = intent.getIntExtra("invoicenetvalue", 0);
        long invoiceid = intent.getLongExtra("invoiceid", 0);
        double totalpointearned = ToolkitV2.ConverterHelper.convertPaisaToRupee(invoicenetvalue);
        int paybackitempoint = SnapSharedUtils.getPayBackPoint(this);
        // The cast binds to totalpointearned before the division, making it integer division that
        // truncates. A converted amount of 250.5 with a rate of 50 gives 250 / 50 = 5 points.
        int totalIPointEarned = (int) totalpointearned / paybackitempoint;
        long customernum = intent.getLongExtra("phone", 0);

        PayBackAPI payBackAPI = new PayBackAPI();
        UserDetails userDetails = new UserDetails();
        userDetails.setMobileNumber(String.valueOf(customernum));

        boolean mobileLinked = payBackAPI.isMobileLinked(userDetails);
        if (!mobileLinked) {
            return;
        }

        try {
            // No time zone is set, so the device default zone applies and the text has no zone
            // suffix. This one value is signed as both the transaction time and the settlement
            // date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date currentTime = new Date();
            String currenttime = sdf.format(currentTime);


            EarnPayBackPoints earnPayBackPoints = new EarnPayBackPoints();
            PartnerAuthoriation partnerAuthoriation = new PartnerAuthoriation();
            MemberAuthentication memberAuthentication = new MemberAuthentication();
            memberAuthentication.setAuthenticationNumber(String.valueOf(customernum));
            earnPayBackPoints.setMemberAuthentication(memberAuthentication);
            earnPayBackPoints.setTxnMerchantId(SnapSharedUtils.getPayBackMemberId(this));
            earnPayBackPoints.setTxnTerminalId(SnapSharedUtils.getPayBackMerchantId(this));
            // Concatenates invoice id, store name, store id and store state id with no separators.
            // The same string is both signed and set on the request, so the two uses must stay
            // identical.
            String partnerUID = String.valueOf(invoiceid) + SnapSharedUtils.getStoreDetailsV2(this).getStoreName() +
                    SnapSharedUtils.getStoreDetailsV2(this).getStoreId() + SnapSharedUtils.getStoreDetailsV2(this).getStoreStateId()  ;
            String addInfo = "Invoice from "+SnapSharedUtils.getStoreDetailsV2(this).getStoreName()
                    +" for invoice No "+invoiceid+ " and Store id is " + SnapSharedUtils.getStoreDetailsV2(this).getStoreId();
            // The amount and points signed here are the same truncated rupee amount and
            // totalIPointEarned that are set on the request below.
            String valueString = createValueString(String.valueOf(customernum), "",
                    addInfo, "",
                    "", SnapSharedUtils.getPayBackMemberId(this),
                    partnerUID, "" + (int) totalpointearned,
                    "", earnPayBackPoints.getTxnChannel(), earnPayBackPoints.getTxnClassificationCode(),
                    currenttime, "" + totalIPointEarned, currenttime,
                    String.valueOf(invoiceid), SnapSharedUtils.getPayBackMerchantId(this), "");
            earnPayBackPoints.setPartnerAuthorizationKey(partnerAuthoriation.
                    getPartnerAuthoriationKey(SnapSharedUtils.getPayBackMemberId(this), valueString,
                            SnapSharedUtils.getPayBackKey(this), SnapSharedUtils.getPayBackAuthKey(this)));
            earnPayBackPoints.setPartnerUId(partnerUID);
            earnPayBackPoints.setTxnInvoiceNumber(String.valueOf(invoiceid));
            earnPayBackPoints.setTxnAmount((int) totalpointearned);
            earnPayBackPoints.setTxnPoints(totalIPointEarned);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentTime);
            // The date fields sent are the current instant moved forward five hours thirty
            // minutes, as epoch milliseconds. An instant of 1,000,000 ms becomes 1,000,000 +
            // 19,800,000 = 20,800,000.
            calendar.add(Calendar.HOUR, 5);
            calendar.add(Calendar.MINUTE, 30);
            earnPayBackPoints.setTxnDateTime(String.valueOf(calendar.getTimeInMillis()));
            earnPayBackPoints.setTxnSettlementDate(String.valueOf(calendar.getTimeInMillis()));
            earnPayBackPoints.setAdditionalInfoForDisplay(addInfo);


            payBackAPI.earnPayBackPoints(earnPayBackPoints);
        } catch (Exception e) {
            Log.e("TAG","earnPayBackPoints Available_points", e);
        }

    }
}
