package com.telvinia.snaptoolkit.utils;

/**
 * Response kinds.
 */
public enum ResponseFormat {
    JSON, FILE, STREAM
}
