package com.jalsarel.utils;

public class StringUtil {

	/**
	 * Joins the parts in order; a null part adds nothing.
	 */
	public static String combineString(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			if (part != null)
				builder.append(part);
		}
		return builder.toString();
	}

	public static String removeLastChar(String str) {
		return str.substring(0, str.length() - 1);
	}
}
