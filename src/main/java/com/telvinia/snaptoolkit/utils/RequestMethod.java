package com.telvinia.snaptoolkit.utils;

/**
 * HTTP methods a request can use.
 */
public enum RequestMethod {
    GET, POST, PUT, DELETE
}
