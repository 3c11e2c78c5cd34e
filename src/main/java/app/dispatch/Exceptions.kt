/*
 * Parses a build id JSON object into BuildIdInfo and adds small integer and string helpers. The
 * listener cast in invoke depends on the type chosen at construction; the no-argument constructor
 * gives 5 and so the PlaybackListener branch, and the first and second arguments are never stored.
 */
package app.dispatch

import analytics.PlaybackListener
import android.util.JsonReader
import com.google.android.gms.internal.consent_sdk.zzpv
import com.inmobi.media.e2_2
import core.Results
import core.UnreachableException
import events.ListenerGroup
import kotlin.jvm.internal.Intrinsics
import listeners.ListenerRegistry
import playback.MediaListener
import remoteconfig.ReportJson
import report.BuildIdInfo

/** Reads [BuildIdInfo] entries from JSON and dispatches listener events by [type]. */
class Exceptions(val type: Int, first: Any?, second: Any?) : ReportJson.ObjectReader, ListenerRegistry.Event,
	ListenerGroup.Listener {

	constructor() : this(5, null, null)

	/** Reads a build id entry; every property is required. */
	override fun read(reader_id: JsonReader): Any? {
		var arch: String? = null
		var libraryName: String? = null
		var buildId: String? = null
		reader_id.beginObject()
		// Unknown names are skipped with skipValue, and a repeated name overwrites the earlier
		// value.
		while (reader_id.hasNext()) {
			when (reader_id.nextName()) {
				"arch" -> arch = reader_id.nextString()
					?: throw NullPointerException("Null arch")

				"libraryName" -> libraryName = reader_id.nextString()
					?: throw NullPointerException("Null libraryName")

				"buildId" -> buildId = reader_id.nextString()
					?: throw NullPointerException("Null buildId")

				else -> reader_id.skipValue()
			}
		}
		reader_id.endObject()

		// Absent field names are collected in order, each with a leading space, so a missing arch
		// and buildId give "Missing required properties: arch buildId".
		var missingFields = ""
		if (arch == null) {
			missingFields += " arch"
		}
		if (libraryName == null) {
			missingFields += " libraryName"
		}
		if (buildId == null) {
			missingFields += " buildId"
		}

		if (missingFields.isNotEmpty()) {
			throw IllegalStateException("Missing required properties:$missingFields")
		}

		// The non-null assertions hold because any field still null caused a throw above.
		return BuildIdInfo(
				arch!!,
				libraryName!!,
				buildId!!
		)
	}

	/**
	 * Only type 6 casts to MediaListener; every other type casts to PlaybackListener, and an
	 * argument of the wrong class throws ClassCastException.
	 */
	override fun invoke(p0: Any?) {
		when (this.type) {
			6 -> p0 as MediaListener
			else -> p0 as PlaybackListener
		}
	}

	companion object {
		@JvmStatic
		fun encodedSizeSum(tag: Int, first: Int, second: Int): Int {
			return zzpv.zzC(tag) + first + second
		}

		@JvmStatic
		fun scaleAndOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
			return value * numerator / denominator + offset
		}

		@JvmStatic
		fun checkResult(result: Any?): UnreachableException {
			Results.throwOnFailure(result)
			return UnreachableException()
		}

		@JvmStatic
		fun checkedAppend(value: String?, expression: String, prefix: String, suffix: e2_2?): String {
			Intrinsics.checkNotNullExpressionValue(value, expression)
			return StringBuilder(prefix).append(suffix).toString()
		}

		@JvmStatic
		fun appendNumbers(first: Int, prefix: String, middle: String?, second: Int, suffix: String?): StringBuilder {
			return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
		}

		@JvmStatic
		fun singleEntryMap(key: String?, value: String?): HashMap<String?, String?> {
			// HashMap accepts a null key and a null value.
			val map = HashMap<String?, String?>()
			map[key] = value
			return map
		}
	}
}
