/*
 * Runnable with a kind code and two captured objects. Kinds 0, 1, 2 and the default branch forward
 * ad and analytics callbacks, while kind 3 applies a playback info update from the engine's worker
 * to the player engine. That branch subtracts the acknowledged operations and records any pending
 * discontinuity and play-when-ready reason on the engine. Only when no acknowledgements remain
 * does it sync the per-source timelines and publish the new playback info with a computed
 * position. Pending state lives on the engine between calls, so several updates can accumulate
 * before one is published.
 */
package app.dispatch;

import checks.Preconditions;

import com.inmobi.media.Ik;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;

import decoding.DecoderCounters;

import engine.EngineWorker;
import engine.PlaybackInfo;
import engine.PlayerEngine;
import engine.PlaylistTimeline;
import engine.Timeline;

import java.util.Arrays;
import java.util.List;

import periods.PeriodId;

import sound.SoundEventDispatcher;

import video.VideoEventDispatcher;

public final class TimelineUpdateRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TimelineUpdateRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ik.a((Ik) this.first, (com.inmobi.media.V1_2) this.second);
                return;
            case 1:
                {
                    String adUnitId = ((MolocoAd) this.second).getAdUnitId();
                    ((MolocoUnityShowCallback) this.first).onAdClicked(adUnitId);
                    return;
                }
            case 2:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.first;
                    PlayerEngine engine = dispatcher.listener.this$0;
                    // Kind 2 reaches the engine through the listener's outer instance and reports
                    // the decoder counters as enabled.
                    engine.analyticsCollector.onVideoEnabled((DecoderCounters) this.second);
                    return;
                }
            case 3:
                {
                    PlayerEngine engine = (PlayerEngine) this.first;
                    EngineWorker.PlaybackInfoUpdate update = (EngineWorker.PlaybackInfoUpdate) this.second;
                    // The discontinuity flag starts true and is cleared below either when the
                    // update turns out not to move the playback position or when no discontinuity
                    // is pending.
                    boolean discontinuity = true;
                    // The compound assignment updates the engine's counter and keeps the new
                    // value. For example, 3 pending acks minus an update carrying 2 leaves 1, so
                    // nothing is published yet; a later update carrying 1 brings the count to 0
                    // and publishes.
                    int pendingAcks = engine.pendingOperationAcks -= update.operationAcks;
                    // The discontinuity details are stored on the engine instead of applied now,
                    // so they survive updates that arrive while acks are still pending and are
                    // used by the update that brings the count to zero.
                    if (update.hasDiscontinuity) {
                        engine.pendingDiscontinuityReason = update.discontinuityReason;
                        engine.hasPendingDiscontinuity = true;
                    }
                    // Only a flagged reason overwrites the pending one. Otherwise the reason
                    // recorded earlier is reused when publishing.
                    if (update.hasPlayWhenReadyChangeReason) {
                        engine.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                    }
                    // Publishing happens only when the count is exactly zero. Any other count
                    // returns without touching the playback info.
                    if (pendingAcks == 0) {
                        Timeline timeline = update.playbackInfo.timeline;
                        // When the timeline goes from non-empty to empty, the masking window index
                        // is reset to -1 and the masking position to 0.
                        if (!engine.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                            engine.maskingWindowIndex = -1;
                            engine.maskingPositionMs = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            // A non-empty timeline is cast to PlaylistTimeline, and its child
                            // timelines are copied onto the source holders by index. That requires
                            // exactly one child per holder, which checkState enforces before any
                            // copy.
                            List list = Arrays.asList(((PlaylistTimeline) timeline).childTimelines);
                            Preconditions.checkState(list.size() == engine.sourceHolders.size());
                            for (int i = 0; i < list.size(); i++) {
                                ((PlayerEngine.SourceHolder) engine.sourceHolders.get(i)).timeline = (Timeline) list.get(i);
                            }
                        }
                        long positionUs;
                        // A pending discontinuity stays real unless the update keeps the same
                        // period id and requests exactly the current position, that is,
                        // requestedPositionUs equals the engine's positionUs.
                        if (engine.hasPendingDiscontinuity) {
                            if (update.playbackInfo.periodId.equals(engine.playbackInfo.periodId)
                                    && update.playbackInfo.requestedPositionUs == engine.playbackInfo.positionUs) {
                                discontinuity = false;
                            }
                            if (discontinuity) {
                                // For a content period in a non-empty timeline, the requested
                                // position is relative to the period and is shifted by the
                                // period's offset in its window. For example, a requested 2000000
                                // plus a positionInWindowUs of 500000 gives 2500000. Ad periods
                                // and empty timelines use the requested position unchanged.
                                if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                    PlaybackInfo info = update.playbackInfo;
                                    PeriodId periodId = info.periodId;
                                    long requestedPositionUs = info.requestedPositionUs;
                                    Object periodUid = periodId.periodUid;
                                    Timeline.Period period = engine.period;
                                    // The engine's shared Period object is passed in, and its
                                    // positionInWindowUs is read right after this call.
                                    timeline.getPeriodByUid(periodUid, period);
                                    positionUs = requestedPositionUs + period.positionInWindowUs;
                                } else {
                                    positionUs = update.playbackInfo.requestedPositionUs;
                                }
                            } else {
                                // marks an unset position
                                positionUs = -9223372036854775807L;
                            }
                        } else {
                            // With no pending discontinuity, the position uses the same unset
                            // marker and no discontinuity is reported.
                            positionUs = -9223372036854775807L;
                            discontinuity = false;
                        }
                        // The flag is cleared before publishing so the next batch of updates
                        // starts without a leftover discontinuity. The stored reasons remain on
                        // the engine.
                        engine.hasPendingDiscontinuity = false;
                        // Publishes the update's playback info with the pending reasons, the
                        // computed discontinuity flag and the computed position. The remaining
                        // arguments are fixed constants on this path.
                        engine.updatePlaybackInfo(update.playbackInfo, 1, engine.pendingPlayWhenReadyChangeReason, false,
                                discontinuity, engine.pendingDiscontinuityReason, positionUs, -1, false);
                    }
                    return;
                }
            default:
                {
                    SoundEventDispatcher dispatcher = (SoundEventDispatcher) this.first;
                    PlayerEngine.ComponentListener listener = dispatcher.listener;
                    Exception error = (Exception) this.second;
                    // The default branch reports an audio codec error through the
                    // SoundEventDispatcher's listener to the engine's collector.
                    listener.this$0.analyticsCollector.onAudioCodecError(error);
                    return;
                }
        }
    }
}
