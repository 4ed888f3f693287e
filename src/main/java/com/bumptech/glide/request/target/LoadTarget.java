/*
 * Contract for anything a load draws into. It receives lifecycle events and the start, failure,
 * clear and ready callbacks with their drawables, stores the Request tied to it, and reports its
 * size through a SizeReadyCallback.
 */
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public interface LoadTarget<R> extends com.bumptech.glide.manager.LifecycleListener {
    com.bumptech.glide.request.Request getRequest();

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadCleared(Drawable placeholder);

    void onResourceReady(R resource, com.bumptech.glide.request.animation.GlideAnimation<? super R> glideAnimation);

    void setRequest(com.bumptech.glide.request.Request request);

    void getSize(SizeReadyCallback callback);
}
