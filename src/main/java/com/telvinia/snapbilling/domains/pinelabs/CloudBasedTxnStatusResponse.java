/*
 * Status reply for one transaction, made of a response code and message, the
 * plutusTransactionReferenceID it concerns, and a list of TransactionData tag/value pairs that
 * carry further details.
 */
package com.telvinia.snapbilling.domains.pinelabs;

import java.util.ArrayList;

public class CloudBasedTxnStatusResponse {
	private int ResponseCode;
	private String ResponseMessage;
	private int PlutusTransactionReferenceID;
	/**
	 * The field shares its name with the TransactionData type. The list is stored and returned as
	 * the same reference without copying, so it is null when never set, and edits made through the
	 * getter change this object.
	 */
	private ArrayList<TransactionData> TransactionData;
	
	public int getPlutusTransactionReferenceID() {
		return PlutusTransactionReferenceID;
	}
	public int getResponseCode() {
		return ResponseCode;
	}
	public String getResponseMessage() {
		return ResponseMessage;
	}
	public ArrayList<TransactionData> getTransactionData() {
		return TransactionData;
	}
	public void setPlutusTransactionReferenceID(int plutusTransactionReferenceID) {
		PlutusTransactionReferenceID = plutusTransactionReferenceID;
	}
	public void setResponseCode(int responseCode) {
		ResponseCode = responseCode;
	}
	public void setResponseMessage(String responseMessage) {
		ResponseMessage = responseMessage;
	}
	public void setTransactionData(ArrayList<TransactionData> transactionData) {
		TransactionData = transactionData;
	}
	
}
