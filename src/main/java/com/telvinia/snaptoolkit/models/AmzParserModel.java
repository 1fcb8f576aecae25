/*
 * Plain mutable holder pairing a batch id with a SKU id and an active flag; the boxed ids stay
 * null until their setters run.
 */
package com.telvinia.snaptoolkit.models;

public class AmzParserModel {
    private Long batchId;
    private Long skuId;
    private boolean active;
    public Long getBatchId() {
        return batchId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }
}
