/*
 * Shows the saved trip history as a list and lets the user select entries and delete them.
 * setupViews wires the views and their callbacks, then starts collecting the database history flow
 * into HistoryLoader, which fills the adapter and calls updateDeletePanel. updateDeletePanel is
 * the one place that switches between normal and edit mode; it keeps the adapter, app bar, bottom
 * delete panel and no-address tip in step. The suppressRefresh flag is set when opening a detail
 * page and cleared in onResume, so onStop scrolls the list back to the top only when the user
 * leaves for somewhere else.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import common.AppSettings
import app.ui.handlers.BaseActivity
import base.DeleteHistoryAction
import app.ui4.DimensionUtils
import app.dialog.ActionMenuPopup
import app.dialog.ArrowPopup
import app.dialog.ConfirmDialog
import com.blankj.utilcode.util.SpanUtils
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListAppBar
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as HistoryItem
import app.settings2.AppPreferences
import click.LazyClickListener
import app.support.ThemeColors

/**
 *
 * 历史信息列表页
 *
 */
class HistoryListActivity : BaseActivity() {
    /**
     * View references stay null until setupViews runs, and later code dereferences them with !!,
     * so every other method depends on setupViews having run first.
     */
    var historyListView    : HistoryListView?        = null
    var appBar             : HistoryListAppBar?      = null
    var emptyView          : View?                   = null
    var deletePanel        : View?                   = null
    var deleteContentView  : TextView?               = null
    var noAddressTipsView  : TextView?               = null

    /**
     * Set by HistoryListUpdater when more than two loaded items are coordinate-only; when not
     * editing, it shows the no-address tip.
     */
    var hasManyItems                                 = false

    /**
     * Created on first use by showDeleteDialog and then reused; each call only replaces its
     * listener.
     */
    var deleteDialog       : ConfirmDialog?           = null

    /**
     * The item menu and arrow popup are created once on demand and reused; onDestroy dismisses
     * both.
     */
    var itemMenu          : ActionMenuPopup?           = null
    var popupMenu         : ArrowPopup?      = null

    // 跳转到详情页时为 true
    var suppressRefresh    = false

    // 是否首次加载数据
    var firstLoad          = true


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 with RESULT_OK triggers a redraw; any other result leaves the list
        // as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Posting to the decor view delays the adapter refresh until the queued UI work has
            // run, rather than doing it inside the result callback.
            window?.decorView?.post { historyListView!!.historyAdapter.notifyDataSetChanged() }
        }
    }



    override fun onBackPressed() {
        // 列表编辑状态下，返回取消编辑状态
        if (deletePanel!!.visibility == View.VISIBLE) {
            // Hides the panel before calling updateDeletePanel, which also sets it to GONE when
            // isEdit is false, and keeps the app bar's delete button visible.
            deletePanel!!.visibility = View.GONE
            updateDeletePanel(isEdit = false, fromLoadData = false, true)
            return
        }

        super.onBackPressed()
    }



    override fun onDestroy() {
        itemMenu?.dismiss()
        popupMenu?.dismiss()

        super.onDestroy()
    }



    override fun onResume() {
        super.onResume()

        suppressRefresh = false
    }



    override fun onStop() {
        super.onStop()

        // A detail page was not opened (suppressRefresh is false), so the list is reset to its
        // first row for the next visit.
        if (!suppressRefresh) {
            (historyListView!!.layoutManager as LinearLayoutManager).scrollToPosition(0)
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_history_list
    }



    override fun setupViews() {
        // One listener serves both the delete panel and the no-address tip, told apart by view
        // identity; LazyClickListener supplies the click handling.
        val mClick             = object : LazyClickListener {

            override fun onLazyClick(view: View) {

                // Deletes the adapter's current selection; the panel is enabled only while at
                // least one item is selected (see onSelectionCountChanged).
                if (view.equals(deletePanel!!)) {
                    // 删除多个按钮
                    showDeleteDialog(this@HistoryListActivity,
                            historyListView!!.historyAdapter.selectedItems)
                } else if (view.equals(noAddressTipsView!!)) {
                    showPopup(noAddressTipsView!!, true)
                }
            }

        }

        var text               = findViewById<TextView>(R.id.noAddressTipsView)
        noAddressTipsView      = text

        // Rebuilds the tip text as underlined text, so it looks like a link that opens the arrow
        // popup.
        SpanUtils.with(text).append(getString(R.string.no_address_tips)).setUnderline().create()

        deletePanel            = findViewById<View>(R.id.deletePanel)
        deleteContentView      = findViewById<TextView>(R.id.deleteContentView)

        deletePanel!!.setOnClickListener(mClick)
        noAddressTipsView!!.setOnClickListener(mClick)

        appBar                 = findViewById<HistoryListAppBar>(R.id.historyListAppBar)!!.apply {
            onHistoryListAppBarClickListener = (object : HistoryListAppBar.HistoryListAppBarClickListener {
                override fun onSelectAll() {
                    activity.finish()
                }

                // The app bar reports entering or leaving edit mode, and the delete button stays
                // visible afterwards.
                override fun onSelectionChanged(isEdit: Boolean) {
                    updateDeletePanel(isEdit, false, true)
                }
            })
        }

        emptyView              = findViewById<View>(R.id.emptyView)

        historyListView        = findViewById<HistoryListView>(R.id.historyListView)!!.apply {
            setOnItemClickListener(object : HistoryListView.HistoryItemClickListener {
                override fun onMoreClick(view: View, anchor : View, data: HistoryItem) {
                    // 更多操作
                    itemMenu?.dismiss()

                    // The popup is built lazily and kept, so later clicks only swap its listener
                    // for the tapped record.
                    if (itemMenu == null) {
                        itemMenu = ActionMenuPopup(this@HistoryListActivity)
                    }

                    itemMenu?.listener = ItemMenuAction(this@HistoryListActivity, data)

                    itemMenu?.showAsDropDown(anchor)
                }


                // For example, 3 selected items give the plural delete_items string with "3", 1
                // gives plain delete, and 0 also shows plain delete but with the panel disabled.
                override fun onSelectionCountChanged(deleteNum: Int) {
                    // 要删除 item 的个数发生了变化
                    if (deleteNum > 1) {
                        // 显示多个
                        val count = deleteNum.toString()
                        deleteContentView!!.text =
                                resources.getString(R.string.delete_items, count)
                    } else {
                        // 删除单个
                        deleteContentView!!.text =
                                resources.getString(R.string.delete)
                    }

                    deletePanel!!.isEnabled = deleteNum > 0
                }

                override fun onAddressClick(view: View) {
                    // 点击了无地址 view
                    showPopup(view, false)
                }

                // Setting the flag before navigating stops onStop from scrolling the list to the
                // top, so the position is kept when the user comes back.
                override fun onItemClick(data: HistoryItem) {
                    // 跳转到详情页
                    suppressRefresh = true

                    HistoryDetailsActivity.start(activity, data)
                }

            })
        }

        // The collection runs on the IO dispatcher inside lifecycleScope, so it stops when the
        // activity is destroyed; HistoryLoader switches to Main itself before touching views.
        lifecycleScope.launch(Dispatchers.IO) {
            AppSettings.getRepository().database.dao().getAllHistoryFlow()
                .collect(HistoryLoader(this@HistoryListActivity))
        }

        // Starts disabled because nothing is selected yet.
        deletePanel!!.isEnabled = false


        AppPreferences.showNotify = false
    }



    /**
     * With isOnItemClick true (the tip view), the popup points down at the view through a
     * positioned top arrow; otherwise, for an item's address view, it opens at the anchor through
     * showAtAnchor.
     */
    fun showPopup(view: View, isOnItemClick: Boolean) {
        popupMenu?.dismiss()

        if (popupMenu == null) {
            popupMenu = ArrowPopup(this@HistoryListActivity)
        }

        if (isOnItemClick) {
            popupMenu?.let { popup ->
                val location           = IntArray(2)
                view.getLocationOnScreen(location)

                val host               = popup.context
                val offsetX            : Float
                val margin             : Int

                // 根据布局方向计算箭头的水平位置
                if (host.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    // In RTL, the offset is measured from the view's right edge back from the
                    // screen's right edge. Example: screen 1080, view x=800, width 200 gives
                    // -(1080-1000) = -80.
                    offsetX = -(DimensionUtils.getScreenWidth(host) - (location[0].toFloat() + view.width))
                    margin  = view.paddingStart - host.resources.getDimensionPixelSize(R.dimen.dp_6)
                } else {
                    // In LTR, the offset is the view's left edge plus its start padding. Example:
                    // x=100 and padding 16 give 116, so the arrow ends up at 116 minus dp_6.
                    offsetX = location[0].toFloat() + view.paddingStart
                    margin  = host.resources.getDimensionPixelSize(R.dimen.dp_6)
                }

                popup.topArrow?.translationX = offsetX - margin
                popup.topArrow?.visibility   = View.VISIBLE
                popup.bottomArrow?.visibility = View.GONE

                // The negative y offset of dp_8 lifts the popup so its arrow overlaps the anchor's
                // bottom.
                popup.showAsDropDown(view, 0, 0 - host.resources.getDimensionPixelSize(R.dimen.dp_8))
            }
        } else {
            popupMenu?.showAtAnchor(view)
        }
    }



    /**
     * fromLoadData true skips notifyDataSetChanged, because HistoryListUpdater replaces the items
     * and notifies afterwards. showDelete only matters outside edit mode.
     */
    fun updateDeletePanel(isEdit: Boolean, fromLoadData: Boolean, showDelete: Boolean) {
        // A GONE or not yet laid out panel reports height 0, so it is measured at the exact screen
        // width with unbounded height. The extra dp_20 is added in both cases.
        val height             = (if (deletePanel!!.height == 0) {
                                    // 通过计算获取高度
                                    val width = DimensionUtils.getScreenWidth(this)

                                    deletePanel!!.measure(
                                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                    )

                                    deletePanel!!.measuredHeight
                                } else {
                                    deletePanel!!.height
                                }) + resources.getDimensionPixelSize(R.dimen.dp_20)



        historyListView!!.historyAdapter.let {
            it.editMode = isEdit
            // The list's bottom padding is set to panel height plus dp_20 whether or not editing,
            // so the last rows are not hidden behind the panel.
            historyListView!!.setPadding(0, 0, 0, height)
            // 判断是否是取消编辑
            if (!isEdit) {
                // Leaving edit mode clears both the selection list and each item's flag, so no
                // item stays checked when editing starts again.
                it.selectedItems.clear()

                it.items.forEach {
                    item -> item.selected = false
                }
            }

            if (!fromLoadData) {
                it.notifyDataSetChanged()
            }
        }

        appBar!!.let {
            it.selectView.isSelected = isEdit

            if (isEdit) {
                it.selectView.setBackgroundResource(R.drawable.ic_icon_general_close)
                it.deleteView.visibility = View.INVISIBLE
                it.titleView.text = it.resources.getString(R.string.selected_title)
            } else {
                it.selectView.setBackgroundResource(R.drawable.ic_icon_general_back)
                it.titleView.text = it.resources.getString(R.string.history)

                // The delete button is hidden when the list is empty; HistoryListUpdater passes
                // list.isNotEmpty() here.
                if (showDelete) {
                    it.deleteView.visibility = View.VISIBLE
                } else {
                    it.deleteView.visibility = View.INVISIBLE
                }

                it.deleteView.setTextColor(ContextCompat.getColor(it.context, ThemeColors.textColorRes()))
            }
        }

        if (isEdit) {
            deletePanel!!.visibility = View.VISIBLE
        } else {
            deletePanel!!.visibility = View.GONE
            // Resets the label and disables the panel, because the selection count was cleared
            // above.
            deleteContentView!!.text =
                    resources.getString(R.string.delete)
            deletePanel!!.isEnabled = false
        }

        // The tip shows when alwaysShowAddress is set, or when there are many coordinate-only
        // items and the list is not being edited.
        if ((hasManyItems && !isEdit) || AppSettings.alwaysShowAddress) {
            noAddressTipsView!!.visibility = View.VISIBLE
        } else {
            noAddressTipsView!!.visibility = View.GONE
        }
    }



    companion object {

        /**
         * Passed to DeleteHistoryAction for the multi-select delete path.
         */
        const val NO_POSITION                     = 0

        @JvmStatic
        fun showDeleteDialog(activity    : HistoryListActivity,
                             deleteList  : ArrayList<HistoryItem>) {

            if (activity.deleteDialog == null) {
                activity.deleteDialog = ConfirmDialog(activity)
            }

            activity.deleteDialog?.let {
                // The listener is replaced on every call, so the reused dialog always acts on the
                // list passed in this time.
                it.listener = DeleteHistoryAction(NO_POSITION, activity, deleteList)
                it.show()
            }

        }

    }

}
