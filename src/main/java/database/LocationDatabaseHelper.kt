/*
 * Keeps finished location sessions in the trip database through one shared helper per process.
 * insertSession and insertSessionList first check that the app's files directory has at least 10
 * MiB free. If so, they launch a coroutine that sends each session into an unbuffered channel and
 * then clears the cached session. A consumer loop started in init drains that channel into a
 * collector. flushCacheSessions reads the cached session once and routes it through insertSession,
 * while the delete, load and update methods call the DAO directly.
 */
package database

import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import android.app.Application
import android.os.StatFs
import app.analytics.Analytics
import common.AppSettings
import app.subscription2.StringDecryptor
import app.permission.LatLngParser
import gps.speedometer.gpsspeedometer.odometer.map.database.LocationDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import logging.Logger
import session.data.LocationSessionData
import app.settings2.AppPreferences
import app.settings2.clearSession as clearCacheSession
import app.settings2.getCacheSession
import androidx.datastore.preferences.core.edit
import app.settings2.UserStateKeys
import app.settings2.updateVersion
import app.settings2.userStateStore
import report.ReportState
import app.location2.LocationRepository
import prefs.PreferenceUtil
import java.util.ArrayList
import app.address.LocationDataCollector
import app.address.RouteData

class LocationDatabaseHelper(val application: Application) {

    companion object {
        @Volatile
        private var instance: LocationDatabaseHelper? = null

        /** The one helper of the process (its consumer loop and channel are per instance). */
        @JvmStatic
        fun getInstance(application: Application): LocationDatabaseHelper = instance ?: synchronized(this) {
            instance ?: LocationDatabaseHelper(application).also { instance = it }
        }
    }

    /**
     * Holds the coroutine of the latest flushCacheSessions call; each call replaces it.
     */
    var job: Job? = null

    /**
     * The database is opened on first use, and getDatabase and database share this one lazy
     * instance.
     */
    val databaseLazy = lazy { LocationDatabase.getInstance(application) }

    fun getDatabase(): LocationDatabase = databaseLazy.value

    /** The trip database, under the property name the history screens use. */
    @get:JvmName("databaseProperty")
    val database: LocationDatabase get() = databaseLazy.value

    /**
     * With no capacity given, the channel is a rendezvous channel, so each send suspends until the
     * consumer loop below takes the session.
     */
    val channel = Channel<LocationSessionData>()

    init {
        // Writes the queued sessions to the database
        GlobalScope.launch {
            val collector = LocationDataCollector<LocationSessionData>(this@LocationDatabaseHelper)
            // The loop runs until the channel is closed, handing sessions to the collector one at
            // a time in send order.
            for (session in channel) {
                collector.emit(session)
            }
        }
    }

    // Saves the cached session once, then cancels its own job
    fun flushCacheSessions() {
        job = GlobalScope.launch {
            val data = AppSettings.getApplication().getCacheSession()
            data.collect { value ->
                var versionCode = AppSettings.config.versionCode
                // Falls back to the stored preference when the config has no version code, then to
                // 53 if that is also unset, and persists the result. For example, config 0 and
                // preference 0 give 53.
                if (versionCode <= 0) {
                    var v = PreferenceUtil.getPreferences(AppSettings.getApplication())
                        .getInt("app_version_code", 0)
                    if (v <= 0) v = 53
                    versionCode = v
                    AppSettings.getApplication().userStateStore.updateVersion(v)
                }
                val mode = LocationRepository.mode
                // The cached session is saved only when the repository mode is neither 1 nor 3.
                if (mode != 1 && mode != 3) {
                    val logger = Logger.tag(StringDecryptor.decrypt("J0FH", "RcntzXzY"))
                    val s = value.session
                    logger.log(StringDecryptor.decrypt("LmxGczBDLWMqZSVlJnNdbz1zWCA=", "1iH3XLWN") + s)
                    // A null session skips the save. insertSession returns before its coroutine
                    // writes, so the flag and event follow the call, not the database write.
                    value.session?.let {
                        insertSession(it, versionCode)
                        AppPreferences.showNotify = true
                        Analytics.logEvent(
                            StringDecryptor.decrypt("N3IFbydfMG8MbnQ=", "UfpSPQQM"),
                            "cache_saveSuccess"
                        )
                    }
                }
                try {
                    // Cancelling the launching coroutine stops the collect after its first value,
                    // so the cache is read only once.
                    this@launch.cancel()
                } catch (_: Exception) {
                }
            }
        }
    }

    /** Deletes the listed trips (named insertSessions in the decompiled code); the deleted row count. */
    suspend fun deleteSessions(list: List<RecyclerAdapter>): Int {
        val dao = getDatabase().locationDao()
        // Capacity is preset to list.size since exactly one RouteData is built per item; an empty
        // list reaches deleteSessions as an empty list.
        val out = ArrayList<Int>(list.size)
        for (item in list) {
            // Only the ids are passed to the DAO, one per item.
            out.add(item.id)
        }
        // Returns the DAO's count of deleted rows.
        return dao.deleteSessions(out)
    }

    /**
     * Deletes one trip (named insertSessionItem in the decompiled code); a null item deletes nothing and returns 0.
     */
    suspend fun deleteSession(item: RecyclerAdapter?): Int {
        var result = 0
        item?.let {
            result = getDatabase().locationDao().deleteSession(it.id)
        }
        return result
    }

    suspend fun loadSession(routeId: Int): RouteData {
        val route = getDatabase().locationDao().loadSession(routeId)
        // Points are decoded from the encoded polyline only when the stored list is null or empty,
        // and the same route object is returned with the list filled in.
        if (route.latLngList.isNullOrEmpty())
            route.latLngList = LatLngParser.parse(route.encodedPolyline)
        return route
    }

    fun insertSession(session: LocationSessionData, versionCode: Int) {
        val path = AppSettings.getContext().filesDir.absolutePath   // app context
        var available: Long = 0L
        try {
            val st = StatFs(path)
            // Free bytes are block size times available blocks. For example, 4096 × 3000 =
            // 12,288,000, which passes the 10,485,760 threshold.
            available = st.blockSizeLong * st.availableBlocksLong
        } catch (e: Exception) {
            e.printStackTrace()
            // When the size cannot be read, the value is 0, so the session is not saved.
            available = 0L
        }
        if (available >= 10_485_760L /* MINIMUM_SPACE_FOR_SAVE */) {
            GlobalScope.launch {
                AppSettings.getApplication()
                if (ReportState.pendingKey != "-1") {
                    if (versionCode < 0 || versionCode >= 7) {
                        AppPreferences.isFirstInstallUser
                    }
                    val duration = session.duration
                    if ((0L > duration || duration >= 2L) && (2L > duration || duration >= 6L) && (6L > duration || duration >= 61L)
                        && (61L > duration || duration >= 301L) && (301L > duration || duration >= 601L) && (601L > duration || duration >= 1801L)
                        && 1801L <= duration
                    ) {
                        duration.compareTo(3601L)
                    }
                    // Resetting the key to "-1" means this branch runs only once for each pending
                    // key.
                    ReportState.pendingKey = "-1"
                }

                if (AppPreferences.isFirstInstallUser) {
                    // the first trip of a first-install user is done (UserStateDataStore.updateFirstEndSession)
                    AppSettings.getApplication().userStateStore.edit { it[UserStateKeys.firstEndSession] = false }
                }
                // Suspends until the consumer loop takes the session, so the cache is cleared only
                // after the handoff.
                channel.send(session)
                clearCacheSession()
            }
        }
    }

    fun insertSessionList(i: Int = 0, list: ArrayList<LocationSessionData>, z: Boolean) {
        val path = AppSettings.getContext().filesDir.absolutePath
        var available: Long = 0
        try {
            val st = StatFs(path)
            available = st.blockSizeLong * st.availableBlocksLong
        } catch (e: Exception) {
            e.printStackTrace()
            // Unlike insertSession, a failed size check here returns at once.
            return
        }
        if (available < 10_485_760L /* MINIMUM_SPACE_FOR_SAVE */) return

        val index = if (i == 0) {
            list.size
        } else {
            i
        }

        // Items are sent in list order on the IO dispatcher, and the cache is cleared once after
        // the last item is handed off.
        GlobalScope.launch(Dispatchers.IO) {
            for (item in list) {
                channel.send(item)
            }
            clearCacheSession()
        }

    }

    suspend fun updateSessionFields(routeId: String?, fmtDistance: String?, houseNumber: String?, position: Int) {
        // Forwards all four arguments unchanged to the DAO's updateLatLngAndAddress.
        getDatabase().locationDao().updateLatLngAndAddress(routeId, fmtDistance, houseNumber, position)
    }

    suspend fun updateSessionStatus(name: String?, time: String?, distance: Int) {
        // Forwards the arguments unchanged to the DAO's updateStartAndEndAddress.
        getDatabase().locationDao().updateStartAndEndAddress(name, time, distance)
    }
}
