/*
 * True for null or zero-length text; text of only spaces counts as not empty.
 */
package com.pelverix.body;

public final class StringHelper {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
