/*
 * Holds one record of a user's session at a point of sale: the user and POS identifiers, login and
 * logout times, opening and closing cash and coupon amounts, sales totals split by payment kind,
 * returns, discounts, credit, advance and a closing balance. The class has no behaviour beyond
 * storage. Each field is set either by the full constructor or by its setter and is returned
 * unchanged by its getter. Nothing is computed, validated or kept consistent here, so totals such
 * as totalSales are not derived from the per-kind sales fields.
 */
package com.telvinia.snaptoolkit.db.dao;

import java.util.Date;

public class UserAccessLog {

    /**
     * Boxed Long so the id can be null, for example after the no-argument constructor.
     */
    private Long id;
    private String username;
    /**
     * posId and posName are stored independently, and nothing ties one to the other.
     */
    private int posId;
    private Date loggedInAt;
    private Date loggedOutAt;
    /**
     * Amounts are whole numbers in long fields, so no fractional part is kept. Their unit is not
     * fixed by this class.
     */
    private long startingCash;
    private long startingCoupon;
    private long endingCash;
    private long endingCoupon;
    private long digitalSales;
    private long upiSales;
    private long chequeSales;
    /**
     * Stored as given, not summed from cashSales, upiSales and the other sales fields.
     */
    private long totalSales;
    private Date createdAt;
    private Date updatedAt;
    private long creditAmount;
    /**
     * productReturnQty and returnAmount are ints, unlike the long amounts around them. A long
     * value assigned to returnAmount needs a cast and is limited to the int range.
     */
    private int productReturnQty;
    private int returnAmount;
    private long totalDiscount;
    private long cashSales;
    private long otherSales;
    private long couponSales;
    /**
     * Stored as supplied. Changing the cash, sales or credit fields does not update it.
     */
    private long calculatedClosingBal;
    private String posName;
    private long advance;
    private long creditPayed;
    private long walletSales;
    private long noBills;

    /**
     * Leaves the object references (id, username, posName and the four dates) as null and every
     * numeric field as 0.
     */
    public UserAccessLog() {
    }

    /**
     * Sets only the id; every other field keeps its default of null or 0.
     */
    public UserAccessLog(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in the same order the fields are declared. Many adjacent parameters
     * share the type long, such as startingCash and startingCoupon, so passing two of them in
     * swapped order compiles without error and silently stores each value in the other's field.
     */
    public UserAccessLog(Long id, String username, int posId, Date loggedInAt, Date loggedOutAt, long startingCash, long startingCoupon, long endingCash, long endingCoupon, long digitalSales, long upiSales, long chequeSales, long totalSales, Date createdAt, Date updatedAt, long creditAmount, int productReturnQty, int returnAmount, long totalDiscount, long cashSales, long otherSales, long couponSales, long calculatedClosingBal, String posName, long advance, long creditPayed, long walletSales, long noBills) {
        this.id = id;
        this.username = username;
        this.posId = posId;
        this.loggedInAt = loggedInAt;
        this.loggedOutAt = loggedOutAt;
        this.startingCash = startingCash;
        this.startingCoupon = startingCoupon;
        this.endingCash = endingCash;
        this.endingCoupon = endingCoupon;
        this.digitalSales = digitalSales;
        this.upiSales = upiSales;
        this.chequeSales = chequeSales;
        this.totalSales = totalSales;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.creditAmount = creditAmount;
        this.productReturnQty = productReturnQty;
        this.returnAmount = returnAmount;
        this.totalDiscount = totalDiscount;
        this.cashSales = cashSales;
        this.otherSales = otherSales;
        this.couponSales = couponSales;
        this.calculatedClosingBal = calculatedClosingBal;
        this.posName = posName;
        this.advance = advance;
        this.creditPayed = creditPayed;
        this.walletSales = walletSales;
        this.noBills = noBills;
    }

    /**
     * May return null when no id was given.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getPosId() {
        return posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public Date getLoggedInAt() {
        return loggedInAt;
    }

    /**
     * Keeps a reference to the caller's Date object rather than a copy. A later change to that
     * Date through its setters is therefore visible through getLoggedInAt; the other Date setters
     * behave the same way.
     */
    public void setLoggedInAt(Date loggedInAt) {
        this.loggedInAt = loggedInAt;
    }

    /**
     * Null until set, whether by this setter or by the full constructor.
     */
    public Date getLoggedOutAt() {
        return loggedOutAt;
    }

    public void setLoggedOutAt(Date loggedOutAt) {
        this.loggedOutAt = loggedOutAt;
    }

    public long getStartingCash() {
        return startingCash;
    }

    public void setStartingCash(long startingCash) {
        this.startingCash = startingCash;
    }

    public long getStartingCoupon() {
        return startingCoupon;
    }

    public void setStartingCoupon(long startingCoupon) {
        this.startingCoupon = startingCoupon;
    }

    public long getEndingCash() {
        return endingCash;
    }

    public void setEndingCash(long endingCash) {
        this.endingCash = endingCash;
    }

    public long getEndingCoupon() {
        return endingCoupon;
    }

    public void setEndingCoupon(long endingCoupon) {
        this.endingCoupon = endingCoupon;
    }

    public long getDigitalSales() {
        return digitalSales;
    }

    public void setDigitalSales(long digitalSales) {
        this.digitalSales = digitalSales;
    }

    public long getUpiSales() {
        return upiSales;
    }

    public void setUpiSales(long upiSales) {
        this.upiSales = upiSales;
    }

    public long getChequeSales() {
        return chequeSales;
    }

    public void setChequeSales(long chequeSales) {
        this.chequeSales = chequeSales;
    }

    public long getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(long totalSales) {
        this.totalSales = totalSales;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(long creditAmount) {
        this.creditAmount = creditAmount;
    }

    public int getProductReturnQty() {
        return productReturnQty;
    }

    public void setProductReturnQty(int productReturnQty) {
        this.productReturnQty = productReturnQty;
    }

    public int getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(int returnAmount) {
        this.returnAmount = returnAmount;
    }

    public long getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(long totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public long getCashSales() {
        return cashSales;
    }

    public void setCashSales(long cashSales) {
        this.cashSales = cashSales;
    }

    public long getOtherSales() {
        return otherSales;
    }

    public void setOtherSales(long otherSales) {
        this.otherSales = otherSales;
    }

    public long getCouponSales() {
        return couponSales;
    }

    public void setCouponSales(long couponSales) {
        this.couponSales = couponSales;
    }

    /**
     * Returns exactly the value last set; it is not calculated from the other fields.
     */
    public long getCalculatedClosingBal() {
        return calculatedClosingBal;
    }

    public void setCalculatedClosingBal(long calculatedClosingBal) {
        this.calculatedClosingBal = calculatedClosingBal;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public long getAdvance() {
        return advance;
    }

    public void setAdvance(long advance) {
        this.advance = advance;
    }

    public long getCreditPayed() {
        return creditPayed;
    }

    public void setCreditPayed(long creditPayed) {
        this.creditPayed = creditPayed;
    }

    public long getWalletSales() {
        return walletSales;
    }

    public void setWalletSales(long walletSales) {
        this.walletSales = walletSales;
    }

    public long getNoBills() {
        return noBills;
    }

    /**
     * No check is made on the value; negative counts are stored as given.
     */
    public void setNoBills(long noBills) {
        this.noBills = noBills;
    }

}
