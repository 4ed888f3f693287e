/*
 * Robolectric tests of X5WebViewActivity, the in-app browser with a navigation bar. The setup
 * launches it through its static starter from a plain activity, builds it from the captured intent
 * and digs out the WebView inside the X5 view. The tests then drive that page through its shadow:
 * the history entries, the WebViewClient, the WebChromeClient and the DownloadListener. Shadow
 * history changes only when an entry is pushed, so the tests push entries by hand wherever back or
 * forward must have somewhere to go.
 */
package api.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.dotools.webview.x5.R;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class X5WebViewActivityTest {
    private static final String HOME = "http://h5.example/home";
    private X5WebViewActivity activity;
    private WebView page;
    private ShadowWebView shadowPage;

    @Before
    public void setUp() {
        // Robolectric does not launch the started activity, so the starter's intent is taken from
        // the caller and built in a second step.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        X5WebViewActivity.startX5WebViewActivity(caller, HOME, "about_banner");
        Intent started = shadowOf(caller).getNextStartedActivity();
        // Building from the captured intent gives the activity the home URL the starter put in it.
        activity = Robolectric.buildActivity(X5WebViewActivity.class, started).setup().get();
        // rl_root holds the X5 view, which holds the android.webkit.WebView that does the work.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rl_root)).getChildAt(0);
        page = (WebView) x5.getChildAt(0);
        shadowPage = shadowOf(page);
    }

    /** The page opens url, as a link followed in it would. */
    private void visit(String url) {
        page.loadUrl(url);
        shadowPage.pushEntryToHistory(url);
    }

    @Test
    public void loadsTheHomePageAndTheBarNavigates() {
        assertEquals(HOME, shadowPage.getLastLoadedUrl());
        // The shadow history starts empty, so HOME is pushed first. That gives the history [HOME,
        // a], and back returns to HOME.
        shadowPage.pushEntryToHistory(HOME);
        visit("http://h5.example/a");

        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(HOME, page.getUrl());
        activity.findViewById(R.id.iv_forward).performClick();
        assertEquals("http://h5.example/a", page.getUrl());

        activity.findViewById(R.id.iv_home).performClick();
        // The home button clears the history and loads HOME again, so afterwards there is nothing
        // to go back to.
        assertTrue(shadowPage.wasClearHistoryCalled());
        assertEquals(HOME, shadowPage.getLastLoadedUrl());
        assertFalse(page.canGoBack());

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyRecordsEachNewUrlOnceAndNotThePageReachedByBack() {
        WebViewClient client = shadowPage.getWebViewClient();
        // false means the page loads the http link itself. The call also records the URL in the
        // activity's history.
        assertFalse(client.shouldOverrideUrlLoading(page, "http://h5.example/a"));
        // Repeating the same URL does not add a second entry, as the final list shows.
        client.shouldOverrideUrlLoading(page, "http://h5.example/a");
        client.shouldOverrideUrlLoading(page, "http://h5.example/b");

        shadowPage.pushEntryToHistory(HOME);
        visit("http://h5.example/b");
        // With a page behind the current one, back steps the page back instead of finishing the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // HOME, now reached by going back, is not recorded. The new URL c is.
        client.shouldOverrideUrlLoading(page, HOME);
        client.shouldOverrideUrlLoading(page, "http://h5.example/c");

        assertEquals(Arrays.asList("http://h5.example/a", "http://h5.example/b", "http://h5.example/c"),
                activity.mHistoryUrl);
    }

    @Test
    public void linksOfOtherSchemesGoToTheSystem() {
        WebViewClient client = shadowPage.getWebViewClient();
        // true means the link was taken over and the page does not load it. The number goes to the
        // dialer unchanged.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // The sms link is split: the number becomes an smsto: address and the body query value
        // becomes the sms_body extra.
        assertTrue(client.shouldOverrideUrlLoading(page, "sms:10086?body=hello"));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));

        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@h5.example"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@h5.example", mail.getDataString());

        // An unrecognised scheme is not taken over, and no activity is started.
        assertFalse(activity.stopLoadingUrl("foo:bar"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void progressTitleAndDownloadsReachTheActivity() {
        View bar = activity.findViewById(R.id.progressBar1);
        // Below 100 the bar is shown and follows the reported percentage. At 100 it is hidden.
        shadowPage.getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, activity.mPageLoadingProgressBar.getProgress());
        shadowPage.getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, bar.getVisibility());

        shadowPage.getWebChromeClient().onReceivedTitle(page, "Weather today");
        // The page title is shown as a toast.
        assertEquals("Weather today", ShadowToast.getTextOfLatestToast());

        // A download started by the page becomes exactly one system DownloadManager request for
        // that URL.
        shadowPage.getDownloadListener().onDownloadStart("http://dl.example/app.apk", "ua", "", "application/octet-stream", 10L);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("http://dl.example/app.apk", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }
}
