package report

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs an analytics event that carries one item id (the "item_id" parameter). */
object EventReporter {
    @JvmStatic
    fun logItemEvent(context: Context, event: String, item: String?) {
        val params = Bundle().apply { putString("item_id", item) }
        FirebaseAnalytics.getInstance(context).logEvent(event, params)
    }
}
