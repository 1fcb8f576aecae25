/*
 * Holds a nullable id key and a nullable bbSkuId with no checks; BBProductEANsDao reads and writes
 * them as columns _id and BB_SKU_ID.
 */
package com.telvinia.plugin.bigbasket.db.dao;

public class BBProductEANs {

    private Long id;

    private Long bbSkuId;

    public BBProductEANs() {
    }

    public BBProductEANs(Long id) {
        this.id = id;
    }

    public BBProductEANs(Long id, Long bbSkuId) {
        this.id = id;
        this.bbSkuId = bbSkuId;
    }

    public Long getBbSkuId() {
        return bbSkuId;
    }

    public Long getId() {
        return id;
    }

    public void setBbSkuId(Long bbSkuId) {
        this.bbSkuId = bbSkuId;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
