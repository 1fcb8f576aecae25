/*
 * Request holder for a new transaction: a transactionNumber and sequenceNumber, merchant and store
 * identifiers, an amount, the allowed payment mode, a device IMEI, a security token and a user ID.
 * There are no defaults, so ints start at 0 and strings at null until they are set.
 */
package com.telvinia.snapbilling.domains.pinelabs;

public class TransactionDetails {
	private String transactionNumber;
	private int merchantID;	
	/**
	 * sequenceNumber is kept apart from transactionNumber, and nothing here generates or
	 * increments it, so the caller must set it for each request.
	 */
	private int sequenceNumber;
	/**
	 * An int, so an amount that is never set reads as 0.
	 */
	private int amount;
	/**
	 * A free string, with no check on which modes may be given.
	 */
	private String allowedPaymentMode;
	private String merchantStorePosCode;
	private String IMEI;
	private String securityToken;
	private String userID;

	public String getAllowedPaymentMode() {
		return allowedPaymentMode;
	}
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
	public String getSecurityToken() {
		return securityToken;
	}
	public int getSequenceNumber() {
		return sequenceNumber;
	}
	public String getTransactionNumber() {
		return transactionNumber;
	}
	public String getUserID() {
		return userID;
	}
	public void setAllowedPaymentMode(String allowedPaymentMode) {
		this.allowedPaymentMode = allowedPaymentMode;
	}
	public void setAmount(int amount) {
		this.amount = amount;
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
	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}
	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}

}
