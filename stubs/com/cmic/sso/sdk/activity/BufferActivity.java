// Stand-in for the phone-number sign-in SDK (a sign-in service, not rebuilt): its waiting page, with
// the members the SDK's listeners in src/main/java touch.
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public class BufferActivity extends Activity {
    static Context appContext;
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean isTimeout;
    boolean isClosed;
    Runnable timeoutTask;
    Bundle mBundle;
    JSONObject jsonResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
    }

    void dismissLoading() {
    }

    void onRetryClick() {
        finish();
    }

    void handleUnknownResult() {
        finish();
    }

    static void showSmsLogin(BufferActivity activity) {
        activity.finish();
    }
}
