/*
 * Holds an expiry date as a string and the points amount due to expire, which defaults to 0.
 */
package com.telvinia.snapbilling.domains.payback;

public class Announcement {

    /**
     * The date is held as a raw string, so no format is checked here.
     */
    private String next_expiry_date;
    private int points_to_expire_amount = 0;

    public String getNext_expiry_date() {
        return next_expiry_date;
    }

    public int getPoints_to_expire_amount() {
        return points_to_expire_amount;
    }

    public void setNext_expiry_date(String next_expiry_date) {
        this.next_expiry_date = next_expiry_date;
    }

    public void setPoints_to_expire_amount(int points_to_expire_amount) {
        this.points_to_expire_amount = points_to_expire_amount;
    }
}
