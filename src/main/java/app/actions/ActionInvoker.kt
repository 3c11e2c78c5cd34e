/*
 * Each kind of this Function1 runs one action, chosen by the kind given at construction, with the
 * stored target and the argument cast to the types that branch needs. Kind 0 moves the guide
 * bubble's position view, and kinds 1 and 2 pass straight to helper calls. Kind 3 reads one
 * RouteData row from a SQLiteConnection, and any other kind handles the auto-start permission
 * button of a PermissionDialog. The casts are unchecked until invoke runs, so a target or argument
 * of the wrong type fails then with ClassCastException.
 */
package app.actions

import android.view.View
import android.widget.TextView
import androidx.sqlite.SQLiteConnection
import app.address.LocationQueryDao
import app.address.RouteData
import app.address.RouteJsonParser
import app.analytics.Analytics
import app.permission.PermissionManager
import app.permission.PermissionPrefs
import app.settings2.PermissionProtectStore
import app.subscription2.StringDecryptor
import app.ui.ext.setTopMargin
import com.google.android.gms.maps.model.LatLng
import com.inmobi.media.Ln
import com.inmobi.media.ee_2
import com.inmobi.media.oi
import com.inmobi.media.ve
import gps.speedometer.gpsspeedometer.odometer.R
import permission.ui.PermissionDialog

/**
 * One class serves many call sites: the (target, kind) pair is fixed when it is built, and invoke
 * returns Unit for the side-effect branches, the helper's result for kinds 1 and 2, and a
 * RouteData or null for kind 3.
 */
class ActionInvoker(val target: Any, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // GuideBubbleDialog.showCurrentStep passes ActionInvoker(this, 0) to
            // AnchorLocator.locate; the Int it receives becomes the top margin of the dialog's
            // position view, and if that view is absent the margin call is skipped.
            val bottom = p1 as Int
            (target as GuideBubbleDialog).findViewById<View>(R.id.position)?.setTopMargin(bottom)
            Unit
        }
        1 -> Ln.b(target as View, p1 as oi)
        2 -> ee_2.a(target as ve, p1 as Short)
        3 -> {
            p1 as SQLiteConnection
            target as LocationQueryDao
            // The mapping below reads columns 0 to 20 by position, so the query's column order
            // must match it exactly.
            val stmt = p1.prepare(StringDecryptor.decrypt("IEUpRTlURWAgbzBhGmlXbgxhOGEjLitpC2B2QRcgEmkXYEkgGmwKYy10Om8AZFl0CWBiYCd1OWEbaTluJCAzU1NgAXUIYRFpI24zLE5gVG8LYThpLG4vYRthNi4kZBtzB2ELYx9gRUEfIDNkB3NMYQZjKWBvICtsAGM3dC1vHGQSdARgVGAWdC1yJ0QPdF1UAW0pYGNBGCAPcyJhNnQ2YQdlMWkXZQUsbGA_bw1hTGkHbihhN2ErLg9lOGQAYQZlJ2kIZRogJFNsYDZuCkRZdA1UJW0mYGcgD2w5YyV0G28dZAR0G2BLYCFhK1MeZV1kCCANU2NgJmEXUyZlIWQSLFNgCW8ZYRFpI243YRphWC4IcyRvNE0qcDtyN2MvYFJBICAFcxJvEk0tcAdyD2NTYEQgLGwsYyp0Bm84ZCV0E2BdYAR2H3IEZylTI2ULZFggKVNsYCJ2LnIOZzNTNGUXZBMsRWAWbwZhOGk8bgphTGEILixsInQHbghMP3MwYFJBICAFbBt0KW4rTDpzGmAUIAhsI2MidCJvAWQ3dCVgXGAAdARyDkEBZD5lIHMOIHlTSGA_dCJyP0ELZCRlN3MSLFNgCW8ZYRFpI243YRphWC4IZSJkAmQvcgpzJWBkQSEgE2ULZDtkAXIpcyBgQiBYbAdjLXQqbyVkDnQ3YGpgBm0DUxFyE24CMSwgElNOYExtGFM4cipuLDEPLHZgKG8RYQdpCm4eYRFhLC4zdANwa3QaaSJncWBrQTwgNnQpcCF0AWkLZ0hgSSAsbDxjD3RRbwZkLXQiYGVgG20mUzByG24UMwUgO1NFYDhtI1MaclFuDzMsLGNgJ28MYSJpK24WYQdhBS4adAhwH3QhaQBnDGBIQR8gI3QmcDx0JGkqZ0ZgXyAFbBVjBHQlbz1kD3RZYEZgOG0zUz9yBm4xNSQgM1NTYBFtClMRciVuNDUOLBhgBG8vYTdpJG4LYSJhJC4SdB5wNnQIaQtnemBzQT0gWHQFcB90MWklZ1lgeiAkbB1jEnQMbxRkBHQtYH1gGm1IUxxyJW4kNysgLlN2YDBtAlMHcgxuHTcFLGxgP28NYUxpB24oYTdhKy4PdDtwCG8cZ0JgRUEpIAV0IXAfbwBnCWBEICxsLGMqdAZvOGQldBNgXWARbQpMCm4rMjMgL1MYYBxtPEwsbiwyDyx2YChvEWEHaQpuHmERYSwuM3QDcHRvBmd_YGNBGCAPdDtwCG8cZ0BgRUYoTyggIG8wYRppV24MYThhY08ZRCpSdkIdIDtEU0QgUzkgKUkBSQcgMQ==","JdgCoVDr"))
            // The finally block closes the statement even when a getter or the route parser
            // throws.
            try {
                // Only the first row is read; with no row the branch returns null.
                if (stmt.step()) {
                    RouteData().apply {
                        id = stmt.getLong(0).toInt()
                        // Integer columns come back as Long and are narrowed, so an id above Int
                        // range would wrap in toInt; REAL columns are narrowed from Double to
                        // Float.
                        startTime = stmt.getLong(1); distance = stmt.getDouble(2).toFloat()
                        duration = stmt.getLong(3); endTime = stmt.getLong(4); maxSpeed = stmt.getDouble(5).toFloat()
                        // Any nonzero value counts as favourite: 0 gives false, 1 or 2 gives true.
                        favorite = stmt.getLong(6).toInt() != 0; averageSpeed = stmt.getDouble(7).toFloat()
                        // A SQL NULL in column 8 is passed to the parser as null, and a null
                        // result stays null through the nullable cast.
                        latLngList = RouteJsonParser.parseRoutes(if (stmt.isNull(8)) null else stmt.getText(8)) as ArrayList<ArrayList<LatLng>>?
                        encodedPolyline = if (stmt.isNull(9)) null else stmt.getText(9)
                        // Each text column is checked with isNull first, so SQL NULL becomes
                        // Kotlin null instead of being read as text.
                        title = if (stmt.isNull(10)) null else stmt.getText(10)
                        startAddress = if (stmt.isNull(11)) null else stmt.getText(11)
                        endAddress = if (stmt.isNull(12)) null else stmt.getText(12)
                        startEndLatLng = if (stmt.isNull(13)) null else stmt.getText(13)
                        mode = if (stmt.isNull(14)) null else stmt.getText(14)
                        speedUnit = if (stmt.isNull(15)) null else stmt.getText(15)
                        filePath = if (stmt.isNull(16)) null else stmt.getText(16)
                        extra = if (stmt.isNull(17)) null else stmt.getText(17)
                        // These three timestamps are read with getLong and no null check.
                        createTime = stmt.getLong(18); updateTime = stmt.getLong(19); useTime = stmt.getLong(20)
                    }
                } else null
            } finally { stmt.close() }
        }
        else -> {
            // The branch needs a TextView argument, but the action depends only on the dialog.
            val v = p1 as TextView
            // Both analytics events are logged on every click, even when the dialog has no
            // callback.
            Analytics.log("battery_allow_first")
            Analytics.logEvent("battery", "battery_allow")
            val d = target as PermissionDialog
            // With a null callback nothing past the logging runs, and the result is still Unit.
            d.callback?.let { activity ->
                val h = d.statusLazy.value as PermissionManager
                // Both LiveData values are reset to null before the guide starts, so observers
                // start from an empty state.
                h.guideShownResult.postValue(null); h.progressResult.postValue(null)
                h.startPermissionGuide(activity, h.autoStartInfo, -1)
                try {
                    // commit writes synchronously; any failure is printed and swallowed, so
                    // autoStartAllow below is still set.
                    PermissionPrefs.getInstance().getPrefs(activity).edit().putBoolean("has_apply_auto_permission", true).commit()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                PermissionProtectStore.autoStartAllow = true
            }
            Unit
        }
    }
}
