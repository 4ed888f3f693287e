/*
 * Hosts a full-screen X5 web view that loads the URL from the launching intent's "h5Url" extra,
 * under a bar of back, forward, home and close buttons. onCreate builds the view and installs two
 * clients. The web view client sends any non-http(s) link to stopLoadingUrl and its dial, SMS and
 * view helpers. The chrome client drives the progress bar and toasts page titles. Navigation is
 * also recorded in mHistoryUrl, and the shared isBackPressed flag, set by onBackPressed, keeps the
 * next intercepted URL out of it. Static start methods pack the extras, and onDestroy detaches and
 * destroys the web view.
 */
package api.global;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dotools.umlibrary.UmAnalytics;
import com.dotools.utils.ActivityUtils;
import com.dotools.utils.DownloadUtils;
import com.dotools.webview.x5.R;
import com.dotools.webview.x5.X5WebView;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class X5WebViewActivity extends Activity implements OnClickListener {

    private X5WebView mWebView;

    private FrameLayout rl_root;

    private Context mContext;
    ProgressBar mPageLoadingProgressBar;

    private ImageView iv_back, iv_forward, iv_home, iv_close;

    /**
     * URLs recorded by shouldOverrideUrlLoading in first-seen order; a URL equal to lastUrl is not
     * appended again, so loading A, A, then B records [A, B].
     */
    ArrayList<String> mHistoryUrl = new ArrayList<String>();
    /**
     * Most recently recorded URL; stays null until the first intercepted http(s) navigation.
     */
    String lastUrl;

    /**
     * Set by onBackPressed just before goBack, and cleared by the next intercepted http(s)
     * navigation once lastUrl exists, which skips recording that navigation.
     */
    boolean isBackPressed = false;
    /**
     * Event names reported to UmAnalytics from onClick, one per toolbar button.
     */
    private static final String KEY_GO_BACK_WEBVIEW = "h_go_back_webview";
    private static final String KEY_GO_FORWARD_WEBVIEW = "h_go_forward_webview";
    private static final String KEY_HOME_WEBVIEW = "h_home_webview";
    private static final String KEY_CLOSE_WEBVIEW = "h_close_webview";

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, which looks up rl_root, the progress bar and the
        // four buttons in it.
        setContentView(R.layout.newpage_listview_bk);

        X5WebView.setSmallWebViewEnabled(true);

        // initView creates mWebView, so it must run before the clients and settings below touch
        // it.
        initView();

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Anything not http/https, such as tel:, sms: or app schemes, goes to
                // stopLoadingUrl, and the web view is told not to load it whether or not a handler
                // was found.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    stopLoadingUrl(url);

                    return true;
                }
                if (null == lastUrl) {
                    lastUrl = url;
                    mHistoryUrl.add(lastUrl);
                } else {

                    // A navigation arriving while isBackPressed is set is not recorded and only
                    // clears the flag; otherwise a URL different from lastUrl is appended and
                    // becomes lastUrl.
                    if (!lastUrl.equals(url) && !isBackPressed) {
                        mHistoryUrl.add(url);
                        lastUrl = url;

                    }
                    if (isBackPressed) {
                        isBackPressed = false;
                    }
                }
                // Returning false lets the web view load http(s) URLs itself; this method only
                // records history.
                return false;
            }
        });

        // bridge object exposed to page scripts as "Android"
        mWebView.addJavascriptInterface(new Object() {
        }, "Android");

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only non-empty titles are shown, so pages without a title produce no toast.
                if (!TextUtils.isEmpty(title))
                    Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onProgressChanged(WebView webView, int progress) {
                if (null != mPageLoadingProgressBar) {
                    // progress runs 0 to 100, matching setMax(100) in initView; the bar is hidden
                    // at 100 and shown with the current value otherwise.
                    if (progress == 100) {
                        mPageLoadingProgressBar.setVisibility(View.GONE);// 加载完网页进度条消失
                    } else {
                        mPageLoadingProgressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
                        mPageLoadingProgressBar.setProgress(progress);// 设置进度值
                    }
                }
            }
        });
        WebSettings webSetting = mWebView.getSettings();
        // The sync manager instance is created before getInstance is called on it.
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieSyncManager.getInstance().sync();
        // File access is allowed, but scripts in file URLs may not read other files or
        // cross-origin content.
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        // Pages are laid out at viewport width with zoom off, caching off through LOAD_NO_CACHE,
        // and DOM storage, databases, JavaScript and geolocation on.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(20971520L);
        // Storage paths point at app-private directories from getDir, which creates them if
        // absent.
        webSetting.setAppCachePath(this.getApplicationContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getApplicationContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getApplicationContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        Intent intent = getIntent();
        // Kept in a field so the home button can reload the same page through loadHomePage.
        h5Url = intent.getStringExtra("h5Url");

        loadHomePage();

        // adCode is optional; the "h_webview" event is sent only when it is non-empty.
        String adCode = intent.getStringExtra("adCode");
        if (!TextUtils.isEmpty(adCode)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("adCode", adCode);
            UmAnalytics.onEventMap(mContext, "h_webview", map);
        }
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // Only the URL is handed to DownloadUtils; user agent, MIME type and length are
                // not passed on.
                DownloadUtils.startDownload(X5WebViewActivity.this, url);
            }
        });

    }

    private String h5Url;

    /**
     * Does nothing when h5Url is missing or empty, leaving the current page in place.
     */
    private void loadHomePage() {
        if (!TextUtils.isEmpty(h5Url)) {
            mWebView.loadUrl(h5Url);
        }
    }

    /**
     * Creates the web view in code and adds it to rl_root with a height of the display height
     * minus a 50dp bar.
     */
    private void initView() {
        mContext = getApplicationContext();
        rl_root = (FrameLayout) findViewById(R.id.rl_root);
        mWebView = new X5WebView(this);
        int h = 0;
        if (mContext != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(dm);
            h = dm.heightPixels;
        }

        // Converts 50dp to pixels with rounding: at density 2.0 this gives 50*2+0.5=100.5, cast to
        // 100 px, so a 1920 px display leaves a 1820 px web view.
        int barheight = (int) (50f * mContext.getResources().getDisplayMetrics().density + 0.5f);
        int webViewH = h - barheight;
        FrameLayout.LayoutParams mBtmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, webViewH);

        rl_root.addView(mWebView, mBtmParams);
        mPageLoadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        mPageLoadingProgressBar.setMax(100);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_forward = (ImageView) findViewById(R.id.iv_forward);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        // The activity itself handles all four buttons in onClick.
        iv_back.setOnClickListener(this);
        iv_forward.setOnClickListener(this);
        iv_home.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {

            // Back and forward do nothing when there is no history that way, and the analytics
            // event is sent only when navigation happens.
            if (null != mWebView && mWebView.canGoBack()) {
                mWebView.goBack();
                UmAnalytics.onEvent(mContext, KEY_GO_BACK_WEBVIEW);
            }

        } else if (i == R.id.iv_forward) {

            if (null != mWebView && mWebView.canGoForward()) {
                mWebView.goForward();
                UmAnalytics.onEvent(mContext, KEY_GO_FORWARD_WEBVIEW);
            }

        } else if (i == R.id.iv_home) {

            if (null != mWebView) {
                // History is cleared before reloading h5Url; the home event is logged even if
                // h5Url is empty and nothing loads.
                mWebView.clearHistory();
                loadHomePage();
                UmAnalytics.onEvent(mContext, KEY_HOME_WEBVIEW);
            }

        } else if (i == R.id.iv_close) {

            // The close event is sent before finish ends the activity.
            UmAnalytics.onEvent(mContext, KEY_CLOSE_WEBVIEW);
            this.finish();

        }
    }

    /**
     * Returns true when the URL went to another app (tel, wtai, sms, mailto, market, alipays,
     * weixin), and false for other schemes or when parsing throws. For example, a URL without ':'
     * makes substring throw. shouldOverrideUrlLoading ignores the result and blocks the load
     * either way.
     */
    public boolean stopLoadingUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Map<String, String> map = new HashMap<String, String>();
            map.put("schema", url.substring(0, url.indexOf(":")));

            if (url.startsWith("tel:")) {
                callPhone(url);
                return true;
            }
            if (url.startsWith("wtai:")) {
                callPhone(url);
                return true;
            }
            if (url.startsWith("sms:")) {
                sendSMS(url);
                return true;
            }
            if (url.startsWith("mailto:")) {
                other(url);
                return true;
            }

            if (url.startsWith("market:")) {
                other(url);
                return true;
            }

            // Scheme match is exact and case-sensitive; if no app takes the intent,
            // ActivityNotFoundException is caught and the URL still counts as handled.
            if ("alipays".equals(uri.getScheme()) || "weixin".equals(uri.getScheme())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL does not place the call.
     */
    private void callPhone(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        if (url.startsWith("tel:")) {
            intent.setData(Uri.parse(url));
        } else if (url.startsWith("wtai:")) {
            intent.setData(Uri.parse("tel:" + url.substring(url.indexOf(";") + 1)));
        }
        // NEW_TASK is set on the intent, and any failure to start it is swallowed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Splits "sms:123?body=hi" into number "123" and body "hi"; without "?body=", everything after
     * the 4-character "sms:" prefix is the number.
     */
    private void sendSMS(String url) {
        try {
            String strBodyKey = "?body=";
            Intent intent = null;
            String phoneNumber = null;
            String smsBody = null;
            if (url.indexOf(strBodyKey) > 0) {
                smsBody = url.substring((url.indexOf(strBodyKey) + strBodyKey.length()));
                System.out.println(smsBody);
                phoneNumber = url.substring(4, url.indexOf(strBodyKey));
            } else {
                phoneNumber = url.substring(4);
            }

            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");

            // Starts an ACTION_SENDTO intent on a smsto: URI, adding the body as the "sms_body"
            // extra only when one was found.
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            if (!TextUtils.isEmpty(smsBody)) {
                it.putExtra("sms_body", smsBody);
            }
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for mailto: and market: links; it targets com.android.browser's BrowserActivity when
     * ActivityUtils reports it exists, and otherwise lets Android pick a handler for an implicit
     * VIEW intent.
     */
    private void other(String url) {
        try {
            if (ActivityUtils.isActivityExist(getApplicationContext(), "com.android.browser.BrowserActivity",
                    "com.android.browser")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are keyed by the simple class name, "X5WebViewActivity".
        UmAnalytics.onActivityResume(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmAnalytics.onActivityPause(this, getClass().getSimpleName());
    }

    /**
     * Callers holding an Activity start the page in its task.
     */
    public static void startX5WebViewActivity(Activity activity, String h5Url) {
        Intent intent = new Intent(activity, X5WebViewActivity.class);
        intent.putExtra("h5Url", h5Url);
        activity.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android expects when an activity is started from a
     * non-activity context.
     */
    public static void startX5WebViewActivityTwo(Context context, String h5Url) {
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("h5Url", h5Url);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, plus an adCode that onCreate reports to analytics.
     */
    public static void startX5WebViewActivity(Activity activity, String h5Url, String adCode) {
        Intent intent = new Intent(activity, X5WebViewActivity.class);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("adCode", adCode);
        activity.startActivity(intent);
    }

    public static void startX5WebViewActivityTwo(Context context, String h5Url, String adCode) {
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("adCode", adCode);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first and closes the activity only when none
        // is left.
        if (null != mWebView && mWebView.canGoBack()) {
            isBackPressed = true;
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mWebView) {
            // The web view is removed from its parent before destroy is called on it.
            rl_root.removeAllViews();
            mWebView.destroy();
        }
    }
}
