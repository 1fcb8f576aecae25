/*
 * Holds one payment drawer entry: an icon value, an active icon value and a display name.
 */
package com.telvinia.snapbilling.domains;

public class PaymentDrawerItem {

    public int icon;
    public int activeIcon;
    public String name;

    public PaymentDrawerItem(int icon, int activeIcon, String name){
        this.icon = icon;
        this.activeIcon = activeIcon;
        this.name = name;
    }
}
