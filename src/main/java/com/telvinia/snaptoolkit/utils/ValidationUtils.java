package com.telvinia.snaptoolkit.utils;

import java.util.regex.Pattern;

/**
 * Checks for what is typed into customer, distributor and settings forms. A null value fails
 * every check.
 */
public class ValidationUtils {

    // Ten digits, starting 6 to 9.
    private static final Pattern MOBILE_NO = Pattern.compile("[6-9][0-9]{9}");
    // Six to twelve digits, the STD code included.
    private static final Pattern LANDLINE_NO = Pattern.compile("[0-9]{6,12}");
    private static final Pattern EMAIL_ID = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern NAME = Pattern.compile("[\\p{L}0-9 .,&'()/-]*[\\p{L}][\\p{L}0-9 .,&'()/-]*");
    // State code, PAN, entity number, Z, check character.
    private static final Pattern GSTIN = Pattern.compile("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]");
    // The older VAT TIN: eleven digits.
    private static final Pattern TIN = Pattern.compile("[0-9]{11}");

    public static boolean validateMobileNo(String mobileNo) {
        return mobileNo != null && MOBILE_NO.matcher(mobileNo.trim()).matches();
    }

    public static boolean validateLandlineNo(String landlineNo) {
        return landlineNo != null && LANDLINE_NO.matcher(landlineNo.trim()).matches();
    }

    public static boolean validateEmailID(String emailId) {
        return emailId != null && EMAIL_ID.matcher(emailId.trim()).matches();
    }

    /**
     * A name must hold at least one letter.
     */
    public static boolean validateName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }

    public static boolean validateGSTINOrTIN(String number) {
        if (number == null) {
            return false;
        }
        String value = number.trim().toUpperCase();
        return GSTIN.matcher(value).matches() || TIN.matcher(value).matches();
    }
}
