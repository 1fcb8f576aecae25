/*
 * Back-press hook that returns a boolean to whoever dispatches the press.
 */
package com.telvinia.snapbilling.interfaces.V2;

public interface IOnBackPressed {

    boolean onBackPressed();

}
