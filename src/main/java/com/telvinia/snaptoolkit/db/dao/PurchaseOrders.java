/*
 * Holds one purchase order as a mutable record with no behaviour of its own. It carries a
 * distributor link, money totals, per-tax totals, bill-to and ship-to details, status and sync
 * flags, and timestamps. Values come in through the no-argument constructor plus setters, through
 * the id-only constructor, or through the constructor that takes every field at once, and each
 * getter returns exactly what was stored. Primitive fields start at 0 or false, while boxed Long,
 * Integer and reference fields start at null, so readers must null-check those.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

/**
 * Every accessor reads or writes one field directly with no validation, so any range or
 * consistency rule between the totals must be enforced by callers.
 */
public class PurchaseOrders {

    /**
     * Boxed so it can be null before a value is assigned; both the id-only constructor and the
     * full constructor accept null here.
     */
    private Long id;
    /**
     * Primitive, so it can never be null and reads as 0 until set; an unset value cannot be told
     * apart from a real 0.
     */
    private long distributorPhone;
    /**
     * The money totals from here down to totalVat are plain ints, so each defaults to 0 and holds
     * no fractional part; nothing in this class checks that netAmount, totalDiscount or
     * pendingAmount agree with totalAmount.
     */
    private int totalAmount;
    private String distributorInvoiceNo;
    private int totalDiscount;
    private int netAmount;
    private int pendingAmount;
    private int totalQuantity;
    private int totalItems;
    private int totalVat;
    /**
     * The boolean flags down to isUpdated default to false and are exposed as getIsX and setIsX
     * pairs rather than isX, so callers must use those names.
     */
    private boolean isDeleted;
    private boolean isMemo;
    /**
     * Free-form text; this class enforces no set of allowed values.
     */
    private String status;
    private Long pluginPoId;
    private boolean isSync;
    private boolean isUpdated;
    /**
     * Date setters store the passed object itself with no copy, so if the caller later changes
     * that Date, the change shows through the getter.
     */
    private Date orderDate;
    private Date createdAt;
    private Date updatedAt;
    /**
     * The bill-to and ship-to groups each pair a boxed phone number with address and GSTIN text,
     * and any of these may be null.
     */
    private Long billToPhone;
    private String billToAddress;
    private String billToGstin;
    private Long shipToPhone;
    private String shipToAddress;
    private String shipToGstin;
    /**
     * The per-tax totals use Integer rather than int, so unlike the totals above they can be null;
     * unboxing a null one into an int throws NullPointerException.
     */
    private Integer totalSgstAmount;
    private Integer totalCgstAmount;
    private Integer totalIgstAmount;
    private Integer totalCessAmount;
    private Integer totalAdditionalCessAmount;
    private String eWayNumber;
    private boolean isGst;
    /**
     * Kept apart from orderDate; each is set and read on its own, and nothing here copies one into
     * the other.
     */
    private Date poRaisedDate;
    private boolean isExclusive;
    private String FSSAINumber;
    private Long parentPoId;

    /**
     * Accessor for the field declared just below; Java lets a method use a field declared later in
     * the class, so where it is placed has no effect.
     */
    public Integer getTotalStateCessAmount() {
        return totalStateCessAmount;
    }

    public void setTotalStateCessAmount(Integer totalStateCessAmount) {
        this.totalStateCessAmount = totalStateCessAmount;
    }

    private Integer totalStateCessAmount;

    /**
     * Used when a caller fills the object field by field through setters; an object built this way
     * has a null id until setId is called.
     */
    public PurchaseOrders() {
    }

    public String getBillToAddress() {
        return this.billToAddress;
    }

    public String getBillToGstin() {
        return this.billToGstin;
    }

    public Long getBillToPhone() {
        return this.billToPhone;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public String getDistributorInvoiceNo() {
        return this.distributorInvoiceNo;
    }

    public long getDistributorPhone() {
        return this.distributorPhone;
    }

    public String getEWayNumber() {
        return this.eWayNumber;
    }

    public String getFSSAINumber() {
        return this.FSSAINumber;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public boolean getIsExclusive() {
        return this.isExclusive;
    }

    public boolean getIsGst() {
        return this.isGst;
    }

    public boolean getIsMemo() {
        return this.isMemo;
    }

    public boolean getIsSync() {
        return this.isSync;
    }

    public boolean getIsUpdated() {
        return this.isUpdated;
    }

    public int getNetAmount() {
        return this.netAmount;
    }

    public Date getOrderDate() {
        return this.orderDate;
    }

    public Long getParentPoId() {
        return this.parentPoId;
    }

    public int getPendingAmount() {
        return this.pendingAmount;
    }

    public Long getPluginPoId() {
        return this.pluginPoId;
    }

    public Date getPoRaisedDate() {
        return this.poRaisedDate;
    }

    public String getShipToAddress() {
        return this.shipToAddress;
    }

    public String getShipToGstin() {
        return this.shipToGstin;
    }

    public Long getShipToPhone() {
        return this.shipToPhone;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Reads stockTransferCartId, whose declaration sits further down next to the id-only
     * constructor.
     */
    public Long getStockTransferCartId() {
        return this.stockTransferCartId;
    }

    public Integer getTotalAdditionalCessAmount() {
        return this.totalAdditionalCessAmount;
    }

    public int getTotalAmount() {
        return this.totalAmount;
    }

    public Integer getTotalCessAmount() {
        return this.totalCessAmount;
    }

    public Integer getTotalCgstAmount() {
        return this.totalCgstAmount;
    }

    public int getTotalDiscount() {
        return this.totalDiscount;
    }

    public Integer getTotalIgstAmount() {
        return this.totalIgstAmount;
    }

    public int getTotalItems() {
        return this.totalItems;
    }

    public int getTotalQuantity() {
        return this.totalQuantity;
    }

    public Integer getTotalSgstAmount() {
        return this.totalSgstAmount;
    }

    public int getTotalVat() {
        return this.totalVat;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setBillToAddress(String billToAddress) {
        this.billToAddress = billToAddress;
    }

    public void setBillToGstin(String billToGstin) {
        this.billToGstin = billToGstin;
    }

    public void setBillToPhone(Long billToPhone) {
        this.billToPhone = billToPhone;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDistributorInvoiceNo(String distributorInvoiceNo) {
        this.distributorInvoiceNo = distributorInvoiceNo;
    }

    public void setDistributorPhone(long distributorPhone) {
        this.distributorPhone = distributorPhone;
    }

    public void setEWayNumber(String eWayNumber) {
        this.eWayNumber = eWayNumber;
    }

    public void setFSSAINumber(String FSSAINumber) {
        this.FSSAINumber = FSSAINumber;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsExclusive(boolean isExclusive) {
        this.isExclusive = isExclusive;
    }

    public void setIsGst(boolean isGst) {
        this.isGst = isGst;
    }

    public void setIsMemo(boolean isMemo) {
        this.isMemo = isMemo;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public void setNetAmount(int netAmount) {
        this.netAmount = netAmount;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public void setParentPoId(Long parentPoId) {
        this.parentPoId = parentPoId;
    }

    public void setPendingAmount(int pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public void setPluginPoId(Long pluginPoId) {
        this.pluginPoId = pluginPoId;
    }

    public void setPoRaisedDate(Date poRaisedDate) {
        this.poRaisedDate = poRaisedDate;
    }

    public void setShipToAddress(String shipToAddress) {
        this.shipToAddress = shipToAddress;
    }

    public void setShipToGstin(String shipToGstin) {
        this.shipToGstin = shipToGstin;
    }

    public void setShipToPhone(Long shipToPhone) {
        this.shipToPhone = shipToPhone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStockTransferCartId(Long stockTransferCartId) {
        this.stockTransferCartId = stockTransferCartId;
    }

    public void setTotalAdditionalCessAmount(Integer totalAdditionalCessAmount) {
        this.totalAdditionalCessAmount = totalAdditionalCessAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCessAmount(Integer totalCessAmount) {
        this.totalCessAmount = totalCessAmount;
    }

    public void setTotalCgstAmount(Integer totalCgstAmount) {
        this.totalCgstAmount = totalCgstAmount;
    }

    public void setTotalDiscount(int totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setTotalIgstAmount(Integer totalIgstAmount) {
        this.totalIgstAmount = totalIgstAmount;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public void setTotalSgstAmount(Integer totalSgstAmount) {
        this.totalSgstAmount = totalSgstAmount;
    }

    public void setTotalVat(int totalVat) {
        this.totalVat = totalVat;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Declared among the methods rather than with the other fields, but it is an ordinary instance
     * field, covered by the accessors above and by the last parameter of the full constructor.
     */
    private Long stockTransferCartId;

    /**
     * Sets only id; the amounts read 0, the flags read false, and the boxed and reference fields
     * read null.
     */
    public PurchaseOrders(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name with no checks or conversion. Many
     * neighbouring parameters share a type (runs of int, boolean, Long, Integer and String), so
     * passing two in the wrong order still compiles and silently swaps values. When adding a
     * field, keep every caller's argument order in step with this parameter list.
     */
    public PurchaseOrders(Long id, long distributorPhone, int totalAmount, String distributorInvoiceNo,
                          int totalDiscount, int netAmount, int pendingAmount, int totalQuantity, int totalItems,
                          int totalVat, boolean isDeleted, boolean isMemo, String status, Long pluginPoId, boolean isSync,
                          boolean isUpdated, Date orderDate, Date createdAt, Date updatedAt, Long billToPhone, String billToAddress,
                          String billToGstin, Long shipToPhone, String shipToAddress, String shipToGstin, Integer totalSgstAmount,
                          Integer totalCgstAmount, Integer totalIgstAmount, Integer totalCessAmount,
                          Integer totalAdditionalCessAmount, String eWayNumber, boolean isGst, Date poRaisedDate,
                          boolean isExclusive, String FSSAINumber, Long parentPoId, Integer totalStateCessAmount,
                          Long stockTransferCartId) {
        this.id = id;
        this.distributorPhone = distributorPhone;
        this.totalAmount = totalAmount;
        this.distributorInvoiceNo = distributorInvoiceNo;
        this.totalDiscount = totalDiscount;
        this.netAmount = netAmount;
        this.pendingAmount = pendingAmount;
        this.totalQuantity = totalQuantity;
        this.totalItems = totalItems;
        this.totalVat = totalVat;
        this.isDeleted = isDeleted;
        this.isMemo = isMemo;
        this.status = status;
        this.pluginPoId = pluginPoId;
        this.isSync = isSync;
        this.isUpdated = isUpdated;
        this.orderDate = orderDate;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.billToPhone = billToPhone;
        this.billToAddress = billToAddress;
        this.billToGstin = billToGstin;
        this.shipToPhone = shipToPhone;
        this.shipToAddress = shipToAddress;
        this.shipToGstin = shipToGstin;
        this.totalSgstAmount = totalSgstAmount;
        this.totalCgstAmount = totalCgstAmount;
        this.totalIgstAmount = totalIgstAmount;
        this.totalCessAmount = totalCessAmount;
        this.totalAdditionalCessAmount = totalAdditionalCessAmount;
        this.eWayNumber = eWayNumber;
        this.isGst = isGst;
        this.poRaisedDate = poRaisedDate;
        this.isExclusive = isExclusive;
        this.FSSAINumber = FSSAINumber;
        this.parentPoId = parentPoId;
        // These last two parameters follow parentPoId even though their fields are declared
        // elsewhere; parameter order, not field order, decides which argument lands in which
        // field.
        this.totalStateCessAmount = totalStateCessAmount;
        this.stockTransferCartId = stockTransferCartId;
    }
}
