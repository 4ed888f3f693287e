/*
 * Looks up one manifest meta-data value for the app's own package and returns it as a string:
 * integers as decimal text, strings as they are, and any other type, a missing key, a null context
 * or an unknown package as null.
 */
package com.valvovo.flashlight.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataReader {

	public static String getMetaData(Context context, String name) {

		String result = null;
		
		if (context != null) {

			try {

				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Object data = appInfo.metaData.get(name);

				if (data instanceof Integer) {
					result = "" + appInfo.metaData.getInt(name);
				} else if (data instanceof String) {
					result = appInfo.metaData.getString(name);
				}

			} catch (PackageManager.NameNotFoundException e) {
				result = null;
			}
		}

		return result;
	}
}
