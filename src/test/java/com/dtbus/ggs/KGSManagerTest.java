/*
 * Tests KGSManager against StubServer: fetch builds a manager for a package with channel
 * "official" and waits for its listener's final call, writing each call into calls in order. The
 * tests then read the switches through the companion's getKGStatus, which reports each switch as
 * it stood after the last fetch.
 */
package com.dtbus.ggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KGSManagerTest {
    /**
     * Each listener call appends a word, so "success result" shows both which outcome came and
     * that the final call came last.
     */
    private final StringBuilder calls = new StringBuilder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private void fetch(String packageName) throws InterruptedException {
        calls.setLength(0);
        new KGSManager(app, packageName, "official", 1).initSwitchState(new KGSManager.Listener() {
            public void onSucess() { calls.append("success "); }
            public void onFailure() { calls.append("failure "); }
            public void onResult() { calls.append("result"); }
        });
        // Waits until "result" was appended, for up to 250 rounds of 20 ms, idling the main looper
        // so callbacks posted there run.
        for (int i = 0; i < 250 && !calls.toString().endsWith("result"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void switchesFollowTheServerForEachPackage() throws Exception {
        // No switch is on before any fetch.
        assertFalse(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(), app));

        fetch("com.valvovo.flashlight");
        assertEquals("success result", calls.toString());
        assertTrue(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(), app));
        assertTrue(KGSManager.Companion.getKGStatus(KGSManager.Companion.getTZL(), app));

        // A second package's answer replaces the first's: GJX, on after the first fetch, is off
        // after this one.
        fetch("com.valvovo.calculators");
        assertEquals("success result", calls.toString());
        assertFalse(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(), app));
    }

    @Test
    public void serverFailureReachesOnFailureAndLeavesSwitchesOff() throws Exception {
        // A package the server doesn't know ends in onFailure, and every switch read here stays
        // off.
        fetch("com.unknown.app");
        assertEquals("failure result", calls.toString());
        assertFalse(KGSManager.Companion.getKGStatus(KGSManager.Companion.getWEBVIEW(), app));
        assertFalse(KGSManager.Companion.getKGStatus(KGSManager.Companion.getGJX(), app));
        assertFalse(KGSManager.Companion.getKGStatus(KGSManager.Companion.getTZL(), app));
    }
}
