/*
 * Reports whether each widget size (22, 32, 42) is placed on the home screen. Each smartHas method
 * returns the stored AppSettings value when it is non-null. Only when that value is null does the
 * method query AppWidgetManager through hasWidget, then hand the answer to the matching settings
 * setter on an IO coroutine. The answer is returned right away, without waiting for that
 * coroutine.
 */
package meldebex

import common.AppSettings
import app.settings2.update22Widget as setSmartHas22Widget
import app.settings2.update32Widget as setSmartHas32Widget
import app.settings2.update42Widget as setSmartHas42Widget
import logging.Logger
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import gps.speedometer.gpsspeedometer.odometer.widget.SpeedAppWidgetProvider22
import gps.speedometer.gpsspeedometer.odometer.widget.SpeedAppWidgetProvider32
import gps.speedometer.gpsspeedometer.odometer.widget.SpeedAppWidgetProvider42
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object WidgetChecker {

    /**
     * Returns whether at least one instance exists, not a count. A null context, a missing
     * manager or any exception all count as "no widget".
     */
    private fun hasWidget(context: Context?, providerClass: Class<*>): Boolean {
        if (context == null) {
            Logger.tag("SpeedAppWidget").w("getWidgetCount context is null for ${providerClass.simpleName}")
            return false
        }

        return try {
            // 每次都实时检查系统，不缓存
            val appWidgetManager = AppWidgetManager.getInstance(context)
            if (appWidgetManager == null) {
                Logger.tag("SpeedAppWidget").w("getWidgetCount AppWidgetManager is null for ${providerClass.simpleName}")
                return false
            }

            val componentName = ComponentName(context.packageName, providerClass.name)
            val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
            // A null id array counts as zero. For example, ids [5, 9] give a count of 2 and the
            // result true, while an empty array gives false.
            val count = widgetIds?.size ?: 0

            Logger.tag("SpeedAppWidget").i("getWidgetCount ${providerClass.simpleName}: $count")
            count > 0
        } catch (e: SecurityException) {
            // 处理权限异常
            Logger.tag("SpeedAppWidget").e("getWidgetCount SecurityException for ${providerClass.simpleName}: $e")
            false
        } catch (e: Exception) {
            // 处理其他异常
            Logger.tag("SpeedAppWidget").e("getWidgetCount Exception for ${providerClass.simpleName}: $e")
            false
        }
    }

    /**
     * Once AppSettings.smartHas22Widget holds a value, the system is not consulted again until
     * that setting changes. With no stored value and a null context, hasWidget returns false, and
     * false is passed to the setter.
     */
    fun smartHas22Widget(context: Context?): Boolean {
        // 1. 从 Settings 读取
        AppSettings.smartHas22Widget?.let { settingValue ->
            Logger.tag("SpeedAppWidget").i("smartHas22Widget from settings: $settingValue")
            return settingValue
        }

        // 2. Settings 没有，从系统获取
        val systemValue = hasWidget(context, SpeedAppWidgetProvider22::class.java)
        Logger.tag("SpeedAppWidget").i("smartHas22Widget from system: $systemValue, updating settings")

        // 3. 更新 Settings
        GlobalScope.launch(Dispatchers.IO) {
            setSmartHas22Widget(systemValue)
        }

        return systemValue
    }

    /**
     * Follows the same lookup order as smartHas22Widget, using AppSettings.smartHas32Widget and
     * SpeedAppWidgetProvider32.
     */
    fun smartHas32Widget(context: Context?): Boolean {
        // 1. 从 Settings 读取
        AppSettings.smartHas32Widget?.let { settingValue ->
            Logger.tag("SpeedAppWidget").i("smartHas32Widget from settings: $settingValue")
            return settingValue
        }

        // 2. Settings 没有，从系统获取
        val systemValue = hasWidget(context, SpeedAppWidgetProvider32::class.java)
        Logger.tag("SpeedAppWidget").i("smartHas32Widget from system: $systemValue, updating settings")

        // 3. 更新 Settings
        GlobalScope.launch(Dispatchers.IO) {
            setSmartHas32Widget(systemValue)
        }

        return systemValue
    }

    /**
     * Follows the same lookup order as smartHas22Widget, using AppSettings.smartHas42Widget and
     * SpeedAppWidgetProvider42.
     */
    fun smartHas42Widget(context: Context?): Boolean {
        // 1. 从 Settings 读取
        AppSettings.smartHas42Widget?.let { settingValue ->
            Logger.tag("SpeedAppWidget").i("smartHas42Widget from settings: $settingValue")
            return settingValue
        }

        // 2. Settings 没有，从系统获取
        val systemValue = hasWidget(context, SpeedAppWidgetProvider42::class.java)
        Logger.tag("SpeedAppWidget").i("smartHas42Widget from system: $systemValue, updating settings")

        // 3. 更新 Settings
        GlobalScope.launch(Dispatchers.IO) {
            setSmartHas42Widget(systemValue)
        }

        return systemValue
    }
}
