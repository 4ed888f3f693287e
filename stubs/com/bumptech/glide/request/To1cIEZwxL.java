// Stand-in for a piece of an image library named by src/main/java/com/bumptech (no registry serves
// it under this name): the request a target holds.
package com.bumptech.glide.request;

public interface To1cIEZwxL {
}
