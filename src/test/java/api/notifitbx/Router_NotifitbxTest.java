/*
 * Robolectric tests of the Router_Notifitbx singleton. It fetches configs from the StubServer,
 * stores them through GlobalConfigMgr, and posts notifications for the toolbox, for rating
 * requests and for the weekday entry. The setup resets the toolbox's cached context and makes the
 * AsyncTask executor run tasks at once, so initPlatform returns only after its requests finish.
 * The package meta-data channel selects which stub answers come back, as the value changes after
 * each setChannel call show. Downloads started by a test are removed in tearDown.
 */
package api.notifitbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import com.dt.idobox.KNotifiElf;
import com.dt.idobox.R;
import com.dt.idobox.download.DownloadInfo;
import com.dt.idobox.global.Constants;
import com.dt.idobox.global.GlobalConfigMgr;
import com.dt.idobox.global.IUtils;
import com.dt.idobox.noti.INotifiMgr;
import com.dt.idobox.weekday.ZhwnlActivity;
import com.lidroid.xutils.http.HttpHandler.State;
import com.vallelia.dlmgr.manager.DownloadManager;
import com.vallelia.dlmgr.manager.DownloadService;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Router_NotifitbxTest {
    private Application app;
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Kept so tearDown can empty the download list each test adds to.
        manager = DownloadService.getDownloadManager(app);
        // the toolbox keeps its first context: a new one for each test's application
        KNotifiElf.Companion.setInstance(null);
        // the config requests run at once, so each call's requests are over when it returns
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Always removes the first entry; the loop ends only once the removals have emptied the
        // list.
        while (manager.getDownloadInfoListCount() > 0) {
            manager.removeDownload(manager.getDownloadInfo(0));
        }
        StubServer.stop();
    }

    private void setChannel(String channel) {
        // Changes the channel value the config requests carry. The "rated" value makes the stub
        // answer differently.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
    }

    private Notification notification(int id) {
        // Returns null when nothing with that id is posted.
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    @Test
    public void initPlatformStoresTheConfigsAndTheSwitchConfigDecidesTheNotification() {
        // at the app's start nothing shows before the platform was ever set up
        Router_Notifitbx.getInstance().wakeNotification(app);
        assertNull(notification(INotifiMgr.NOTIFI_ID));

        // Stores the fetched configs. With the default channel the answers are cache size 80,
        // cache time 3, notification on and not rated.
        Router_Notifitbx.getInstance().initPlatform(app);
        assertEquals(80, GlobalConfigMgr.getCacheAPKDirSize(app));
        assertEquals(3, GlobalConfigMgr.getCacheAPKTime(app));
        assertTrue(GlobalConfigMgr.getSwitchVO(app).isHaveNotifcation());
        assertFalse(GlobalConfigMgr.getIsRank(app));
        Router_Notifitbx.getInstance().showINotification(app);
        Notification shown = notification(INotifiMgr.NOTIFI_ID);
        assertEquals(app.getPackageName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getPackageName());

        // the next start shows it again, in its place
        app.getSystemService(NotificationManager.class).cancelAll();
        Router_Notifitbx.getInstance().wakeNotification(app);
        // An equal when stamp shows that the repost reused the stored notification instead of
        // building a new one.
        assertEquals(shown.when, notification(INotifiMgr.NOTIFI_ID).when);

        setChannel("rated");
        Router_Notifitbx.getInstance().initPlatform(app);
        // The rated channel's config is stored too: cache size 20, and a switch that leaves
        // showINotification posting nothing.
        assertEquals(20, GlobalConfigMgr.getCacheAPKDirSize(app));
        Router_Notifitbx.getInstance().showINotification(app);
        assertNull(notification(INotifiMgr.NOTIFI_ID));
    }

    @Test
    public void ratingIsRequestedOnceADayUntilRated() {
        Router_Notifitbx.getInstance().initPlatform(app);
        // The alert time is stored in seconds, hence the comparison with milliseconds / 1000
        // allowing a 60-second margin.
        long today = GlobalConfigMgr.getLastRankAlertTime(app);
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - today) < 60);
        // not rated: the alert opens the app's market page
        assertEquals(Uri.parse("market://details?id=com.valvovo.flashlight"),
                shadowOf(notification(INotifiMgr.RANK_ID).contentIntent).getSavedIntent().getData());

        // no second request, and so no second alert, goes the same day
        app.getSystemService(NotificationManager.class).cancelAll();
        // The stored time is within the same day, so initPlatform makes no rank request and posts
        // no alert.
        Router_Notifitbx.getInstance().initPlatform(app);
        assertNull(notification(INotifiMgr.RANK_ID));

        // this channel's answer is "rated": no alert
        setChannel("rated");
        // 24 * 3600 = 86400 seconds, one day back, which makes a new request due.
        long yesterday = today - 24 * 3600;
        GlobalConfigMgr.setLastRankAlertTime(app, yesterday);
        Router_Notifitbx.getInstance().initPlatform(app);
        assertTrue(GlobalConfigMgr.getIsRank(app));
        assertNull(notification(INotifiMgr.RANK_ID));
        // A "rated" answer still moves the alert time forward, past yesterday.
        assertTrue(GlobalConfigMgr.getLastRankAlertTime(app) > yesterday);

        GlobalConfigMgr.setLastRankAlertTime(app, yesterday);
        // Once rated, no request is made, so the backdated time stays as set.
        Router_Notifitbx.getInstance().initPlatform(app);
        assertEquals(yesterday, GlobalConfigMgr.getLastRankAlertTime(app));
    }

    private ZhwnlActivity openWeekdayNotification() {
        // The notification's saved content intent is what a tap would start.
        Intent intent = shadowOf(notification(INotifiMgr.WEEKDAY_ID).contentIntent).getSavedIntent();
        return Robolectric.buildActivity(ZhwnlActivity.class, intent).setup().get();
    }

    @Test
    public void weekdayNotificationOpensZhwnlWhichDownloadsInstallsOrLaunchesTheCalendar() throws Exception {
        Router_Notifitbx.getInstance().initPlatform(app);
        // The path is DOWNDIR followed by an MD5-based file name derived from the calendar package
        // and its version code.
        String apkPath = Constants.DOWNDIR + IUtils.getMD5APKName(ZhwnlActivity.pkg, ZhwnlActivity.versionCode);

        // neither installed nor downloaded: the download is offered and goes to the download manager
        ZhwnlActivity activity = openWeekdayNotification();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.download_btn).performClick();
        assertEquals(app.getString(R.string.ido_loading), ShadowToast.getTextOfLatestToast());
        DownloadInfo info = manager.getDownloadInfo(manager.getDownloadInfoListCount() - 1);
        assertEquals(apkPath, info.getFileSavePath());
        // Polls for up to 250 × 20 ms = 5 s, idling the main looper each time so download
        // callbacks can run.
        for (int i = 0; i < 250 && info.getState() != State.SUCCESS; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(State.SUCCESS, info.getState());
        // The download's request reached the stub over TLS at that host and path.
        assertTrue(StubServer.OVER_TLS.contains("link.example/a9452b91014b4a90b4e7000b80178911"));
        assertEquals(Files.size(Paths.get("stubs", "data", "demo.apk")), new File(apkPath).length());

        // downloaded: its APK is installed
        activity = openWeekdayNotification();
        // With the APK on disk, the activity finishes at once and starts an install intent whose
        // data is the file URI.
        assertTrue(activity.isFinishing());
        assertEquals(Uri.fromFile(new File(apkPath)), shadowOf(activity).getNextStartedActivity().getData());

        // installed: the calendar is started
        PackageInfo calendar = new PackageInfo();
        calendar.packageName = ZhwnlActivity.pkg;
        // Installs the package and registers a MAIN/LAUNCHER activity for it, so a launch intent
        // for the package resolves to main.
        shadowOf(app.getPackageManager()).installPackage(calendar);
        ComponentName main = new ComponentName(ZhwnlActivity.pkg, ZhwnlActivity.pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        activity = openWeekdayNotification();
        assertTrue(activity.isFinishing());
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
