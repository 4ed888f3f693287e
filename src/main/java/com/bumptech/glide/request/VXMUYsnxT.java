package com.bumptech.glide.request;

/**
 * One overload takes no argument, and the other takes the produced resource of type R.
 */
public interface VXMUYsnxT<T, R> {
    boolean ovAZPF4sZT();

    boolean ovAZPF4sZT(R resource);
}
