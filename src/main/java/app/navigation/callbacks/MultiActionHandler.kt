/*
 * Runs one of seven branches, picked by an integer code. Each branch casts the constructor's
 * target, and sometimes the argument, to its own type. The actions are: close the map picker, gate
 * the route button behind a one-time navigation guide dialog, tint a TextPaint, forward to gi.a or
 * w_2.f, dismiss a bottom dialog, or, for any other code, read one common_locations row by id into
 * a CommonLocation. Code 1 always ends in the same continue action, run at once when the guide is
 * skipped or later through the dialog's onFinish.
 */
package app.navigation.callbacks

import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.actions.CapturedLambda
import app.actions.LambdaInvoker
import app.actions.MapGuideDialog
import app.actions.SwitchInvoker
import app.actions.ValueSetterAction
import app.actions.ViewActionInvoker
import app.ads.PreferenceKeys
import permission.ui.PermissionDialog as BottomDialog
import app.dialog2.BaseDialog.DialogConfig
import app.location.AddDestinationLayerFragment
import logging.Logger
import app.permission.LatLngParser
import prefs.PreferenceUtil
import app.settings2.DebugConfig
import app.settings2.GuideStore
import app.analytics.Analytics
import com.inmobi.media.gi
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.w_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2
import commonlocation.data.CommonLocation
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity
import navbar.ViewPositionHelper

class MultiActionHandler(private val target: Any?, private val type: Int) : (Any?) -> Any? {
    /**
     * Most codes return Unit. Code 3 returns gi.a's result, and the final branch returns a
     * CommonLocation or null.
     */
    override fun invoke(p1: Any?): Any? = handle(p1)

    private fun handle(p1: Any?): Any? {
        return when (type) {
            0 -> {
                (target as MapPickerActivity).finish()
                Unit
            }
            1 -> {
                target as AddDestinationLayerFragment
                Analytics.sendEvent("map_route_click_first")
                Analytics.logEvent("nav", "map_route_click")
                // This PreferenceKeys action with code 3 is the single continuation of the route
                // click, reached on every path out of this branch.
                val continueAction = PreferenceKeys(target, 3)
                val guideManager = target.activeGuideManager
                // Despite its name, this holds the route button view, which is later passed to
                // measureAfterLayout.
                val locationViewModelProvider = target.binding.routeButton

                // The guide is shown only when enabled by server data and not yet seen, unless in debug mode
                if (!DebugConfig.isDebug()) {
                    // The comparison is with the exact string "true"; a missing preference
                    // defaults to "false", so the guide is skipped.
                    val showMapGuide = PreferenceUtil.getString("show_map_guide", "false")
                    Logger.tag("ExtendsServerData").d(showMapGuide)
                    if (!TextUtils.equals("true", showMapGuide)) {
                        continueAction.invoke()
                        return Unit
                    }
                }
                if (!DebugConfig.isDebug()) {
                    // In debug mode both this seen check and the server check above are bypassed,
                    // so the guide always shows.
                    if (GuideStore.showedMapNavigationGuide) {
                        continueAction.invoke()
                        return Unit
                    }
                }

                // activeGuideManager must be non-null once the guide is due, or !! throws. The
                // dialog is sized to match the parent's height.
                val dialog = MapGuideDialog(guideManager!!.context, DialogConfig(height = ViewGroup.LayoutParams.MATCH_PARENT))
                dialog.setContentView(R.layout.dialog_guide_navigation)

                // Both click actions below share this one SwitchInvoker, so they act on the same
                // invoker through different action wrappers.
                val settingA = SwitchInvoker(dialog, 0)

                dialog.findViewById<View>(R.id.map_navigation_toggle_demand)?.let {
                    LatLngParser.setClickAction(ViewActionInvoker(settingA, 0), it)
                }
                // Both view lookups are null-safe; if a view is missing from the layout, no click
                // action is attached.
                dialog.findViewById<View>(2131296972)?.let {
                    LatLngParser.setClickAction(ValueSetterAction(settingA, 0), it)
                }

                ViewPositionHelper.measureAfterLayout(locationViewModelProvider, dialog.findViewById(R.id.navigation_sound_switch), CapturedLambda(dialog, 0))

                // onFinish is assigned before show, so the continue action is wired up before the
                // user can close the guide.
                dialog.onFinish = LambdaInvoker(continueAction, 0)

                dialog.show()
                Unit
            }
            2 -> {
                (p1 as TextPaint).color = (target as IapTest119Activity).getColor(R.color.white20)
                Unit
            }
            3 -> {
                gi.a(target as gi, p1 as Boolean)
            }
            4 -> {
                (target as w_2).f(p1 as c_2)
                Unit
            }
            5 -> {
                (target as BottomDialog).dismiss()
                Unit
            }
            else -> {
                // In this branch the target is the id string and p1 is the connection. The
                // statement is closed in finally even if a column lookup throws.
                val statement = (p1 as SQLiteConnection).prepare("SELECT * FROM common_locations WHERE id = ?")
                val id = target as String?
                try {
                    if (id == null) {
                        // Under SQL rules, NULL compared with = never matches, so a null id finds
                        // no row and the branch returns null.
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, id)
                    }
                    // Each lookup throws if SELECT * lacks that column, so all 22 columns must
                    // exist in the table.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val addressIndex = getColumnIndexOrThrow(statement, "address")
                    val latitudeIndex = getColumnIndexOrThrow(statement, "latitude")
                    val longitudeIndex = getColumnIndexOrThrow(statement, "longitude")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val createdTimeIndex = getColumnIndexOrThrow(statement, "createdTime")
                    val updatedTimeIndex = getColumnIndexOrThrow(statement, "updatedTime")
                    val reservedString1Index = getColumnIndexOrThrow(statement, "reservedString1")
                    val reservedString2Index = getColumnIndexOrThrow(statement, "reservedString2")
                    val reservedString3Index = getColumnIndexOrThrow(statement, "reservedString3")
                    val reservedString4Index = getColumnIndexOrThrow(statement, "reservedString4")
                    val reservedString5Index = getColumnIndexOrThrow(statement, "reservedString5")
                    val reservedString6Index = getColumnIndexOrThrow(statement, "reservedString6")
                    val reservedLong1Index = getColumnIndexOrThrow(statement, "reservedLong1")
                    val reservedLong2Index = getColumnIndexOrThrow(statement, "reservedLong2")
                    val reservedLong3Index = getColumnIndexOrThrow(statement, "reservedLong3")
                    val reservedLong4Index = getColumnIndexOrThrow(statement, "reservedLong4")
                    val reservedDouble1Index = getColumnIndexOrThrow(statement, "reservedDouble1")
                    val reservedDouble2Index = getColumnIndexOrThrow(statement, "reservedDouble2")
                    val reservedDouble3Index = getColumnIndexOrThrow(statement, "reservedDouble3")
                    val reservedDouble4Index = getColumnIndexOrThrow(statement, "reservedDouble4")
                    // Only the first row is read; when step finds none, the result is null.
                    if (statement.step()) {
                        // The arguments are positional, so their order must match CommonLocation's
                        // constructor order: the id through updatedTime, then six strings, four
                        // longs and four doubles.
                        CommonLocation(
                            statement.getText(idIndex),
                            statement.getText(nameIndex),
                            statement.getText(addressIndex),
                            statement.getDouble(latitudeIndex),
                            statement.getDouble(longitudeIndex),
                            statement.getText(typeIndex),
                            statement.getLong(createdTimeIndex),
                            statement.getLong(updatedTimeIndex),
                            statement.getText(reservedString1Index),
                            statement.getText(reservedString2Index),
                            statement.getText(reservedString3Index),
                            statement.getText(reservedString4Index),
                            statement.getText(reservedString5Index),
                            statement.getText(reservedString6Index),
                            statement.getLong(reservedLong1Index),
                            statement.getLong(reservedLong2Index),
                            statement.getLong(reservedLong3Index),
                            statement.getLong(reservedLong4Index),
                            statement.getDouble(reservedDouble1Index),
                            statement.getDouble(reservedDouble2Index),
                            statement.getDouble(reservedDouble3Index),
                            statement.getDouble(reservedDouble4Index)
                        )
                    } else {
                        null
                    }
                } finally {
                    // The close runs whether a row was found, none was found, or an exception left
                    // the try.
                    statement.close()
                }
            }
        }
    }
}
