/*
 * Holds the result of a balance lookup: total and available point amounts, a currency string and
 * an ExpiryAnnouncement, each with a getter and setter.
 */
package com.telvinia.snapbilling.domains.payback;

public class AccountBalanceDetails {

    private ExpiryAnnouncement expiryAnnouncement;
    private String loyaltyCurrency = null;
    /**
     * Both amounts start at 0, so an object whose amounts were never set reads as zero points.
     * Callers cannot tell zero apart from absent.
     */
    private int totalPointsAmount = 0;
    private int availablePointsAmount = 0;

    public int getAvailablePointsAmount() {
        return availablePointsAmount;
    }

    public ExpiryAnnouncement getExpiryAnnouncement() {
        return expiryAnnouncement;
    }

    public String getLoyaltyCurrency() {
        return loyaltyCurrency;
    }

    public int getTotalPointsAmount() {
        return totalPointsAmount;
    }

    public void setAvailablePointsAmount(int availablePointsAmount) {
        this.availablePointsAmount = availablePointsAmount;
    }

    public void setExpiryAnnouncement(ExpiryAnnouncement expiryAnnouncement) {
        this.expiryAnnouncement = expiryAnnouncement;
    }

    public void setLoyaltyCurrency(String loyaltyCurrency) {
        this.loyaltyCurrency = loyaltyCurrency;
    }

    public void setTotalPointsAmount(int totalPointsAmount) {
        this.totalPointsAmount = totalPointsAmount;
    }
}
