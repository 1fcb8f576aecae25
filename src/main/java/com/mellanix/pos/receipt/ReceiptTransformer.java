/*
 * Encodes a Receipt into the bytes of an EncodedBill protobuf message. transform first copies
 * header, point-of-sale and member fields. It then builds one EncodedBillRow per non-null row and
 * one EncodedPayment per non-null payment, and serializes the result. Many fields are set only
 * when they differ from a common value (discount 0, quantity 1, code length 13, SALE), so they
 * stay unset on typical bills. Collection start time and cumulative unit counts are read from the
 * POSStatsProvider, which this class never updates.
 */
package com.mellanix.pos.receipt;

import com.mellanix.pos.utils.eanvalidator.EAN13Validator;
import com.mellanix.protobuf.PosCodeProtocol.EncodedBill;
import com.mellanix.protobuf.PosCodeProtocol.EncodedBillRow;
import com.mellanix.protobuf.PosCodeProtocol.EncodedPayment;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptTransformer {

	private static final Logger logger = LoggerFactory.getLogger(ReceiptTransformer.class);

	/**
	 * Filled in the constructor with every ReceiptType, so a lookup misses only for a null type.
	 */
	private final Map<ReceiptType, EncodedBill.BillType> receiptTypeDictionary = new HashMap<>();

	public ReceiptTransformer() {
		this.receiptTypeDictionary.put(ReceiptType.SALE, EncodedBill.BillType.SALE);
		this.receiptTypeDictionary.put(ReceiptType.RETURN, EncodedBill.BillType.RETURN);
		this.receiptTypeDictionary.put(ReceiptType.REFUND, EncodedBill.BillType.REFUND);
		this.receiptTypeDictionary.put(ReceiptType.PAYMENT_EXCHANGE, EncodedBill.BillType.PAYMENT_EXCHANGE);
	}

	/**
	 * Collapses whitespace runs to single spaces, trims, and cuts to at most 13 characters; for
	 * example "  Whole   Milk 1 Liter" gives "Whole Milk 1 ".
	 */
	private String normalizeProductName(String productName) {
		final String normalizedProductName = StringUtils.normalizeSpace(String.valueOf(productName));
		return String.valueOf(normalizedProductName.subSequence(0, Math.min(normalizedProductName.length(), 13)));
	}

	public byte[] transform(Receipt receipt, POSStatsProvider stats, ReceiptTransformationStrategy strategy) {
		EncodedBill.Builder encodedBill = EncodedBill.newBuilder();
		encodedBill.setTimestamp(receipt.getTimestamp());
		encodedBill.setTransactionId(receipt.getTransactionId());
		int discount = receipt.getDiscount();
		if (discount != 0) {
			encodedBill.setDiscount(discount);
		}

		final POS pos = receipt.getPos();
		encodedBill.setPosVendor(pos.getVendor());
		encodedBill.setChain(pos.getChainId());
		encodedBill.setStore(pos.getStoreId());
		int posId = pos.getPOSId();
		encodedBill.setPos(posId);
		final Integer printingPosId = receipt.getPrintingPosId();
		// posId is an int, so printingPosId is unboxed and compared by value; the printing
		// terminal is recorded only when it differs.
		if (printingPosId != null && printingPosId != posId) {
			encodedBill.setPrintingPos(printingPosId);
		}
		// Start POS stats
		final long dataCollectionStartTimestamp = stats.getDataCollectionStartTimestamp();
		encodedBill.setDataCollectionStartTimestamp(dataCollectionStartTimestamp);
		// End POS stats

		// -1 means the value is absent
		final int memberType = receipt.getMemberType();
		if (memberType != -1) {
			encodedBill.setCustomerType(memberType);
		}
		final int memberId = receipt.getMemberId();
		if (memberId != -1) {
			encodedBill.setCustomerId(memberId);
		}

		final EncodedBill.BillType billType = this.receiptTypeDictionary.get(receipt.getReceiptType());
		// SALE and a null receipt type both leave the bill type unset.
		if (billType != null && billType != EncodedBill.BillType.SALE) {
			encodedBill.setBillType(billType);
		}

		final boolean training = receipt.isTraining();
		if (training) {
			encodedBill.setTraining(training);
		}

		final Collection<ReceiptRow> rows = receipt.getRows();
		if (rows != null) {
			// Per-call memory of the last name sent for each product id, used to avoid repeating a
			// name in later rows.
			Map<String, String> lastNames = new HashMap<>();
			for (ReceiptRow row : rows) {
				if (row == null) {
					continue;
				}
				final EncodedBillRow.Builder encodedBillRow = EncodedBillRow.newBuilder();

				final String productId = row.getProductId();

				final int codeLength = productId.length();
				if (codeLength != 13) {
					// the length is only sent when it differs from EAN-13
					encodedBillRow.setCodeLength(codeLength);
				}

				// Parsing drops leading zeros, for example "0012" becomes 12; the code length set
				// above keeps the digit count, 4.
				try {
					encodedBillRow.setCode(Long.parseLong(productId));
				} catch (NumberFormatException e) {
					logger.warn("Unable to parse barcode", e);
					// -1 marks a code that is not numeric
					encodedBillRow.setCode(-1);
				}

				final String scannedProductBarcode = row.getScannedProductBarcode();
				if (scannedProductBarcode != null) {
					// The scanned code is sent only when it differs from the product id; if it
					// cannot be parsed it is logged, and only its length is set, when that length
					// is not 13.
					if (!productId.equals(scannedProductBarcode)) {
						final int scannedCodeLength = scannedProductBarcode.length();
						if (scannedCodeLength != 13) {
							// the length is only sent when it differs from EAN-13
							encodedBillRow.setScannedCodeLength(scannedCodeLength);
						}

						try {
							encodedBillRow.setScannedCode(Long.parseLong(scannedProductBarcode));
						} catch (NumberFormatException e) {
							logger.warn("Unable to parse scanned barcode", e);
						}
					}
				}

				encodedBillRow.setPrice(row.getPrice());
				encodedBillRow.setNetRowPrice(row.getNetRowPrice());

				final boolean weighable = row.isWeighable();
				if (weighable) {
					encodedBillRow.setWeighable(weighable);
				}

				final int quantity = row.getQuantity();
				if (quantity != 1) {
					encodedBillRow.setQuantity(quantity);
				}

				// isEAN13 is false for null, so names are considered only when neither code is a
				// valid EAN-13.
				if (!EAN13Validator.isEAN13(scannedProductBarcode)
							&& !EAN13Validator.isEAN13(productId)) {
					final String productName = row.getProductName();
					if (productName != null && !strategy.productNamesOmitted) {
						final String normalizedProductName = normalizeProductName(productName);
						final String knownProductName = lastNames.get(productId);
						// A name goes out only on the first row of a product id or when its name
						// changes: rows A "Milk", A "Milk", A "Bread" send names on the first and
						// third.
						if (knownProductName == null || !knownProductName.equals(normalizedProductName)) {
							encodedBillRow.setProductName(normalizedProductName);
							lastNames.put(productId, normalizedProductName);
						}
					}
				}

				// Start POS stats
				encodedBillRow.setCumulativeUnitsSinceDataCollectionStart(
						stats.getCumulativeUnitsSinceDataCollectionStart(productId));
				// End POS stats

				encodedBill.addProducts(encodedBillRow);
			}
		}

		final Collection<Payment> payments = receipt.getPayments();
		if (payments != null) {
			for (Payment payment : payments) {
				if (payment == null) {
					continue;
				}
				final EncodedPayment.Builder encodedPayment = EncodedPayment.newBuilder();

				encodedPayment.setConfirmationId(payment.getPaymentConfirmationId());

				// The processor id is carried in the payment's type field.
				encodedPayment.setType(payment.getPaymentProcessorId());

				encodedBill.addPayments(encodedPayment);
			}
		}

		// Builds the message and serializes it; no state outlives the call.
		return encodedBill.build().toByteArray();
	}
}
