/*
 * Identifies a principal by a numeric classifier and a string value. The classifier starts at 3,
 * so a new instance carries that value unless setPrincipalClassifier changes it.
 */
package com.telvinia.snapbilling.domains.payback;

public class Principal {
	private int principalClassifier = 3;
	private String principalValue;
	
	public int getPrincipalClassifier() {
		return principalClassifier;
	}

	public String getPrincipalValue() {
		return principalValue;
	}

	public void setPrincipalClassifier(int principalClassifier) {
		this.principalClassifier = principalClassifier;
	}

	public void setPrincipalValue(String principalValue) {
		this.principalValue = principalValue;
	}

}
