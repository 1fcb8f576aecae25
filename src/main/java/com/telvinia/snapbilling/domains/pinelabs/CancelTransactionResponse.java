/*
 * Holds the result of a cancel call as an int ResponseCode and a ResponseMessage text. The fields
 * use capitalised names, but the accessors follow the usual get/set form.
 */
package com.telvinia.snapbilling.domains.pinelabs;

public class CancelTransactionResponse {
	private int ResponseCode;
	private String ResponseMessage;
	
	public int getResponseCode() {
		return ResponseCode;
	}
	public String getResponseMessage() {
		return ResponseMessage;
	}
	public void setResponseCode(int responseCode) {
		ResponseCode = responseCode;
	}
	public void setResponseMessage(String responseMessage) {
		ResponseMessage = responseMessage;
	}
	
}
