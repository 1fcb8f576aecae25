/*
 * Holds an Authentication object together with two delivery settings for a user request.
 * communicationChannel defaults to 1 and sendMobileAndEmail to "YES", and both keep these values
 * until a setter overrides them.
 */
package com.telvinia.snapbilling.domains.payback;

public class PayBackUser {
	private Authentication authentication; 
	private int communicationChannel = 1;
	private String sendMobileAndEmail = "YES";

	public Authentication getAuthentication() {
		return authentication;
	}
	public int getCommunicationChannel() {
		return communicationChannel;
	}
	public String getSendMobileAndEmail() {
		return sendMobileAndEmail;
	}
	public void setAuthentication(Authentication authentication) {
		this.authentication = authentication;
	}
	public void setCommunicationChannel(int communicationChannel) {
		this.communicationChannel = communicationChannel;
	}
	public void setSendMobileAndEmail(String sendMobileAndEmail) {
		this.sendMobileAndEmail = sendMobileAndEmail;
	}

}
