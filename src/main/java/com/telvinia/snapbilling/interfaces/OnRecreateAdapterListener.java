/*
 * Single no-argument callback, onRecreateADapter, that carries no data to the implementer.
 */
package com.telvinia.snapbilling.interfaces;

public interface OnRecreateAdapterListener {

    void onRecreateADapter();
}
