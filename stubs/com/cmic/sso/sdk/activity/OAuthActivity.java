// Stand-in for the phone-number sign-in SDK (a sign-in service, not rebuilt): its SMS-code login
// page, with the members the SDK's listeners in src/main/java touch.
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class OAuthActivity extends Activity {
    static Context appContext;
    Dialog dialog;
    String errorMessage;
    String phoneNumber;
    EditText phoneInput;
    Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        dialog = new Dialog(this);
        phoneInput = new EditText(this);
        loginButton = new Button(this);
    }

    void onActionClick() {
        finish();
    }

    void goBack() {
        finish();
    }

    static void onOptionClick(OAuthActivity activity) {
        activity.dialog.show();
    }

    static void onSmsCodeSent() {
    }

    static void showErrorMessage(OAuthActivity activity) {
        Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
    }
}
