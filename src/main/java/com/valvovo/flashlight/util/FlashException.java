/*
 * Checked exception type carrying an optional detail message about flash failures.
 */
package com.valvovo.flashlight.util;

public final class FlashException extends Exception {

	public FlashException() {
	}

	public FlashException(String detailMessage) {
		super(detailMessage);
	}

}
