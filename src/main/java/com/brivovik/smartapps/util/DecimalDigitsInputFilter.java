package com.brivovik.smartapps.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Refuses input that would give a number with more than the given decimal digits. */
public class DecimalDigitsInputFilter implements InputFilter {
	private final String pattern;

	public DecimalDigitsInputFilter(int digits) {
		pattern = "[0-9,]*(\\.[0-9]{0," + digits + "})?";
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		return result.matches(pattern) ? null : "";
	}
}
