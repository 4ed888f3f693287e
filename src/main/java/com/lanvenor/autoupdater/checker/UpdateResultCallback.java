package com.lanvenor.autoupdater.checker;

/**
 * Told how a version check ended when it found no new version to offer.
 */
public interface UpdateResultCallback
{
    void onUpToDate();

    void onUnpublished();

    /** code: the check's error code (257 bad answer, 258 network failure, 259 no network, 260 server error, 261 other status). */
    void onError(int code);
}
