/*
 * Opens camera 0, shows its preview on a given surface with torch flash mode on where supported,
 * and later takes pictures, autofocuses, toggles the torch and sets zoom. start must run first: it
 * stores the Camera and caches its Parameters, which toggle, setZoom and the zoom getters then
 * edit or read. Later edits reach the device only through applyParameters or toggle. release stops
 * and frees the camera and clears the field, so a later start opens it again, while the cached
 * parameters remain.
 */
package com.valvovo.flashlight.util;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.iboxltt.giojg.R;

import java.util.Iterator;
import java.util.List;

public final class CameraController {

	public static final String[] unsupportedModels = {
		"GT-I9103",
		"A0001",
		"NX507J",
		"XM50h",
	  	"LT26i"
	};

	private Camera camera;
	private Camera.Parameters parameters;

	private SurfaceView surfaceView;

	/**
	 * Both zero makes adjustSurfaceSize leave the view's size unchanged; start also matches the
	 * pair, height first, against the supported preview sizes.
	 */
	private int targetWidth = 0;
	private int targetHeight = 0;
	
	public CameraController(int targetWidth, int targetHeight){
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
	}

	/**
	 * Passed to takePicture as the shutter callback.
	 */
	public Camera.ShutterCallback shutterCallback = new ShutterListener(this);
	public Camera.PreviewCallback previewCallback = new EmptyPreviewCallback(this);

	public final boolean start(Activity activity, SurfaceView surfaceView, SurfaceHolder holder) {

		boolean result = true;

		try {

			this.surfaceView = surfaceView;

			// A camera that is already open is reused, so calling start twice without release
			// keeps the same device.
			if (this.camera == null) {
				this.camera = Camera.open(0);
			}

			// If open yields null, start shows a toast and returns false, and no parameters are
			// cached.
			if (this.camera == null) {			
				Toast.makeText(activity, activity.getString(R.string.not_support), Toast.LENGTH_SHORT).show();
				result = false;
			} else {

				// Parameters are read once and cached; the setters below only edit this copy until
				// setParameters runs.
				this.parameters = camera.getParameters();

				// Init preview display
				camera.setPreviewCallback(previewCallback);
				camera.setPreviewDisplay(holder);

				// Match the camera orientation to the current display rotation
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(0, info);
				int degrees;
				switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
					case Surface.ROTATION_0:
						degrees = 0;
						break;
					case Surface.ROTATION_90:
						degrees = 90;
						break;
					case Surface.ROTATION_180:
						degrees = 180;
						break;
					case Surface.ROTATION_270:
						degrees = 270;
						break;
					default:
						degrees = 0;
						break;
				}
				// Back camera with orientation 90 on a display rotated 90 gives (90 - 90 + 360) %
				// 360 = 0; front camera with orientation 270 at rotation 0 gives (360 - 270) % 360
				// = 90.
				int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
						? (360 - (degrees + info.orientation) % 360) % 360
						: (info.orientation - degrees + 360) % 360;
	            // A failure here is only printed, and start continues.
	            try { camera.setDisplayOrientation(rotation);} catch (Exception e) { e.printStackTrace(); }
				
				// Preview starts before the parameters are applied, except on Xiaomi devices,
				// where it starts after them.
				if (!XiaomiChecker.isXiaomi()) {
					camera.startPreview();
				}
				
				// Adjust preview size
				int previewWidth = this.targetWidth;
				int previewHeight = this.targetHeight;
				// The size reported before any change, kept as the fallback if applying the new
				// parameters fails.
				Camera.Size previewSize = parameters.getPreviewSize();

				if (parameters.getSupportedPreviewSizes() != null) {
					// Height is passed as the width argument, so targets 1080 by 1920 match a
					// supported 1920x1080 size.
					chooseOptimalPreviewSize(this.parameters, previewHeight, previewWidth);
				}

				// Select the biggest size
				if (parameters.getSupportedPictureSizes() != null) {
					setLargestPictureSize(this.parameters);
				}

				// Set format if supported
				if (parameters.getSupportedPictureFormats() != null && parameters.getSupportedPictureFormats().contains(ImageFormat.JPEG)) {
					parameters.setPictureFormat(ImageFormat.JPEG);
				}

				if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				}

				// Uses the preview size just chosen, before setParameters has accepted it.
				adjustSurfaceSize(previewWidth, previewHeight);

				try {

					camera.setParameters(parameters);

				} catch (Exception e) {

					e.printStackTrace();

					// If applying fails, the preview size goes back to the reported one, or the
					// first supported size, and the surface is resized again; a second failure
					// reaches the outer catch and start returns false.
					if (previewSize == null) {
						previewSize = parameters.getSupportedPreviewSizes().get(0);
					}

					parameters.setPreviewSize(previewSize.width, previewSize.height);

					adjustSurfaceSize(previewWidth, previewHeight);

					camera.setParameters(parameters);
				}
				
				if (XiaomiChecker.isXiaomi()) {
					camera.startPreview();
				}
			}

		} catch (Exception e) {
			// The camera field keeps any camera already opened here, so release is still needed
			// after a false result.
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	// Selects the preferred resolution
	private static void chooseOptimalPreviewSize(Camera.Parameters parameters, int previewWidth, int previewHeight) {
		List<Camera.Size> availableSizes = parameters.getSupportedPreviewSizes();

		if (availableSizes != null) {

			int maxSize = 0;
			Camera.Size preferredSize = null;

			Iterator<Camera.Size> iterator = availableSizes.iterator();

			// Try to select the preferred resolution
			while (iterator.hasNext()) {
				Camera.Size size = iterator.next();

				// Both dimensions must match exactly, and the first match in list order wins.
				if (size.width == previewWidth && size.height == previewHeight) {
					preferredSize = size;
					break;
				}
			}

			// If the preferred resolution wasn't found, select the biggest size
			if (preferredSize == null) {
				iterator = availableSizes.iterator();

				while (iterator.hasNext()) {
					Camera.Size size = iterator.next();

					// Sizes are ranked by width plus height: 1920x1080 (3000) beats 1280x960
					// (2240), and on a tie the earlier size stays.
					if (maxSize < size.width + size.height) {
						maxSize = size.width + size.height;
						preferredSize = size;
					}
				}
			}

			if (preferredSize == null) {
				preferredSize = availableSizes.get(0);
			}

			if (preferredSize != null) {
				parameters.setPreviewSize(preferredSize.width, preferredSize.height);
			}
		}
	}

	// Adjusts the picture size to the largest available
	private static void setLargestPictureSize(Camera.Parameters parameters) {
		List<Camera.Size> availableSizes = parameters.getSupportedPictureSizes();

		if (availableSizes != null) {

			int maxSize = 0;
			Camera.Size biggestSize = null;

			Iterator<Camera.Size> iterator = availableSizes.iterator();

			// Select the biggest size
			while (iterator.hasNext()) {
				Camera.Size size = iterator.next();

				// Same width-plus-height ranking as the preview fallback, keeping the earliest of
				// equal sums.
				if (maxSize < size.width + size.height) {
					maxSize = size.width + size.height;
					biggestSize = size;
				}
			}

			if (biggestSize == null) {
				biggestSize = availableSizes.get(0);
			}

			// Only set the size that we've found:			
			parameters.setPictureSize(biggestSize.width, biggestSize.height);
		}
	}

	// Adjusts view sizes to original proportions
	private void adjustSurfaceSize(int previewWidth, int previewHeight) {

		// Check if resizing the surface is not needed
		if (previewWidth == 0 && previewHeight == 0) {
			return;
		}

		Camera.Size previewSize = parameters.getPreviewSize();

		if (previewSize == null) {
			return;
		}

		double cameraWidth = previewSize.width;
		double cameraHeight = previewSize.height;
		// Calculate the proper dimensions

		if (previewWidth > previewHeight) {
			// Targets 1920 by 1080 with a 1280x720 preview give a width of 1080 * 1280 / 720 =
			// 1920; the fixed buffer size is set to the same values as the layout.
			surfaceView.getLayoutParams().width = (int) (previewHeight * (cameraWidth / cameraHeight));
			surfaceView.getLayoutParams().height = previewHeight;
			surfaceView.getHolder().setFixedSize((int) (previewHeight * (cameraWidth / cameraHeight)), previewHeight);
		} else {
			// Targets 1080 by 1920 with a 1280x720 preview give a height of 1080 * 1280 / 720 =
			// 1920.
			surfaceView.getLayoutParams().width = previewWidth;
			surfaceView.getLayoutParams().height = (int) (previewWidth * (cameraWidth / cameraHeight));
			surfaceView.getHolder().setFixedSize(previewWidth, (int) (previewWidth * (cameraWidth / cameraHeight)));
		}
	}

	/**
	 * Returns false without a camera or when the request throws. Raw and postview callbacks are
	 * null, so only the JPEG callback gets data.
	 */
	public final boolean takePicture(Camera.PictureCallback pictureCallback) {

		try {

			if (camera != null) {
				camera.takePicture(shutterCallback, null, null, pictureCallback);
				return true;
			}

		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Set here and cleared by AutoFocusListener when a focus ends; while true, autoFocus calls are
	 * ignored.
	 */
	boolean focusing;
	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

	public final void autoFocus() {
		if (!focusing) {

			focusing = true;

			try {

				if (camera != null) {
					camera.autoFocus(autoFocusCallback);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void release() {

		// Each step has its own catch, so a failure in one still lets the later ones run; with no
		// camera, each step only prints its exception.
		try {
			camera.setPreviewCallback(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			camera.stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			camera.release();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Clearing the field lets the next start open the camera again; the cached parameters are
		// kept, so the zoom getters keep returning their last values.
		camera = null;
	}

	public final void startPreview() {

		if (camera != null) {

			try {
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The preview tap: switches the torch between on and off in the cached parameters and applies
	 * them.
	 */
	public final void toggle() {

		if (parameters != null) {
			// Any mode other than torch, including off or none reported, switches to torch.
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())
					? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
			applyParameters();
		}
	}

	/**
	 * Pushes the cached parameters to the camera; it does nothing without one, and a rejected set
	 * is only printed.
	 */
	public final void applyParameters() {

		if (camera != null) {

			try {
				camera.setParameters(parameters);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Changes only the cached parameters; the zoom reaches the camera on the next applyParameters
	 * or toggle.
	 */
	public final void setZoom(int zoom) {

		try {

			if (parameters != null) {
				parameters.setZoom(zoom);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Before start has cached parameters, these getters return 0, 0 and false.
	 */
	public final int getMaxZoom(){
		return parameters == null ? 0 : parameters.getMaxZoom();
	}
	
	public final int getZoom(){
		return parameters == null ? 0 : parameters.getZoom();
	}
	
	public final boolean isZoomSupported(){
		return parameters == null ? false : parameters.isZoomSupported();
	}

	
}
