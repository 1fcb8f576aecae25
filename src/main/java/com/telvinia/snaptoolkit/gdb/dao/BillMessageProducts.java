/*
 * Holds one row linking a bill message id to a product code; BillMessageProductsDao reads and
 * writes it.
 */
package com.telvinia.snaptoolkit.gdb.dao;

/**
 * Entity mapped to table "BILL_MESSAGE_PRODUCTS".
 */
public class BillMessageProducts {

    /**
     * Null until the row is inserted; the DAO then binds no id, the database assigns one, and the
     * new row id is written back here.
     */
    private Long id;
    private long messageId;
    private long productCode;

    public BillMessageProducts() {
    }

    public BillMessageProducts(Long id) {
        this.id = id;
    }

    public BillMessageProducts(Long id, long messageId, long productCode) {
        this.id = id;
        this.messageId = messageId;
        this.productCode = productCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getProductCode() {
        return productCode;
    }

    public void setProductCode(long productCode) {
        this.productCode = productCode;
    }

}
