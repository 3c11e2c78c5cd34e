package app.location

import app.analytics.Analytics as AnalyticsTracker
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.moloco.sdk.internal.services.M_2
import com.moloco.sdk.internal.services.x_2
import com.moloco.sdk.publisher.Moloco
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment
import io.ktor.http.HeadersBuilder
import kotlin.jvm.internal.Ref
import app.address.RouteData
import app.address.RouteJsonParser
import strings.StringDecryptor

// Shared callback: kind 0 handles search text input, kind 1 runs the route query, anything else fills the Moloco request headers.
class ActionRouter(val kind: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val text: String = arg as String
                TransportModeSelectorFragment.Companion
                val flag = first as Ref.BooleanRef
                if (flag.element) {
                    AnalyticsTracker.logEvent("user_input_starting")
                    flag.element = false
                }
                if (text.length == 0) {
                    (second as TransportModeSelectorFragment).submitSearch()
                }
                return Unit
            }
            1 -> {
                val connection: SQLiteConnection = arg as SQLiteConnection
                val _stmt: SQLiteStatement = connection.prepare(StringDecryptor.decode("", ""))
                val param: String = second as String
                try {
                    _stmt.bindText(1, param)
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfAvgSpeed: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfCompleted: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfPointsJson: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfOriginName: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfOriginAddress: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfDestinationName: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfDestinationAddress: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfTag: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _cursorIndexOfSyncedAt: Int = getColumnIndexOrThrow(_stmt, StringDecryptor.decode("", ""))
                    val _result: MutableList<RouteData> = ArrayList()
                    while (_stmt.step()) {
                        val _item: RouteData = RouteData()
                        val _tmpId: Long = _stmt.getLong(_cursorIndexOfId)
                        _item.id = _tmpId.toInt()
                        _item.startTime = _stmt.getLong(_cursorIndexOfStartTime)
                        _item.distance = _stmt.getDouble(_cursorIndexOfDistance).toFloat()
                        _item.duration = _stmt.getLong(_cursorIndexOfDuration)
                        _item.endTime = _stmt.getLong(_cursorIndexOfEndTime)
                        _item.avgSpeed = _stmt.getDouble(_cursorIndexOfAvgSpeed).toFloat()
                        val _tmp: Int = _stmt.getLong(_cursorIndexOfCompleted).toInt()
                        _item.completed = _tmp != 0
                        _item.maxSpeed = _stmt.getDouble(_cursorIndexOfMaxSpeed).toFloat()
                        val _tmp_1: String? = if (_stmt.isNull(_cursorIndexOfPointsJson)) null else _stmt.getText(_cursorIndexOfPointsJson)
                        _item.points = RouteJsonParser.parseRoutes(_tmp_1)
                        if (_stmt.isNull(_cursorIndexOfOriginName)) {
                            _item.originName = null
                        } else {
                            _item.originName = _stmt.getText(_cursorIndexOfOriginName)
                        }
                        if (_stmt.isNull(_cursorIndexOfOriginAddress)) {
                            _item.originAddress = null
                        } else {
                            _item.originAddress = _stmt.getText(_cursorIndexOfOriginAddress)
                        }
                        if (_stmt.isNull(_cursorIndexOfDestinationName)) {
                            _item.destinationName = null
                        } else {
                            _item.destinationName = _stmt.getText(_cursorIndexOfDestinationName)
                        }
                        if (_stmt.isNull(_cursorIndexOfDestinationAddress)) {
                            _item.destinationAddress = null
                        } else {
                            _item.destinationAddress = _stmt.getText(_cursorIndexOfDestinationAddress)
                        }
                        if (_stmt.isNull(_cursorIndexOfName)) {
                            _item.name = null
                        } else {
                            _item.name = _stmt.getText(_cursorIndexOfName)
                        }
                        if (_stmt.isNull(_cursorIndexOfDescription)) {
                            _item.description = null
                        } else {
                            _item.description = _stmt.getText(_cursorIndexOfDescription)
                        }
                        if (_stmt.isNull(_cursorIndexOfNote)) {
                            _item.note = null
                        } else {
                            _item.note = _stmt.getText(_cursorIndexOfNote)
                        }
                        if (_stmt.isNull(_cursorIndexOfTag)) {
                            _item.tag = null
                        } else {
                            _item.tag = _stmt.getText(_cursorIndexOfTag)
                        }
                        if (_stmt.isNull(_cursorIndexOfLabel)) {
                            _item.label = null
                        } else {
                            _item.label = _stmt.getText(_cursorIndexOfLabel)
                        }
                        _item.createdAt = _stmt.getLong(_cursorIndexOfCreatedAt)
                        _item.updatedAt = _stmt.getLong(_cursorIndexOfUpdatedAt)
                        _item.syncedAt = _stmt.getLong(_cursorIndexOfSyncedAt)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val headers: HeadersBuilder = arg as HeadersBuilder
                val appInfo: x_2 = first as x_2
                headers.append("X-Moloco-App-Info", "AppBundle/${appInfo.a}; AppVersion/${appInfo.b}; AppKey/${Moloco.getAppKey()};")
                val deviceInfo: M_2 = second as M_2
                headers.append("X-Moloco-Device-Info", "make/${deviceInfo.a}; model/${deviceInfo.b}; hwv/${deviceInfo.c}; osv/${deviceInfo.e}; OS/Android;")
                headers.append("X-Moloco-SDK-Info", "SdkVersion/4.6.0")
                return Unit
            }
        }
    }
}
