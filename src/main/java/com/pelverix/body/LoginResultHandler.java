/*
 * Reacts to message 273 by reading the login result string stored on the shared about view. It
 * then records the outcome in preferences and reports it to the user with a toast.
 */
package com.pelverix.body;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dotools.umlibrary.UmEventReporter;

final class LoginResultHandler extends Handler {
    final IAboutView aboutView;

    LoginResultHandler(IAboutView aboutView) {
        this.aboutView = aboutView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every other message code falls to the default branch and is ignored.
        switch (msg.what) {
            case 273:
                // A null loginResult counts as failure and stores false under "isSuccessed".
                if (aboutView.loginResult != null) {
                    // A result without "103000" shows failure but leaves the stored flag as it was.
                    if (aboutView.loginResult.contains("103000")) {
                        // Success needs only that code to appear anywhere in the result text. It
                        // then sends an analytics event, stores true under the flag that
                        // PhoneClickListener checks, and shows a short toast.
                        UmEventReporter.onEvent(this.aboutView.context.getApplicationContext(), "MM_login_ok");
                        PrefsHelper.putBoolean(this.aboutView.context, "isSuccessed", true);
                        Toast.makeText(this.aboutView.context, "登录成功", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(this.aboutView.context, "登录失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                PrefsHelper.putBoolean(this.aboutView.context, "isSuccessed", false);
                Toast.makeText(this.aboutView.context, "登录失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
