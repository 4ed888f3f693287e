/*
 * Keeps the activity's phoneNumber in step with the phone input on each text change, and enables
 * the login button only while there is input.
 */
package com.cmic.sso.sdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class PhoneNumberWatcher implements TextWatcher {
    final OAuthActivity activity;

    PhoneNumberWatcher(OAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.phoneNumber = this.activity.phoneInput.getText().toString().trim();
        // Both the trimmed phone field and the changed text s must be non-blank. When the watcher
        // is attached to the phone field itself, the two hold the same text.
        this.activity.loginButton.setEnabled((!TextUtils.isEmpty(this.activity.phoneNumber)) && (!TextUtils.isEmpty(s.toString().trim())));
    }
}
