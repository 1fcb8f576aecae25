/*
 * Declares a single query reporting whether the implementing object is registered.
 */
package com.mellanix.code.crypter;

public interface CodeGeneratorMessageIdentity {
  boolean isRegistered();
}
