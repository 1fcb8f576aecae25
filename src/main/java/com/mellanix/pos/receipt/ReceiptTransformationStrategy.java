/*
 * Mutable options read by ReceiptTransformer: newInstance keeps product names, and
 * withoutProductNames turns them off in place and returns the same object.
 */
package com.mellanix.pos.receipt;

public class ReceiptTransformationStrategy {
	public boolean productNamesOmitted;

	public static ReceiptTransformationStrategy newInstance() {
		ReceiptTransformationStrategy instance = new ReceiptTransformationStrategy();
		instance.productNamesOmitted = false;
		return instance;
	}

	public ReceiptTransformationStrategy withoutProductNames() {
		this.productNamesOmitted = true;
		return this;
	}
}
