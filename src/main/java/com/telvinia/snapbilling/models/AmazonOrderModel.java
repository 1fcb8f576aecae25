/*
 * Mutable holder for one order: its id, creation timestamp, status and invoice id, plus either
 * flat line-item fields (unit count, SKU, line item id) or a list of AmzLineItemsModel entries.
 * Five constructors fill different subsets. Any field a constructor skips keeps its Java default,
 * so the ints are 0 and the strings and list are null. Getters and setters read and write the
 * fields directly, with no validation.
 */
package com.telvinia.snapbilling.models;

import com.telvinia.snapbilling.fragments.AmazonStoreFragment;

import java.util.List;

public class AmazonOrderModel {
    private String orderId;
    private long  creationTimestamp;
    private String status;
    private int noOfUnits;
    private String invoiceId;
    private int merchantSKU;
    private int lineItemId;

    /**
     * Returns the stored list reference itself, so changes made through it show up in this model.
     */
    public List<AmazonStoreFragment.AmzLineItemsModel> getAmzLineItemsModels() {
        return amzLineItemsModels;
    }

    /**
     * Null unless set by the five-argument list constructor or by setAmzLineItemsModels.
     */
    private List<AmazonStoreFragment.AmzLineItemsModel> amzLineItemsModels;

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public int getLineItemId() {
        return lineItemId;
    }

    public int getMerchantSKU() {
        return merchantSKU;
    }

    public int getNoOfUnits() {
        return noOfUnits;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores the given reference as is; a null argument clears the list.
     */
    public void setAmzLineItemsModels(List<AmazonStoreFragment.AmzLineItemsModel> amzLineItemsModels) {
        this.amzLineItemsModels = amzLineItemsModels;
    }

    public void setCreationTimestamp(long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setLineItemId(int lineItemId) {
        this.lineItemId = lineItemId;
    }

    public void setMerchantSKU(int merchantSKU) {
        this.merchantSKU = merchantSKU;
    }

    public void setNoOfUnits(int noOfUnits) {
        this.noOfUnits = noOfUnits;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * List form of an order: noOfUnits, merchantSKU and lineItemId stay at 0.
     */
    public AmazonOrderModel(String orderId, long creationTimestamp, String status, String invoiceId, List<AmazonStoreFragment.AmzLineItemsModel> amzLineItemsModels) {
        this.orderId = orderId;
        this.creationTimestamp = creationTimestamp;
        this.status = status;
        this.invoiceId = invoiceId;
        this.amzLineItemsModels = amzLineItemsModels;
    }

    /**
     * Flat form that sets every field except the line-item list, which stays null.
     */
    public AmazonOrderModel(String orderId, long creationTimestamp, String status, int noOfUnits, String invoiceId, int merchantSKU, int lineItemId) {
        this.orderId = orderId;
        this.creationTimestamp = creationTimestamp;
        this.status = status;
        this.noOfUnits = noOfUnits;
        this.invoiceId = invoiceId;
        this.merchantSKU = merchantSKU;
        this.lineItemId = lineItemId;

    }

    /**
     * Like the seven-argument form but without lineItemId, which stays 0; the list stays null.
     */
    public AmazonOrderModel(String orderId, long creationTimestamp, String status, int noOfUnits, String invoiceId, int merchantSKU) {
        this.orderId = orderId;
        this.creationTimestamp = creationTimestamp;
        this.status = status;
        this.noOfUnits = noOfUnits;
        this.invoiceId = invoiceId;
        this.merchantSKU = merchantSKU;

    }

    /**
     * Only id and timestamp are set; status and invoiceId start null and the counts start at 0.
     */
    public AmazonOrderModel(String orderId, long creationTimestamp) {
        this.orderId = orderId;
        this.creationTimestamp = creationTimestamp;
    }

    /**
     * Only the id is set, so creationTimestamp starts at 0 and every other reference field is
     * null.
     */
    public AmazonOrderModel(String orderId) {
        this.orderId = orderId;
    }
}
