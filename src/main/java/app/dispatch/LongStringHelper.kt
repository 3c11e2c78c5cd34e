/*
 * Mostly pairs with ComponentFactory and TransportContextLoader. apply turns rows from the
 * transport-context query in TransportContextLoader into BackendContext records. fromBundle
 * rebuilds a BufferInfo from base-36 keys. transfer is the inverse of ComponentFactory.transfer,
 * and decode wraps bitmap failures in ImageDecodeException.
 */
package app.dispatch

import ads.AdGroupState
import analytics.PlaybackListener
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import color.TransferFunction
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.inmobi.media.gi
import common.MediaParseException
import components.DependencyContainer
import components.InstanceFactory
import decode.BitmapDecoder
import encoding.PriorityCodec
import extractor.ExtractorFactory
import extractor.Extractor
import image.ImageDecodeException
import imaging.BitmapUtil
import kotlin.jvm.internal.Intrinsics
import kotlin.math.abs
import kotlin.math.pow
import media.Bundled
import media.PlaybackState
import media.PlayerSnapshot
import mediautil.ListenerSet
import parsers.HeaderParser
import persistence.EventStore
import runtime.BackendContext
import java.io.IOException

class LongStringHelper(val type: Int) : BitmapDecoder, InstanceFactory, ExtractorFactory,
	EventStore.Function, TransferFunction, Bundled.Creator,
	ListenerSet.Event {

	/**
	 * The arguments are not stored; they only fix type 12.
	 */
	constructor(eventInfo: PlaybackListener.EventInfo, state: PlaybackState) : this(12)

	override fun createProviders(): Array<Extractor> {
		return arrayOf(
				HeaderParser(),
		)
	}

	/**
	 * Keys "0" to "4" are the field indexes in base 36. A missing state or total buffered duration
	 * reads 0, and a missing rebuffering flag reads false.
	 */
	override fun fromBundle(bundle: Bundle): Bundled {
		val state = bundle.getInt(0.toString(Character.MAX_RADIX), 0)
		val bufferedDurationUs =
				bundle.getLong(
						1.toString(Character.MAX_RADIX),  /* defaultValue= */
						-9223372036854775807L
				)
		val totalBufferedDurationUs =
				bundle.getLong(
						2.toString(Character.MAX_RADIX),  /* defaultValue= */
						0
				)
		val rebuffering =
				bundle.getBoolean(3.toString(Character.MAX_RADIX))
		val timelineBundle =
				bundle.getBundle(4.toString(Character.MAX_RADIX))
		// Without a nested bundle the timeline is AdGroupState.NONE, not null.
		val timeline =
				if (timelineBundle != null) AdGroupState.CREATOR.fromBundle(timelineBundle) as AdGroupState else AdGroupState.NONE
		val builder =
				PlayerSnapshot.BufferInfo()
		builder.set(
				null,
				null,
				state,
				bufferedDurationUs,
				totalBufferedDurationUs,
				timeline,
				rebuffering,
		)
		return builder
	}

	override fun invoke(p0: Any?) {
		p0 as PlaybackListener
	}

	override fun apply(value: Any?): Any? {
		// Reads columns 1 to 3 by position, matching backend_name, priority and extras in the
		// SELECT of TransportContextLoader, and ignores column 0, the id. An empty cursor yields
		// an empty list.
		val cursor = value as Cursor
		val records: MutableList<BackendContext> = ArrayList()
		while (cursor.moveToNext()) {
			val backendName = cursor.getString(1)
					?: throw NullPointerException("Null backendName")
			val priority_id = PriorityCodec.fromValue(cursor.getInt(2))
			val extras = cursor.getString(3)
			// Extras are decoded from Base64 with the DEFAULT flag, and a null column stays null.
			records.add(
					BackendContext(
					backendName,
					if ((extras == null)) null else Base64.decode(extras, Base64.DEFAULT),
					priority_id
			)
			)
		}
		return records
	}

	/**
	 * Type 2 returns the executor from ExecutorsRegistrar.c, and any other type builds its result
	 * from the container.
	 */
	override fun create(x: DependencyContainer): Any? {
		when (this.type) {
			2 -> return ExecutorsRegistrar.c.get()
			else -> return TransportRegistrar.b(x)
		}
	}

	/**
	 * Undoes ComponentFactory.transfer. The linear branch divides by the slope the other
	 * multiplies by, and the power branch takes the 1/2.4 root and reverses the linear term. The
	 * cutoff 0.0031308 is the forward curve's value at its own 0.04045 threshold, and copySign
	 * restores the sign.
	 */
	override fun transfer(sRGB: Double): Double {
		val p = abs(sRGB)
		val abs = if (p >= 0.0031308049535603718) (p.pow(0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991 else p / 0.07739938080495357
		return Math.copySign((abs), sRGB)
	}

	companion object {
		@JvmStatic
		fun buildMessage(s: String?, v: String, prop: String, t: gi?): String {
			Intrinsics.checkNotNullExpressionValue(s, v)
			return StringBuilder(prop).append(t).toString()
		}

		@JvmStatic
		fun appendAll(builder: StringBuilder, tag: String?, vavilon: Int, a: String?): String {
			builder.append(tag)
			builder.append(vavilon)
			builder.append(a)
			return builder.toString()
		}

		@JvmStatic
		fun concat(builder: StringBuilder, tag: String?, message: String?): String {
			builder.append(tag)
			builder.append(message)
			return builder.toString()
		}

		@JvmStatic
		fun appendLong(builder: StringBuilder, s: String?, i: Long, s2: String?) {
			builder.append(s)
			builder.append(i)
			builder.append(s2)
		}
	}

	@Throws(ImageDecodeException::class)
	override fun decode(bitmapSource: Int, bytes: ByteArray): Bitmap {
		try {
			return BitmapUtil.decode(bitmapSource, bytes)
		} catch (e: MediaParseException) {
			throw ImageDecodeException(
					"Could not decode image data with BitmapFactory. (data.length = " + bytes.size + ", input length = " + bitmapSource + ")",
					e)
		} catch (e: IOException) {
			throw ImageDecodeException(e)
		}
	}
}
