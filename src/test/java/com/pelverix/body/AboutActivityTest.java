/*
 * Robolectric tests of the about screen, each opened through AboutNavigator from the intent it
 * starts, against the local StubServer. They click rows and switches and check stored preferences,
 * the switch images by the resource they were made from, dialogs, toasts and started activities;
 * await polls real time while idling the main looper for answers fetched off it. tearDown resets
 * the static flags the tests set and empties the download manager.
 */
package com.pelverix.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import api.download.API_DownloadMgr;
import api.global.X5WebViewActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.lzy.okgo.OkGo;
import com.vallelia.dlmgr.activity.DlActivity;
import com.vallelia.dlmgr.manager.DownloadManager;
import com.vallelia.dlmgr.manager.DownloadService;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActivityTest {
    /**
     * Gives the download test a save path that is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // Static flags outlive the test, so both are reset before the next test opens the screen.
        IAboutView.showUserProject = false;
        AuthnHelper.setLoginSucceeds(false);
        DownloadManager manager = DownloadService.getDownloadManager(app);
        while (manager.getDownloadInfoListCount() > 0) {
            manager.removeDownload(manager.getDownloadInfo(0));
        }
    }

    /** As the main screen's box tile does. */
    private AboutActivity open() {
        // Cleared so getInstance builds a navigator for this test's application instead of reusing
        // an earlier one.
        AboutNavigator.instance = null;
        AboutNavigator.getInstance(app).openAboutActivity();
        return Robolectric.buildActivity(AboutActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Polls up to 500 rounds of 20 ms (about 10 s), idling the main looper each round so posted
     * results are delivered, then fails if the condition still doesn't hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the resource id a drawable was created from, which tells the open and closed switch
     * images apart.
     */
    private static int art(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void screenShowsTheAppHidesOtherAppsRowsFlipsTheWifiSwitchAndCloses() {
        AboutActivity about = open();
        // Version name and channel, separated by two spaces.
        assertEquals("1.0  official", text(about, R.id.more_info_about_info_text));
        assertEquals(View.VISIBLE, about.findViewById(R.id.more_movemm_lyt).getVisibility());
        for (int row : new int[] {R.id.QQgroup_Layout, R.id.weixingroup_Layout, R.id.sound_switch_layout,
                R.id.shock_switch_layout, R.id.more_info_fb_ry}) {
            assertEquals(View.GONE, about.findViewById(row).getVisibility());
        }

        // The wifi switch stores its state in DotoolsConfig: a screen opened after the first click
        // already shows it open, and a second click turns it off again.
        ImageView wifi = about.findViewById(R.id.update_shock_img);
        wifi.performClick();
        assertTrue(DotoolsConfig.isWifiAutoDownload(app));
        assertEquals(R.drawable.switchopen_bg, art(wifi.getDrawable()));
        ImageView shown = open().findViewById(R.id.update_shock_img);
        assertEquals(R.drawable.switchopen_bg, art(shown.getDrawable()));
        wifi.performClick();
        assertFalse(DotoolsConfig.isWifiAutoDownload(app));
        assertEquals(R.drawable.switchclose_bg, art(wifi.getDrawable()));

        about.findViewById(R.id.ido_about_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void updateRowStartsACheck() throws Exception {
        // The update row starts a check whose offer dialog names the server's newer version.
        open().findViewById(R.id.more_info_updata_ry).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void downloadRowCountsTheUnfinishedDownloadsAndOpensTheDownloadScreen() throws Exception {
        DownloadManager manager = DownloadService.getDownloadManager(app);
        // The download is added and then stopped, so the row counts it as unfinished: "1".
        API_DownloadMgr.getInstance().addNewDownload("http://dl.example/apk/demo.apk", "Demo",
                tmp.getRoot() + "/demo.apk", "com.stub.demo", "", true, null, app);
        manager.stopDownload(manager.getDownloadInfo(0));
        AboutActivity about = open();
        assertEquals("1", text(about, R.id.more_info_dlmgr_info_text));
        about.findViewById(R.id.more_info_dlmgr_ry).performClick();
        assertEquals(DlActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userProgrammeJoinsQuitsThroughTheDialogAndItsTextOpensItsPage() {
        // The programme row shows only with this flag; the first click joins without asking and
        // sets "accept".
        IAboutView.showUserProject = true;
        AboutActivity about = open();
        assertEquals(View.VISIBLE, about.findViewById(R.id.user_project_layout).getVisibility());
        Button check = about.findViewById(R.id.ido_user_project_check);
        check.performClick();
        assertTrue(app.getSharedPreferences("user_project", 0).getBoolean("accept", false));

        // When joined, a click asks first: deny leaves "accept" set and the join image, confirm
        // clears it and shows the not-joined image.
        check.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.ido_user_project_deny).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(app.getSharedPreferences("user_project", 0).getBoolean("accept", false));
        assertEquals(R.drawable.ido_btn_join, art(check.getBackground()));

        check.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.ido_user_project_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(app.getSharedPreferences("user_project", 0).getBoolean("accept", true));
        assertEquals(R.drawable.ido_btn_not_join, art(check.getBackground()));

        // The row's text opens UserProjectActivity, whose back button finishes it.
        about.findViewById(R.id.ido_user_project_text).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        UserProjectActivity project = Robolectric.buildActivity(UserProjectActivity.class, page).setup().get();
        project.findViewById(R.id.ido_user_project_back).performClick();
        assertTrue(project.isFinishing());
    }

    @Test
    public void bannerComesFromTheLinkServerAndOpensTheBrowserButNotForAnUnknownPackage() throws Exception {
        AboutActivity about = open();
        View banner = about.findViewById(R.id.more_bianmin_layout);
        await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("便民服务", text(about, R.id.more_bianmin_txt));
        banner.performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.example/bianmin", page.getStringExtra("h5Url"));

        // The package name is changed only while the screen opens and restored in finally, so
        // later code sees the real name even if opening throws.
        String pkg = app.getApplicationInfo().packageName;
        app.getApplicationInfo().packageName = "com.valvovo.unlisted";
        try {
            about = open();
        } finally {
            app.getApplicationInfo().packageName = pkg;
        }
        // Waits until no request is running and idles once more, so the banner answer for the
        // unlisted package has been handled before the banner is checked.
        await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, about.findViewById(R.id.more_bianmin_layout).getVisibility());
    }

    @Test
    public void phoneSignInFailureThenSuccessAreStoredAndARepeatSaysSignedIn() {
        // Sign-in fails by default, since tearDown resets AuthnHelper; after a failure the stored
        // flag stays false.
        View row = open().findViewById(R.id.more_movemm_lyt);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean(app, "isSuccessed"));

        AuthnHelper.setLoginSucceeds(true);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsHelper.getBoolean(app, "isSuccessed"));
        // When already signed in, no looper idle is needed: the third toast is shown during the
        // click itself.
        row.performClick();
        assertEquals("您已登录", ShadowToast.getTextOfLatestToast());
    }
}
