/*
 * Holds one invoice record as plain mutable fields, each with a getter and setter, plus three
 * constructors: empty, id-only, and one that takes every field in declaration order. No method
 * reads any field other than its own, and none computes anything, so totals such as the net amount
 * are stored exactly as given and callers must keep them consistent. Primitive fields start at
 * zero or false, while the Long, Integer, Boolean, String and Date fields start as null, so code
 * using the wrapper getters must handle null. Nothing is synchronized, so an instance shared
 * across threads needs outside coordination.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class Invoices {

    /**
     * Being a Long, the id stays null until setId or one of the two id-taking constructors assigns
     * it, so a null here separates a record with no id from one with id 0.
     */
    private Long id;
    /**
     * The phone is kept as a number, so leading zeros or a plus sign given by a caller cannot
     * survive in this field; null means no phone was set.
     */
    private Long customerPhone;
    private boolean isMemo;
    /**
     * These int amounts are independent: nothing here derives netAmount from totalAmount,
     * deliveryCharges or totalDiscount, so any rule linking them is enforced only by callers, and
     * sums they compute can overflow past 2147483647.
     */
    private int totalAmount;
    private int pendingAmount;
    private int deliveryCharges;
    private int totalDiscount;
    private int totalSavings;
    private int netAmount;
    /**
     * Related records are held only as raw Long ids; nothing here checks that the referenced
     * record exists, and null means no link.
     */
    private Long parentMemoId;
    private boolean isCredit;
    private int totalQuantity;
    private int totalItems;
    /**
     * totalVatAmount is a primitive int defaulting to 0, unlike the Integer tax totals further
     * down, which default to null, so only those can distinguish "not set" from zero.
     */
    private int totalVatAmount;
    private boolean isDeleted;
    private boolean isDelivery;
    private boolean isDelivered;
    private String billerName;
    private String posName;
    private boolean isSync;
    private boolean isUpdated;
    /**
     * The Date fields hold whatever reference the setter or constructor received, so a caller that
     * later mutates that Date also changes the value seen through this object.
     */
    private Date billStartedAt;
    private Date createdAt;
    private Date updatedAt;
    private Long billToPhone;
    private String billToAddress;
    private String billToGstin;
    private Long shipToPhone;
    private String shipToAddress;
    private String shipToGstin;
    /**
     * These Integer totals may be null; unboxing one into an int, for example int x =
     * getTotalSgstAmount(), throws NullPointerException when it was never set.
     */
    private Integer totalSgstAmount;
    private Integer totalCgstAmount;
    private Integer totalIgstAmount;
    private Integer totalCessAmount;
    private Integer totalAdditionalCessAmount;
    /**
     * The field starts with a lowercase e, but its accessors are getEWayNumber and setEWayNumber,
     * so tools that derive property names from accessors may see a name that differs from the
     * field's.
     */
    private String eWayNumber;
    private boolean isGst;
    private boolean isSplitDiscountActivated;
    private boolean isEdited;
    private Long referenceInvoiceId;
    private Date billEditedAt;
    private boolean isConvertedIntoInvoice;
    /**
     * cloudStatus is a primitive boolean, so it can only be true or false and starts as false.
     */
    private boolean cloudStatus;
    private String couponCode;
    private Integer couponAmount;
    private Integer paybackAmount;
    /**
     * paybackStatus is a Boolean, so it has three states: true, false and null, with null being
     * the default.
     */
    private Boolean paybackStatus;
    private Long snapOrderCartId;
    private Long ledgerId;
    private Long stockTransferCartId;
    private String amazonCartId;
    public String getAmazonCartId() {
        return amazonCartId;
    }

    public void setAmazonCartId(String amazonCartId) {
        this.amazonCartId = amazonCartId;
    }

    public Date getBillEditedAt() {
        return billEditedAt;
    }

    public void setBillEditedAt(Date billEditedAt) {
        this.billEditedAt = billEditedAt;
    }

    public Date getBillStartedAt() {
        return billStartedAt;
    }

    public void setBillStartedAt(Date billStartedAt) {
        this.billStartedAt = billStartedAt;
    }

    public String getBillToAddress() {
        return billToAddress;
    }

    public void setBillToAddress(String billToAddress) {
        this.billToAddress = billToAddress;
    }

    public String getBillToGstin() {
        return billToGstin;
    }

    public void setBillToGstin(String billToGstin) {
        this.billToGstin = billToGstin;
    }

    public Long getBillToPhone() {
        return billToPhone;
    }

    public void setBillToPhone(Long billToPhone) {
        this.billToPhone = billToPhone;
    }

    public String getBillerName() {
        return billerName;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    /**
     * Boolean getters here use the get prefix rather than is, and the getIs methods yield bean
     * property names that match their fields, for example getIsMemo maps to isMemo.
     */
    public boolean getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(boolean cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    public Integer getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(Integer couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Long getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(Long customerPhone) {
        this.customerPhone = customerPhone;
    }

    public int getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(int deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    /**
     * Returns the stored string unchanged; no format or length is checked anywhere in this class.
     */
    public String getEWayNumber() {
        return eWayNumber;
    }

    public void setEWayNumber(String eWayNumber) {
        this.eWayNumber = eWayNumber;
    }

    public Long getId() {
        return id;
    }

    /**
     * Overwrites the id with no check, so passing null clears it and any value can replace an
     * existing one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsConvertedIntoInvoice() {
        return isConvertedIntoInvoice;
    }

    public void setIsConvertedIntoInvoice(boolean isConvertedIntoInvoice) {
        this.isConvertedIntoInvoice = isConvertedIntoInvoice;
    }

    public boolean getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(boolean isCredit) {
        this.isCredit = isCredit;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean getIsDelivered() {
        return isDelivered;
    }

    public void setIsDelivered(boolean isDelivered) {
        this.isDelivered = isDelivered;
    }

    public boolean getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    public boolean getIsEdited() {
        return isEdited;
    }

    public void setIsEdited(boolean isEdited) {
        this.isEdited = isEdited;
    }

    public boolean getIsGst() {
        return isGst;
    }

    public void setIsGst(boolean isGst) {
        this.isGst = isGst;
    }

    public boolean getIsMemo() {
        return isMemo;
    }

    public void setIsMemo(boolean isMemo) {
        this.isMemo = isMemo;
    }

    public boolean getIsSplitDiscountActivated() {
        return isSplitDiscountActivated;
    }

    public void setIsSplitDiscountActivated(boolean isSplitDiscountActivated) {
        this.isSplitDiscountActivated = isSplitDiscountActivated;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public boolean getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public Long getLedgerId() {
        return ledgerId;
    }

    public void setLedgerId(Long ledgerId) {
        this.ledgerId = ledgerId;
    }

    public int getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(int netAmount) {
        this.netAmount = netAmount;
    }

    public Long getParentMemoId() {
        return parentMemoId;
    }

    public void setParentMemoId(Long parentMemoId) {
        this.parentMemoId = parentMemoId;
    }

    public Integer getPaybackAmount() {
        return paybackAmount;
    }

    public void setPaybackAmount(Integer paybackAmount) {
        this.paybackAmount = paybackAmount;
    }

    /**
     * Can return null; writing if (getPaybackStatus()) unboxes the value and throws
     * NullPointerException when the status was never set.
     */
    public Boolean getPaybackStatus() {
        return paybackStatus;
    }

    /**
     * Accepts null, which restores the unset state.
     */
    public void setPaybackStatus(Boolean paybackStatus) {
        this.paybackStatus = paybackStatus;
    }

    public int getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(int pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public Long getReferenceInvoiceId() {
        return referenceInvoiceId;
    }

    public void setReferenceInvoiceId(Long referenceInvoiceId) {
        this.referenceInvoiceId = referenceInvoiceId;
    }

    public String getShipToAddress() {
        return shipToAddress;
    }

    public void setShipToAddress(String shipToAddress) {
        this.shipToAddress = shipToAddress;
    }

    public String getShipToGstin() {
        return shipToGstin;
    }

    public void setShipToGstin(String shipToGstin) {
        this.shipToGstin = shipToGstin;
    }

    public Long getShipToPhone() {
        return shipToPhone;
    }

    public void setShipToPhone(Long shipToPhone) {
        this.shipToPhone = shipToPhone;
    }

    public Long getSnapOrderCartId() {
        return snapOrderCartId;
    }

    public void setSnapOrderCartId(Long snapOrderCartId) {
        this.snapOrderCartId = snapOrderCartId;
    }

    public Long getStockTransferCartId() {
        return stockTransferCartId;
    }

    public void setStockTransferCartId(Long stockTransferCartId) {
        this.stockTransferCartId = stockTransferCartId;
    }

    public Integer getTotalAdditionalCessAmount() {
        return totalAdditionalCessAmount;
    }

    public void setTotalAdditionalCessAmount(Integer totalAdditionalCessAmount) {
        this.totalAdditionalCessAmount = totalAdditionalCessAmount;
    }

    /**
     * Returns the stored value as is; it is never recomputed from items, discounts or taxes.
     */
    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getTotalCessAmount() {
        return totalCessAmount;
    }

    public void setTotalCessAmount(Integer totalCessAmount) {
        this.totalCessAmount = totalCessAmount;
    }

    public Integer getTotalCgstAmount() {
        return totalCgstAmount;
    }

    public void setTotalCgstAmount(Integer totalCgstAmount) {
        this.totalCgstAmount = totalCgstAmount;
    }

    public int getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(int totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public Integer getTotalIgstAmount() {
        return totalIgstAmount;
    }

    public void setTotalIgstAmount(Integer totalIgstAmount) {
        this.totalIgstAmount = totalIgstAmount;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    /**
     * totalQuantity and totalItems are separate counters that this class never reconciles with
     * each other.
     */
    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public int getTotalSavings() {
        return totalSavings;
    }

    public void setTotalSavings(int totalSavings) {
        this.totalSavings = totalSavings;
    }

    public Integer getTotalSgstAmount() {
        return totalSgstAmount;
    }

    public void setTotalSgstAmount(Integer totalSgstAmount) {
        this.totalSgstAmount = totalSgstAmount;
    }

    public int getTotalVatAmount() {
        return totalVatAmount;
    }

    public void setTotalVatAmount(int totalVatAmount) {
        this.totalVatAmount = totalVatAmount;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Leaves every field at its default: 0 for the ints, false for the booleans, and null for all
     * object fields, including id.
     */
    public Invoices() {
    }

    /**
     * Sets only the id; every other field keeps the same defaults as the no-arg constructor.
     */
    public Invoices(Long id) {
        this.id = id;
    }

    /**
     * Arguments are matched by position in field declaration order, and many neighbours share a
     * type, so swapping, for example, totalAmount and pendingAmount (fourth and fifth) or two
     * adjacent booleans still compiles and silently stores the wrong values.
     */
    public Invoices(Long id, Long customerPhone, boolean isMemo, int totalAmount, int pendingAmount, int deliveryCharges, int totalDiscount, int totalSavings, int netAmount, Long parentMemoId, boolean isCredit, int totalQuantity, int totalItems, int totalVatAmount, boolean isDeleted, boolean isDelivery, boolean isDelivered, String billerName, String posName, boolean isSync, boolean isUpdated, Date billStartedAt, Date createdAt, Date updatedAt, Long billToPhone, String billToAddress, String billToGstin, Long shipToPhone, String shipToAddress, String shipToGstin, Integer totalSgstAmount, Integer totalCgstAmount, Integer totalIgstAmount, Integer totalCessAmount, Integer totalAdditionalCessAmount, String eWayNumber, boolean isGst, boolean isSplitDiscountActivated, boolean isEdited, Long referenceInvoiceId, Date billEditedAt, boolean isConvertedIntoInvoice, boolean cloudStatus, String couponCode, Integer couponAmount, Integer paybackAmount, Boolean paybackStatus, Long snapOrderCartId, Long ledgerId, Long stockTransferCartId, String amazonCartId) {
        this.id = id;
        this.customerPhone = customerPhone;
        this.isMemo = isMemo;
        this.totalAmount = totalAmount;
        this.pendingAmount = pendingAmount;
        this.deliveryCharges = deliveryCharges;
        this.totalDiscount = totalDiscount;
        this.totalSavings = totalSavings;
        this.netAmount = netAmount;
        this.parentMemoId = parentMemoId;
        this.isCredit = isCredit;
        this.totalQuantity = totalQuantity;
        this.totalItems = totalItems;
        this.totalVatAmount = totalVatAmount;
        this.isDeleted = isDeleted;
        this.isDelivery = isDelivery;
        this.isDelivered = isDelivered;
        this.billerName = billerName;
        this.posName = posName;
        this.isSync = isSync;
        this.isUpdated = isUpdated;
        this.billStartedAt = billStartedAt;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.billToPhone = billToPhone;
        this.billToAddress = billToAddress;
        this.billToGstin = billToGstin;
        this.shipToPhone = shipToPhone;
        this.shipToAddress = shipToAddress;
        this.shipToGstin = shipToGstin;
        // The Integer, Long, Boolean, String and Date arguments are stored without null checks, so
        // passing null leaves those fields unset.
        this.totalSgstAmount = totalSgstAmount;
        this.totalCgstAmount = totalCgstAmount;
        this.totalIgstAmount = totalIgstAmount;
        this.totalCessAmount = totalCessAmount;
        this.totalAdditionalCessAmount = totalAdditionalCessAmount;
        this.eWayNumber = eWayNumber;
        this.isGst = isGst;
        this.isSplitDiscountActivated = isSplitDiscountActivated;
        this.isEdited = isEdited;
        this.referenceInvoiceId = referenceInvoiceId;
        // Like every Date argument, billEditedAt is stored by reference rather than copied.
        this.billEditedAt = billEditedAt;
        this.isConvertedIntoInvoice = isConvertedIntoInvoice;
        this.cloudStatus = cloudStatus;
        this.couponCode = couponCode;
        this.couponAmount = couponAmount;
        this.paybackAmount = paybackAmount;
        this.paybackStatus = paybackStatus;
        this.snapOrderCartId = snapOrderCartId;
        this.ledgerId = ledgerId;
        this.stockTransferCartId = stockTransferCartId;
        // This last assignment completes the one-to-one copy; a new field added to the class would
        // need its own parameter and assignment here, or it stays at its default.
        this.amazonCartId = amazonCartId;
    }
}
