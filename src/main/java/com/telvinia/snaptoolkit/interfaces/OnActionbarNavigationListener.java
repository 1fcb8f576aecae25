/*
 * Callback receiving the title and position of an action bar navigation entry.
 */
package com.telvinia.snaptoolkit.interfaces;

public interface OnActionbarNavigationListener {
    void onActionbarNavigation(String title, int position);
}
