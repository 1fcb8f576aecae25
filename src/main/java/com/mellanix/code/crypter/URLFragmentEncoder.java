package com.mellanix.code.crypter;

import java.math.BigInteger;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class URLFragmentEncoder {
	// valid characters in a URI fragment, used as the digits of the base-78 encoding
	private static final String chars = "!$&'()*,;=abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" +
			"0123456789-._~:@";
	/**
	 * Encoding writes 'a' for negative and 'b' otherwise. Decoding only checks for 'a', so any
	 * other first character reads as non-negative.
	 */
	private static final char negativeIndicator = 'a';

	private static final Logger logger = LoggerFactory.getLogger(URLFragmentEncoder.class);
	private static final BigInteger base = BigInteger.valueOf(chars.length());

	// converts ASCII to encoded
	private final byte[] conversionTable;

	public URLFragmentEncoder() {
		// All digit characters are ASCII below 127. -1 marks characters outside the alphabet. A
		// char of 127 or above throws ArrayIndexOutOfBoundsException.
		conversionTable = new byte[127];
		Arrays.fill(conversionTable, (byte) -1);
		for (byte i = 0; i < chars.length(); ++i) {
			conversionTable[chars.charAt(i)] = i;
		}
	}

	/**
	 * Convert a byte array to a URI safe string.  The byte array is a BigInteger in a byte array
	 * format.  It encodes the positive or negative value along with the digits
	 */
	public static String toURLFragment(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		// An empty array throws NumberFormatException here.
		BigInteger remaining = new BigInteger(bytes);
		boolean isNegative = remaining.signum() == -1;
		if (isNegative) {
			remaining = remaining.negate();
			sb.append(negativeIndicator);
		} else {
			// positive indicator
			sb.append('b');
		}
		// Least significant digit first. do/while gives zero one digit, "b!". 79 = 1*78 + 1 gives
		// "b$$"; -1 gives "a$".
		do {
			// extract each digit in the base78 number
			BigInteger[] d = remaining.divideAndRemainder(base);
			sb = sb.append(chars.charAt(d[1].byteValue()));
			remaining = remaining.subtract(d[1]).divide(base);
		} while (remaining.compareTo(BigInteger.ZERO) != 0);
		return sb.toString();
	}

	/**
	 * Convert a URI safe string to byte array.  The byte array is a BigInteger in a byte
	 * array representation.  It encodes the positive or negative value along with the digits.
	 */
	public byte[] fromURLFragment(String s) {
		BigInteger value = BigInteger.ZERO;
		BigInteger digitMultiple = BigInteger.ONE;
		boolean isNegative = s.charAt(0) == negativeIndicator;
		// Index 0 is the sign; digits are read least significant first, as written. An empty
		// string throws at charAt(0).
		for (int i = 1; i < s.length(); ++i) {
			char c = s.charAt(i);
			byte b = conversionTable[c];
			// Digits 0..77 fit a positive signed byte, so this single-byte BigInteger equals the
			// digit.
			BigInteger digit = new BigInteger(new byte[] {b});
			BigInteger currentValue = digit.multiply(digitMultiple);
			value = value.add(currentValue);
			digitMultiple = digitMultiple.multiply(base);
		}
		if (isNegative) {
			value = value.negate();
		}
		// Minimal two's complement, so redundant leading bytes are not restored: {0,0,5} comes
		// back as {5}.
		return value.toByteArray();
	}
}
