package com.bumptech.glide.request;

/**
 * Three of the four methods take the request they concern, and one reports a flag with no
 * argument.
 */
public interface US0flqzKt {

    boolean To1cIEZwxL(Request request);

    boolean ovAZPF4sZT(Request request);

    boolean AeA1PBsIld();

    void US0flqzKt(Request request);
}
