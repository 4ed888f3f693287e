package com.valvovo.flashlight.util;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * Torch of the Motorola models in LedManager.MOTO_MODELS, lit through the system's hidden
 * "hardware" service instead of the camera. The constructor throws where that service is missing.
 */
final class MotoTorch {
	private final Object hardwareService;
	private final Method setFlashlightEnabled;

	MotoTorch() throws Exception {
		IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
				.getMethod("getService", String.class).invoke(null, "hardware");
		hardwareService = Class.forName("android.os.IHardwareService$Stub")
				.getMethod("asInterface", IBinder.class).invoke(null, binder);
		setFlashlightEnabled = hardwareService.getClass().getMethod("setFlashlightEnabled", boolean.class);
	}

	final void setFlashEnabled(boolean enabled) throws Exception {
		setFlashlightEnabled.invoke(hardwareService, enabled);
	}
}
