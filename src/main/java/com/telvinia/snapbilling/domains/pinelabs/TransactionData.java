/*
 * One Tag and Value string pair, used as an entry in the TransactionData list of
 * CloudBasedTxnStatusResponse.
 */
package com.telvinia.snapbilling.domains.pinelabs;

public class TransactionData {
	private String Tag;
	private String Value;
	
	public String getTag() {
		return Tag;
	}
	public String getValue() {
		return Value;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	public void setValue(String value) {
		Value = value;
	}
	
}
