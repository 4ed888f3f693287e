/*
 * Background job started for each captured picture. It decodes the JPEG bytes, subsampling them to
 * the screen size and rotating them by the preview orientation. The result is re-encoded into
 * photoDir under a seconds-based name and announced to the media scanner. The thumbnail refresh is
 * posted to the UI thread, and after a one-second pause the preview restarts and the activity's
 * saving flag is cleared. The saved path is shared through the handler's savedPath field.
 */
package com.valvovo.flashlight.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import com.valvovo.flashlight.manager.AppPaths;
import com.valvovo.flashlight.manager.FileHelper;
import com.valvovo.flashlight.util.BitmapSampler;
import com.valvovo.flashlight.util.DeviceOrientation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class PictureSaveTask implements Runnable {
	final byte[] jpegData;
	final PictureTakenHandler saver;

	PictureSaveTask(PictureTakenHandler saver, byte[] jpegData) {
		this.saver = saver;
		this.jpegData = jpegData;
	}

	@Override
	public final void run() {
		if (jpegData != null) {
			FileHelper.ensureDirectory();
			// Names have one-second resolution, so two pictures taken in the same second get the
			// same path and the later one overwrites the earlier.
			long timestamp = System.currentTimeMillis() / 1000;
			String fileName = timestamp + ".jpg";
			saver.savedPath = AppPaths.photoDir + File.separator + fileName;
			saveCompressedBitmap(jpegData, saver.savedPath, saver.activity.rotationMatrix,
					saver.activity.screenWidth, saver.activity.screenHeight);
			// The broadcast, thumbnail refresh and pause happen only if the file was actually
			// written.
			if (!TextUtils.isEmpty(saver.savedPath) && new File(saver.savedPath).exists()) {
				try {
					Uri uri = Uri.fromFile(new File(saver.savedPath));
					saver.activity.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					Uri.parse(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// View updates must run on the UI thread, so the refresh is posted there instead
				// of run from this worker.
				saver.activity.runOnUiThread(new ThumbnailRunnable(this));
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The preview restarts whether or not the file was saved; a failure is only logged.
			try {
				saver.activity.cameraHelper.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared only when there were bytes to save; with null data the flag is left as it
			// was.
			saver.activity.saving = false;
		}
	}

	private static void saveCompressedBitmap(byte[] jpegData, String destPath, Matrix matrix,
			int screenWidth, int screenHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass fills in the original size so the sample size can be worked out
		// before pixels are decoded.
		BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
		options.inSampleSize = BitmapSampler.calculateInSampleSize(options, screenWidth,
				screenHeight);
		options.inJustDecodeBounds = false;
		Bitmap tempBitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length,
				options);
		// Rotates the activity's shared matrix by the current preview orientation.
		matrix.postRotate(DeviceOrientation.getPreviewOrientation());
		// After the full decode, outWidth and outHeight hold the subsampled size, so the whole
		// decoded bitmap is passed through the matrix.
		Bitmap finalBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, options.outWidth, options.outHeight,
				matrix, true);
		// The reset stops rotations from adding up across pictures; without it a second 90-degree
		// shot would be turned 180 degrees.
		matrix.reset();
		if (tempBitmap != null) {
			tempBitmap.recycle();
		}
		System.gc();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(destPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (fos != null) {
				fos.flush();
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (finalBitmap != null) {
				finalBitmap.recycle();
			}
			System.gc();
		}
	}
}
