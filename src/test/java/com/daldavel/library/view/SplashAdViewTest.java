/*
 * Robolectric tests of SplashAdView, which counts daily shows, fetches a placement from the
 * StubServer and then shows its own image ad or hands off to the API_BdAd or Splash_API_TX splash
 * routers. show() builds a fresh view in the activity's container, with a listener that appends
 * outcome words to results. waitFor idles the main looper while background work finishes.
 * SplashCountStore holds the date, the day's count and the rotation index that the assertions
 * inspect. tearDown restores the static server URL and router class names and drops the cached
 * router instances, so each test starts from the defaults.
 */
package com.daldavel.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import api.compass.API_BdAd;
import api.download.API_DownloadMgr;
import api.splash.Splash_API_TX;
import com.daldavel.library.util.AdConfig;
import com.daldavel.library.util.SplashCountStore;
import com.dt.idobox.download.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler.State;
import com.vallelia.dlmgr.manager.DownloadManager;
import com.vallelia.dlmgr.manager.DownloadService;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdViewTest {
    /**
     * Empty until an outcome arrives, so its length doubles as the "finished" signal for waitFor.
     */
    private final StringBuilder results = new StringBuilder();
    private Application app;
    private Activity activity;
    private FrameLayout container;
    private SplashAdView splash;
    /**
     * Captured before any test changes the static URL, so tearDown can restore it.
     */
    private final String serverUrl = AdConfig.serverUrl;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() throws Exception {
        StubServer.stop();
        AdConfig.serverUrl = serverUrl;
        API_BdAd.clazz = "api.compass.BdAd_compass";
        Splash_API_TX.clazz = "api.splash.TX_Splash";
        clearInstance(API_BdAd.class);
        clearInstance(Splash_API_TX.class);
    }

    /**
     * Sets every SoftReference field of the router class to null. Passing null as the target only
     * works for static fields. Without this, a changed clazz would not take effect on the next
     * use.
     */
    private static void clearInstance(Class<?> router) throws Exception {
        for (Field field : router.getDeclaredFields()) {
            if (field.getType() == java.lang.ref.SoftReference.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /**
     * The placement code in the package meta-data selects which stub placement answer the request
     * gets.
     */
    private void setMtpCode(String code) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("IDOSP_MTPCODE", code);
    }

    private void show() {
        // Removes the previous view, so the image lookup finds the ggimage of the new one.
        container.removeAllViews();
        splash = new SplashAdView(activity, container, "appId", "posId", new SplashAdView.SplashListener() {
            public void onSuccess() { results.append("success"); }
            public void onFailed() { results.append("failed"); }
            public void onSkip() { results.append("skip"); }
            public void onClick() { results.append("click"); }
        });
        splash.show();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 500 × 20 ms = 10 s, idling the main looper each time so posted results
        // are delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private android.widget.ImageView image() {
        return container.findViewById(com.daldavel.library.R.id.ggimage);
    }

    private void waitForImage() throws InterruptedException {
        // An early outcome also ends the wait, so a failed load fails the assertion at once
        // instead of running out the timeout.
        waitFor(() -> image().getDrawable() != null || results.length() > 0);
        assertNotNull("ad image shown", image().getDrawable());
    }

    @Test
    public void ownAdImageIsShownAndTheCountdownEndsInSuccess() throws Exception {
        show();
        waitForImage();
        // The first show of the day sets the count to 1 and moves the rotation index from 0 to 1.
        assertEquals(1, SplashCountStore.getCount(app));
        assertEquals(1, SplashCountStore.getMtIndex(app));
        // No outcome is reported while the countdown is still running.
        assertEquals("", results.toString());
        waitFor(() -> results.length() > 0);
        assertEquals("success", results.toString());
    }

    @Test
    public void skipAndClickEndTheSplashAndClickOpensTheTarget() throws Exception {
        show();
        waitForImage();
        container.findViewById(com.daldavel.library.R.id.skipText).performClick();
        waitFor(() -> results.length() > 0);
        assertEquals("skip", results.toString());

        results.setLength(0);
        // Resetting to 0 makes the next show use the first entry, whose click opens the H5 page.
        SplashCountStore.setMtIndex(app, 0);
        show();
        waitForImage();
        image().performClick();
        assertEquals("click", results.toString());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("http://www.example/promo", page.getStringExtra("h5Url"));

        // the next entry is an app: a click downloads it
        results.setLength(0);
        // Taken first, so the click can be shown to add exactly one unfinished download.
        int downloads = API_DownloadMgr.getInstance().getDownloadNoFinishCount(app);
        show();
        waitForImage();
        image().performClick();
        assertEquals("click", results.toString());
        assertEquals(downloads + 1, API_DownloadMgr.getInstance().getDownloadNoFinishCount(app));
        DownloadManager manager = DownloadService.getDownloadManager(app);
        DownloadInfo game = manager.getDownloadInfo(manager.getDownloadInfoListCount() - 1);
        // Waits for a terminal state either way, so a failed download is reported as such rather
        // than hidden by a timeout.
        waitFor(() -> game.getState() == State.SUCCESS || game.getState() == State.FAILURE);
        assertEquals(State.SUCCESS, game.getState());
        manager.removeDownload(game);
    }

    @Test
    public void fourthShowOfADayEndsAsSuccessWithoutARequest() {
        // Today's date in yyyyMMdd form plus a count of 3 puts the store at the day's cap.
        SplashCountStore.saveDate(app, new SimpleDateFormat("yyyyMMdd").format(new Date()));
        SplashCountStore.setCount(app, 3);
        show();
        // At the cap, success is reported synchronously and no view is added.
        assertEquals("success", results.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void noNetworkOrAServerErrorEndsAsFailed() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, failure is reported at once and nothing is added to the
        // container.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        show();
        assertEquals("failed", results.toString());
        assertEquals(0, container.getChildCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        results.setLength(0);
        // A server URL that yields no usable placement answer ends in failed after the request.
        AdConfig.serverUrl = "http://ads.example:18080/gone?time=";
        show();
        waitFor(() -> results.length() > 0);
        assertEquals("failed", results.toString());
    }

    @Test
    public void unknownPlacementFailsAndStillCountsTheAttempt() throws Exception {
        setMtpCode("flashlight_unknown");
        show();
        waitFor(() -> results.length() > 0);
        assertEquals("failed", results.toString());
        // The attempt was counted even though the placement was unknown.
        assertEquals(1, SplashCountStore.getCount(app));
    }

    @Test
    public void thirdPartySplashGoesToBdAdThenToGdtThenFails() throws Exception {
        setMtpCode("flashlight_sdk");
        show();
        waitFor(() -> results.length() > 0);
        // With the sdk placement the BdAd router shows the splash, and its end is reported as
        // success.
        assertEquals("success", results.toString());
        assertEquals(1, SplashCountStore.getCount(app));

        // An unloadable class name makes the BdAd router unavailable, so the splash falls back to
        // Splash_API_TX.
        API_BdAd.clazz = "none";
        clearInstance(API_BdAd.class);
        results.setLength(0);
        show();
        waitFor(() -> results.length() > 0);
        assertEquals("success", results.toString());
        assertEquals(2, SplashCountStore.getCount(app));

        Splash_API_TX.clazz = "none";
        clearInstance(Splash_API_TX.class);
        results.setLength(0);
        show();
        waitFor(() -> results.length() > 0);
        assertEquals("failed", results.toString());
        // With neither router available the result is failed, and the count stays at 2: this
        // failure is not counted.
        assertEquals(2, SplashCountStore.getCount(app));

        // a third presented splash reaches the day's cap: the next launch ends at once
        API_BdAd.clazz = "api.compass.BdAd_compass";
        clearInstance(API_BdAd.class);
        results.setLength(0);
        show();
        waitFor(() -> results.length() > 0);
        // The third presented splash brings the count to 3, the day's cap, so the following show
        // ends at once.
        assertEquals(3, SplashCountStore.getCount(app));
        results.setLength(0);
        show();
        assertEquals("success", results.toString());
        assertEquals(0, container.getChildCount());
    }

    /** An API_BdAd that keeps the position it is asked for and dismisses at once. */
    public static class PositionBdAd extends API_BdAd {
        /**
         * Static, because the router builds its own instance from the class name and the test
         * cannot reach that instance.
         */
        static String posId;
        @Override public void SplashAd(android.content.Context context, android.view.ViewGroup container,
                                       SplashListener listener, String posId, boolean canClick) {
            PositionBdAd.posId = posId;
            // Dismissing immediately lets the splash finish without any real ad, and SplashAdView
            // reports the dismissal as success.
            listener.onAdDismissed();
        }
    }

    @Test
    public void bdAdSplashIsAskedForTheGivenPosition() throws Exception {
        API_BdAd.clazz = PositionBdAd.class.getName();
        clearInstance(API_BdAd.class);
        setMtpCode("flashlight_sdk");
        show();
        waitFor(() -> results.length() > 0);
        assertEquals("success", results.toString());
        // The position given to the SplashAdView constructor reaches the BdAd router unchanged.
        assertEquals("posId", PositionBdAd.posId);
    }

    @Test
    public void placementWithoutEntriesEndsTheSplash() throws Exception {
        setMtpCode("flashlight_empty");
        show();
        waitFor(() -> results.length() > 0);
        // A placement with no entries still ends in success instead of failed.
        assertEquals("success", results.toString());
    }

    @Test
    public void rotationSkipsAnInstalledAppAndWraps() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        // Starts the rotation at the entry for the installed package. That entry is skipped, the
        // rotation wraps to the start, and the stored index is expected to be 0.
        SplashCountStore.setMtIndex(app, 1);
        show();
        waitForImage();
        assertEquals(0, SplashCountStore.getMtIndex(app));
    }
}
