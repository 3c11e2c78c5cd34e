/*
 * Packs many unrelated callbacks into one Function1, choosing among them by the kind fixed at
 * construction, with target as the captured receiver. Each call casts the argument and the target
 * to the types its case expects, so the creator must pair kind, target and argument correctly or a
 * ClassCastException follows. Cases cover view clicks, observers of location actions, back presses
 * and purchase-screen state, a WebView wrapper, and a single-row database read. Most cases return
 * Unit. Cases 4, 5, 7 and the database read return a value that the caller receives.
 */
package app.actions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.callbacks.ModifyPositionFragment
import com.inmobi.media.S5_2
import com.inmobi.media.c6_2
import com.inmobi.media.la_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n0_2
import app.dialog.UpdatePromptDialog as VersionUpdateDialog
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity.DelayedFinish
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import iap.IapTestState
import kotlinx.coroutines.launch
import commonlocation.data.CommonLocation
import app.navigation2.SpecialLocationAction
import org.json.JSONObject
import app.analytics.Analytics
import app.callbacks3.BiCallback as PlanClickCallback
import tasks.ActivityTask

class DispatchCapturedLambda(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val value = p1 as View
                // The clicked view is ignored; the captured no-argument function is called and its
                // result is dropped.
                val recv = target as Function0<*>
                recv.invoke()
                return Unit
            }
            1 -> {
                val value = p1 as SpecialLocationAction
                val recv = target as ModifyPositionFragment
                // There are three outcomes: CreateCurrentLocation forwards its data with the value
                // 2, ResetAction hides the helper, and IdleAction shows it. ResetAction is tested
                // before IdleAction, and any other action reaches the throw below.
                if (value is SpecialLocationAction.CreateCurrentLocation) {
                    recv.onHistoryItemChanged(2, value.data)
                } else if (value != SpecialLocationAction.ResetAction) {
                    if (value != SpecialLocationAction.IdleAction) {
                        // Any action other than the three handled here fails loudly instead of
                        // being ignored.
                        throw NoWhenBranchMatchedException()
                    }
                    recv.getHelper().show()
                } else {
                    recv.getHelper().hide()
                }
                return Unit
            }
            2 -> {
                val value = p1 as Boolean
                val recv = target as HistoryDetailsActivity
                if (value) {
                    // When the flag is true, finishing is deferred to a coroutine on
                    // lifecycleScope, which is cancelled if the activity is destroyed first. When
                    // it is false, the default back handling runs immediately.
                    recv.lifecycleScope.launch(block = DelayedFinish(recv))
                } else {
                    recv.superOnBackPressed()
                }
                return Unit
            }
            3 -> {
                val value = p1 as IapTestState
                val recv = target as IapTest119Activity
                val items = value.products.map { it.item }
                // List equality compares the items element by element. So a state update that
                // carries the same items, for example a product list with the same two items,
                // skips the adapter rebinding and UI refresh below.
                if (items == recv.analyticsTracker.items) {
                    Unit
                } else {
                    val adapter = recv.analyticsTracker
                    adapter.items = items
                    adapter.selectedItem = recv.viewModel.selectedItem
                    adapter.onSelected = PlanClickCallback(recv, 0)
                    // The items, selection and click callback are set on the adapter before it is
                    // attached, so the list binds against the new data.
                    recv.binding.planList.setAdapter(adapter)
                    recv.updateSubscriptionUi()
                    val binding = recv.binding
                    val runnable = ActivityTask(recv, 1)
                    // The task is posted to the root view, so it runs later on the UI thread
                    // rather than inside this state callback.
                    binding.root.post(runnable)
                    Unit
                }
                return Unit
            }
            4 -> {
                return S5_2.a(target as S5_2, p1 as JSONObject)
            }
            5 -> {
                return la_2.a(target as la_2, p1 as c6_2)
            }
            6 -> {
                val value = p1 as String
                val recv = target as n0_2
                // The incoming string is not used; a fixed address is passed to the receiver
                // instead.
                recv.a("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html")
                return Unit
            }
            7 -> {
                val value = p1 as Context
                // Wraps the captured WebView in a new FrameLayout built from the given context,
                // and returns that frame as the view. addView throws IllegalStateException if the
                // WebView already has a parent, so this case can succeed only once per WebView.
                val group: ViewGroup = FrameLayout(value)
                val view2 = target as WebView
                view2.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                view2.setVisibility(View.VISIBLE)
                // The -1 values are MATCH_PARENT, so the WebView fills the frame in both
                // directions.
                group.addView(view2, ViewGroup.LayoutParams(-1, -1))
                return group
            }
            8 -> {
                val value = p1 as AppCompatImageView
                Analytics.logEvent("version_update", "popup_update_close_click")
                val recv = target as VersionUpdateDialog
                recv.dismiss()
                return Unit
            }
            else -> {
                val _connection = p1 as SQLiteConnection
                // LIMIT 1 means at most one row is read, even if several locations share the same
                // type.
                val key = "SELECT * FROM common_locations WHERE type = ? LIMIT 1"
                val _stmt = _connection.prepare(key)
                val value = target as String?
                try {
                    // A null type is bound as SQL NULL. In SQL, "type = NULL" never matches, so a
                    // null target always yields no row and this case returns null.
                    if (value == null) {
                        _stmt.bindNull(1)
                    } else {
                        _stmt.bindText(1, value)
                    }
                    // Each column is looked up by name and throws if it is missing from the
                    // result, so renaming a column in the table breaks this read until the names
                    // here change to match.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                    val _cursorIndexOfLocation = getColumnIndexOrThrow(_stmt, "address")
                    val _cursorIndexOfLatitude = getColumnIndexOrThrow(_stmt, "latitude")
                    val _cursorIndexOfLongitude = getColumnIndexOrThrow(_stmt, "longitude")
                    val _cursorIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                    val _cursorIndexOfCreatedTime = getColumnIndexOrThrow(_stmt, "createdTime")
                    val _cursorIndexOfUpdatedTime = getColumnIndexOrThrow(_stmt, "updatedTime")
                    val _cursorIndexOfReservedString1 = getColumnIndexOrThrow(_stmt, "reservedString1")
                    val _cursorIndexOfReservedString2 = getColumnIndexOrThrow(_stmt, "reservedString2")
                    val _cursorIndexOfReservedString3 = getColumnIndexOrThrow(_stmt, "reservedString3")
                    val _cursorIndexOfReservedString4 = getColumnIndexOrThrow(_stmt, "reservedString4")
                    val _cursorIndexOfReservedString5 = getColumnIndexOrThrow(_stmt, "reservedString5")
                    val _cursorIndexOfReservedString6 = getColumnIndexOrThrow(_stmt, "reservedString6")
                    val _cursorIndexOfReservedLong1 = getColumnIndexOrThrow(_stmt, "reservedLong1")
                    val _cursorIndexOfReservedLong2 = getColumnIndexOrThrow(_stmt, "reservedLong2")
                    val _cursorIndexOfReservedLong3 = getColumnIndexOrThrow(_stmt, "reservedLong3")
                    val _cursorIndexOfReservedLong4 = getColumnIndexOrThrow(_stmt, "reservedLong4")
                    val _cursorIndexOfReservedDouble1 = getColumnIndexOrThrow(_stmt, "reservedDouble1")
                    val _cursorIndexOfReservedDouble2 = getColumnIndexOrThrow(_stmt, "reservedDouble2")
                    val _cursorIndexOfReservedDouble3 = getColumnIndexOrThrow(_stmt, "reservedDouble3")
                    val _cursorIndexOfReservedDouble4 = getColumnIndexOrThrow(_stmt, "reservedDouble4")
                    // step() returns false when no row matches, and that gives null. Otherwise the
                    // single row becomes a CommonLocation, with its arguments in this column
                    // order.
                    val commonLocation: CommonLocation? = if (_stmt.step()) {
                        CommonLocation(
                            _stmt.getText(_cursorIndexOfId),
                            _stmt.getText(_cursorIndexOfName),
                            _stmt.getText(_cursorIndexOfLocation),
                            _stmt.getDouble(_cursorIndexOfLatitude),
                            _stmt.getDouble(_cursorIndexOfLongitude),
                            _stmt.getText(_cursorIndexOfType),
                            _stmt.getLong(_cursorIndexOfCreatedTime),
                            _stmt.getLong(_cursorIndexOfUpdatedTime),
                            _stmt.getText(_cursorIndexOfReservedString1),
                            _stmt.getText(_cursorIndexOfReservedString2),
                            _stmt.getText(_cursorIndexOfReservedString3),
                            _stmt.getText(_cursorIndexOfReservedString4),
                            _stmt.getText(_cursorIndexOfReservedString5),
                            _stmt.getText(_cursorIndexOfReservedString6),
                            _stmt.getLong(_cursorIndexOfReservedLong1),
                            _stmt.getLong(_cursorIndexOfReservedLong2),
                            _stmt.getLong(_cursorIndexOfReservedLong3),
                            _stmt.getLong(_cursorIndexOfReservedLong4),
                            _stmt.getDouble(_cursorIndexOfReservedDouble1),
                            _stmt.getDouble(_cursorIndexOfReservedDouble2),
                            _stmt.getDouble(_cursorIndexOfReservedDouble3),
                            _stmt.getDouble(_cursorIndexOfReservedDouble4)
                        )
                    } else {
                        null
                    }
                    return commonLocation
                } finally {
                    // The statement is closed in finally, so it is released both when a row is
                    // returned and when a lookup or read throws.
                    _stmt.close()
                }
            }
        }
    }
}
