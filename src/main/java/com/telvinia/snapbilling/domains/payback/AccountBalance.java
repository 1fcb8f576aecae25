/*
 * Request data for a loyalty account balance lookup. It holds an Authentication plus two string
 * options that start with fixed defaults.
 */
package com.telvinia.snapbilling.domains.payback;

public class AccountBalance {

    private Authentication authentication;
    /**
     * Both defaults stay in place until a setter replaces them, so a fresh object always carries
     * these two values.
     */
    private String loyaltyCurrency = "PNT";
    private String sendLoyCardNo = "YES";

    public Authentication getAuthentication() {
        return authentication;
    }

    public String getLoyaltyCurrency() {
        return loyaltyCurrency;
    }

    public String getSendLoyCardNo() {
        return sendLoyCardNo;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public void setLoyaltyCurrency(String loyaltyCurrency) {
        this.loyaltyCurrency = loyaltyCurrency;
    }

    public void setSendLoyCardNo(String sendLoyCardNo) {
        this.sendLoyCardNo = sendLoyCardNo;
    }
}
