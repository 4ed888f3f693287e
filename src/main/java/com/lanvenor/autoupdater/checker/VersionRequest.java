/*
 * Builds the JSON body of a version check from the default locale, package name, channel and
 * version code; its toString is the text that VersionCheckTask posts. The same values, plus the
 * owning task, are also held in fields.
 */
package com.lanvenor.autoupdater.checker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查请求JSON对象
 *
 */
final class VersionRequest extends JSONObject
{
    final VersionCheckTask task;
    final String language;
    final String country;
    final String packageName;
    final String channelName;
    final int versionCode;


    VersionRequest(VersionCheckTask task, String language, String country, String packageName, String channelName, int versionCode) throws JSONException
    {
        super();
        this.task = task;
        this.language = language;
        this.country = country;
        this.packageName = packageName;
        this.channelName = channelName;
        this.versionCode = versionCode;

        put("language", language);
        put("country", country);
        put("packageName", packageName);
        // JSONObject.put with a null value removes the key, so a null channel name is left out of
        // the body.
        put("channelName", channelName);
        put("versionCode", versionCode);
    }
}
