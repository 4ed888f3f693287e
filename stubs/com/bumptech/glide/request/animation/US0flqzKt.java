// Stand-in for a piece of an image library named by src/main/java/com/bumptech (no registry serves
// it under this name): the animation that may show a resource through a view adapter.
package com.bumptech.glide.request.animation;

import android.graphics.drawable.Drawable;

public interface US0flqzKt<R> {
    boolean ovAZPF4sZT(R current, ovAZPF4sZT adapter);

    interface ovAZPF4sZT {
        Drawable VXMUYsnxT();

        void ovAZPF4sZT(Drawable drawable);
    }
}
