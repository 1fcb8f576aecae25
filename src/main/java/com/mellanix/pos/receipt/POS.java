/*
 * Identifies a point-of-sale terminal by vendor, chain, store and terminal number.
 */
package com.mellanix.pos.receipt;

import com.mellanix.protobuf.PosCodeProtocol.EncodedBill;

public interface POS {
	int getPOSId();

	EncodedBill.POSVendor getVendor();
	
	int getChainId();

	int getStoreId();

}
