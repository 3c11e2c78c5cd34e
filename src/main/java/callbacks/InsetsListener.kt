/*
 * Implements several callback interfaces, and each method casts target to the class it serves:
 * FLAC seek-time conversion, player listener fan-out, debug screen buttons picked by type, and
 * status bar inset handling. The inset handler records the status bar height on the view and
 * returns the insets with that part zeroed.
 */
package callbacks

import app.dialog.BottomDialog
import app.view.compat.OnApplyWindowInsetsListener
import app.view.compat.WindowInsetsHolder
import com.my.target.t_2
import exoextractor.BinarySearchSeeker
import exoextractor.FlacStreamMetadata
import exoplayer.PlaybackInfo
import exoplayer.PlayerEvents
import exoutil.ListenerSet
import exoutil.Util
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity
import gps.speedometer.gpsspeedometer.odometer.view.StatusBarView
import graphics.Insets
import logging.Logger
import media3common.FlagSet
import media3common.Player
import media3exoplayer.ExoPlayerImpl
import media3util.ListenerList
import widget.EventListener
import android.os.Build
import android.view.View

class InsetsListener(val target: Any, val type: Int) : BinarySearchSeeker.SeekTimestampConverter, EventListener, com.my.target.a_2.b_2, OnApplyWindowInsetsListener, ListenerList.IterationFinishedEvent, ListenerSet.Event {
    public override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        // Converts microseconds to a sample index and clamps it to the valid range. At 44100 Hz,
        // 500000 µs gives 22050, and any time past the end gives totalSamples - 1.
        return Util.constrainValue(metadata.sampleRate * timeUs / 1000000, 0, metadata.totalSamples - 1)
    }

    public override fun a(value: Boolean) {
        val owner = target as t_2
        if (value) {
            owner.e.a
        }
    }

    public override fun invoke(listener: Any?, flags: FlagSet) {
        val playerListener = listener as Player.Listener
        val instanceCount = ExoPlayerImpl.instanceCount
        val player = target as ExoPlayerImpl
        // The raw flag set is wrapped in Player.Events and reported against the wrapping player.
        playerListener.onEvents(player.wrappingPlayer, Player.Events(flags))
    }

    public override fun onEvent() {
        // Type 1 opens a bottom dialog on the debug screen; any other type runs testCacheData with
        // the argument 20.
        when (type) {
            1 -> {
                val debugActivity = target as DebugActivity
                val bindingProperties = DebugActivity.bindingProperties
                BottomDialog(debugActivity.dialogContext(), 1).show()
            }
            else -> {
                val debugInsertDataActivity = target as DebugInsertDataActivity
                val companion = DebugInsertDataActivity.companion
                debugInsertDataActivity.testCacheData(20)
            }
        }
    }

    public override fun invoke(listener: Any?) {
        (listener as PlayerEvents.Listener).onErrorChanged((target as PlaybackInfo).playbackError)
    }

    public override fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        val defaultInt = StatusBarView.DEFAULT_INT
        val statusBarInsets = insets.impl.getInsets(1)
        val top = statusBarInsets.top
        Logger.tag("StatusBarView").debug("状态栏高度 :$top")
        val statusBarView = target as StatusBarView
        // The height changes and a relayout is requested only for a positive value that differs
        // from the stored one, so a zero inset keeps the last height.
        if (top != statusBarView.statusBarHeight && top > 0) {
            statusBarView.statusBarHeight = top
            statusBarView.requestLayout()
        }
        // The builder is picked by API level, and the returned copy has the type 1 inset replaced
        // with Insets.NONE.
        val builder: WindowInsetsHolder.BuilderImpl = if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHolder.Api30Builder(insets)
        } else if (Build.VERSION.SDK_INT >= 29) {
            WindowInsetsHolder.Api29Builder(insets)
        } else {
            WindowInsetsHolder.LegacyBuilder(insets)
        }
        builder.setInsets(1, Insets.NONE)
        return builder.build()
    }
}
