/*
 * Covers storage and serialization steps chosen by type. Type 3 encodes a CrashReport as UTF-8
 * JSON bytes, and other types read the transport contexts that have at least one stored event.
 * fromBundle restores a SyncState, and create hands out registrar components.
 */
package app.dispatch

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.TextUtils
import checks.Requirements
import com.bytedance.sdk.component.adexpress.dynamic.fou.syt
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.inmobi.media.gi
import components.DependencyContainer
import components.InstanceFactory
import kotlin.jvm.internal.Intrinsics
import listeners.ListenerRegistry
import media.Bundled
import media.SyncState
import persistence.EventStore
import playback.MediaListener
import remoteconfig.ReportJson
import report.CrashReport
import transport.PayloadTransformer
import java.nio.charset.Charset

class TransportContextLoader(val type: Int) : InstanceFactory, PayloadTransformer,
	ListenerRegistry.Event, EventStore.Function,
	Bundled.Creator {

	/**
	 * The arguments are not stored; type 5 takes the else branches of apply and create.
	 */
	constructor(eventInfo: MediaListener.EventInfo, index: Int) : this(5)

	override fun apply(value: Any?): Any? {
		when (this.type) {
			3 -> return ReportJson.ENCODER.encode(value as CrashReport)
					.toByteArray(Charset.forName("UTF-8"))
			else -> {
				val query =
						"SELECT " +
								"distinct t._id, t.backend_name, t.priority, t.extras " +
								"FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"

				// Rows are mapped by LongStringHelper.apply, which expects exactly this column
				// order.
				return EventStore.withCursor(
						(value as SQLiteDatabase).rawQuery(query, arrayOf<String>()),
						LongStringHelper(7)
				)
			}
		}
	}

	override fun invoke(p0: Any?) {
		p0 as MediaListener
	}

	override fun fromBundle(bundle: Bundle): Bundled {
		// A missing key "0" reads -1 and fails the check, as does any value other than 3.
		Requirements.checkArgument(
				bundle.getInt(
						0.toString(Character.MAX_RADIX),  /* defaultValue= */-1
				)
						== 3
		)

		// When flag "1" is false or absent, the no-argument SyncState is returned and key "2" is
		// never read.
		if (!bundle.getBoolean(1.toString(Character.MAX_RADIX), false)) {
			return SyncState()
		}

		return SyncState(
				bundle.getBoolean(2.toString(Character.MAX_RADIX), false)
		)
	}

	override fun create(x: DependencyContainer): Any? {
		when (this.type) {
			1 -> return ExecutorsRegistrar.a.get()
			else -> return TransportRegistrar.c(x)
		}
	}

	companion object {
		@JvmStatic
		fun checkedBuilder(value: String?, expression: String, prefix: String, tracker: gi?, suffix: String?): StringBuilder {
			Intrinsics.checkNotNullExpressionValue(value, expression)
			return StringBuilder(prefix).append(tracker).append(suffix)
		}

		@JvmStatic
		fun hasMatchingOq(syt: syt, oq: String?): Boolean {
			return TextUtils.equals(syt.nn().oq(), oq)
		}
	}
}
