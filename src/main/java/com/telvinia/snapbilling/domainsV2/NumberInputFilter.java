/*
 * Input filter that accepts an edit to a numeric field only when the resulting text parses as an
 * int between the two bounds, which may be given in either order. Each edit is rebuilt into the
 * full would-be text, parsed, then range-checked.
 */
package com.telvinia.snapbilling.domainsV2;

import android.text.InputFilter;
import android.text.Spanned;

public class NumberInputFilter implements InputFilter
{

    /**
     * Bounds as given; isInRange does not require min to be smaller than max.
     */
    private int min, max;

    public NumberInputFilter(int min, int max)
    {
        this.min = min;
        this.max = max;
    }

    public NumberInputFilter(String min, String max)
    {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        try
        {

            // Removes the replaced span, then inserts the whole source at dstart: for dest "12",
            // replacing "2" with "5" gives "1" and then "15".
            final String stringToBeFilteredOnDelete = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
            String stringToBeFiltered = stringToBeFilteredOnDelete.substring(0, dstart) + source.toString() + stringToBeFilteredOnDelete.substring(dstart);
            int input = Integer.parseInt(stringToBeFiltered);
            // When nothing else would remain and the typed value is below min, the edit is
            // replaced by min: with min 5, typing "2" into an empty field yields "5".
            if (input < min && stringToBeFilteredOnDelete.equals(""))
            {
                return String.valueOf(min);
            }
            if (isInRange(min, max, input))
            {
                // An in-range edit is still refused when the current text has leading zeros, such
                // as "007"; the lookahead keeps a lone "0" from counting.
                String leadingZeroInput = dest.toString();
                String leadingZeroRegex = "^0+(?!$)";
                String modNumber = leadingZeroInput.replaceFirst(leadingZeroRegex, "");
                if (modNumber.length() < leadingZeroInput.length())
                {
                    return "";
                }
                else
                {
                    return null;
                }
            }
        }
        catch (NumberFormatException nfe)
        {
        }
        // Unparsable or out-of-range text returns "", so the inserted characters are dropped.
        return "";
    }

    private boolean isInRange(int a, int b, int c)
    {
        // Either order works: isInRange(10, 1, 5) is true.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

}
