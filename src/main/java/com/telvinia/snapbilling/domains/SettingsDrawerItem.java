/*
 * Holds one settings drawer entry: an icon value, an active icon value and a display name.
 */
package com.telvinia.snapbilling.domains;

public class SettingsDrawerItem {

    public int icon;
    public int activeIcon;
    public String name;

    public SettingsDrawerItem(int icon,int activeIcon, String name){
        this.icon = icon;
        this.activeIcon = activeIcon;
        this.name = name;
    }
}
