package com.bumptech.glide.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Wraps a stream so that read and skip record an IOException instead of throwing it. Instances are
 * pooled.
 */
public final class US0flqzKt extends InputStream {
    /**
     * The pool is shared by all threads, so every poll and offer synchronizes on it.
     */
    private static final Queue<US0flqzKt> ovAZPF4sZT = Lwrpy8d7b3.ovAZPF4sZT(0);
    private IOException US0flqzKt;
    private InputStream To1cIEZwxL;

    US0flqzKt() {
    }

    public static US0flqzKt ovAZPF4sZT(InputStream other) {
        US0flqzKt result;
        synchronized (ovAZPF4sZT) {
            result = ovAZPF4sZT.poll();
        }
        if (result == null) {
            result = new US0flqzKt();
        }
        // The stored error needs no reset here, because returning an instance to the pool clears
        // it.
        result.To1cIEZwxL = other;
        return result;
    }

    @Override
    public final int available() throws IOException {
        return this.To1cIEZwxL.available();
    }

    @Override
    public final void close() throws IOException {
        // Unlike read and skip, close, available, mark and reset still throw.
        this.To1cIEZwxL.close();
    }

    @Override
    public final void mark(int readLimit) {
        this.To1cIEZwxL.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return this.To1cIEZwxL.markSupported();
    }

    @Override
    public final int read(byte[] buffer) {
        try {
            return this.To1cIEZwxL.read(buffer);
        } catch (IOException e) {
            // The error is recorded and -1 returned, so the caller sees end of stream. Check
            // ovAZPF4sZT() afterwards to tell a real end from a failure.
            this.US0flqzKt = e;
            return -1;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int byteCount) {
        try {
            return this.To1cIEZwxL.read(buffer, offset, byteCount);
        } catch (IOException e) {
            this.US0flqzKt = e;
            return -1;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.To1cIEZwxL.reset();
    }

    @Override
    public final long skip(long byteCount) {
        try {
            return this.To1cIEZwxL.skip(byteCount);
        } catch (IOException e) {
            this.US0flqzKt = e;
            // A failed skip reports 0 bytes skipped and keeps the error.
            return 0;
        }
    }

    @Override
    public final int read() {
        try {
            return this.To1cIEZwxL.read();
        } catch (IOException e) {
            this.US0flqzKt = e;
            return -1;
        }
    }

    public final IOException ovAZPF4sZT() {
        return this.US0flqzKt;
    }

    /**
     * This returns the instance to the pool without closing the wrapped stream. Any later call on
     * this instance throws, because the stream reference is null.
     */
    public final void To1cIEZwxL() {
        this.US0flqzKt = null;
        this.To1cIEZwxL = null;
        synchronized (ovAZPF4sZT) {
            ovAZPF4sZT.offer(this);
        }
    }
}
