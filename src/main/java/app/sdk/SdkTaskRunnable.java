/*
 * Packs three unrelated jobs into one Runnable chosen by kind, with target and payload cast to the
 * types that job needs; a mismatched pair throws ClassCastException when run. The playback job
 * applies a queued PlaybackInfoUpdate to the player: it counts down acknowledged operations and
 * applies the update only when that count reaches zero. The audio job forwards decoder counters
 * from a dispatcher to its player's analytics collector.
 */
package app.sdk;

import checks.Assertions;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import media.Timeline;

import mediautil.Util;

import java.util.Arrays;
import java.util.List;

import player.DecoderCounters;
import player.ExoPlayerImpl;
import player.ExoPlayerImplInternal;
import player.PlaybackInfo;
import player.PlaylistTimeline;

import audio.AudioEventDispatcher;

public final class SdkTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public SdkTaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    // kind 0: InMobi init callback, 1: playback info update, otherwise: audio decoder counters event.
    @Override // java.lang.Runnable
    public final void run() {
        boolean positionDiscontinuity = true;
        switch (this.kind) {
            case 0:
                InMobiSdk.b((SdkInitializationListener) this.target, (String) this.payload);
                return;
            case 1:
                ExoPlayerImpl player = (ExoPlayerImpl) this.target;
                ExoPlayerImplInternal.PlaybackInfoUpdate update = (ExoPlayerImplInternal.PlaybackInfoUpdate) this.payload;
                // Example: with 2 operations pending, an update acknowledging 1 leaves 1 and is
                // not applied; the next one acknowledging 1 reaches 0 and is applied. A
                // discontinuity seen on an unapplied update stays pending until then.
                player.pendingOperationAcks -= update.operationAcks;
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (player.pendingOperationAcks == 0) {
                    Timeline newTimeline = update.playbackInfo.timeline;
                    // Going from a non-empty to an empty timeline resets the masking position to
                    // index -1 and 0 ms.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        // The new timeline must be a PlaylistTimeline whose child count equals the
                        // snapshot count, else checkState throws; each snapshot then takes its
                        // child timeline by position.
                        List<Timeline> timelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        Assertions.checkState(timelines.size() == player.mediaSourceHolderSnapshots.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((ExoPlayerImpl.MediaSourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(i)).timeline = timelines.get(i);
                        }
                    }
                    // -9223372036854775807 is Long.MIN_VALUE + 1, the value passed whenever no
                    // discontinuity position applies.
                    long discontinuityWindowStartPositionUs = -9223372036854775807L;
                    if (player.pendingDiscontinuity) {
                        // A pending discontinuity is dropped when the period is unchanged and the
                        // discontinuity starts exactly at the current position.
                        if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId) && update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // For a content period the position is shifted into window time by
                            // adding the period's offset in its window; ads and empty timelines
                            // keep the raw period position.
                            if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                PlaybackInfo playbackInfo = update.playbackInfo;
                                Object periodUid = playbackInfo.periodId.periodUid;
                                Timeline.Period period = player.period;
                                newTimeline.getPeriodByUid(periodUid, period);
                                discontinuityWindowStartPositionUs = playbackInfo.discontinuityStartPositionUs + period.positionInWindowUs;
                            } else {
                                discontinuityWindowStartPositionUs = update.playbackInfo.discontinuityStartPositionUs;
                            }
                        } else {
                            discontinuityWindowStartPositionUs = -9223372036854775807L;
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // Cleared before notifying, so the next update starts without a stale
                    // discontinuity.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, 1, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityWindowStartPositionUs, -1);
                    return;
                }
                return;
            default:
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                // Both getClass calls throw NullPointerException on a null dispatcher or outer
                // player before the event is forwarded.
                dispatcher.getClass();
                int sdkInt = Util.SDK_INT;
                ExoPlayerImpl.ComponentListener listener = dispatcher.listener;
                int initMarker = ExoPlayerImpl.initMarker;
                ExoPlayerImpl outerPlayer = listener.this$0;
                outerPlayer.getClass();
                outerPlayer.analyticsCollector.onAudioEnabled((DecoderCounters) this.payload);
                return;
        }
    }
}
