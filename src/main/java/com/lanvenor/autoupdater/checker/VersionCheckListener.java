package com.lanvenor.autoupdater.checker;

import android.app.Activity;

import com.lanvenor.autoupdater.version.VersionProfile;

/**
 * The outcomes of a VersionCheckTask, each with the callback the check was started with.
 */
public interface VersionCheckListener
{
    void versionReady(Activity activity, VersionProfile profile, UpdateResultCallback callback);

    void versionUpToDate(Activity activity, UpdateResultCallback callback);

    void unpublished(Activity activity, UpdateResultCallback callback);

    void error(Activity activity, int code, UpdateResultCallback callback);
}
