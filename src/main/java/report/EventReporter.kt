package report

import android.content.Context
import app.util.MiscUtils

/** Logs an analytics event that carries one item id (the "item_id" parameter). */
object EventReporter {
    @JvmStatic
    fun logItemEvent(context: Context, event: String, item: String?) {
        MiscUtils.logItemEvent(context, event, item)
    }
}
