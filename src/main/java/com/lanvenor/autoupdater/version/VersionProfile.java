/*
 * Parses the update server's JSON description of a new version.
 */
package com.lanvenor.autoupdater.version;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new version as the update server describes it.
 */
public final class VersionProfile
{
    private final String versionName;
    private final String url;
    private final String notes;

    public VersionProfile(String json) throws JSONException
    {
        JSONObject profile = new JSONObject(json);
        // versionName and url are required: getString throws JSONException when either is missing,
        // so no profile is built without them.
        versionName = profile.getString("versionName");
        url = profile.getString("url");
        // Notes are optional and become an empty string when absent.
        notes = profile.optString("notes");
    }

    public String getVersionName()
    {
        return versionName;
    }

    public String getUrl()
    {
        return url;
    }

    public String getNotes()
    {
        return notes;
    }
}
