/*
 * True only for 13-character strings passing the EAN-13 check digit; null gives false.
 */
package com.mellanix.pos.utils.eanvalidator;

public class EAN13Validator {
	public static boolean isEAN13(String barcode) {
		return (barcode == null || barcode.length() != 13) ? false :
				EAN13CheckDigit.INSTANCE.isValid(barcode);
	}
}
