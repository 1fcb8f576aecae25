/*
 * Holds a member's email, loyalty card number and mobile number as plain strings. Each is null
 * until set and stored without validation.
 */
package com.telvinia.snapbilling.domains.payback;

public class MemberDetails {

    private String email;
    /**
     * The card number is a string, so leading zeros survive.
     */
    private String loyCardnumber;
    private String mobileNumber;

    public String getEmail() {
        return email;
    }

    public String getLoyCardnumber() {
        return loyCardnumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoyCardnumber(String loyCardnumber) {
        this.loyCardnumber = loyCardnumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
