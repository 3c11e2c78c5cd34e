/*
 * Receives each list of records that the history database flow emits, and applies it to
 * HistoryListActivity. Each emission is mapped to list items on IO while a Counter records how
 * many are coordinate-only. Then HistoryListUpdater runs on Main to swap the adapter contents. On
 * the first emission only, a GlobalScope job fills in addresses for the mapped items, and that job
 * is stored on AddressResolver under a lock on that object.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.view.View
import app.address.HistoryDataChecker as AddressResolver
import app.address.RouteData as HistoryRecord
import app.location2.LocationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as HistoryItem

class HistoryLoader(private val activity : HistoryListActivity) : FlowCollector<List<HistoryRecord>> {

    override suspend fun emit(value: List<HistoryRecord>) {
        // 映射成列表实体
        val counter        = Counter()

        // The mapper and the updater share one fresh Counter per emission, so the count never
        // carries over from an earlier list.
        val historyList    = withContext(Dispatchers.IO) {
                                HistoryItemMapper(value, counter).invoke()
                            }

        // 第一次加载
        if (activity.firstLoad) {
            // The flag is cleared before the job starts, so later emissions, such as after a
            // delete, do not start address completion again.
            activity.firstLoad = false

            synchronized(AddressResolver) {
                // Launched in GlobalScope rather than the activity's scope, so it keeps running
                // after the activity is destroyed; the job is kept in pendingJob.
                AddressResolver.pendingJob = GlobalScope.launch(Dispatchers.IO) {
                    AddressResolver.completeAllAddresses(historyList)
                }
            }
        }

        // View changes must happen on the main thread, so the updater runs there after mapping is
        // done.
        withContext(Dispatchers.Main) {
            HistoryListUpdater(historyList, activity, counter).invoke()
        }

    }



    // 计数器
    private class Counter {

        /**
         * Number of mapped items in one emission that AddressResolver.isCoordinateOnly reports
         * true for.
         */
        var count                                              = 0

    }



    // 用来映射成列表数据
    private class HistoryItemMapper(private val list     : List<HistoryRecord>,
                                    private val counter  : Counter) {

        // 返回映射的列表数据
        operator fun invoke(): List<HistoryItem> {
            return list.map { record: HistoryRecord ->
                val result = LocationRepository.toHistoryItem(record)

                // 统计数量
                if (AddressResolver.isCoordinateOnly(result)) {
                    counter.count++
                }

                result
            }
        }

    }



    private class HistoryListUpdater(private val list    : List<HistoryItem>,
                                     private val activity: HistoryListActivity,
                                     private val counter : Counter) {

        fun invoke() {
            if (list.isEmpty()) {
                activity.emptyView!!.visibility = View.VISIBLE
            } else {
                activity.emptyView!!.visibility = View.GONE
            }

            // The threshold is more than two. Example: 3 coordinate-only items give hasManyItems
            // true and showAddress false; 2 give false and true.
            activity.hasManyItems = counter.count > 2

            // Passing the panel's current visibility keeps any ongoing edit mode across reloads.
            activity.updateDeletePanel(
                    activity.deletePanel!!.visibility == View.VISIBLE, true, list.isNotEmpty())

            activity.historyListView!!.let {
                it.historyAdapter.showAddress = counter.count <= 2

                it.historyAdapter.items.apply {
                    clear()
                    addAll(list)
                }

                it.historyAdapter.notifyDataSetChanged()
            }
        }

    }

}
