package com.mellanix.pos.activator;

import com.mellanix.code.crypter.KeyInfo;
import com.mellanix.pos.receipt.POS;

import java.util.Objects;

/**
 * One POS id to register with the activation server; vendor is the POS vendor's name. Two activations are equal when vendor,
 * chain, store and POS id match; the key and timestamp only go into the request. The text form
 * (toString, read back by from(String)) holds no comma, as the persistor joins entries with ','.
 */
public class POSIdActivation {
    private static final String SEPARATOR = ":";

    final String vendor;
    final int chainId;
    final int storeId;
    final int posId;
    final long timestamp;
    final KeyInfo keyInfo;

    private POSIdActivation(String vendor, int chainId, int storeId, int posId, KeyInfo keyInfo) {
        this.vendor = vendor;
        this.chainId = chainId;
        this.storeId = storeId;
        this.posId = posId;
        this.timestamp = System.currentTimeMillis();
        this.keyInfo = keyInfo;
    }

    public static POSIdActivation from(POS pos, KeyInfo keyInfo) {
        return new POSIdActivation(pos.getVendor().name(), pos.getChainId(), pos.getStoreId(), pos.getPOSId(), keyInfo);
    }

    public static POSIdActivation from(String text) {
        String[] parts = text.trim().split(SEPARATOR);
        return new POSIdActivation(parts[0],
                Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof POSIdActivation)) return false;
        POSIdActivation that = (POSIdActivation) o;
        return chainId == that.chainId && storeId == that.storeId && posId == that.posId && vendor.equals(that.vendor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(vendor, chainId, storeId, posId);
    }

    @Override
    public String toString() {
        return vendor + SEPARATOR + chainId + SEPARATOR + storeId + SEPARATOR + posId;
    }
}
