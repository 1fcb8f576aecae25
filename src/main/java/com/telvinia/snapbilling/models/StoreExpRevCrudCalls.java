/*
 * Two boolean flags, false at start, exposed as public fields and through getter and setter pairs
 * on those same fields.
 */
package com.telvinia.snapbilling.models;

public class StoreExpRevCrudCalls {

    public boolean saveEnabled=false;
    public boolean isEditable=false;

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }
}
