/*
 * Robolectric tests of the download facade API_DownloadMgr, the DownloadManager it feeds and the
 * DlActivity list, fetching from the stub server into a temporary folder. DownloadService returns
 * one manager for the whole process, so tearDown removes every download and clears mActivity to
 * give each test an empty manager. add records callback calls in calls and returns the new
 * DownloadInfo; waitFor polls its state while idling the main looper, where the manager applies
 * updates. The last test checks the facade's DL_TYPE rules without any download.
 */
package api.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import api.download.API_DownloadMgr.DL_TYPE;
import com.dt.idobox.R;
import com.dt.idobox.download.DownloadInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.vallelia.dlmgr.activity.DlActivity;
import com.vallelia.dlmgr.manager.DownloadManager;
import com.vallelia.dlmgr.manager.DownloadService;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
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
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class API_DownloadMgrTest {
    /**
     * The tests expect this URL to deliver the bytes of stubs/data/demo.apk.
     */
    private static final String APK = "http://dl.example/apk/demo.apk";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Callback calls as text, e.g. "start loading n/n success a.apk".
     */
    private final StringBuilder calls = new StringBuilder();
    private Application app;
    private DownloadManager manager;
    private byte[] data;
    /**
     * Loopback socket that never answers; closed in tearDown so it cannot outlive its test.
     */
    private ServerSocket stalled;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        manager = DownloadService.getDownloadManager(app);
        data = Files.readAllBytes(Paths.get("stubs", "data", "demo.apk"));
    }

    @After
    public void tearDown() throws Exception {
        manager.mActivity = null;
        // Always removes index 0, because each removal shrinks the list; this also stops runs and
        // deletes their files.
        while (manager.getDownloadInfoListCount() > 0) {
            manager.removeDownload(manager.getDownloadInfo(0));
        }
        if (stalled != null) {
            stalled.close();
        }
        StubServer.stop();
    }

    /**
     * autoResume is true, so a file already at the path is continued; the new info is the list's
     * last entry.
     */
    private DownloadInfo add(String url, String path, Activity activity) {
        API_DownloadMgr.getInstance().addNewDownload(url, "Demo", path, "com.stub.demo", "", true, new RequestCallBack<File>() {
            public void onStart() { calls.append("start "); }
            public void onLoading(long total, long current) { calls.append("loading " + current + "/" + total + " "); }
            public void onSuccess(File result) { calls.append("success " + result.getName()); }
            public void onFailure(HttpException error, String msg) { calls.append("failure"); }
        }, DL_TYPE.H5BOX, app, activity);
        return manager.getDownloadInfo(manager.getDownloadInfoListCount() - 1);
    }

    private void waitFor(DownloadInfo info, State state) throws InterruptedException {
        // Up to 250 × 20 ms; the final assertion reports the state actually reached.
        for (int i = 0; i < 250 && info.getState() != state; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(state, info.getState());
    }

    private String path(String name) {
        // The "dl" folder does not exist yet, so adding a download must create it.
        return new File(tmp.getRoot(), "dl/" + name).getPath();
    }

    @Test
    public void addNewDownloadFetchesIntoSavePathAndOffersInstall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadInfo info = add(APK, path("a.apk"), activity);
        // Right after adding, the download is still WAITING or running and so counts as
        // unfinished.
        assertEquals(1, API_DownloadMgr.getInstance().getDownloadNoFinishCount(app));

        waitFor(info, State.SUCCESS);
        // One loading entry means the test relies on the whole file arriving in a single read.
        assertEquals("start loading " + data.length + "/" + data.length + " success a.apk", calls.toString());
        assertArrayEquals(data, Files.readAllBytes(Paths.get(path("a.apk"))));
        assertEquals(0, API_DownloadMgr.getInstance().getDownloadNoFinishCount(app));
        // The install prompt is started from the activity passed to add.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(path("a.apk"))), install.getData());
    }

    @Test
    public void downloadsResumeFromTheBytesOnDisk() throws Exception {
        // a partial file is continued with Range: its first bytes stay as they were
        new File(path("")).mkdirs();
        // A 100-byte partial file of zeros.
        Files.write(Paths.get(path("b.apk")), new byte[100]);
        waitFor(add(APK, path("b.apk"), null), State.SUCCESS);
        byte[] expected = data.clone();
        // Bytes 0–99 stay zero while the rest matches the source, which is only true when the
        // server sent from offset 100 and the file was appended to.
        Arrays.fill(expected, 0, 100, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(Paths.get(path("b.apk"))));

        // pause, then resume with the callback given at the start
        calls.setLength(0);
        DownloadInfo info = add(APK, path("c.apk"), null);
        // Stopped at once, while the run may still be queued or starting.
        manager.stopDownload(info);
        assertEquals(State.CANCELLED, info.getState());
        // A CANCELLED download still counts as unfinished.
        assertEquals(1, API_DownloadMgr.getInstance().getDownloadNoFinishCount(app));
        manager.resumeDownload(info);
        waitFor(info, State.SUCCESS);
        assertArrayEquals(data, Files.readAllBytes(Paths.get(path("c.apk"))));
        // Only the end is checked, since the stopped run may have reported something first.
        assertTrue(calls.toString().endsWith("success c.apk"));
    }

    @Test
    public void failuresReachTheCallbackAndLeaveTheDownloadUnfinished() throws Exception {
        DownloadInfo info = add("http://dl.example/apk/missing.apk", path("m.apk"), null);
        // This URL is expected to answer with a code the manager rejects, giving start and then
        // failure.
        waitFor(info, State.FAILURE);
        assertEquals("start failure", calls.toString());
        assertEquals(1, API_DownloadMgr.getInstance().getDownloadNoFinishCount(app));

        // a save path whose folder cannot be made adds nothing
        API_DownloadMgr.getInstance().addNewDownload(APK, "Demo", tmp.newFile("f").getPath() + "/x.apk", "p", "", true, null, app);
        // Still one download: the failing add recorded nothing.
        assertEquals(1, manager.getDownloadInfoListCount());
    }

    private String controls(ListAdapter adapter, ListView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.append(control(adapter, list, i).getText()).append(' ');
        }
        return texts.toString().trim();
    }

    private Button control(ListAdapter adapter, ListView list, int row) {
        // No recycled row, so each call builds the row from the download's current state.
        return (Button) adapter.getView(row, null, list).findViewById(R.id.ido_toolbox_dlmgr_item_control);
    }

    @Test
    public void dlActivityShowsARowPerDownloadAndItsControlsAct() throws Exception {
        assertEquals(DlActivity.class.getName(), API_DownloadMgr.getInstance().getDlIntent(app).getComponent().getClassName());
        DownloadInfo done = add(APK, path("done.apk"), null);
        waitFor(done, State.SUCCESS);
        // Added and stopped at once, so this row stays CANCELLED.
        manager.stopDownload(add(APK, path("paused.apk"), null));
        // a server that never answers keeps this one running and the next one waiting
        stalled = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        waitFor(add("http://127.0.0.1:" + stalled.getLocalPort() + "/s.apk", path("running.apk"), null), State.STARTED);
        add(APK, path("waiting.apk"), null);

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        API_DownloadMgr.getInstance().startDLActivity(launcher);
        DlActivity activity = Robolectric.buildActivity(DlActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ido_toolbox_dlmgr_list);
        ListAdapter adapter = list.getAdapter();
        // One label per row in add order: finished, stopped, running, waiting.
        assertEquals("安装 继续 暂停 等待", controls(adapter, list));

        // Stopping the running row and resuming the stopped one swaps their labels, the resumed
        // one now waiting behind the blocked worker.
        control(adapter, list, 2).performClick();
        control(adapter, list, 1).performClick();
        assertEquals("安装 等待 继续 等待", controls(adapter, list));
        control(adapter, list, 0).performClick();
        // Clicking the finished row offers its file for install.
        assertEquals(Uri.fromFile(new File(path("done.apk"))), shadowOf(activity).getNextStartedActivity().getData());

        // A long click asks for confirmation; accepting removes the download and deletes its file.
        adapter.getView(0, null, list).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getCount());
        assertFalse(new File(path("done.apk")).exists());
    }

    @Test
    public void dlTypeRules() {
        // Each line pins one combination of the five flags to the type it yields.
        assertEquals(DL_TYPE.BANNER, API_DownloadMgr.logicDlTYPE(true, true, true, true, true));
        assertEquals(DL_TYPE.FRAME, API_DownloadMgr.logicDlTYPE(true, false, true, true, true));
        assertEquals(DL_TYPE.WEBVIEW, API_DownloadMgr.logicDlTYPE(false, false, true, true, true));
        assertEquals(DL_TYPE.NOTI_TAB2, API_DownloadMgr.logicDlTYPE(false, false, true, true, false));
        assertEquals(DL_TYPE.APP_TAB2, API_DownloadMgr.logicDlTYPE(false, false, true, false, false));
        assertEquals(DL_TYPE.NOTI_TAB1, API_DownloadMgr.logicDlTYPE(false, false, false, true, false));
        assertEquals(DL_TYPE.APP_TAB1, API_DownloadMgr.logicDlTYPE(false, false, false, false, false));
        // value() and valueOf(int) round-trip for every type.
        for (DL_TYPE type : DL_TYPE.values()) {
            assertEquals(type, DL_TYPE.valueOf(type.value()));
        }
        assertEquals(DL_TYPE.APP_TAB1, DL_TYPE.valueOf(12));
        // Both 12 and -1 yield APP_TAB1.
        assertEquals(DL_TYPE.APP_TAB1, DL_TYPE.valueOf(-1));
    }
}
