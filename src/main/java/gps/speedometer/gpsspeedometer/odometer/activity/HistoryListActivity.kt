package gps.speedometer.gpsspeedometer.odometer.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.AppGlobals
import app.ui.handlers.BaseActivity
import base.DeleteHistoryAction
import d4.u
import dialog.DeleteDialog
import dialog.ItemMorePopup
import dialog.NoAddressTipsPopup
import g4.f_2
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListAppBar
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.HistoryItem
import prefs.AppPrefs
import q5.e_2
import app.support.ThemeColors

/**
 *
 * 历史信息列表页
 *
 */
class HistoryListActivity : BaseActivity() {
    var historyListView    : HistoryListView?        = null
    var appBar             : HistoryListAppBar?      = null
    var emptyView          : View?                   = null
    var deletePanel        : View?                   = null
    var deleteContentView  : TextView?               = null
    var noAddressTipsView  : TextView?               = null

    var hasManyItems                                 = false

    var deleteDialog       : DeleteDialog?           = null

    var itemMenu          : ItemMorePopup?           = null
    var popupMenu         : NoAddressTipsPopup?      = null

    // 跳转到详情页时为 true
    var suppressRefresh    = false

    // 是否首次加载数据
    var firstLoad          = true


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            window?.decorView?.post(b.c(this, 26))
        }
    }



    override fun onBackPressed() {
        // 列表编辑状态下，返回取消编辑状态
        if (deletePanel!!.visibility == View.VISIBLE) {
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

        if (!suppressRefresh) {
            (historyListView!!.layoutManager as LinearLayoutManager).P0()
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_history_list
    }



    override fun setupViews() {
        val mClick             = object : e_2 {

            override fun onLazyClick(view: View) {

                if (view.equals(deletePanel!!)) {
                    // 删除多个按钮
                    showDeleteDialog(this@HistoryListActivity,
                            historyListView!!.historyAdapter.deleteList)
                } else if (view.equals(noAddressTipsView!!)) {
                    showPopup(noAddressTipsView!!, true)
                }
            }

        }

        var text               = findViewById<TextView>(R.attr.noAddressTipsView)
        noAddressTipsView      = text

        f_2(text).apply {
            a((getString(R.string.string_0x7f12015d)))
            o = true
        }.c()

        deletePanel            = findViewById<View>(R.attr.deletePanel)
        deleteContentView      = findViewById<TextView>(R.attr.deleteContentView)

        deletePanel!!.setOnClickListener(mClick)
        noAddressTipsView!!.setOnClickListener(mClick)

        appBar                 = findViewById<HistoryListAppBar>(R.attr.historyListAppBar).apply {
            setOnHistoryListAppBarClickListener(object : HistoryListAppBar.OnHistoryListAppBarClickListener {
                override fun onBackClick() {
                    getActivity().finish()
                }

                override fun onEditClick(isEdit: Boolean) {
                    updateDeletePanel(isEdit, false, true)
                }
            })
        }

        emptyView              = findViewById<View>(R.attr.emptyView)

        historyListView        = findViewById<HistoryListView>(R.attr.historyListView).apply {
            setOnItemClickListener(object : HistoryListView.OnItemClickListener {
                override fun onMoreClick(view: View, anchor : View, data: HistoryItem) {
                    // 更多操作
                    itemMenu?.dismiss()

                    if (itemMenu == null) {
                        itemMenu = ItemMorePopup(this@HistoryListActivity)
                    }

                    itemMenu?.onActionListener = ItemMenuAction(this@HistoryListActivity, data)

                    itemMenu?.showAsDropDown(anchor)
                }


                override fun onDeleteCountChanged(deleteNum: Int) {
                    // 要删除 item 的个数发生了变化
                    if (deleteNum > 1) {
                        // 显示多个
                        val count = deleteNum.toString()
                        deleteContentView!!.text =
                                resources.getString(R.string.string_0x7f120079, count)
                    } else {
                        // 删除单个
                        deleteContentView!!.text =
                                resources.getString(R.string.string_0x7f120078)
                    }

                    deletePanel!!.isEnabled = deleteNum > 0
                }

                override fun onNoAddressClick(view: View) {
                    // 点击了无地址 view
                    showPopup(view, false)
                }

                override fun onItemClick(data: HistoryItem) {
                    // 跳转到详情页
                    suppressRefresh = true

                    HistoryDetailsActivity.start(getActivity(), data)
                }

            })
        }

        lifecycleScope.launch(Dispatchers.IO) {
            AppGlobals.application
                .databaseManager().locationDatabase().historyDao().getAllHistoryFlow()
                .collect(HistoryLoader(this@HistoryListActivity))
        }

        deletePanel!!.isEnabled = false


        AppPrefs.hasNewHistory = false
    }



    fun showPopup(view: View, isOnItemClick: Boolean) {
        popupMenu?.dismiss()

        if (popupMenu == null) {
            popupMenu = NoAddressTipsPopup(this@HistoryListActivity)
        }

        if (isOnItemClick) {
            popupMenu?.let { popup ->
                val location           = IntArray(2)
                view.getLocationOnScreen(location)

                val host               = popup.activity
                val offsetX            : Float
                val margin             : Int

                // 根据布局方向计算箭头的水平位置
                if (x.a_2.a()) {
                    offsetX = -(u.e(host) - (location[0].toFloat() + view.width))
                    margin  = view.paddingStart - host.resources.getDimensionPixelSize(R.dimen.dp_6)
                } else {
                    offsetX = location[0].toFloat() + view.paddingStart
                    margin  = host.resources.getDimensionPixelSize(R.dimen.dp_6)
                }

                popup.topArrowView?.translationX = offsetX - margin
                popup.topArrowView?.visibility   = View.VISIBLE
                popup.bottomArrowView?.visibility = View.GONE

                popup.showAsDropDown(view, 0, 0 - host.resources.getDimensionPixelSize(R.dimen.dp_8))
            }
        } else {
            popupMenu?.showAbove(view)
        }
    }



    fun updateDeletePanel(isEdit: Boolean, fromLoadData: Boolean, showDelete: Boolean) {
        val height             = (if (deletePanel!!.height == 0) {
                                    // 通过计算获取高度
                                    val width = u.e(this)

                                    deletePanel!!.measure(
                                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                    )

                                    deletePanel!!.measuredHeight
                                } else {
                                    deletePanel!!.height
                                }) + resources.getDimensionPixelSize(R.dimen.dp_20)



        historyListView!!.historyAdapter.let {
            it.isEditMode = isEdit
            it.bottomPadding = height
            // 判断是否是取消编辑
            if (!isEdit) {
                it.deleteList.clear()

                it.dataList.forEach {
                    item -> item.isChecked = false
                }
            }

            if (!fromLoadData) {
                it.e()
            }
        }

        appBar!!.let {
            it.backButton.isSelected = isEdit

            if (isEdit) {
                it.backButton.setBackgroundResource(R.drawable.ic_icon_general_close)
                it.editButton.visibility = View.INVISIBLE
                it.titleView.text = it.resources.getString(R.string.string_0x7f1201be)
            } else {
                it.backButton.setBackgroundResource(R.drawable.ic_icon_general_back)
                it.titleView.text = it.resources.getString(R.string.string_0x7f1200bc)

                if (showDelete) {
                    it.editButton.visibility = View.VISIBLE
                } else {
                    it.editButton.visibility = View.INVISIBLE
                }

                it.editButton.setTextColor(ContextCompat.getColor(it.context, ThemeColors.textColorRes()))
            }
        }

        if (isEdit) {
            deletePanel!!.visibility = View.VISIBLE
        } else {
            deletePanel!!.visibility = View.GONE
            deleteContentView!!.text =
                    resources.getString(R.string.string_0x7f120078)
            deletePanel!!.isEnabled = false
        }

        if ((hasManyItems && !isEdit) || AppGlobals.config.alwaysShowNoAddressTips) {
            noAddressTipsView!!.visibility = View.VISIBLE
        } else {
            noAddressTipsView!!.visibility = View.GONE
        }
    }



    companion object {

        const val NO_POSITION                     = 0

        @JvmStatic
        fun showDeleteDialog(activity    : HistoryListActivity,
                             deleteList  : ArrayList<HistoryItem>) {

            if (activity.deleteDialog == null) {
                activity.deleteDialog = DeleteDialog(activity)
            }

            activity.deleteDialog?.let {
                it.onConfirmListener = DeleteHistoryAction(NO_POSITION, activity, deleteList)
                it.show()
            }

        }

    }

}
