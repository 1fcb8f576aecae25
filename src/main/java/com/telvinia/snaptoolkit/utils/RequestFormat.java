package com.telvinia.snaptoolkit.utils;

/**
 * Request body encodings.
 */
public enum RequestFormat {
    JSON, XML, MAP,MULTI_PART
}
