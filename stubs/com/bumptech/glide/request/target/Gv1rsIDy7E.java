// Stand-in for a piece of an image library named by src/main/java/com/bumptech (no registry serves
// it under this name): the callback a target is handed when its size is asked for.
package com.bumptech.glide.request.target;

public interface Gv1rsIDy7E {
}
