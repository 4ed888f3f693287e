// Stand-in for a piece of an image library named by src/main/java/com/bumptech (no registry serves
// it under this name): the lifecycle listener type a target extends.
package com.bumptech.glide.manager;

public interface AeA1PBsIld {
}
