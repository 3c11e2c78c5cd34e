/*
 * Groups several component callbacks in one class. fromBundle rebuilds a PositionInfo from keys
 * written as base-36 digits. transfer applies a piecewise curve that LongStringHelper.transfer
 * inverts. create returns a registrar component for a container. The secondary constructors only
 * fix type, so the listener cast in invoke depends on which constructor built the object.
 */
package app.dispatch

import analytics.PlaybackListener
import android.os.Bundle
import app.push.FrozenList
import app.push.ListTransforms
import color.TransferFunction
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.inmobi.media.a2_2
import common.TrackFormat
import components.DependencyContainer
import components.InstanceFactory
import decoder.ReuseEvaluation
import events.ListenerGroup
import extractor.ExtractorFactory
import extractor.StreamParser
import extractor.ValueMapper
import functions.Transform
import kotlin.jvm.internal.Intrinsics
import kotlin.math.abs
import listeners.ListenerRegistry
import media.Bundled
import media.HistoryListActivityOwner
import media.PlayerSnapshot
import parsers.FrameParser
import playback.MediaListener
import tracks.TrackHolder

// Implements several factory and callback interfaces; [type] selects the behaviour where they share a method.
class ComponentFactory(val type: Int) : InstanceFactory, ExtractorFactory, ListenerRegistry.Event,
	TransferFunction, Bundled.Creator, ListenerGroup.Listener,
	Transform {

	/**
	 * The arguments are not stored; type 8 sends invoke to the PlaybackListener branch.
	 */
	constructor(kind: Int, time: Long, eventInfo: PlaybackListener.EventInfo) : this(8)

	/**
	 * The arguments are not stored; type 5 makes invoke cast to MediaListener.
	 */
	constructor(eventInfo: MediaListener.EventInfo, format: TrackFormat, evaluation: ReuseEvaluation) : this(5)

	/**
	 * Builds a fresh one-element array on every call.
	 */
	override fun createExtractors(): Array<StreamParser> {
		return arrayOf(
				FrameParser(),
		)
	}

	/**
	 * Each key is the field index in base 36, so 1 to 9 stay "1" to "9" while 10, 11, 12 and 13
	 * become "a", "b", "c" and "d". An absent nested bundle gives null for the player info or for
	 * the live settings.
	 */
	override fun fromBundle(bundle: Bundle): Bundled {
		val playerInfoBundle =
				bundle.getBundle(1.toString(Character.MAX_RADIX))
		val playerInfo =
				if (playerInfoBundle != null) HistoryListActivityOwner.CREATOR.fromBundle(playerInfoBundle) as HistoryListActivityOwner else null
		val requestedPositionUs = bundle.getLong(
				2.toString(Character.MAX_RADIX),  /* defaultValue= */-9223372036854775807L
		)
		val discontinuityPositionUs = bundle.getLong(
				3.toString(Character.MAX_RADIX),  /* defaultValue= */
				-9223372036854775807L
		)
		val speedAdjustedTimelineDiscontinuityPositionUs = bundle.getLong(
				4.toString(
						Character.MAX_RADIX
				),  /* defaultValue= */-9223372036854775807L
		)
		val isDynamic =
				bundle.getBoolean(5.toString(Character.MAX_RADIX),  /* defaultValue= */false)
		val isIdle =
				bundle.getBoolean(6.toString(Character.MAX_RADIX),  /* defaultValue= */false)
		val derivedPositionBundle =
				bundle.getBundle(7.toString(Character.MAX_RADIX))
		// The nested bundle reuses keys "0" to "4" in its own namespace, and a missing float falls
		// back to the most negative finite float.
		val derivedPositionInfo = if (derivedPositionBundle != null) HistoryListActivityOwner.LiveSettings(
				derivedPositionBundle.getLong(0.toString(Character.MAX_RADIX), -9223372036854775807L),
				derivedPositionBundle.getLong(1.toString(Character.MAX_RADIX), -9223372036854775807L),
				derivedPositionBundle.getLong(2.toString(Character.MAX_RADIX), -9223372036854775807L),
				derivedPositionBundle.getFloat(3.toString(Character.MAX_RADIX), -3.4028235E38f),
				derivedPositionBundle.getFloat(4.toString(Character.MAX_RADIX), -3.4028235E38f)
		) else null
		val maxAdjustmentSinceEpochMs = bundle.getLong(
				9.toString(Character.MAX_RADIX),
				/* defaultValue= */
				0L
		)
		val liveOffsetUs = bundle.getLong(
				10.toString(Character.MAX_RADIX),  /* defaultValue= */-9223372036854775807L
		)
		val errorCode = bundle.getInt(11.toString(Character.MAX_RADIX), 0)
		val errorCategory = bundle.getInt(12.toString(Character.MAX_RADIX), 0)
		val positionOffsetMs = bundle.getLong(
				13.toString(Character.MAX_RADIX),
				/* defaultValue= */
				0L
		)
		val builder =
				PlayerSnapshot.PositionInfo()
		builder.set(
				PlayerSnapshot.PositionInfo.EMPTY,
				playerInfo,
				requestedPositionUs,
				discontinuityPositionUs,
				speedAdjustedTimelineDiscontinuityPositionUs,
				isDynamic,
				isIdle,
				derivedPositionInfo,
				maxAdjustmentSinceEpochMs,
				liveOffsetUs,
				errorCode,
				errorCategory,
				positionOffsetMs
		)
		// Key "8" is read after set and assigned straight onto the returned object rather than
		// passed in with the other fields.
		builder.suppressed = bundle.getBoolean(
				8.toString(Character.MAX_RADIX), false
		)
		return builder
	}

	override fun invoke(p0: Any?) {
		when (type) {
			5 -> p0 as MediaListener
			else -> p0 as PlaybackListener
		}
	}

	/**
	 * Takes the group from the holder, maps its items with ValueMapper(8), and returns the mapped
	 * items through FrozenList.copyOf.
	 */
	override fun apply(value: Any?): Any? {
		val inner = (value as TrackHolder).getGroup()

		return FrozenList.copyOf(ListTransforms.transform(inner.items, ValueMapper(8)))
	}

	/**
	 * Type 1 returns the executor from ExecutorsRegistrar.b and ignores the container. Type 3 and
	 * every other value pass x to a registrar factory.
	 */
	override fun create(x: DependencyContainer): Any? {
		when (this.type) {
			1 -> return ExecutorsRegistrar.b.get()
			3 -> return TransportRegistrar.a(x)
			else -> return FirebaseInstallationsRegistrar.a(x)
		}
	}

	/**
	 * Below 0.04045 the curve is a straight line; at or above it, it is a 2.4 power of a linear
	 * term. Only the magnitude is transformed and copySign restores the sign, so -0.5 maps to the
	 * negative of the result for 0.5. At the threshold both branches give about 0.0031308, the
	 * cutoff that LongStringHelper.transfer uses.
	 */
	override fun transfer(value: Double): Double {
		val p = abs(value)
		val abs = if (p >= 0.04045) Math.pow(0.9478672985781991 * p + 0.05213270142180095, 2.4) else p * 0.07739938080495357
		return Math.copySign(abs, value)
	}

	companion object {
		@JvmStatic
		fun checkedAppend(value: String?, expression: String, prefix: String, suffix: a2_2?): String {
			Intrinsics.checkNotNullExpressionValue(value, expression)
			return StringBuilder(prefix).append(suffix).toString()
		}

		@JvmStatic
		fun builderOf(first: String, second: String?, third: String?): StringBuilder {
			return StringBuilder(first).append(second).append(third)
		}
	}
}
