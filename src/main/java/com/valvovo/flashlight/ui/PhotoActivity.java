/*
 * Camera capture screen that shows a live preview on a SurfaceView and takes pictures through
 * CameraController. It shows the most recent photo as a round thumbnail on the album button. The
 * camera starts when the preview surface is created, and on later resumes if that surface still
 * exists. It is released on pause, on surface destruction and on exit. Taken pictures are saved on
 * a background thread, which reads screenWidth, screenHeight and rotationMatrix from this activity
 * and clears the saving flag when done. Two-finger pinches are converted into zoom steps, using
 * lastDistance as the reference distance.
 */
package com.valvovo.flashlight.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;

import com.valvovo.flashlight.manager.AppPaths;
import com.valvovo.flashlight.util.BitmapSampler;
import com.valvovo.flashlight.util.CameraController;
import com.valvovo.flashlight.util.MediaStoreUtil;
import com.iboxltt.giojg.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class PhotoActivity extends Activity {
	private Button closeButton;
	private ImageView albumButton;
	private Button takeButton;
	private SurfaceHolder surfaceHolder;
	int previewOrientation;
	/**
	 * Set and cleared by PreviewSurfaceCallback; onResume uses it to choose between registering
	 * the surface callback and starting the camera directly.
	 */
	boolean surfaceReady;
	int screenWidth;
	int screenHeight;
	/**
	 * Shared with the save task, which rotates it per picture and resets it afterwards.
	 */
	Matrix rotationMatrix;
	SurfaceView surfaceView;
	boolean saving = false;
	Camera.PictureCallback pictureCallback = new PictureTakenHandler(this);
	CameraController cameraHelper;
	SurfaceHolder.Callback surfaceCallback = new PreviewSurfaceCallback(this);
	/**
	 * Distance at the last applied zoom step; it moves only when a step is taken, so slow pinches
	 * add up until they pass 100 pixels.
	 */
	float lastDistance;
	int lastZoom;
	Uri photoUri;

	/**
	 * Returns the distance between the first two pointers, truncated to int, or -1 for a single
	 * touch. For example, (100,200) and (400,600) give dx -300 and dy -400, so the result is 500.
	 */
	static int pinchDistance(MotionEvent event) {
		int distance;
		if (event.getPointerCount() > 1) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			distance = (int) Math.sqrt(x * x + y * y);
		} else {
			distance = -1;
		}
		return distance;
	}

	// 双指距离每变化超过100像素,缩放级别按最大值的十分之一增减
	static int zoomFromPinch(PhotoActivity activity, MotionEvent event) {
		float distance = pinchDistance(event);
		int maxZoom = activity.cameraHelper.getMaxZoom();
		int zoom = activity.cameraHelper.getZoom();
		// A single finger (distance -1) is no pinch and keeps the zoom.
		if (distance < 0) {
			return zoom;
		}
		// For example, maxZoom 30, zoom 10, lastDistance 200 and distance 320 give a change of
		// 120, so the zoom becomes min(10+3, 30) = 13. If maxZoom is below 10 the step is 0 and
		// the zoom never moves.
		if (distance - activity.lastDistance > 100.0F && zoom < maxZoom) {
			activity.lastDistance = distance;
			zoom = Math.min(zoom + maxZoom / 10, maxZoom);
		} else if (distance - activity.lastDistance < -100.0F && zoom > 0) {
			activity.lastDistance = distance;
			zoom = Math.max(zoom - maxZoom / 10, 0);
		}
		return zoom;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		Point screenSize = new Point();
		// Before API 17 the display's width and height are used; later versions ask for the real
		// size, which includes system decorations.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			screenSize.x = getWindowManager().getDefaultDisplay().getWidth();
			screenSize.y = getWindowManager().getDefaultDisplay().getHeight();
		} else {
			getWindowManager().getDefaultDisplay().getRealSize(screenSize);
		}
		screenWidth = screenSize.x;
		screenHeight = screenSize.y;
		// The controller receives the screen size at creation, so later size changes are not
		// passed to it.
		cameraHelper = new CameraController(screenWidth, screenHeight);
		surfaceView = (SurfaceView) findViewById(R.id.cameraView);
		surfaceView.setOnClickListener(new ToggleClickListener(this));
		surfaceView.setOnTouchListener(new PhotoTouchListener(this));
		albumButton = (ImageView) findViewById(R.id.ablum);
		albumButton.setOnClickListener(new AlbumClickListener(this));
		takeButton = (Button) findViewById(R.id.take);
		takeButton.setOnClickListener(new TakePictureListener(this));
		closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(new PhotoCloseListener(this));
		rotationMatrix = new Matrix();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// On the first resume the camera waits for surfaceCreated. Once the surface exists it is
		// started here, and a failed start closes the screen.
		if (!surfaceReady) {
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceHolder.addCallback(surfaceCallback);
		} else {
			if (!cameraHelper.start(this, surfaceView, surfaceView.getHolder())) {
				finishCapture();
			}
		}
		String folderPath = AppPaths.photoDir;
		String latestPhoto = null;
		// Picks the file with the largest lastModified in the photo folder; with equal times the
		// first one listed wins because the comparison is strict.
		if (!TextUtils.isEmpty(folderPath)) {
			File dir = new File(folderPath);
			if (dir.isDirectory()) {
				File[] files = dir.listFiles();
				if (files.length > 0) {
					long newest = 0;
					for (int i = 0; i < files.length; i++) {
						if (files[i].lastModified() > newest) {
							newest = files[i].lastModified();
							latestPhoto = files[i].getPath();
						}
					}
				}
			}
		}
		// Null when no photo was found locally, so loadThumbnail falls back to the media store.
		loadThumbnail(latestPhoto);
	}

	@Override
	protected void onPause() {
		cameraHelper.release();
		MobclickAgent.onPause(this);
		super.onPause();
	}

	final void loadThumbnail(String filePath) {
		Bitmap thumbnail = null;
		// An empty or null path falls back to the newest image the media store reports.
		if (TextUtils.isEmpty(filePath)) {
			filePath = MediaStoreUtil.getLastImagePath(this);
		}
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			photoUri = Uri.fromFile(file);
			try {
				ExifInterface exif = new ExifInterface(filePath);
				exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The image is subsampled against a quarter of the screen; for example, 1080x1920
			// gives bounds of 270x480.
			int maxW = screenWidth / 4;
			int maxH = screenHeight / 4;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			opts.inSampleSize = BitmapSampler.calculateInSampleSize(opts, maxW, maxH);
			opts.inJustDecodeBounds = false;
			Bitmap srcBitmap = BitmapFactory.decodeFile(filePath, opts);
			if (srcBitmap != null) {
				// The thumbnail is a square whose side is the decoded width, so any height beyond
				// it is cut off.
				int size = srcBitmap.getWidth();
				thumbnail = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(thumbnail);
				Paint paint = new Paint();
				Rect srcRect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
				paint.setAntiAlias(true);
				paint.setColor(0xff424242);
				canvas.drawCircle(size / 2, size / 2, size / 2, paint);
				// SRC_IN keeps only the photo pixels that fall inside the grey circle drawn first,
				// which produces the round crop.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(srcBitmap, srcRect, srcRect, paint);
			}
		}
		// The album button is clickable only while it shows a thumbnail.
		if (thumbnail != null) {
			albumButton.setBackgroundDrawable(new BitmapDrawable(thumbnail));
			albumButton.setClickable(true);
		} else {
			albumButton.setClickable(false);
			albumButton.setBackgroundDrawable(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishCapture();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Releases the camera before finishing so it is freed even if no pause follows.
	 */
	final void finishCapture() {
		cameraHelper.release();
		finish();
	}
}
