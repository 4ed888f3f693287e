package com.dt.idobox.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dt.idobox.global.Constants;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Asks the box server for one config of this app's package and channel (Constants.SERVER_URL + name)
 * and stores the answer; a failed request stores nothing.
 */
abstract class RqConfig extends AsyncTask<Void, Void, Void> {
	protected final Context mContext;
	private final String mName;

	RqConfig(Context context, String name) {
		mContext = context;
		mName = name;
	}

	@Override
	protected Void doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(Constants.SERVER_URL + mName + "?pkg=" + URLEncoder.encode(mContext.getPackageName(), "UTF-8")
					+ "&channel=" + URLEncoder.encode(Constants.UMENGCHANNEL, "UTF-8"));
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(mName + " answered " + connection.getResponseCode());
			}
			store(new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next()));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}

	/** Keeps the config the server answered. */
	protected abstract void store(JSONObject config);
}
