/*
 * Robolectric tests for the camera screen under a plain Application, with a temporary photo
 * folder, a fake back camera, and the preview surface created by hand in setUp. One test hands a
 * JPEG straight to the picture callback and waits for the background save. Another fills the
 * folder and resumes the screen to check the thumbnail and the photo that opens. The last sends
 * two-finger touch events to check pinch zoom.
 */
package com.valvovo.flashlight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.iboxltt.giojg.R;
import com.valvovo.flashlight.manager.AppPaths;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private ActivityController<PhotoActivity> controller;
    private PhotoActivity activity;
    private SurfaceView preview;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppPaths.photoDir is a static field, so pointing it at a fresh temporary folder keeps
        // each test's photos apart.
        AppPaths.photoDir = folder.newFolder("iDoTorch").getPath();
        // The device: a back camera turned 90 degrees that zooms in 30 steps.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        // Zoom support, a maximum of 30 and a start of 0 are set before the activity is built.
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 30);
        parameters.setZoom(0);
        camera.release();
        controller = Robolectric.buildActivity(PhotoActivity.class, new Intent(app, PhotoActivity.class)).setup();
        activity = controller.get();
        preview = (SurfaceView) activity.findViewById(R.id.cameraView);
        // The system creates the preview surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // A copy of the callback list is walked, so a callback that adds or removes callbacks does
        // not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void aPictureIsSavedRotatedScannedAndThumbnailed() throws Exception {
        activity.findViewById(R.id.take).performClick();
        // The camera delivers a 40x20 JPEG.
        activity.pictureCallback.onPictureTaken(jpeg(40), null);
        // Waits up to 100 rounds of 50 ms, about 5 seconds, while the activity's saving flag is
        // set, idling the main looper so work posted back by the save runs.
        for (int i = 0; i < 100 && activity.saving; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs anything posted as saving ended.
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(AppPaths.photoDir).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        // The camera is turned 90 degrees, so the picture that is 40 wide and 20 high is stored 20
        // wide and 40 high.
        assertEquals(20, bounds.outWidth);
        assertEquals(40, bounds.outHeight);
        // The first broadcast asks the media scanner to scan the saved file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        View album = activity.findViewById(R.id.ablum);
        assertTrue(album.isClickable());
        Bitmap thumbnail = ((BitmapDrawable) album.getBackground()).getBitmap();
        // The album thumbnail is square whatever the photo's shape.
        assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
    }

    @Test
    public void reopeningThumbnailsAndOpensTheNewestPhoto() throws Exception {
        File dir = new File(AppPaths.photoDir);
        // Empty files first, so the listing order is known before the pictures and times are set.
        new File(dir, "a.jpg").createNewFile();
        new File(dir, "b.jpg").createNewFile();
        // The folder lists the older photo last.
        File[] listed = dir.listFiles();
        File newer = listed[0];
        File older = listed[1];
        Files.write(newer.toPath(), jpeg(60));
        Files.write(older.toPath(), jpeg(40));
        // Times in milliseconds; the file listed first is made the newer.
        newer.setLastModified(2_000_000_000_000L);
        older.setLastModified(1_000_000_000_000L);
        // Pausing and resuming makes the screen read the folder again.
        controller.pause().resume();
        View album = activity.findViewById(R.id.ablum);
        // The newer photo is 60 wide and the older 40, so a width of 60 shows the thumbnail came
        // from the newer photo.
        assertEquals(60, ((BitmapDrawable) album.getBackground()).getBitmap().getWidth());
        album.performClick();
        assertEquals(Uri.fromFile(newer), shadowOf(app).getNextStartedActivity().getData());
    }

    /** A JPEG of width x width/2 pixels. */
    private static byte[] jpeg(int width) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // For example, jpeg(40) gives a 40x20 picture at quality 90.
        Bitmap.createBitmap(width, width / 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    @Test
    public void pinchZoomStepsByATenthOfTheMaximum() {
        // The fingers start 100 apart; spreading them to 250 steps the zoom to 3, a tenth of the
        // maximum of 30.
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN, 100));
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 250));
        assertEquals(3, activity.cameraHelper.getZoom());
        assertEquals(3, activity.lastZoom);
        // A further spread of 50 leaves the zoom at 3, and closing back to 100 returns it to 0.
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));
        assertEquals(3, activity.cameraHelper.getZoom());
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 100));
        assertEquals(0, activity.cameraHelper.getZoom());
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 250));
        assertEquals(3, activity.cameraHelper.getZoom());
        // one finger lifts and the other moves on
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 50, 0));
        assertEquals(3, activity.cameraHelper.getZoom());
    }

    /** Two fingers on a line, distance apart. */
    private static MotionEvent pinch(int action, float distance) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer ids 0 and 1; both fingers stay at y 0, at x 50 and at 50 plus the distance.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 50;
        coords[1].x = 50 + distance;
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
