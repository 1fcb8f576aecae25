/*
 * Carries a secret string together with an int secretType, which is 0 when never set.
 */
package com.telvinia.snapbilling.domains.payback;

public class Security {
	private int secretType;
	private String secret;
	
	public String getSecret() {
		return secret;
	}
	public int getSecretType() {
		return secretType;
	}
	public void setSecret(String secret) {
		this.secret = secret;
	}
	public void setSecretType(int secretType) {
		this.secretType = secretType;
	}
}
