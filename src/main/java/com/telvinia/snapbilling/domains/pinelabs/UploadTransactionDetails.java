/*
 * Request holder for uploading a billed transaction: the merchant and store identifiers, device
 * IMEI and security token, plus the plutusTransactionReferenceID. Unlike TransactionDetails, it
 * carries no amount, sequence number or payment mode, only the reference ID.
 */
package com.telvinia.snapbilling.domains.pinelabs;

public class UploadTransactionDetails {
	private int merchantID;
	private String merchantStorePosCode;	
	private String IMEI;
	private String securityToken;
	/**
	 * An int, so a request built without calling setPlutusTransactionReferenceID reports 0 here.
	 */
	private int plutusTransactionReferenceID;
	
	public String getIMEI() {
		return IMEI;
	}
	public int getMerchantID() {
		return merchantID;
	}
	public String getMerchantStorePosCode() {
		return merchantStorePosCode;
	}
	public int getPlutusTransactionReferenceID() {
		return plutusTransactionReferenceID;
	}
	public String getSecurityToken() {
		return securityToken;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public void setMerchantID(int merchantID) {
		this.merchantID = merchantID;
	}
	public void setMerchantStorePosCode(String merchantStorePosCode) {
		this.merchantStorePosCode = merchantStorePosCode;
	}
	public void setPlutusTransactionReferenceID(int plutusTransactionReferenceID) {
		this.plutusTransactionReferenceID = plutusTransactionReferenceID;
	}
	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}
 
}
