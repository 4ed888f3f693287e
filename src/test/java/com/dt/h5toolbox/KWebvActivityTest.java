/*
 * Robolectric tests drive the H5 box activity and the box view through the page's JavaScript
 * interface and the toolbar buttons. setUp starts the local StubServer, opens the box through the
 * router's intent as a caller would, and keeps the inner WebView, its shadow and the interface
 * registered under JSNAME. Tests call interface methods as page script would, then pump the main
 * looper to observe delayed dialogs, javascript: URLs, started activities and queued downloads.
 * tearDown resets the statics a box leaves behind: companion fields, the shared web view, the
 * navigator, the download manager's list and activity, and the download router, so each test
 * starts empty.
 */
package com.dt.h5toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import api.download.API_DownloadMgr;
import api.download.API_DownloadMgr.DL_TYPE;
import api.download.DlManager_API;
import api.h5tbx.Router_H5tbx;
import com.dt.h5toolbox.global.Constants;
import com.dt.idobox.download.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelverix.body.AboutActivity;
import com.pelverix.body.AboutNavigator;
import com.vallelia.dlmgr.manager.DownloadManager;
import com.vallelia.dlmgr.manager.DownloadService;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KWebvActivityTest {
    /**
     * Icon URL passed to both shortcut and download calls; the shortcut offer is only scheduled
     * once this icon has arrived.
     */
    private static final String ICON = "http://h5box.example/img/games.png";
    /**
     * The box's start page; refreshing and finishing a page are checked against it.
     */
    private static final String BASE = KWebvActivity.Companion.getBASE_PATH();
    /**
     * Tests move this looper's clock forward to reach delayed tasks such as the offer 5 s after
     * the page finishes.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private Application app;
    private ActivityController<KWebvActivity> controller;
    private KWebvActivity activity;
    private WebView page;
    private ShadowWebView shadowPage;
    private KWebvJSInterface js;

    /** Records the type of the H5 box's downloads on their way to the download manager. */
    public static class TypeRecorder extends DlManager_API {
        /**
         * Holds the type of the last download routed here; static so a test can read it without a
         * reference to the recorder instance, and it keeps its value across tests, so it is read
         * only right after such a download.
         */
        static DL_TYPE type;

        @Override
        public void addNewDownload(String url, String label, String savePath, String appName, String applogo, boolean autoResume,
                RequestCallBack<File> callback, DL_TYPE mType, Context context, Activity mActivity) {
            type = mType;
            // Passing the call on keeps the download in the manager, so the rest of the test can
            // follow its progress and save path.
            super.addNewDownload(url, label, savePath, appName, applogo, autoResume, callback, mType, context, mActivity);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Started first because the page, the icon and the downloads are all fetched from it.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Zeroed so boxViewLoadsTheBoxPageThroughKh5elf can show that loading the box view fills
        // in a width, whatever an earlier test left.
        Constants.SCREEN_WIDTH = Constants.SCREEN_HEIGHT = 0;
        // as the main screen's box tile does
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router_H5tbx.getInstance().jump2H5Box(caller, 0);
        // Building the activity from the intent the router started gives it the same extras as a
        // real jump from the caller.
        controller = Robolectric.buildActivity(KWebvActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        activity = controller.get();
        // The x5webview view is a container; the WebView is its first child, and its shadow
        // records loaded URLs, the client and the interfaces.
        page = (WebView) ((ViewGroup) activity.findViewById(R.id.x5webview)).getChildAt(0);
        shadowPage = shadowOf(page);
        // The object registered under JSNAME is the one page script calls, so tests call its
        // methods directly.
        js = (KWebvJSInterface) shadowPage.getJavascriptInterface(KWebvActivity.Companion.getJSNAME());
    }

    @After
    public void tearDown() throws Exception {
        StubServer.stop();
        KWebvJSInterface.Companion.setCIconBean(null);
        KWebvActivity.Companion.setSWebView(null);
        KWebvWebInterface.INSTANCE.setMWebView(null);
        AboutNavigator.instance = null;
        DownloadManager manager = DownloadService.getDownloadManager(app);
        manager.mActivity = null;
        // Removes from index 0 until the count is 0, so each test's download count starts from
        // nothing.
        while (manager.getDownloadInfoListCount() > 0) {
            manager.removeDownload(manager.getDownloadInfo(0));
        }
        // Points the router back at the default class after a test that swapped in TypeRecorder.
        downloadRouter("api.download.DlManager_API");
    }

    /**
     * Sets the router's class name and, by reflection, sets its private static instance field to
     * null; downloadOfANewAppGoesToTheManagerAndReportsToThePage relies on its next download then
     * going through TypeRecorder.
     */
    private static void downloadRouter(String clazz) throws Exception {
        API_DownloadMgr.clazz = clazz;
        Field instance = API_DownloadMgr.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The page asks for the shortcut, finishes loading, and the icon arrives; the offer is then 5 s away. */
    private void askForShortcutAndFinishPage() throws InterruptedException {
        js.isCreate("Games", "http://h5box.example/games", 1, ICON, "games");
        shadowPage.getWebViewClient().onPageFinished(page, BASE);
        // The icon comes in off the main thread, so real sleeping is needed: up to 250 rounds of
        // 20 ms (about 5 s) while nothing is scheduled, idling the looper each round; the assert
        // then fails if the offer never got scheduled.
        for (int i = 0; i < 250 && main.getNextScheduledTaskTime().isZero(); i++) {
            Thread.sleep(20);
            main.idle();
        }
        assertFalse(main.getNextScheduledTaskTime().isZero());
    }

    @Test
    public void offersTheShortcut5sAfterThePageFinishesAndOnlyUntilConfirmed() throws Exception {
        assertEquals(BASE, shadowPage.getLastLoadedUrl());
        askForShortcutAndFinishPage();
        // After 4 s there is no dialog yet and one more second shows it, which places the offer at
        // 5 s after the page finished.
        main.idleFor(Duration.ofSeconds(4));
        assertNull(ShadowDialog.getLatestDialog());
        main.idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("建议在桌面创建快捷方式，方便以后浏览Games",
                ((TextView) dialog.findViewById(R.id.h5b_dialog_title)).getText().toString());

        // After confirming, asking again for the same id stores no icon bean, while a new id
        // ("music") is stored, so only the confirmed shortcut stops being offered.
        dialog.findViewById(R.id.h5b_dialog_create).performClick();
        assertFalse(dialog.isShowing());
        js.isCreate("Games", "http://h5box.example/games", 1, ICON, "games");
        assertNull(KWebvJSInterface.Companion.getCIconBean());
        js.isCreate("Music", "http://h5box.example/music", 1, ICON, "music");
        assertEquals("music", KWebvJSInterface.Companion.getCIconBean().id);
    }

    @Test
    public void backBeforeTheOfferStopsIt() throws Exception {
        askForShortcutAndFinishPage();
        // Back finishes the box, and 5 s later no dialog exists: the pending offer was dropped
        // with it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        main.idleFor(Duration.ofSeconds(5));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void toolbarBackBeforeTheOfferStopsIt() throws Exception {
        askForShortcutAndFinishPage();
        // With no page history the toolbar back button closes the box, and the scheduled offer
        // goes with it.
        activity.findViewById(R.id.ibtn_back).performClick();
        main.idleFor(Duration.ofSeconds(5));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingAnEarlierBoxLeavesTheLaterOnesPage() {
        // A second box built without an intent shares KWebvWebInterface's web view; destroying the
        // first must leave the later box's view in place, and refresh on the later box still loads
        // BASE.
        KWebvActivity later = Robolectric.buildActivity(KWebvActivity.class).setup().get();
        View laterPage = later.findViewById(R.id.x5webview);
        controller.destroy();
        assertSame(laterPage, KWebvWebInterface.INSTANCE.getMWebView());
        later.findViewById(R.id.ll_reflesh).performClick();
        assertEquals(BASE, shadowOf((WebView) ((ViewGroup) laterPage).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void downloadNamesThatLeaveTheFolderAreRefused() {
        // The folder is made first, so the refusal comes from the name "../com.stub.demo" stepping
        // out of DOWNDIR and not from a missing folder.
        new File(Constants.DOWNDIR).mkdirs();
        js.download("http://h5box.example/apk/demo.apk", "1", "../com.stub.demo", 11, 0, "Demo", ICON);
        assertEquals(0, DownloadService.getDownloadManager(app).getDownloadInfoListCount());
    }

    @Test
    public void downloadOfAnInstalledAppLaunchesIt() {
        // The test app's own package counts as installed, so the call starts the app's launch
        // activity and nothing is queued.
        js.download("http://h5box.example/apk/demo.apk", "1", app.getPackageName(), 11, 0, "Torch", ICON);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valvovo.flashlight.ui.SplashActivity", launch.getComponent().getClassName());
        assertEquals(0, DownloadService.getDownloadManager(app).getDownloadInfoListCount());
    }

    @Test
    public void downloadOfANewAppGoesToTheManagerAndReportsToThePage() throws Exception {
        // Routing through TypeRecorder shows which DL_TYPE the box attaches on the way to the
        // manager.
        downloadRouter(TypeRecorder.class.getName());
        js.download("http://h5box.example/apk/demo.apk", "1", "com.stub.demo", 11, 0, "Demo", ICON);
        assertEquals(DL_TYPE.H5BOX, TypeRecorder.type);
        DownloadManager manager = DownloadService.getDownloadManager(app);
        DownloadInfo info = manager.getDownloadInfo(0);
        // The save path joins DOWNDIR, the package and the second argument: "com.stub.demo" and
        // "1" give DOWNDIR + "com.stub.demo_1.apk".
        assertEquals(Constants.DOWNDIR + "com.stub.demo_1.apk", info.getFileSavePath());

        List<String> calls = new ArrayList<String>();
        // Tasks run one at a time so each javascript: URL is read before the next replaces it; a
        // URL is kept only when it differs from the last kept one (BASE at first). The loop stops
        // at SUCCESS or after 250 rounds of 20 ms.
        for (int i = 0; i < 250 && info.getState() != State.SUCCESS; i++) {
            Thread.sleep(20);
            while (!main.isIdle()) {
                main.runOneTask();
                String url = shadowPage.getLastLoadedUrl();
                if (!url.equals(calls.isEmpty() ? BASE : calls.get(calls.size() - 1))) {
                    calls.add(url);
                }
            }
        }
        assertEquals("javascript:sendStartMessage('com.stub.demo')", calls.get(0));
        // Progress reaches the full size, with 100 as the percentage.
        assertTrue(calls.contains("javascript:setDownloadProgress(544,544,'100')"));
        assertEquals("javascript:sendFinishMessage('com.stub.demo')", calls.get(calls.size() - 1));
        // the manager offers the install once, from the box
        assertEquals(Uri.fromFile(new File(info.getFileSavePath())), shadowOf(activity).getNextStartedActivity().getData());
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.destroy();
        // Destroying the box must clear the manager's reference to it.
        assertNull(manager.mActivity);
    }

    @Test
    public void pageReadsTheDeviceTheAppAndItsAppsAndOpensLinks() throws Exception {
        // uploadInfo returns JSON with the device model and the display size, getDatas the app's
        // package under "pkg", getAppList the installed packages quoted; moreOpen starts a view
        // intent for the given link.
        JSONObject info = new JSONObject(js.uploadInfo());
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, info.getInt("screenWidth"));
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, info.getInt("screenHeight"));
        assertEquals(app.getPackageName(), new JSONObject(js.getDatas()).getString("pkg"));
        assertTrue(js.getAppList().contains("\"" + app.getPackageName() + "\""));
        js.moreOpen("http://h5box.example/more");
        assertEquals(Uri.parse("http://h5box.example/more"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void refreshBackAndSettingButtons() {
        // Refresh loads BASE even after the page moved to another URL.
        page.loadUrl("http://h5box.example/a");
        activity.findViewById(R.id.ll_reflesh).performClick();
        assertEquals(BASE, shadowPage.getLastLoadedUrl());

        // Two history entries let back go to BASE without finishing; after that no earlier entry
        // is left, so the second back finishes the box, after the setting button has opened
        // AboutActivity.
        shadowPage.pushEntryToHistory(BASE);
        shadowPage.pushEntryToHistory("http://h5box.example/a");
        activity.findViewById(R.id.ibtn_back).performClick();
        assertEquals(BASE, page.getUrl());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.ibtn_setting).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ibtn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boxViewLoadsTheBoxPageThroughKh5elf() {
        // Kh5elf can host the box in any activity: getBoxView then load gives an inner web view on
        // BASE with the same interface, sets it as the shared view and fills in the screen width;
        // a setting click reaches the listener once.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KWebView box = Kh5elf.INSTANCE.getBoxView(host);
        Kh5elf.INSTANCE.load(host);
        ShadowWebView view = shadowOf((WebView) box.getMWebView().getChildAt(0));
        assertEquals(BASE, view.getLastLoadedUrl());
        assertTrue(view.getJavascriptInterface(KWebvActivity.Companion.getJSNAME()) instanceof KWebvJSInterface);
        assertSame(box.getMWebView(), KWebvWebInterface.INSTANCE.getMWebView());
        assertTrue(Constants.SCREEN_WIDTH > 0);

        List<View> clicks = new ArrayList<View>();
        Kh5elf.INSTANCE.setSettingOnClickLinster(clicks::add);
        box.findViewById(R.id.ibtn_setting).performClick();
        assertEquals(1, clicks.size());
    }
}
