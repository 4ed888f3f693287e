/*
 * Declares the checks a request makes with its coordinator before reporting status or setting an
 * image, and its success report.
 */
package com.bumptech.glide.request;

public interface ImageRequestCoordinator {

    boolean canNotifyStatusChanged(Request request);

    boolean canSetImage(Request request);

    boolean isAnyResourceSet();

    void onRequestSuccess(Request request);
}
