/*
 * Mutable request holder for cancelling a transaction: merchant and store identifiers, an amount,
 * a device IMEI, a security token and the plutusTransactionReferenceID that names the transaction.
 * Numeric fields are ints that default to 0, and string fields default to null.
 */
package com.telvinia.snapbilling.domains.pinelabs;

public class CancelTransactionDetails {
	private int merchantID;
	/**
	 * amount is an int with no unit fixed here, so the value must fit in int range.
	 */
	private int amount;
	private String merchantStorePosCode;
	private String IMEI;
	private String securityToken;
	private int plutusTransactionReferenceID;
	
	public int getAmount() {
		return amount;
	}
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
	public void setAmount(int amount) {
		this.amount = amount;
	}
	/**
	 * The parameter is named iMEI, so the bare assignment writes the upper-case IMEI field without
	 * needing a this prefix.
	 */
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
