/*
 * Callback contract that reports either a failed load or its finished resource, and answers each
 * report with a boolean.
 */
package com.bumptech.glide.request;

public interface RequestResultListener<T, R> {
    boolean onLoadFailed();

    boolean onResourceReady(R resource);
}
