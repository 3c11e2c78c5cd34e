/*
 * An app-widget provider for the 32 widget that redraws its speed and records whether any instance
 * is placed. onUpdate sends the current LocationRepository session to
 * MeldeBexUtils.updateWidgetSpeed32. onEnabled runs when the first instance is added and passes
 * true to update32Widget, and onDisabled runs when the last is removed and passes false.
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
import app.settings2.update32Widget
import meldebex.MeldeBexUtils

class SpeedAppWidgetProvider32 : AppWidgetProvider() {

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // Launched in GlobalScope on Dispatchers.IO, so the broadcast callback returns at once and
        // the log below may appear before the redraw.
        GlobalScope.launch(Dispatchers.IO) {
            MeldeBexUtils.updateWidgetSpeed32(context, LocationRepository.currentSession)
        }
        Logger.tag("SpeedAppWidget").log("SpeedAppWidgetProvider32 onUpdate")
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)

        GlobalScope.launch(Dispatchers.IO) {
            update32Widget(true)
        }

        Logger.tag("SpeedAppWidget").log("SpeedAppWidgetProvider32 onEnabled 添加了第一个32小部件")
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)

        GlobalScope.launch(Dispatchers.IO) {
            update32Widget(false)
        }

        Logger.tag("SpeedAppWidget").log("SpeedAppWidgetProvider32 onDisabled 移除了最后一个32小部件")
    }
}
