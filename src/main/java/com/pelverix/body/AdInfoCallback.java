/*
 * Handles the link server's answer for the about view's banner. A non-empty JSON body becomes the
 * view's adLink, and the banner row then shows its name and becomes clickable.
 */
package com.pelverix.body;

import android.view.View;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** The link server's answer for this package: {name, imageUrl, targetUrl}; an empty one shows no banner. */
final class AdInfoCallback extends StringCallback {
	final IAboutView aboutView;

	AdInfoCallback(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public void onSuccess(Response<String> response) {
		// A null or empty body leaves the banner hidden and adLink unchanged.
		if (StringHelper.isEmpty(response.body())) {
			return;
		}
		try {
			JSONObject json = new JSONObject(response.body());
			aboutView.adLink = new LinkInfo(json.optString("name"), json.optString("imageUrl"), json.optString("targetUrl"));
		} catch (JSONException e) {
			// Malformed JSON returns here before any view is touched, so the banner stays as it
			// was.
			e.printStackTrace();
			return;
		}
		aboutView.bianminText.setText(aboutView.adLink.getName());
		aboutView.bianminLayout.setVisibility(View.VISIBLE);
		aboutView.bianminLayout.setOnClickListener(new AdClickListener(this));
	}
}
