/*
 * Passes coupon data as a LongSparseArray of Integer values keyed by long, plus a separate coupon
 * code count.
 */
package com.telvinia.snapbilling.interfaces.V2;

import androidx.collection.LongSparseArray;

public interface CouponsPaymentInterface {

    void couponsPaymentListener(LongSparseArray<Integer> couponsMap, int couponCodesCount);
}
