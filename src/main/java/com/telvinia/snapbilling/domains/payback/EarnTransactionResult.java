/*
 * Holds the result of an earn transaction as a single fault object, which stays null until set.
 */
package com.telvinia.snapbilling.domains.payback;

public class EarnTransactionResult {

    private CreateEarnTransactionFault createEarnTransactionFault;

    public CreateEarnTransactionFault getCreateEarnTransactionFault() {
        return createEarnTransactionFault;
    }

    public void setCreateEarnTransactionFault(CreateEarnTransactionFault createEarnTransactionFault) {
        this.createEarnTransactionFault = createEarnTransactionFault;
    }
}
