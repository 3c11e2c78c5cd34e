package app.search.history

import android.view.View
import app.model.CommonLocationModel

/** Row click of SearchHistoryAdapter: hands the row's place to the adapter's click handler. */
class ItemClickListener(private val adapter: SearchHistoryAdapter, private val item: CommonLocationModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.clickHandler(item)
    }
}
