/*
 * Stores the sign-in result JSON as text on the about view, then sends message 273 to its handler.
 */
package com.pelverix.body;

import android.os.Bundle;

import com.cmic.sso.sdk.auth.AuthCallback;

import org.json.JSONObject;

/** The sign-in result, handed to LoginResultHandler as the result's text (message 273). */
final class PhoneCallback implements AuthCallback {
	final PhoneClickListener listener;

	PhoneCallback(PhoneClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAuthResult(String resultCode, String resultMessage, Bundle resultBundle, JSONObject object) {
		// A null result object leaves loginResult null; resultCode and resultMessage are not kept.
		listener.aboutView.loginResult = object == null ? null : object.toString();
		listener.aboutView.handler.sendEmptyMessage(273);
	}
}
