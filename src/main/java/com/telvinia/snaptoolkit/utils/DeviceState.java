/*
 * Two-value switch state: ENABLED or DISABLED.
 */
package com.telvinia.snaptoolkit.utils;

public enum DeviceState {
    ENABLED,
    DISABLED
}
