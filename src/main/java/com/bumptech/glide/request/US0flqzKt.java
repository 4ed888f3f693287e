package com.bumptech.glide.request;

/**
 * Three of the four methods take the request they concern, and one reports a flag with no
 * argument.
 */
public interface US0flqzKt {

    boolean To1cIEZwxL(To1cIEZwxL request);

    boolean ovAZPF4sZT(To1cIEZwxL request);

    boolean AeA1PBsIld();

    void US0flqzKt(To1cIEZwxL request);
}
