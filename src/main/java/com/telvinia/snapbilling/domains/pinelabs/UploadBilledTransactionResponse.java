/*
 * Reply to an upload of a billed transaction, carrying the plutusTransactionReferenceID with an
 * int ResponseCode and a ResponseMessage. It has the same code/message pair as
 * CancelTransactionResponse, plus the reference ID.
 */
package com.telvinia.snapbilling.domains.pinelabs;

public class UploadBilledTransactionResponse {
	private int PlutusTransactionReferenceID;
	private int ResponseCode;
	private String ResponseMessage;
		
	public int getPlutusTransactionReferenceID() {
		return PlutusTransactionReferenceID;
	}
	public int getResponseCode() {
		return ResponseCode;
	}
	public String getResponseMessage() {
		return ResponseMessage;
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
}
