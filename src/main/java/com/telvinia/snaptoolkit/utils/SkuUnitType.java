package com.telvinia.snaptoolkit.utils;

/**
 * The older unit names, with the unit text that SnapOrder takes.
 */
public enum SkuUnitType {
    PC("pc"), KG("kg"), GM("gm"), LTR("ltr"), ML("ml");

    private final String unitValue;

    SkuUnitType(String unitValue) {
        this.unitValue = unitValue;
    }

    public String getUnitValue() {
        return unitValue;
    }
}
