/*
 * Robolectric tests of AutoUpdateManager against the local StubServer, with AutoUpdater's
 * analytics events captured into events. A check shows an offer dialog; accepting it starts
 * DownloadManagerService, which download runs by hand while collecting the notification texts it
 * shows. serverDown makes every request fail by stopping the server and pointing the proxy
 * settings at its port. outcome runs a check with a result callback and returns the toast it ends
 * with.
 */
package com.vallelia.autoupdate;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.lanvenor.autoupdater.AutoUpdater;
import com.lanvenor.autoupdater.downloader.DownloadManagerService;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoUpdateManagerTest {
    /**
     * Each event is stored by name, with its attributes appended when it has any.
     */
    private final List<String> events = new ArrayList<String>();
    private Application app;
    /**
     * Kept so serverDown can send proxy traffic to the port the stopped server used.
     */
    private int port;

    /** An activity of a package the update server doesn't list. */
    public static class UnlistedAppActivity extends Activity {
        /**
         * A package name the update server doesn't list, so a check from this activity gets the
         * no-update outcome.
         */
        @Override
        public String getPackageName() {
            return "com.valvovo.unlisted";
        }
    }

    @Before
    public void setUp() throws Exception {
        port = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // the analytics events go to this list (AutoUpdateManager's callbacks hand them to Umeng)
        AutoUpdater.getInstance(app, new AutoUpdater.AnalyticsCallback() {
            public void capture(Context context, String eventName) { events.add(eventName); }
            public void capture(Context context, String eventName, Map<String, String> attributes) { events.add(eventName + attributes); }
        });
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 rounds of 20 ms, idling the main looper so results posted from worker
        // threads are handled, then fails if still not done.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static AlertDialog awaitOffer() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the offer's update button; the dialog handles the tap on the main thread. */
    private static void accept(AlertDialog offer) {
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the download the intent asks for, a main-thread step at a time; returns the notification texts seen. */
    private List<String> download(Intent intent) throws InterruptedException {
        ServiceController<DownloadManagerService> service =
                Robolectric.buildService(DownloadManagerService.class, intent).create();
        // called directly: the controller's startCommand idles the main looper, which could run the
        // start and the end of a quick download before their notifications are read
        service.get().onStartCommand(intent, 0, 1);
        List<String> texts = new ArrayList<String>();
        // Runs main-thread tasks one at a time and reads notification 0 after each, keeping a text
        // only when it differs from the last kept one; stops when the service stops itself or
        // after 500 rounds of 20 ms, and fails if it never stopped.
        for (int i = 0; i < 500 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                Notification shown = notifications().getNotification(0);
                String text = shown == null ? null : String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
                if (text != null && (texts.isEmpty() || !text.equals(texts.get(texts.size() - 1)))) {
                    texts.add(text);
                }
            }
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        return texts;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    /** The stub server stops but the proxy settings stay at its port: connections are refused. */
    private void serverDown() {
        StubServer.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    private String outcome(Activity activity) throws InterruptedException {
        // Reset so the wait sees this check's toast and not one left by an earlier call.
        ShadowToast.reset();
        new AutoUpdateManager().checkUpdateWithCallback(activity);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newVersionIsOfferedDownloadedWithNotificationsAndInstalledAndAFailureIsQueuedAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AutoUpdateManager().checkUpdate(activity); // as IAboutView does
        AlertDialog offer = awaitOffer();
        assertEquals("发现新版本 2.0", shadowOf(offer).getTitle().toString());
        // The configuration was requested over TLS.
        assertTrue(StubServer.OVER_TLS.contains("update.service.example/config"));

        serverDown();
        // Accepting with the server down shows 0% and then a failure notification whose tap starts
        // the service again with the same download.
        accept(offer);
        assertEquals(asList("正在下载 0%", "下载失败，点击重试"), download(shadowOf(app).getNextStartedService()));
        PendingIntent retry = notifications().getNotification(0).contentIntent;
        assertTrue(shadowOf(retry).isServiceIntent());

        // Running the saved retry intent with the server back completes the download, removes the
        // notification and starts an install of a file the same size as the served package.
        StubServer.start();
        assertEquals(asList("正在下载 0%", "正在下载 100%"), download(shadowOf(retry).getSavedIntent()));
        assertNull(notifications().getNotification(0));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Files.size(Paths.get("stubs/data/flashlight-2.0.apk")), new File(install.getData().getPath()).length());
    }

    @Test
    public void checkOutcomesReachTheResultListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Raising the installed versionCode to 2 makes this check end in the up-to-date toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        assertEquals("已是最新版本", outcome(activity));
        assertEquals("暂无可用的更新", outcome(Robolectric.buildActivity(UnlistedAppActivity.class).setup().get()));
        serverDown();
        assertEquals("检查更新失败，请稍后再试", outcome(activity));
        // With no active network the check ends in the no-network toast, even though serverDown
        // was also in effect.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("网络不可用，请检查网络", outcome(activity));
    }

    @Test
    public void preDownloadStartsNoCheckAndOnWifiDownloadsQuietlyBeforeTheOffer() throws Exception {
        // A connected wifi network is required for the quiet download to run before the offer.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoUpdateManager manager = new AutoUpdateManager();
        manager.checkUpdateWithPreDownload(activity, true); // as FlashLightActivity does
        manager.checkUpdate(activity);
        AlertDialog offer = awaitOffer();
        Intent quiet = shadowOf(app).getNextStartedService();
        // The pre-download start carries the PreDownload extra, shows no notification text and
        // starts no install.
        assertTrue(quiet.getBooleanExtra("PreDownload", false));
        assertEquals(emptyList(), download(quiet));
        assertNull(shadowOf(app).getNextStartedActivity());

        serverDown(); // the file is complete: accepting the offer installs it without fetching it again
        accept(offer);
        assertEquals(asList("正在下载 0%"), download(shadowOf(app).getNextStartedService()));
        assertNotNull(shadowOf(app).getNextStartedActivity());

        // the events cached meanwhile (one check only) are replayed once, on the next resume, then cleared
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertEquals(asList("VersionUpdateCheck", "DownloadStart{preDownload=true}", "DownloadSuccessful{preDownload=true}",
                "DownloadStart{preDownload=false}", "DownloadSuccessful{preDownload=false}"), events);
    }
}
