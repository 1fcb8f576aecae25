package com.mellanix.pos.receipt.parser;

import com.mellanix.pos.receipt.Receipt;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds a Receipt from one raw POS message read from the stream.
 */
public interface ReceiptParser {
	/**
	 *
	 * @param inputStringStream The InputStream with the raw POS message
	 * @return A parsed receipt
	 * @throws IOException if reading the stream fails
	 */
	Receipt parse(InputStream inputStringStream) throws IOException;
}
