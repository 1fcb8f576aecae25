/*
 * Blocks a customer's PayBack points against an invoice, using the phone number and credential
 * from the intent. The invoice id serves as both invoice number and receipt code, and the
 * merchant, terminal and branch identifiers come from stored settings. The invoice's PayBack
 * status and the local PayBack transaction status are updated only when the redemption response
 * passes the check below. Any failure is logged and the intent is dropped.
 */
package com.telvinia.snapbilling.services.payback;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telvinia.snapbilling.domains.payback.MemberAuthentication;
import com.telvinia.snapbilling.domains.payback.PayBackRedemptionDetails;
import com.telvinia.snapbilling.domains.payback.Principal;
import com.telvinia.snapbilling.domains.payback.RedemptionResponse;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.v2.sync.PayBackAPI;

public class RedemptionService extends IntentService {
    /**
     * Static, so the database handle set by one run is shared with later runs and other instances
     * in the same process.
     */
    private static TelviniaDB telviniaDB;

    public RedemptionService() {
        super("RedemptionService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        try {
            Log.d("TAG", "RedemptionService Started");
            int paybackpoints = intent.getIntExtra("paybackpoints", 0);
            intent.getFloatExtra("invoiceamount", 0);
            long billno = intent.getLongExtra("invoiceid", 0);
            long mobileNumber = intent.getLongExtra("phone", 0);
            String password = intent.getStringExtra("credential");
            PayBackAPI payBackAPI = new PayBackAPI();
            PayBackRedemptionDetails payBackRedemptionDetails = new PayBackRedemptionDetails();
            Principal principal = new Principal();
            principal.setPrincipalValue(String.valueOf(mobileNumber));
            MemberAuthentication memberAuthentication = new MemberAuthentication();
            memberAuthentication.setPrincipal(principal);
            memberAuthentication.setCredential(password);
            payBackRedemptionDetails.setMemberAuthentication(memberAuthentication);
            payBackRedemptionDetails.setInvoiceNum(String.valueOf(billno));
            payBackRedemptionDetails.setLmid(SnapSharedUtils.getPayBackMemberId(this));
            payBackRedemptionDetails.setLtid(SnapSharedUtils.getPayBackMerchantId(this));
            payBackRedemptionDetails.setBranchId(SnapSharedUtils.getPayBackBranchName(this));
            payBackRedemptionDetails.setReceiptCode(String.valueOf(billno));
            payBackRedemptionDetails.setPointsToBlock(paybackpoints);

            final RedemptionResponse redemptionResponse = payBackAPI.getPayBackVoucherRedemption(payBackRedemptionDetails);
            // Local statuses change only when a response arrived and it carries no member details.
            // A null response, or one with member details, leaves the invoice and transaction
            // records untouched.
            if (redemptionResponse!=null && redemptionResponse.getMemberDetails() == null) {
                telviniaDB = TelviniaDB.getInstance(getApplicationContext(), false);
                telviniaDB.invoiceHelper.updatePaybackStatus(billno);
                telviniaDB.paybackHelper.updatePaybackTransactionDetailsStatus(billno);
            }
        } catch (Exception e) {
            Log.e("TAG", "RedemptionService Finished", e);
        }
    }

}
