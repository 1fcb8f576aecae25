/*
 * Turns a receipt into encoded bytes. The receipt first updates the running product totals, then
 * is transformed with access to those totals and passed to the code encoder tagged with the
 * EncryptedSignedData POS type, under the given key.
 */
package com.mellanix.pos;

import com.mellanix.code.crypter.KeyInfo;
import com.mellanix.pos.receipt.POSStatsProvider;
import com.mellanix.pos.receipt.Receipt;
import com.mellanix.pos.receipt.ReceiptTransformationStrategy;
import com.mellanix.pos.receipt.ReceiptTransformer;
import com.mellanix.protobuf.CodeProtocol;
import com.mellanix.qr.transformers.CodeEncoder;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ReceiptEncoder {
	private final ReceiptTransformer transformer = new ReceiptTransformer();
	private final CodeEncoder codeEncoder = new CodeEncoder();
	/**
	 * One in-memory stats provider per encoder, so totals cover every receipt this instance has
	 * encoded.
	 */
	private final POSStatsProvider posStatsProvider = new MemoryBasedPOSStatisticsProvider();
	public byte[] encodeReceipt(Receipt receipt, KeyInfo keyInfo, boolean sendPubKeyWithEncoding, ReceiptTransformationStrategy transformationStrategy) throws NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException, BadPaddingException, NoSuchPaddingException, IllegalBlockSizeException, IOException {
		// Stats are updated with this receipt before it is transformed
		posStatsProvider.update(receipt);
		// sendPubKeyWithEncoding is passed through to decide whether the public key goes into the
		// output.
		return this.codeEncoder.encode(this.transformer.transform(receipt, posStatsProvider, transformationStrategy), CodeProtocol.EncryptedSignedData.Type.POS, keyInfo, sendPubKeyWithEncoding);
	}
	public CodeEncoder getCodeEncoder() {
		return codeEncoder;
	}
}
