/*
 * Asks the PayBack API to generate a new password for the member identified by the intent's phone
 * number. The phone is sent as an alias with alias type "3" and secret type 0.
 */
package com.telvinia.snapbilling.services.payback;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.telvinia.snapbilling.domains.payback.Authentication;
import com.telvinia.snapbilling.domains.payback.Identification;
import com.telvinia.snapbilling.domains.payback.PayBackUser;
import com.telvinia.snapbilling.domains.payback.Security;
import com.telvinia.v2.sync.PayBackAPI;

public class GeneratePassword extends IntentService {

    public GeneratePassword() {
        super("GeneratePassword");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        String aliasValue = intent.getStringExtra("phone");

        PayBackAPI payBackAPI = new PayBackAPI();
        PayBackUser payBackUser = new PayBackUser();
        Authentication authentication = new Authentication();
        Identification identification = new Identification();
        // A missing phone extra is sent as the text "null", because String.valueOf maps a null
        // reference to that string.
        identification.setAlias(String.valueOf(aliasValue));
        identification.setAliasType("3");
        Security security = new Security();
        security.setSecretType(0);
        authentication.setIdentification(identification);
        authentication.setSecurity(security);
        payBackUser.setAuthentication(authentication);
        payBackAPI.genarateNewPassword(payBackUser);

    }

}
