/*
 * Pairs a loyalty card number with a status string; both start as null and pass through plain
 * accessors with no validation.
 */
package com.telvinia.snapbilling.domains.payback;

public class PaybackStatus {
	private String loyCardNumber;
	private String status;
	
	public String getLoyCardNumber() {
		return loyCardNumber;
	}
	public String getStatus() {
		return status;
	}
	public void setLoyCardNumber(String loyCardNumber) {
		this.loyCardNumber = loyCardNumber;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
