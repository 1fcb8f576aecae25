package com.telvinia.snapbilling.domains.payback;

/**
 * Fault details: a code and a message, both strings that start null.
 */
public class CreateEarnTransactionFault {

    private String Message;
    private String code;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return Message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
