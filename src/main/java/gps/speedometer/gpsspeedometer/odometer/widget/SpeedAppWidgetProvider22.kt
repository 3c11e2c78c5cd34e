/*
 * An app-widget provider for the 22 widget that redraws its speed and records whether any instance
 * is placed. onUpdate sends the current LocationRepository session to
 * MeldeBexUtils.updateWidgetSpeed22. onEnabled runs when the first instance is added and passes
 * true to update22Widget, and onDisabled runs when the last is removed and passes false.
 */
package gps.speedometer.gpsspeedometer.odometer.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.location2.LocationRepository
import logging.Logger
import app.settings2.update22Widget
import meldebex.MeldeBexUtils

class SpeedAppWidgetProvider22 : AppWidgetProvider() {

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // Launched in GlobalScope on Dispatchers.IO, so the broadcast callback returns at once and
        // the log below may appear before the redraw.
        GlobalScope.launch(Dispatchers.IO) {
            MeldeBexUtils.updateWidgetSpeed22(context, LocationRepository.currentSession)
        }
        Logger.tag("SpeedAppWidget").log("SpeedAppWidgetProvider22 onUpdate")
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        GlobalScope.launch(Dispatchers.IO) {
            update22Widget(true)
        }

        Logger.tag("SpeedAppWidget").log("SpeedAppWidgetProvider22 onEnabled 添加了第一个22小部件")
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

        GlobalScope.launch(Dispatchers.IO) {
            update22Widget(false)
        }

        Logger.tag("SpeedAppWidget").log("SpeedAppWidgetProvider22 onDisabled 移除了最后一个22小部件")
    }
}
