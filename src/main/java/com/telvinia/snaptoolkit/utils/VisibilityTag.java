/*
 * Lists NONE plus three visibility values; the enum declares no fields or methods.
 */
package com.telvinia.snaptoolkit.utils;

public enum VisibilityTag {
    NONE,
    VISIBILITY_OFFERS,
    VISIBILITY_STORE,
    VISIBILITY_STORE_OFFER

}
