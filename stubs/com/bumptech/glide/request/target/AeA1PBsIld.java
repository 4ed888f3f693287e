// Stand-in for a piece of an image library that the obfuscated classes in src/main/java/com/bumptech
// name and no registry serves under this name: a target bound to one view.
package com.bumptech.glide.request.target;

import android.view.View;

public abstract class AeA1PBsIld<T extends View, Z> implements Lwrpy8d7b3<Z> {
    protected final T ovAZPF4sZT_5;

    public AeA1PBsIld(T view) {
        this.ovAZPF4sZT_5 = view;
    }
}
