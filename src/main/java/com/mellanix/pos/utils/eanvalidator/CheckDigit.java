package com.mellanix.pos.utils.eanvalidator;

/**
 * <p>
 * Check digit calculation and validation routine.
 * </p>
 */
public interface CheckDigit {

  /**
   * <p>
   * Validate the check digit for a code.
   * </p>
   *
   * @param code
   *          the code to check.
   * @return <code>true</code> if the check digit is valid.
   */
  boolean isValid(String code);

  /**
   * <p>
   * Calculate the check digit for the passed code.
   * </p>
   *
   * @param code
   *          The code to calculate the check digit for. The string passed in
   *          should not have a check digit included.
   * @return The calculated check digit as a single character string.
   * @throws CheckDigitException
   *           if an error occurred calculating the check digit for the specified
   *           code
   */
  String calculate(String code)
    throws CheckDigitException;

}
