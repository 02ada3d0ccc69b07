/*
 * Wraps Double.parseDouble so that text which does not parse gives 0 instead of an exception.
 */
package com.ralrotor.minierp.util;

/** Numbers typed into the price, cost and rate fields. */
public class NumberText {

	/**
	 * The text as a number. Text that does not parse (empty, ".", "abc") counts as 0, as an empty
	 * field does when it is left.
	 */
	public static double parse(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
