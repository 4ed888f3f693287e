/*
 * Pooled InputStream wrapper that turns read and skip failures into return values. obtain takes an
 * instance from a shared pool, or makes one, and attaches the stream. The read methods record an
 * IOException and return -1, and skip records it and returns 0. available, close, mark and reset
 * pass straight through and still throw. The expected order is obtain, then reads, then
 * getException, then release, which clears the instance and puts it back in the pool.
 */
package com.bumptech.glide.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public final class ExceptionRecordingInputStream extends InputStream {
    /**
     * Shared pool of released instances. Every poll and offer synchronizes on the queue itself, so
     * obtain and release can be called from several threads.
     */
    private static final Queue<ExceptionRecordingInputStream> POOL = GlideUtil.createQueue(0);
    /**
     * The last IOException caught by a read or skip. A later failure overwrites an earlier one,
     * and a successful read does not clear it. Only release resets it to null.
     */
    private IOException exception;
    private InputStream wrapped;

    ExceptionRecordingInputStream() {
    }

    public static ExceptionRecordingInputStream obtain(InputStream other) {
        ExceptionRecordingInputStream result;
        synchronized (POOL) {
            result = POOL.poll();
        }
        // poll returns null on an empty pool, so a fresh instance is created.
        if (result == null) {
            result = new ExceptionRecordingInputStream();
        }
        // The instance has already left the pool, so attaching the stream needs no lock.
        result.wrapped = other;
        return result;
    }

    @Override
    public final int available() throws IOException {
        return this.wrapped.available();
    }

    @Override
    public final void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public final void mark(int readLimit) {
        this.wrapped.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public final int read(byte[] buffer) {
        try {
            return this.wrapped.read(buffer);
        } catch (IOException e) {
            // The error is recorded and -1 returned, so the caller sees end of stream. Check
            // getException() afterwards to tell a real end from a failure.
            this.exception = e;
            return -1;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int byteCount) {
        try {
            return this.wrapped.read(buffer, offset, byteCount);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    @Override
    public final long skip(long byteCount) {
        try {
            return this.wrapped.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            // A failed skip reports 0 bytes skipped rather than -1.
            return 0;
        }
    }

    @Override
    public final int read() {
        try {
            return this.wrapped.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    public final IOException getException() {
        return this.exception;
    }

    /**
     * Nulls both fields so the pooled instance holds no stream and no stale error, then offers it
     * back to the pool. It does not close the wrapped stream, and the caller must not use the
     * instance afterwards.
     */
    public final void release() {
        this.exception = null;
        this.wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }
}
