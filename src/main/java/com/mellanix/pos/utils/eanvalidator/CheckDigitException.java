package com.mellanix.pos.utils.eanvalidator;

/**
 * Check Digit Exception.
 *
 */
public class CheckDigitException extends Exception {

  /** Serializable version identifier. */
  private static final long serialVersionUID = -3519894732624685477L;

  /**
   * Construct an exception with a message.
   *
   * @param msg The error message.
   */
  public CheckDigitException(final String msg) {
      // Carries a message only, with no cause.
      super(msg);
  }

}
