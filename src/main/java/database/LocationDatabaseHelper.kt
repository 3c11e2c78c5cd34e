package database

import adapter.RecyclerAdapter
import android.os.StatFs
import common.Analytics
import common.AppSettings
import core.AppContext
import crypto.StringDecryptor
import app.permission.LatLngParser
import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import gps.speedometer.gpsspeedometer.odometer.map.database.LocationDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import logging.Logger
import session.data.LocationSessionData
import app.settings2.AppPreferences
import preferences.clearCacheSession
import preferences.getCacheSession
import preferences.updateFirstInstallState
import preferences.updateVersion
import preferences.userStateStore
import report.ReportState
import app.location2.LocationRepository
import util.PreferenceUtil
import java.util.ArrayList

class LocationDatabaseHelper(val application: BaseApplication) {

    var job: Job? = null

    val databaseLazy = lazy { LocationDatabase.getInstance(application) }

    fun getDatabase(): LocationDatabase = databaseLazy.value

    val channel = Channel<LocationSessionData>()

    /**
     * A single consumer drains the unbuffered channel, so sessions are inserted one at a time in
     * the order they were sent, and each send suspends until this loop takes it.
     */
    init {
        // Writes the queued sessions to the database
        GlobalScope.launch {
            for (session in channel) {
                getDatabase().locationDao().insertLocationSession(session)
            }
        }
    }

    // Saves the cached session once, then cancels its own job
    fun flushCacheSessions() {
        // The job is kept so the collector can cancel itself after the first value; without that,
        // collect would keep running on later cache emissions.
        job = GlobalScope.launch {
            val data = AppSettings.getApplication().getCacheSession()
            data.collect { value ->
                var versionCode = AppSettings.config.versionCode
                // A versionCode of zero or below falls back to the stored "app_version_code", then
                // to 53, and the result is written back through updateVersion.
                if (versionCode <= 0) {
                    var v = PreferenceUtil.getPreferences(AppSettings.getApplication())
                        .getInt("app_version_code", 0)
                    if (v <= 0) v = 53
                    versionCode = v
                    AppSettings.getApplication().userStateStore.updateVersion(v)
                }
                val mode = LocationRepository.mode
                // Modes 1 and 3 skip saving, yet the job is still cancelled below.
                if (mode != 1 && mode != 3) {
                    val logger = Logger.tag(StringDecryptor.decrypt("J0FH", "RcntzXzY"))
                    val s = value.session
                    logger.log(StringDecryptor.decrypt("LmxGczBDLWMqZSVlJnNdbz1zWCA=", "1iH3XLWN") + s)
                    value.session?.let {
                        insertSession(it, versionCode)
                        AppPreferences.instance.setShowNotify(true)
                        Analytics.logEvent(
                            StringDecryptor.decrypt("N3IFbydfMG8MbnQ=", "UfpSPQQM"),
                            "cache_saveSuccess"
                        )
                    }
                }
                try {
                    job?.cancel()
                } catch (_: Exception) {
                }
            }
        }
    }

    suspend fun insertSessions(list: List<RecyclerAdapter>): Int {
        val dao = getDatabase().locationDao()
        // Capacity is preset to list.size since exactly one RouteData is built per item; an empty
        // list reaches insertRoutes as an empty list.
        val out = ArrayList<RouteData>(list.size)
        for (item in list) {
            val rd = RouteData().apply { sessionId = item.id }
            out.add(rd)
        }
        return dao.insertRoutes(out)
    }

    /**
     * A null item skips the insert and returns 0.
     */
    suspend fun insertSessionItem(item: RecyclerAdapter?): Int {
        var result = 0
        item?.let {
            val routeData = RouteData().apply { sessionId = it.id }
            result = getDatabase().locationDao().insertSession(routeData)
        }
        return result
    }

    suspend fun loadSession(routeId: Int): RouteData {
        val route = getDatabase().locationDao().loadSession(routeId)
        // Points are rebuilt from the encoded string only when the stored list is null or empty,
        // so a non-empty list is returned unchanged.
        if (route.points.isNullOrEmpty())
            route.points = LatLngParser.parse(route.encoded)
        return route
    }

    fun insertSession(session: LocationSessionData, versionCode: Int) {
        val path = AppContext.get().filesDir.absolutePath   // app context
        var available: Long = 0L
        try {
            val st = StatFs(path)
            // Free bytes are block size times available blocks, e.g. 4096 * 2560 = 10,485,760,
            // which is exactly the minimum.
            available = st.blockSizeLong * st.availableBlocksLong
        } catch (e: Exception) {
            e.printStackTrace()
            available = 0L
        }
        // Saving proceeds only with at least 10 MiB (10 * 1024 * 1024 = 10,485,760 bytes) free
        // under filesDir; when StatFs fails, available stays 0, so the session is silently dropped
        // and the cache is not cleared.
        if (available >= 10_485_760L /* MINIMUM_SPACE_FOR_SAVE */) {
            GlobalScope.launch {
                AppSettings.getApplication()
                if (ReportState.pendingKey != "-1") {
                    if (versionCode < 0 || versionCode >= 7) {
                        AppSettings.config.isFirstInstall
                    }
                    val duration = session.duration
                    if ((0L > duration || duration >= 2L) && (2L > duration || duration >= 6L) && (6L > duration || duration >= 61L)
                        && (61L > duration || duration >= 301L) && (301L > duration || duration >= 601L) && (601L > duration || duration >= 1801L)
                        && 1801L <= duration
                    ) {
                        duration.compareTo(3601L)
                    }
                    // Setting pendingKey to "-1" makes this block run at most once until something
                    // else sets the key again.
                    ReportState.pendingKey = "-1"
                }

                if (AppSettings.config.isFirstInstall) {
                    AppSettings.getApplication().userStateStore.updateFirstInstallState(2)
                }
                // The session is handed to the channel before clearCacheSession, so the cache is
                // cleared only after the writer has accepted it.
                channel.send(session)
                clearCacheSession()
            }
        }
    }

    fun insertSessionList(i: Int = 0, list: ArrayList<LocationSessionData>, z: Boolean) {
        val path = AppContext.get().filesDir.absolutePath
        var available: Long = 0
        try {
            val st = StatFs(path)
            available = st.blockSizeLong * st.availableBlocksLong
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Same 10 MiB floor as insertSession, but here a StatFs failure returns at once, so
        // nothing is queued and the cache session is kept.
        if (available < 10_485_760L /* MINIMUM_SPACE_FOR_SAVE */) return

        // An i of 0 means the whole list size.
        val index = if (i == 0) {
            list.size
        } else {
            i
        }

        GlobalScope.launch(Dispatchers.IO) {
            for (item in list) {
                channel.send(item)
            }
            clearCacheSession()
        }

    }

    suspend fun updateSessionFields(routeId: String?, fmtDistance: String?, houseNumber: String?, position: Int) {
        getDatabase().locationDao().updateAddress(routeId, fmtDistance, houseNumber, position)
    }

    suspend fun updateSessionStatus(name: String?, time: String?, distance: Int) {
        getDatabase().locationDao().updateLatLng(name, time, distance)
    }
}
