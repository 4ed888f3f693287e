package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * This target shows every drawable it is given in its ImageView. Subclasses only decide how a
 * finished resource of type Z is set.
 */
public abstract class US0flqzKt<Z> extends AeA1PBsIld<ImageView, Z>
        implements com.bumptech.glide.request.animation.US0flqzKt.ovAZPF4sZT {

    public US0flqzKt(ImageView view) {
        super(view);
    }

    @Override
    public final Drawable VXMUYsnxT() {
        // This returns the drawable the view shows at this moment.
        return ovAZPF4sZT_5.getDrawable();
    }

    protected abstract void ovAZPF4sZT(Z z);

    @Override
    public final void ovAZPF4sZT(Drawable drawable) {
        ovAZPF4sZT_5.setImageDrawable(drawable);
    }

    @Override
    public final void US0flqzKt(Drawable errorDrawable) {
        ovAZPF4sZT_5.setImageDrawable(errorDrawable);
    }

    @Override
    public final void VXMUYsnxT(Drawable placeholder) {
        ovAZPF4sZT_5.setImageDrawable(placeholder);
    }

    @Override
    public final void To1cIEZwxL(Drawable placeholder) {
        ovAZPF4sZT_5.setImageDrawable(placeholder);
    }

    @Override
    public void ovAZPF4sZT(Z resource, com.bumptech.glide.request.animation.US0flqzKt<? super Z> glideAnimation) {
        // If the animation is null or returns false, the resource is set directly. If it returns
        // true, the animation has already taken over showing it.
        if (glideAnimation == null || !glideAnimation.ovAZPF4sZT(resource, this)) {
            ovAZPF4sZT(resource);
        }
    }
}
