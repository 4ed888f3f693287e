/*
 * Static helpers shared across the image loader. They hex-encode a SHA-256 digest into a shared
 * buffer, estimate bitmap memory from a live bitmap or from its size and config, and check
 * dimensions. Other helpers test whether the caller is on the main thread, and create queues and
 * list snapshots.
 */
package com.bumptech.glide.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class GlideUtil {
    private static final char[] SHA_1_CHARS = new char[40];
    private static final char[] HEX_CHAR_ARRAY = "0123456789abcdef".toCharArray();
    /**
     * Shared 64-character output buffer for sha256BytesToHex: two hex digits for each byte of a
     * 32-byte digest. Locking on it keeps concurrent callers from mixing their digits.
     */
    private static final char[] SHA_256_CHARS = new char[64];

    /**
     * Expects exactly 32 bytes. More throws ArrayIndexOutOfBoundsException, and fewer leave
     * earlier buffer contents in the tail of the 64-character result.
     */
    public static String sha256BytesToHex(byte[] bytes) {
        synchronized (SHA_256_CHARS) {
            char[] hexBuffer = SHA_256_CHARS;
            for (int i = 0; i < bytes.length; i++) {
                int hexIndex = bytes[i] & 0xFF;
                // Masking with 0xFF makes signed bytes 0..255. Example: byte 0xA7 masks to 167;
                // 167 >>> 4 is 10, giving 'a', and 167 & 0xF is 7, giving '7'.
                hexBuffer[i * 2] = HEX_CHAR_ARRAY[hexIndex >>> 4];
                hexBuffer[(i * 2) + 1] = HEX_CHAR_ARRAY[hexIndex & 0xF];
            }
            // new String copies the buffer, so later calls cannot change this result.
            return new String(hexBuffer);
        }
    }

    @TargetApi(19)
    public static int getBitmapByteSize(Bitmap bitmap) {
        // From API 19 the allocated size is used, which may be larger than the pixel data. If that
        // call throws NullPointerException, the row calculation below is used instead.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
            }
        }
        // Example: 100 rows of 400 row bytes give 40,000.
        return (bitmap.getHeight() * bitmap.getRowBytes());
    }

    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        int pixelCount = width * height;
        // A null config is counted as ARGB_8888.
        Bitmap.Config bitmapConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
        int bytesPerPixel;
        switch (bitmapConfig) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case ARGB_4444:
            case RGB_565:
                bytesPerPixel = 2;
                break;
            // Any other config, ARGB_8888 included, is counted at 4 bytes per pixel. Example: 100
            // x 50 in RGB_565 gives 2 * 5,000 = 10,000.
            default:
                bytesPerPixel = 4;
                break;
        }
        return bytesPerPixel * pixelCount;
    }

    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int dimen) {
        // Positive values and Integer.MIN_VALUE pass; zero and every other negative fail.
        return dimen > 0 || dimen == Integer.MIN_VALUE;
    }

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static boolean isOnMainThread() {
        // Compares this thread's Looper with the main one, so a thread that has no Looper counts
        // as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

    public static <T> Queue<T> createQueue(int size) {
        // The size is only the starting capacity; ArrayDeque grows as needed and rejects null
        // elements.
        return new ArrayDeque<T>(size);
    }

    /**
     * Copies into a new list sized to the collection, so later changes to the source do not affect
     * iteration over the result.
     */
    public static <T> List<T> getSnapshot(Collection<T> collection) {
        List<T> result = new ArrayList<T>(collection.size());
        for (T item : collection) {
            result.add(item);
        }
        return result;
    }
}
