/*
 * Plain entity for one GSTUPDATED_PRODUCTS row: a barcode key, a productGid, an optional gstId and
 * hsnCode, and creation and update times. GSTUpdatedProductsDao reads and writes it through these
 * accessors.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import java.util.Date;

public class GSTUpdatedProducts {

    /**
     * Primitive long key with no unset state; it defaults to 0 with the no-argument constructor.
     */
    private long barcode;
    private long productGid;

    /**
     * Boxed Integer and String so either can be null, which is stored as NULL in the nullable
     * GST_ID and HSN_CODE columns.
     */
    private Integer gstId;
    private String hsnCode;
    private Date createdAt;
    private Date updatedAt;

    public GSTUpdatedProducts() {
    }

    public GSTUpdatedProducts(long barcode) {
        this.barcode = barcode;
    }

    public GSTUpdatedProducts(long barcode, long productGid, Integer gstId,
            String hsnCode, Date createdAt, Date updatedAt) {
        this.barcode = barcode;
        this.productGid = productGid;
        this.gstId = gstId;
        this.hsnCode = hsnCode;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public long getBarcode() {
        return barcode;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Integer getGstId() {
        return gstId;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public long getProductGid() {
        return productGid;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setGstId(Integer gstId) {
        this.gstId = gstId;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public void setProductGid(long productGid) {
        this.productGid = productGid;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
