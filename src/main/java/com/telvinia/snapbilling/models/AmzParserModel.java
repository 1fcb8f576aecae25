/*
 * Pairs a nullable Long barcode with an active flag; they start as null and false.
 */
package com.telvinia.snapbilling.models;

public class AmzParserModel {
    private Long barcode;
    private boolean isActive;

    public Long getBarcode() {
        return barcode;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setBarcode(Long barcode) {
        this.barcode = barcode;
    }
}
