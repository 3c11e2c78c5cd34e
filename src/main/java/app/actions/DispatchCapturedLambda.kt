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
import dialogs.VersionUpdateDialog
import gps.speedometer.gpsspeedometer.odometer.activity.DelayedFinish
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import iap.IapTestState
import kotlinx.coroutines.launch
import commonlocation.data.CommonLocation
import app.navigation2.SpecialLocationAction
import org.json.JSONObject
import paywall.PlanClickCallback
import tasks.ActivityTask
import app.analytics.Analytics

class DispatchCapturedLambda(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val value = p1 as View
                val recv = target as ClickAction
                recv.invoke()
                return Unit
            }
            1 -> {
                val value = p1 as SpecialLocationAction
                val recv = target as ModifyPositionFragment
                if (value is SpecialLocationAction.CreateCurrentLocation) {
                    recv.onHistoryItemChanged(2, value.data)
                } else if (value != SpecialLocationAction.ResetAction) {
                    if (value != SpecialLocationAction.IdleAction) {
                        throw NoWhenBranchMatchedException()
                    }
                    recv.editorListener.onIdle()
                } else {
                    recv.editorListener.onReset()
                }
                return Unit
            }
            2 -> {
                val value = p1 as Boolean
                val recv = target as HistoryDetailsActivity
                if (value) {
                    recv.lifecycleScope.launch(block = DelayedFinish(recv))
                } else {
                    recv.navigateBack()
                }
                return Unit
            }
            3 -> {
                val value = p1 as IapTestState
                val recv = target as IapTest119Activity
                if (value.items == recv.adapterLazy.value.items) {
                    Unit
                } else {
                    val lazyHolder = recv.adapterLazy
                    val adapter = lazyHolder.value
                    adapter.items = value.items
                    adapter.product = recv.pageData().selectedProduct
                    adapter.selected = value.selected
                    adapter.onItemClick = PlanClickCallback(recv, 0)
                    recv.binding.planList.setAdapter(lazyHolder.value)
                    recv.updatePlanViews()
                    val binding = recv.binding
                    val runnable = ActivityTask(recv, 1)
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
                recv.a("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html")
                return Unit
            }
            7 -> {
                val value = p1 as Context
                val group: ViewGroup = FrameLayout(value)
                val view2 = target as WebView
                view2.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                view2.setVisibility(View.VISIBLE)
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
                val _connection = p1 as G3.b_2
                val key = "SELECT * FROM common_locations WHERE type = ? LIMIT 1"
                val _stmt = _connection.M0(key)
                val value = target as String?
                try {
                    if (value == null) {
                        _stmt.m(1)
                    } else {
                        _stmt.T(1, value)
                    }
                    val _cursorIndexOfId = E3.k_2.c(_stmt, "id")
                    val _cursorIndexOfName = E3.k_2.c(_stmt, "name")
                    val _cursorIndexOfLocation = E3.k_2.c(_stmt, "address")
                    val _cursorIndexOfLatitude = E3.k_2.c(_stmt, "latitude")
                    val _cursorIndexOfLongitude = E3.k_2.c(_stmt, "longitude")
                    val _cursorIndexOfType = E3.k_2.c(_stmt, "type")
                    val _cursorIndexOfCreatedTime = E3.k_2.c(_stmt, "createdTime")
                    val _cursorIndexOfUpdatedTime = E3.k_2.c(_stmt, "updatedTime")
                    val _cursorIndexOfReservedString1 = E3.k_2.c(_stmt, "reservedString1")
                    val _cursorIndexOfReservedString2 = E3.k_2.c(_stmt, "reservedString2")
                    val _cursorIndexOfReservedString3 = E3.k_2.c(_stmt, "reservedString3")
                    val _cursorIndexOfReservedString4 = E3.k_2.c(_stmt, "reservedString4")
                    val _cursorIndexOfReservedString5 = E3.k_2.c(_stmt, "reservedString5")
                    val _cursorIndexOfReservedString6 = E3.k_2.c(_stmt, "reservedString6")
                    val _cursorIndexOfReservedLong1 = E3.k_2.c(_stmt, "reservedLong1")
                    val _cursorIndexOfReservedLong2 = E3.k_2.c(_stmt, "reservedLong2")
                    val _cursorIndexOfReservedLong3 = E3.k_2.c(_stmt, "reservedLong3")
                    val _cursorIndexOfReservedLong4 = E3.k_2.c(_stmt, "reservedLong4")
                    val _cursorIndexOfReservedDouble1 = E3.k_2.c(_stmt, "reservedDouble1")
                    val _cursorIndexOfReservedDouble2 = E3.k_2.c(_stmt, "reservedDouble2")
                    val _cursorIndexOfReservedDouble3 = E3.k_2.c(_stmt, "reservedDouble3")
                    val _cursorIndexOfReservedDouble4 = E3.k_2.c(_stmt, "reservedDouble4")
                    val commonLocation: CommonLocation? = if (_stmt.G0()) {
                        CommonLocation(
                            if (_stmt.isNull(_cursorIndexOfId)) null else _stmt.h0(_cursorIndexOfId),
                            if (_stmt.isNull(_cursorIndexOfName)) null else _stmt.h0(_cursorIndexOfName),
                            if (_stmt.isNull(_cursorIndexOfLocation)) null else _stmt.h0(_cursorIndexOfLocation),
                            _stmt.getDouble(_cursorIndexOfLatitude),
                            _stmt.getDouble(_cursorIndexOfLongitude),
                            if (_stmt.isNull(_cursorIndexOfType)) null else _stmt.h0(_cursorIndexOfType),
                            _stmt.getLong(_cursorIndexOfCreatedTime),
                            _stmt.getLong(_cursorIndexOfUpdatedTime),
                            if (_stmt.isNull(_cursorIndexOfReservedString1)) null else _stmt.h0(_cursorIndexOfReservedString1),
                            if (_stmt.isNull(_cursorIndexOfReservedString2)) null else _stmt.h0(_cursorIndexOfReservedString2),
                            if (_stmt.isNull(_cursorIndexOfReservedString3)) null else _stmt.h0(_cursorIndexOfReservedString3),
                            if (_stmt.isNull(_cursorIndexOfReservedString4)) null else _stmt.h0(_cursorIndexOfReservedString4),
                            if (_stmt.isNull(_cursorIndexOfReservedString5)) null else _stmt.h0(_cursorIndexOfReservedString5),
                            if (_stmt.isNull(_cursorIndexOfReservedString6)) null else _stmt.h0(_cursorIndexOfReservedString6),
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
                    _stmt.close()
                }
            }
        }
    }
}
