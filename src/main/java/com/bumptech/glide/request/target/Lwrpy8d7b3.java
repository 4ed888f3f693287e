package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

/**
 * A target takes three kinds of drawable and the final resource with its animation, and it holds
 * the request that fills it.
 */
public interface Lwrpy8d7b3<R> extends com.bumptech.glide.manager.AeA1PBsIld {
    com.bumptech.glide.request.To1cIEZwxL E0ScQOu();

    void To1cIEZwxL(Drawable d);

    void US0flqzKt(Drawable d);

    void VXMUYsnxT(Drawable d);

    void ovAZPF4sZT(R resource, com.bumptech.glide.request.animation.US0flqzKt<? super R> glideAnimation);

    void ovAZPF4sZT(com.bumptech.glide.request.To1cIEZwxL request);

    void ovAZPF4sZT(Gv1rsIDy7E callback);
}
