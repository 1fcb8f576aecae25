/*
 * Computes and checks a trailing decimal check digit. calculateModulus adds up each character's
 * weighted value, with subclasses supplying weightedValue, and takes the total modulo the modulus.
 * isValid needs the full code to leave remainder 0, while calculate works from the code without
 * its check digit and picks the digit that would give that remainder. toInt and toCheckDigit keep
 * characters and the digit within 0 to 9 and throw CheckDigitException otherwise.
 */
package com.mellanix.pos.utils.eanvalidator;

import java.io.Serializable;

/**
 * Base for check digit schemes that weight each digit by its position and take the sum modulo
 * the scheme's modulus. Subclasses give the weighting.
 */
public abstract class ModulusCheckDigit implements CheckDigit, Serializable {

  private static final long serialVersionUID = 2948962251251528941L;

  private final int modulus;

  public ModulusCheckDigit(final int modulus) {
      this.modulus = modulus;
  }

  public int getModulus() {
      return modulus;
  }

  @Override
  public boolean isValid(final String code) {
      if (code == null || code.length() == 0) {
          return false;
      }
      try {
          final int modulusResult = calculateModulus(code, true);
          // Any CheckDigitException, such as a non-digit character or a zero sum, becomes false.
          return (modulusResult == 0);
      } catch (final CheckDigitException ex) {
          return false;
      }
  }

  @Override
  public String calculate(final String code) throws CheckDigitException {
      if (code == null || code.length() == 0) {
          throw new CheckDigitException("Code is missing");
      }
      final int modulusResult = calculateModulus(code, false);
      // Example with modulus 10: remainder 7 gives (10 - 7) % 10 = 3, and remainder 0 gives 10 %
      // 10 = 0, so the value stays between 0 and modulus - 1.
      final int charValue = (modulus - modulusResult) % modulus;
      return toCheckDigit(charValue);
  }

  /**
   * rightPos counts from 1 at the check digit; without the check digit the count starts at 2.
   */
  protected int calculateModulus(final String code, final boolean includesCheckDigit) throws CheckDigitException {
      int total = 0;
      for (int i = 0; i < code.length(); i++) {
          // Example: "123" without its check digit gives lth 4, so rightPos runs 4, 3, 2.
          final int lth = code.length() + (includesCheckDigit ? 0 : 1);
          final int leftPos  = i + 1;
          final int rightPos = lth - i;
          final int charValue = toInt(code.charAt(i), leftPos, rightPos);
          total += weightedValue(charValue, leftPos, rightPos);
      }
      // A code of only zeros, such as "0000", sums to 0 and is rejected here.
      if (total == 0) {
          throw new CheckDigitException("Invalid code, sum is zero");
      }
      return total % modulus;
  }

  protected abstract int weightedValue(int charValue, int leftPos, int rightPos)
          throws CheckDigitException;

  protected int toInt(final char character, final int leftPos, final int rightPos)
          throws CheckDigitException {
      if (Character.isDigit(character)) {
          return Character.getNumericValue(character);
      }
      throw new CheckDigitException("Invalid Character[" + leftPos + "] = '" + character + "'");
  }

  protected String toCheckDigit(final int charValue) throws CheckDigitException {
      // A value of 10 or more, which is possible when the modulus is above 10, throws.
      if (charValue >= 0 && charValue <= 9) {
          return Integer.toString(charValue);
      }
      throw new CheckDigitException("Invalid Check Digit Value =" + charValue);
  }

}
