/*
 * Value holder for the merchant id, security token, store POS id and device IMEI that PineLabUtils
 * moves to and from the settings table.
 */
package com.telvinia.snapwallet.pinelabs;

public class PineLabsData {

    /**
     * Fields start as empty strings, so an instance made with the no-argument constructor returns
     * "" rather than null from every getter.
     */
    private String merchantId = "";
    private String securityToken = "";
    private String merchantStorePosID = "";
    private String imei = "";

    public PineLabsData() {

    }

    /**
     * Arguments are stored as given, so a null passed in is what the matching getter returns.
     */
    public PineLabsData( String merchantId, String securityToken, String merchantStorePosID, String imei) {
        this.merchantId = merchantId;
        this.securityToken = securityToken;
        this.merchantStorePosID = merchantStorePosID;
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantStorePosID() {
        return merchantStorePosID;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantStorePosID(String merchantStorePosID) {
        this.merchantStorePosID = merchantStorePosID;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
