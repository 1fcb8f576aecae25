package com.telvinia.snaptoolkit.interfaces;

/**
 * Marker interface.
 */
public interface Transformable {

}
