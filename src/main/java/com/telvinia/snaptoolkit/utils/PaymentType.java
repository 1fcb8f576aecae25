/*
 * Payment modes with display names; getPaymentEnum maps a name back by exact, case-sensitive match
 * and returns null for unknown or null input.
 */
package com.telvinia.snaptoolkit.utils;

public enum PaymentType {
    CASH("Cash");

    private String paymentType;

    PaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public static PaymentType getPaymentEnum(String paymentModeName) {
        for (PaymentType paymentType : values()) {
            if (paymentType.paymentType.equals(paymentModeName))
                return paymentType;
        }
        return null;
    }
}
