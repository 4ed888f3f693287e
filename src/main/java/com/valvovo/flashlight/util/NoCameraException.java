package com.valvovo.flashlight.util;

/**
 * Thrown by LedManager when the device has a flash but no camera to light it with.
 */
public final class NoCameraException extends Exception {

	public NoCameraException(String detailMessage) {
		super(detailMessage);
	}

}
