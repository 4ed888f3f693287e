/*
 * Checked exception type carrying an optional detail message about camera failures.
 */
package com.valvovo.flashlight.util;

public final class CameraException extends Exception {

	public CameraException() {
	}

	public CameraException(String detailMessage) {
		super(detailMessage);
	}

}
