package com.telvinia.snapbilling.domainsV2;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexInputFilter implements InputFilter
{

	/**
	 * Pattern to compare against resulting edit input.
	 */
	private final Pattern mPattern;
	private static final String CLASS_NAME = RegexInputFilter.class.getSimpleName();

	/**
	 * @param pattern
	 *            Regex pattern to match.
	 */
	public RegexInputFilter(Pattern pattern)
	{
		if (pattern == null)
		{
			throw new IllegalArgumentException(CLASS_NAME + " requires a regex.");
		}

		mPattern = pattern;
	}

	/**
	 * @param pattern
	 *            Regex pattern to match.
	 */
	public RegexInputFilter(String pattern)
	{
		this(Pattern.compile(pattern));
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		Log.d(CLASS_NAME, source + " " + start + " " + end + " " + dest.toString() + " " + dstart + " " + dend);
		if (source.length() == 0)
		{
			// Removal. Always allow.
			return null;
		}

		// The text that would result from the edit is tested.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
		Matcher matcher = mPattern.matcher(result);
		if (!matcher.matches())
		{
			// An empty replacement drops the typed text.
			return "";
		}
		else if (dend == dest.length())
		{
			// Only an edit at the end of the text may get a hyphen.
			// matches() moved the matcher, so reset lets find() scan from the start.
			matcher.reset();
			while (matcher.find())
			{
				Log.d(CLASS_NAME, "Found " + matcher.group(1) + " " + matcher.group(2) + " " + matcher.group(3));
				// The pattern must define at least three groups. When group 1's number equals
				// group 2's length, a hyphen follows the input, e.g. "3" and "abc".
				if (matcher.group(1) != null && matcher.group(2) != null && Integer.parseInt(matcher.group(1)) == matcher.group(2).length())
				{

					return source + "-";
				}
				// Any match of group 3 also appends a hyphen.
				if (matcher.group(3) != null)
				{
					return source + "-";
				}
			}
		}

		return null;
	}

}
