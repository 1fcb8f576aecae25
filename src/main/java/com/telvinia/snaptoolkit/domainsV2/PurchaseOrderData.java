/*
 * Mutable bean for one purchase-order line: article ID, barcode, batch ID, product code and name,
 * mbq, stock and ordered quantities, and a unit. The identity fields are primitive longs that
 * default to 0, while mbq and the quantities are boxed Integers that stay null until set, so
 * callers must check them before unboxing.
 */
package com.telvinia.snaptoolkit.domainsV2;

public class PurchaseOrderData {

  private String articleId;
  private long barcode;
  private long batchId;
  private Integer mbq;
  private Integer orderedQty;
  private long productCode;
  private String productName;
  private Integer stockQty;
  /**
   * Held as free text, not as the UOM enum used for bill items.
   */
  private String uom;
  public String getArticleId() {
    return articleId;
  }

  public long getBarcode() {
    return barcode;
  }

  public long getBatchId() {
    return batchId;
  }

  public Integer getMbq() {
    return mbq;
  }

  public Integer getOrderedQty() {
    return orderedQty;
  }

  public long getProductCode() {
    return productCode;
  }

  public String getProductName() {
    return productName;
  }

  public Integer getStockQty() {
    return stockQty;
  }

  public String getUom() {
    return uom;
  }

  public void setArticleId(String articleId) {
    this.articleId = articleId;
  }

  public void setBarcode(long barcode) {
    this.barcode = barcode;
  }

  public void setBatchId(long batchId) {
    this.batchId = batchId;
  }

  public void setMbq(Integer mbq) {
    this.mbq = mbq;
  }

  public void setOrderedQty(Integer orderedQty) {
    this.orderedQty = orderedQty;
  }

  public void setProductCode(long productCode) {
    this.productCode = productCode;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setStockQty(Integer stockQty) {
    this.stockQty = stockQty;
  }

  public void setUom(String uom) {
    this.uom = uom;
  }

}
