// Stand-in for the phone-number sign-in SDK (a sign-in service, not rebuilt): its one-tap login page,
// with the members the SDK's listeners in src/main/java touch.
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LoginAuthActivity extends Activity {
    final Handler handler = new Handler(Looper.getMainLooper());
    Runnable timeoutTask;
    Context context;
    Bundle extras;
    boolean authCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        extras = getIntent().getExtras();
    }

    static void performAuthAction(LoginAuthActivity activity) {
        activity.authCompleted = true;
        activity.finish();
    }

    static void dismissLoading(LoginAuthActivity activity) {
    }

    void handleAuthClick() {
        performAuthAction(this);
    }

    void closeAuthPage() {
        finish();
    }
}
