/*
 * Like ActionInvoker, this Function1 picks one action by the kind fixed at construction. Kind 0
 * runs an ActionInvoker2, which GuideBubbleDialog wires to a view click. Kind 1 submits a
 * ModifyPositionFragment search when it receives an empty string. Kind 3 runs a query with one
 * bound text parameter and collects every row into a list. Kind 2 and every other kind pass
 * straight to helper calls.
 */
package app.actions

import androidx.sqlite.SQLiteConnection
import app.address.RouteData
import app.callbacks.ModifyPositionFragment
import app.subscription2.StringDecryptor
import com.inmobi.media.Ge_2
import com.moloco.sdk.internal.publisher.K_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2

/**
 * The target's type depends on kind: an ActionInvoker2, a fragment, a search string or a helper
 * object.
 */
class ButtonActionInvoker(val target: Any, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        // The argument is ignored; GuideBubbleDialog.setup registers this wrapper as the click
        // action of its target view.
        0 -> {
            (target as ActionInvoker2).invoke()
            Unit
        }
        1 -> {
            p1 as String
            // Only a string of length 0 triggers the search: "" submits, while " " or "a" do
            // nothing.
            if (p1.isEmpty()) {
                (target as ModifyPositionFragment).submitSearch()
            }
            Unit
        }
        2 -> Ge_2.b(target as Ge_2, p1 as Boolean)
        3 -> {
            p1 as SQLiteConnection
            // The prepared query takes one parameter and returns the 17 columns read below.
            val stmt = p1.prepare(StringDecryptor.decrypt("WCBXIHVTFkw8Qy4gP2QdZCJyCHQmbwEsBWlEdCpuEmV-cwNhJ3QXYQ1lLmk7ZR1lOWQtYTtlO2kMZRttKngicDdlEywmaDx3NGEKVCRhUmt7YR9lPWEIZTJwUmUvLAJ0M3IDQTFkIWUKc1ZlOGRwZDNyDHM8LBttEVNDciJuFjJ-dBpwBnQhaRdnSSwibUFTI3IAbig0Q3QMcGR0OWkfZ2csA20lTDxuHjFWdDtwfW85Z1ssO20fTA5uUDNrRiNPHyAbbzZhJ2kWbh5hImERCncgSSAYSCpSJCA9IGsgUSByIFd0OHAAdAtpFGdiIAwgaCBjIG8gTyBBIBdPGSAFbSJTA3I8bjQ0WUkpIBhVfUx3CkkgbyBPIEEgeFJrdBxwAXQFaTtnZyBEIF0ndgoRIHcgJlILRT0gI1kXSQ8gNUUBQwo=","a7KqCD1l"))
            val s1 = target as String
            val r = ArrayList<RouteData>()
            try {
                // The target string is bound to the first placeholder; SQLite parameter indexes
                // start at 1.
                stmt.bindText(1, s1)
                // Stepping continues until no row is left, so zero matches give an empty list
                // rather than null.
                while (stmt.step()) {
                    r.add(RouteData().apply {
                        // This mapping uses 17 columns, indexes 0 to 16, with no latLngList, startAddress,
                        // filePath or extra columns, so it differs from the single-row mapping
                        // elsewhere.
                        id = stmt.getLong(0).toInt()
                        startTime = stmt.getLong(1); distance = stmt.getDouble(2).toFloat()
                        duration = stmt.getLong(3); endTime = stmt.getLong(4); maxSpeed = stmt.getDouble(5).toFloat()
                        favorite = stmt.getLong(6).toInt() != 0; averageSpeed = stmt.getDouble(7).toFloat()
                        encodedPolyline = if (stmt.isNull(8)) null else stmt.getText(8)
                        title = if (stmt.isNull(9)) null else stmt.getText(9)
                        endAddress = if (stmt.isNull(10)) null else stmt.getText(10)
                        startEndLatLng = if (stmt.isNull(11)) null else stmt.getText(11)
                        mode = if (stmt.isNull(12)) null else stmt.getText(12)
                        speedUnit = if (stmt.isNull(13)) null else stmt.getText(13)
                        createTime = stmt.getLong(14); updateTime = stmt.getLong(15); useTime = stmt.getLong(16)
                    })
                }
            } finally { stmt.close() }
            // The list is returned after the statement is closed.
            r
        }
        else -> {
            (target as K_2).r.f(p1 as c_2)
            Unit
        }
    }
}
