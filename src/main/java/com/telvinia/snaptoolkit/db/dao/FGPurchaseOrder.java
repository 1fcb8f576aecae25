/*
 * Holds one order line for FGPurchaseOrderDao: a generated row id, the order it belongs to, the
 * batch and article, a quantity, a status code and two timestamps. Several lines of one order
 * carry the same orderId, and only the row id tells them apart. Before saving, orderId and both
 * dates must be non-null; articleId and qty may be null.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * One line of a purchase order raised to the franchise warehouse; the lines of one order share orderId.
 */
public class FGPurchaseOrder {

    /**
     * Null until the first insert, when the DAO writes back the id SQLite assigned.
     */
    private Long id;
    private String orderId;
    private long batchId;
    private String articleId;
    /**
     * Boxed so that a line with no quantity is stored as SQL NULL.
     */
    private Integer qty;
    /**
     * An int code stored unchanged in STATUS; this class places no limit on its range.
     */
    private int status;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    public FGPurchaseOrder() {
    }

    public FGPurchaseOrder(Long id) {
        this.id = id;
    }

    public FGPurchaseOrder(Long id, String orderId, long batchId, String articleId, Integer qty, int status, java.util.Date createdAt, java.util.Date updatedAt) {
        this.id = id;
        this.orderId = orderId;
        this.batchId = batchId;
        this.articleId = articleId;
        this.qty = qty;
        this.status = status;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
