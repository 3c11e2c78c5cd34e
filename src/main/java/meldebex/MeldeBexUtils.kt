/*
 * Builds RemoteViews for the three speed widget sizes (22, 32 and 42) and pushes them to every
 * placed instance of the matching provider. Each updateWidgetSpeed method first asks WidgetChecker
 * whether that size is on the home screen. If it is, the method picks one of two layouts from a
 * FeatureFlags check on the current locale and attaches a tap action. It then fills the fields
 * through the shared bind helpers, reading units and move mode from AppSettings and elapsed time
 * from LocationRepository. The accent color is resolved again on every call, so a theme change
 * shows on the next update. Only the 42 variant also shows average and maximum speed.
 */
package meldebex

import flags.FeatureFlags
import app.location2.LocationRepository
import app.simulation.formatDistance
import app.simulation.formatSpeed
import app.support.SpeedUtils
import app.support.ThemeColors
import app.locale.Languages
import common.AppSettings
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.EmptyActivity
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.widget.SpeedAppWidgetProvider22
import gps.speedometer.gpsspeedometer.odometer.widget.SpeedAppWidgetProvider32
import gps.speedometer.gpsspeedometer.odometer.widget.SpeedAppWidgetProvider42
import logging.Logger
import session.data.LocationSessionData

object MeldeBexUtils {

    /**
     * Request code 1 is the same for every widget size, so all sizes share one PendingIntent
     * token. FLAG_UPDATE_CURRENT keeps that token and refreshes its intent. FLAG_IMMUTABLE stops
     * the holder from changing the intent, and Android 12 and later require either it or
     * FLAG_MUTABLE. NEW_TASK is needed because the activity is started from outside any existing
     * activity.
     */
    fun createLaunchIntent(context: Context): PendingIntent {
        val intent = Intent(context, EmptyActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.setPackage(context.packageName)
        return PendingIntent.getActivity(
            context,
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Shows the current speed in the user's unit. A null session falls back to 0f, so an idle
     * widget shows formatSpeed(0f) rather than stale text.
     */
    internal fun bindSpeedValue(
        context: Context,
        remoteViews: RemoteViews,
        sessionData: LocationSessionData?
    ) {
        val speedValue = AppSettings.unit.formatSpeed(sessionData?.currentSpeed ?: 0f)
        remoteViews.setTextViewText(R.id.tv_widget_speed, speedValue)
        val speedColor = ContextCompat.getColor(context, ThemeColors.accent())
        remoteViews.setTextColor(R.id.tv_widget_speed, speedColor)
    }

    /**
     * Sets only the distance unit and the speed caption, not the speed unit. Each caller sets
     * tv_widget_speed_unit itself.
     */
    internal fun bindUnitLabels(context: Context, remoteViews: RemoteViews) {
        remoteViews.setTextViewText(R.id.tv_widget_distance_unit, AppSettings.unit.distanceUnit)
        remoteViews.setTextViewText(
            R.id.tv_widget_speed_label,
            context.getString(R.string.live_2)
        )
    }

    /**
     * Follows the same rule as bindSpeedValue: a null session renders formatDistance(0f).
     */
    internal fun bindDistanceValue(
        context: Context,
        remoteViews: RemoteViews,
        sessionData: LocationSessionData?
    ) {
        val distanceValue = AppSettings.unit.formatDistance(sessionData?.distance ?: 0f)
        remoteViews.setTextViewText(R.id.tv_widget_distance, distanceValue)
        val distanceColor = ContextCompat.getColor(context, ThemeColors.accent())
        remoteViews.setTextColor(R.id.tv_widget_distance, distanceColor)
    }

    /**
     * elapsedTime is passed in by the caller, who reads it from LocationRepository, not from the
     * session data. The method also sets the time caption, so the label and value always change
     * together.
     */
    internal fun bindTimeView(context: Context, remoteViews: RemoteViews, elapsedTime: Long) {
        Logger.tag("Velkor updateTimeView ${SpeedUtils.formatDuration(elapsedTime)}")
        remoteViews.setTextViewText(R.id.tv_widget_time, SpeedUtils.formatDuration(elapsedTime))
        val timeColor = ContextCompat.getColor(context, ThemeColors.accent())
        remoteViews.setTextColor(R.id.tv_widget_time, timeColor)
        remoteViews.setTextViewText(
            R.id.tv_widget_time_label,
            context.getString(R.string.time_spent)
        )
    }

    internal fun bindModeIcon(context: Context, remoteViews: RemoteViews) {
        // The when is used as a value with no else branch, so adding a MoveModeEnum value stops
        // compilation until an icon is mapped here.
        val iconRes = when (AppSettings.moveMode) {
            MoveModeEnum.Walking -> R.drawable.ic_walking_liw
            MoveModeEnum.Driving -> R.drawable.ic_driving_liw
            MoveModeEnum.Cycling -> R.drawable.ic_cycling_liw
            MoveModeEnum.Motorcycle -> R.drawable.ic_motorcycle_liw
        }
        remoteViews.setImageViewResource(R.id.iv_widget_mode, iconRes)
        val iconColorRes = ContextCompat.getColor(context, ThemeColors.accent())
        // setInt calls ImageView.setColorFilter(int) when the host applies the views, which tints
        // the mode icon with the accent color.
        remoteViews.setInt(
            R.id.iv_widget_mode, "setColorFilter", iconColorRes
        )
    }

    /**
     * WidgetChecker may answer from a stored setting instead of the system. When it says no 22
     * widget exists, no views are built at all. A null context passes to the checker but then
     * skips every step in the let block.
     */
    fun updateWidgetSpeed22(context: Context?, sessionData: LocationSessionData?) {
        // 先检查系统中是否实际有小组件
        if (!WidgetChecker.smartHas22Widget(context)) {
            Logger.tag("SpeedAppWidget").i("MeldeBexUtils updateWidgetSpeed22 系统中没有22小组件")
            return
        }

        context?.let {
            val appWidgetManager = AppWidgetManager.getInstance(it)


            // The flag result only chooses the layout: true gives widget_speed and false gives
            // widget_small_speed. Every binding below is identical for both layouts.
            val strategy = FeatureFlags.isEnabled(
                "locale",
                Languages.currentLocale
            )
            val views = if (strategy) {
                RemoteViews(it.packageName, R.layout.widget_speed)
            } else {
                RemoteViews(it.packageName, R.layout.widget_small_speed)
            }

            // If building the launch intent throws, the widget is still updated, just without a
            // tap action on ll_widget_container.
            try {
                val launchIntent = createLaunchIntent(it)
                views.setOnClickPendingIntent(R.id.ll_widget_container, launchIntent)
            } catch (e: Exception) {
            }

            bindSpeedValue(context, views, sessionData)
            bindDistanceValue(context, views, sessionData)
            // The speed unit is set here because bindUnitLabels covers only the distance unit.
            views.setTextViewText(R.id.tv_widget_speed_unit, AppSettings.unit.speedUnit)
            bindUnitLabels(context, views)

            // Elapsed time is read from LocationRepository at the moment of the call, so it can
            // differ from the moment sessionData was captured.
            bindTimeView(context, views, LocationRepository.elapsedTime.value)
            bindModeIcon(context, views)
            // updateAppWidget with a ComponentName replaces the views of all instances of that
            // provider in one call. An exception from the manager is logged and dropped, so
            // callers never see it.
            appWidgetManager?.run {
                try {
                    updateAppWidget(
                        ComponentName(
                            it.packageName,
                            SpeedAppWidgetProvider22::class.java.name
                        ), views
                    )
                } catch (e: Exception) {
                    Logger.tag("SpeedAppWidget")
                        .i("MeldeBexUtils updateWidgetSpeed22  $e")
                }
            }
        }
    }

    /**
     * Follows the same sequence as updateWidgetSpeed22 but uses the 32 check, the _32 layouts and
     * SpeedAppWidgetProvider32.
     */
    fun updateWidgetSpeed32(context: Context?, sessionData: LocationSessionData?) {
        // 先检查系统中是否实际有小组件
        if (!WidgetChecker.smartHas32Widget(context)) {
            Logger.tag("SpeedAppWidget").i("MeldeBexUtils updateWidgetSpeed32 系统中没有32小组件")
            return
        }

        context?.let {
            val appWidgetManager = AppWidgetManager.getInstance(it)
            val strategy = FeatureFlags.isEnabled(
                "locale",
                Languages.currentLocale
            )
            val views = if (strategy) {
                RemoteViews(it.packageName, R.layout.widget_speed_32)
            } else {
                RemoteViews(it.packageName, R.layout.widget_small_speed_32)
            }

            try {
                val launchIntent = createLaunchIntent(it)
                views.setOnClickPendingIntent(R.id.ll_widget_container, launchIntent)
            } catch (e: Exception) {
            }

            bindSpeedValue(context, views, sessionData)
            bindDistanceValue(context, views, sessionData)
            views.setTextViewText(R.id.tv_widget_speed_unit, AppSettings.unit.speedUnit)
            bindUnitLabels(context, views)

            bindTimeView(context, views, LocationRepository.elapsedTime.value)
            bindModeIcon(context, views)

            appWidgetManager?.run {
                try {
                    updateAppWidget(
                        ComponentName(
                            it.packageName,
                            SpeedAppWidgetProvider32::class.java.name  // ✅ 使用32 Provider
                        ), views
                    )
                } catch (e: Exception) {
                    Logger.tag("SpeedAppWidget")
                        .i("MeldeBexUtils updateWidgetSpeed32  $e")
                }
            }
        }
    }

    /**
     * Follows the same sequence as the smaller sizes, plus average and maximum speed, each with
     * its own caption, accent color and unit field.
     */
    fun updateWidgetSpeed42(context: Context?, sessionData: LocationSessionData?) {
        // 先检查系统中是否实际有小组件
        if (!WidgetChecker.smartHas42Widget(context)) {
            Logger.tag("SpeedAppWidget").i("MeldeBexUtils updateWidgetSpeed42 系统中没有42小组件")
            return
        }

        context?.let {
            val appWidgetManager = AppWidgetManager.getInstance(it)

            val strategy = FeatureFlags.isEnabled(
                "locale",
                Languages.currentLocale
            )

            val views = if (strategy) {
                RemoteViews(it.packageName, R.layout.widget_speed_42)
            } else {
                RemoteViews(it.packageName, R.layout.widget_small_speed_42)
            }

            try {
                val launchIntent = createLaunchIntent(it)
                views.setOnClickPendingIntent(R.id.ll_widget_container, launchIntent)
            } catch (e: Exception) {
            }

            // 当前速度
            bindSpeedValue(context, views, sessionData)

            /**
             * 1. 平均速度
             */
            val averageSpeedValue = AppSettings.unit.formatSpeed(sessionData?.averageSpeed ?: 0f)
            views.setTextViewText(R.id.tv_widget_average_speed, averageSpeedValue)
            views.setTextViewText(
                R.id.tv_widget_average_label,
                context.getString(R.string.average)
            )
            val averageSpeedColor = ContextCompat.getColor(context, ThemeColors.accent())
            views.setTextColor(
                R.id.tv_widget_average_speed,
                averageSpeedColor
            )


            /**
             * 2. 最大速度
             */
            val maxSpeedValue = AppSettings.unit.formatSpeed(sessionData?.maxSpeed ?: 0f)
            views.setTextViewText(R.id.tv_widget_max_speed, maxSpeedValue)
            views.setTextViewText(R.id.tv_widget_max_label, context.getString(R.string.max))
            val maxSpeedColor = ContextCompat.getColor(context, ThemeColors.accent())
            views.setTextColor(R.id.tv_widget_max_speed, maxSpeedColor)

            /**
             * 3. 距离
             */
            bindDistanceValue(context, views, sessionData)
            // 速度单位
            views.setTextViewText(R.id.tv_widget_speed_unit, AppSettings.unit.speedUnit)
            // All three speed unit fields show the same AppSettings.unit.speedUnit, so the values
            // never mix units.
            views.setTextViewText(R.id.tv_widget_average_speed_unit, AppSettings.unit.speedUnit)
            views.setTextViewText(R.id.tv_widget_max_speed_unit, AppSettings.unit.speedUnit)

            bindUnitLabels(context, views)

            bindTimeView(context, views, LocationRepository.elapsedTime.value)
            bindModeIcon(context, views)

            // Only instances of SpeedAppWidgetProvider42 receive these views.
            appWidgetManager?.run {
                try {
                    updateAppWidget(
                        ComponentName(
                            it.packageName,
                            SpeedAppWidgetProvider42::class.java.name  // ✅ 使用42 Provider
                        ), views
                    )
                } catch (e: Exception) {
                    Logger.tag("SpeedAppWidget")
                        .i("MeldeBexUtils updateWidgetSpeed42 $e")
                }
            }
        }
    }
}
