/*
 * Final class with no members, so it carries no state or behaviour.
 */
package com.bumptech.glide.request.target;

public final class VXMUYsnxT {
}
