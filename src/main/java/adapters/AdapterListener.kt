package adapters

import adapter.BaseListAdapter
import app.dialog.FeedbackDialog
import app.ui.handlers.SwitchedZeroArgFunction
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity.ImageItem

/** Item click of a list, by kind: 2 (the feedback pictures) opens the picture sheet from the "add" tile. */
class AdapterListener(val target: Any, val kind: Int) : BaseListAdapter.OnItemClickListener<ImageItem> {
    override fun onItemClick(item: ImageItem?, position: Int) {
        when (kind) {
            2 -> if (item != null && item.type != 0) {
                SwitchedZeroArgFunction<FeedbackDialog>(target as FeedbackActivity, 0).invoke().show()
            }
        }
    }
}
