/*
 * Robolectric tests that run the app with its own application class and drive the torch screen,
 * the splash screen and the box tile through an activity controller. Each test starts the stub
 * server and clears AboutNavigator.instance in setUp, and tearDown winds the controller down, when
 * a test built one, before stopping the server. withCamera has to run before start, because start
 * builds the activity at once and the fragment then finds out whether a torch exists. torch reads
 * the fragment's private flash controller by reflection, and click and back run the main looper so
 * the posted work of a tap or key is done before the asserts.
 */
package com.valvovo.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.daldavel.library.util.SplashCountStore;
import com.dt.h5toolbox.KWebvActivity;
import com.dtbus.ggs.KGSManager;
import com.iboxltt.giojg.R;
import com.pelverix.body.AboutActivity;
import com.pelverix.body.AboutNavigator;
import com.valvovo.flashlight.manager.AppPaths;
import com.valvovo.flashlight.ui.FlashModeFragment;
import com.valvovo.flashlight.ui.SplashActivity;
import com.valvovo.flashlight.util.LedManager;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** The app as its host starts it: MyApplication and the activities of the manifest. */
@RunWith(RobolectricTestRunner.class)
public class FlashLightActivityTest {
    private Application app;
    private ActivityController<FlashLightActivity> controller;
    /**
     * Found by its class-name tag in start; torch reads its private flashController field.
     */
    private FlashModeFragment fragment;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Clears a static that would otherwise keep a value set by an earlier test in the same
        // JVM.
        AboutNavigator.instance = null;
    }

    @After
    public void tearDown() {
        // Null when a test never called start, as in the splash test; pause, stop, destroy is the
        // lifecycle order back from resumed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StubServer.stop();
    }

    private void withCamera() {
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0, facing back. With the two features this makes a torch available; without
        // this setup the switch and SOS tiles come up disabled.
        ShadowCamera.addCameraInfo(0, info);
    }

    private void start() {
        // setup runs create, start and resume, so the fragment's first-resume work, such as
        // lighting the torch, has run when this returns.
        controller = Robolectric.buildActivity(FlashLightActivity.class).setup();
        fragment = (FlashModeFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(FlashModeFragment.class.getName());
        // the fragment posts at absolute uptimes (500 ms) that a device has long passed at start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private LedManager torch() throws Exception {
        // Reflection on the field name flashController: renaming that field in FlashModeFragment
        // breaks every torch assertion here.
        Field field = FlashModeFragment.class.getDeclaredField("flashController");
        field.setAccessible(true);
        return (LedManager) field.get(fragment);
    }

    private void click(int id) {
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue of
        // activities started earlier, and its empty body is enough.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the click starts is looked at
        }
        controller.get().findViewById(id).performClick();
        // Runs the tasks the click posted on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        // Both the down and the up event are sent, as a real key press would, so the activity sees
        // a full Back press whichever of the two it acts on.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds, idling the main looper
        // between sleeps so results posted from other threads are delivered. On timeout it returns
        // quietly, and the caller's assertions fail instead.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startCreatesThePhotoFolderAndTheSplashEndOpensTheTorchScreen() {
        // The application class ran before the test, and creating the photo folder is part of its
        // start.
        assertTrue(new File(AppPaths.photoDir).isDirectory());

        // the day's splash showings are used up, so the splash ends at once
        SplashCountStore.saveDate(app, new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // A count of 3 saved under today's yyyyMMdd date is what the splash treats as the day's
        // showings used up.
        SplashCountStore.setCount(app, 3);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup alone has already started the next screen and finished the splash, with no looper
        // idling.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FlashLightActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void torchLightsOnFirstResumeAndTheSwitchSosAndBackControlIt() throws Exception {
        withCamera();
        start();
        assertTrue(torch().isTorchOn());

        // The switch toggles the torch off and on.
        click(R.id.ib_switch);
        assertFalse(torch().isTorchOn());
        click(R.id.ib_switch);
        assertTrue(torch().isTorchOn());

        // The SOS tile toggles blinking; pressing the switch while SOS blinks stops the blinking
        // and leaves the torch steadily lit.
        click(R.id.mode_sos_ly);
        assertTrue(torch().isBlinking());
        click(R.id.mode_sos_ly);
        assertFalse(torch().isBlinking());
        click(R.id.mode_sos_ly);
        click(R.id.ib_switch);
        assertFalse(torch().isBlinking());
        assertTrue(torch().isTorchOn());

        // Back turns the torch off first, then stops SOS, then leaves
        back();
        assertFalse(torch().isTorchOn());
        assertFalse(controller.get().isFinishing());
        // Starts SOS again for the second Back sequence.
        click(R.id.mode_sos_ly);
        // SOS has just lit the torch: the first Back puts it out, the next stops the blinking
        back();
        back();
        assertFalse(torch().isBlinking());
        assertFalse(controller.get().isFinishing());
        back();
        // Only the third Back, with the torch off and SOS stopped, finishes the activity.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutACameraTheSwitchAndSosAreDisabled() {
        // No withCamera here, so the package manager reports no camera.
        start();
        assertEquals(app.getString(R.string.not_support), ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().findViewById(R.id.ib_switch).isEnabled());
        assertFalse(controller.get().findViewById(R.id.mode_sos_ly).isEnabled());
    }

    @Test
    public void aBatteryChangeShowsTheTorchTimeLeftUntilTheTextHidesAfterAWhile() {
        withCamera();
        // the device has been up a minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        start();
        // A level of 50 on a scale of 100 is expected to read as 5 hours and 0 minutes.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = controller.get().findViewById(R.id.tv_battery_life);
        assertEquals(app.getString(R.string.remaining_battery_can_time_HM, "5", "0"), text.getText().toString());
        // Three seconds later a delayed task has hidden the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, text.getVisibility());
    }

    @Test
    public void withTheSwitchServerDownTheBoxTileOpensTheAboutScreen() {
        // The proxy port is read before the server stops, and host and port are set again
        // afterwards, so the app's requests still go to that local port while nothing serves them.
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        StubServer.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        start();
        click(R.id.mode_box_ly);
        // With no switch answer, the box tile falls back to the about screen.
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesFromTheServerShowTheNotificationAndOpenTheBox() throws Exception {
        // the switch server turns GJX and TZL on for this app; KgsSwitchListener then shows the notification
        start();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The switch answer arrives off the main thread, so the test polls until a notification
        // appears.
        waitFor(() -> shadowOf(notifications).size() > 0);
        assertTrue(KGSManager.Companion.getKGStatus(KGSManager.Companion.getTZL(), app));
        assertTrue(shadowOf(notifications).size() > 0);
        // With the switches on, the box tile opens the web view activity instead of the about
        // screen.
        click(R.id.mode_box_ly);
        Intent box = shadowOf(app).getNextStartedActivity();
        assertNotNull(box);
        assertEquals(KWebvActivity.class.getName(), box.getComponent().getClassName());
    }
}
