package com.telvinia.snapbilling.utils.payback;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs an earn request for the loyalty partner: an HMAC-SHA256 of the request's value string
 * under the partner key, Base64 encoded, prefixed with the partner id and auth key.
 */
public class PartnerAuthoriation {

    public String getPartnerAuthoriationKey(String partnerId, String valueString, String partnerKey, String authKey) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(partnerKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String signature = Base64.encodeToString(mac.doFinal(valueString.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        return partnerId + ":" + authKey + ":" + signature;
    }
}
