/*
 * Collects the feedback view model's image URIs and loads each new list into the activity's image
 * adapter, then redraws the adapter in full.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import recycler.AdapterUpdates

class FeedbackImagesUpdate(
    private val activity: FeedbackActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getViewModel().images.collectLatest { uris ->
            val newList = uris ?: emptyList()
            val adapter = activity.imageAdapter
            // Only refresh when a different list instance arrives
            if (uris !== adapter.items) {
                AdapterUpdates.beforeItemsChanged(adapter)
                adapter.items = newList
                adapter.notifyDataSetChanged()
            }
        }
    }
}
