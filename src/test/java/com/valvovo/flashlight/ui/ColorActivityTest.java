/*
 * Robolectric tests for the colour screen under a plain Application, so the app's own application
 * class does not run. setUp sets the system brightness to 100 and builds the activity through
 * resume. A colour button ripples the colour out and raises the brightness. The close button first
 * collapses the colour and restores the brightness, and a second press leaves.
 */
package com.valvovo.flashlight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import com.iboxltt.giojg.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorActivityTest {
    private ContentResolver settings;
    private ActivityController<ColorActivity> controller;
    private ColorActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        settings = app.getContentResolver();
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100);
        controller = Robolectric.buildActivity(ColorActivity.class, new Intent(app, ColorActivity.class)).setup();
        activity = controller.get();
    }

    private int brightness() {
        // Reads the system setting, or -1 when it is absent.
        return Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    private static void animate() {
        // One second of looper time lets the ripple animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aColourRipplesAtFullBrightnessRestoredOnPause() {
        activity.findViewById(R.id.btn3).performClick();
        animate();
        // A non-zero animation state means the colour is out; 0 is the collapsed state, as the
        // close test shows.
        assertNotEquals(0, activity.colorLayout.getCurAnimState());
        assertEquals(255, brightness());
        // The window's own brightness of 1 means full, apart from the system setting.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        controller.pause();
        // Pausing puts back the 100 set in setUp.
        assertEquals(100, brightness());
    }

    @Test
    public void withoutTheRightToWriteSettingsAColourStillLightsTheWindow() {
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // the system refuses the app's writes of settings
        settings.registerContentObserver(Settings.System.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                throw new SecurityException("android.permission.WRITE_SETTINGS");
            }
        });
        activity.findViewById(R.id.btn3).performClick();
        animate();
        // The window brightness does not depend on the settings write, so the colour still lights
        // the screen.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        controller.pause();
    }

    @Test
    public void closeCollapsesTheColourThenLeaves() {
        activity.findViewById(R.id.btn6).performClick();
        animate();
        View close = activity.findViewById(R.id.color_close);
        close.performClick();
        animate();
        // The first close only collapses the colour and restores the brightness; the activity
        // stays.
        assertEquals(0, activity.colorLayout.getCurAnimState());
        assertEquals(100, brightness());
        assertFalse(activity.isFinishing());
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
