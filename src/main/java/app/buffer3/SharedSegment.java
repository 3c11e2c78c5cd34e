/*
 * Keeps an atomic count of shared copies for a segment and supports only the sharing members of
 * SegmentBase. share raises the count, isShared reports whether it is positive, and release lowers
 * it, while every preparing, decoding, view and region member throws
 * UnsupportedOperationException. The field e is read directly but changed through
 * sharedCountUpdater, so concurrent share and release calls do not lose updates.
 */
package app.buffer3;

import android.content.Context;
import android.view.View;

import app.buffer2.BufferState;

import media.DecodedFrame;

import metadata.DecodedMetadata;
import metadata.MetadataSample;

import request.RequestParams;

import sdk.Section;
import sdk.Settings;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SharedSegment extends SegmentBase{
    // The number of shared copies; volatile, but updated by sharedCountUpdater, which finds it by the name "e"
    public volatile int e;

    /**
     * AtomicIntegerFieldUpdater requires the named field to be a volatile int reachable from this
     * class, so renaming e or dropping volatile makes this initializer fail when the class loads.
     */
    public static final AtomicIntegerFieldUpdater<SharedSegment> sharedCountUpdater =
            AtomicIntegerFieldUpdater.newUpdater(SharedSegment.class, "e");
    /**
     * Records one more shared copy.
     */
    @Override
    public final void share() {
        sharedCountUpdater.incrementAndGet(this);
    }

    @Override
    public final boolean isShared() {
        return e > 0;
    }

    /**
     * Decrements the shared counter. Returns {@code true} if the segment was shared before this call.
     */
    @Override
    public final boolean release() {
        // With no shared copies the count stays at zero and false is returned. For example,
        // starting at e=2, one call leaves 1 and returns true, a second leaves 0 and returns true,
        // and a third returns false here.
        if (e == 0) return false;
        int newSharedCount = sharedCountUpdater.decrementAndGet(this);
        if (newSharedCount >= 0) {
            // Sharing in progress, release not yet possible.
            return true;
        } else if (newSharedCount != -1) {
            // We released multiple times, which is a bug.
            String s = "Shared copies count is negative: " + (newSharedCount+1);
            throw new IllegalStateException(s.toString());
        }
        e = 0;
        return false;
    }

    // The members below are not supported by this class.

    @Override
    public Section prepare(Section section, Settings settings, RequestParams params, Context context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DecodedMetadata decodeBuffer(MetadataSample src, ByteBuffer bufferA) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DecodedFrame decodeFrameBuffer(BufferState srcBuffer, ByteBuffer bufferA) {
        throw new UnsupportedOperationException();
    }

    @Override
    public View createView(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isReady() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateRegion(int i, int j, byte[] data) {
        throw new UnsupportedOperationException();
    }

}
