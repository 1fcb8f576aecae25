package com.telvinia.snapbilling.interfaces.V2;

public interface MellanixCouponsPaymentInterface {
    /**
     * Passes the coupon count with the Mellanix mobile number as a string.
     */
    void mellanixCouponsPaymentListener(int couponsCount, String mellanixMobileNumber);
}
