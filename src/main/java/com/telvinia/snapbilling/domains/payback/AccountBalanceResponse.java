/*
 * Holds a details object and a fault object from a balance lookup. Both stay null until set, so
 * callers check which one is present.
 */
package com.telvinia.snapbilling.domains.payback;

public class AccountBalanceResponse {

    /**
     * The fields are public and also have accessors, so they can be read or written directly.
     */
    public AccountBalanceDetails accountBalanceDetails;
    public GetAccountBalanceFault getAccountBalanceFault;

    public AccountBalanceDetails getAccountBalanceDetails() {
        return accountBalanceDetails;
    }

    public GetAccountBalanceFault getGetAccountBalanceFault() {
        return getAccountBalanceFault;
    }

    public void setAccountBalanceDetails(AccountBalanceDetails accountBalanceDetails) {
        this.accountBalanceDetails = accountBalanceDetails;
    }

    public void setGetAccountBalanceFault(GetAccountBalanceFault getAccountBalanceFault) {
        this.getAccountBalanceFault = getAccountBalanceFault;
    }
}
