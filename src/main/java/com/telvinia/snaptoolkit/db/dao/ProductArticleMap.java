/*
 * Holds one row of the article-to-barcode mapping: a String article id that ProductArticleMapDao
 * uses as the key, a barcode, an optional minimum base quantity and two timestamps.
 */
package com.telvinia.snaptoolkit.db.dao;

/**
 * Maps a warehouse article id to the barcode of a product.
 */
public class ProductArticleMap {

    private String articleId;
    /**
     * This is a primitive, so it is 0 until set; the table stores it as NOT NULL.
     */
    private long barcode;
    /**
     * This field is nullable; null is stored as SQL NULL and read back as null, not 0.
     */
    private Integer minimumBaseQuantity;
    private java.util.Date createdAt;
    private java.util.Date updatedAt;

    public ProductArticleMap() {
    }

    /**
     * Sets only the key, leaving createdAt and updatedAt null. Both must be set before the DAO
     * binds this object, since it calls getTime() on them without a null check.
     */
    public ProductArticleMap(String articleId) {
        this.articleId = articleId;
    }

    public ProductArticleMap(String articleId, long barcode, Integer minimumBaseQuantity, java.util.Date createdAt, java.util.Date updatedAt) {
        this.articleId = articleId;
        this.barcode = barcode;
        this.minimumBaseQuantity = minimumBaseQuantity;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public long getBarcode() {
        return barcode;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public Integer getMinimumBaseQuantity() {
        return minimumBaseQuantity;
    }

    public void setMinimumBaseQuantity(Integer minimumBaseQuantity) {
        this.minimumBaseQuantity = minimumBaseQuantity;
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
