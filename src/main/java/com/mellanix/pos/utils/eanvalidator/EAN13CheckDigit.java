package com.mellanix.pos.utils.eanvalidator;

/**
 * <p>
 * The EAN-13 Check Digit routine.
 * </p>
 * <p>
 * Check digit calculation is based on modulus 10 with a 1/3 weighting.
 * </p>
 */
public final class EAN13CheckDigit extends ModulusCheckDigit {

  /** Serializable version identifier. */
  private static final long serialVersionUID = 1726347093230424107L;

  /** The singleton instance.  */
  public static final CheckDigit INSTANCE = new EAN13CheckDigit();

  /** The weighting given to digits depending on their right position. */
  private static final int[] POSITION_WEIGHT = new int[] { 3, 1 };

  /**
   * Constructs a modulus 10 check digit routine for International Article Numbers (EAN) with
   * weighting factor of 1 and 3.
   */
  private EAN13CheckDigit() {
      super(10);
  }

  /**
   * Weighted value - weighted alternately by 1 and 3.
   *
   * @param charValue The numeric value of the character.
   * @param leftPos   The position of the character in the code, counting from left to right
   *                  (ignored)
   * @param rightPos  The position of the character in the code, counting from right to left
   * @return The weighted value of the character.
   */
  @Override
  public int weightedValue(final int charValue, final int leftPos, final int rightPos) {
      // Odd rightPos gives weight 1 and even gives 3; a digit 7 at rightPos 2 weighs 21.
      final int weight = POSITION_WEIGHT[rightPos % 2];
      return charValue * weight;
  }

}
