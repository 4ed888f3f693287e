/*
 * Shows each stage of a load in an ImageView: the placeholder on start and on clear, the error
 * drawable on failure, and the finished resource when it is ready. The final getCurrentDrawable
 * and setDrawable methods let an animation read and replace the view's drawable through this
 * adapter. Subclasses only decide, in setResource, how a finished resource is put into the view.
 */
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageViewLoadTarget<Z> extends ViewTarget<ImageView, Z>
        implements com.bumptech.glide.request.animation.GlideAnimation.ViewAdapter, LoadTarget<Z> {

    public ImageViewLoadTarget(ImageView view) {
        super(view);
    }

    @Override
    public final Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    protected abstract void setResource(Z resource);

    @Override
    public final void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, com.bumptech.glide.request.animation.GlideAnimation<? super Z> glideAnimation) {
        // With no animation, or when animate returns false, setResource places the resource. When
        // animate returns true, setResource is not called here.
        if (glideAnimation == null || !glideAnimation.animate(resource, this)) {
            setResource(resource);
        }
    }
}
