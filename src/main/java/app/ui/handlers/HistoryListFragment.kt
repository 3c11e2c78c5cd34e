/*
 * Shows one tab of saved trips for a single move mode, chosen from the "position" argument, inside
 * a HistoryTabListActivity host. setupListView wires the list callbacks and starts the first load.
 * loadHistoryData reads sessions on the IO dispatcher, fills blank titles, converts them to list
 * entries and hands them to the adapter on the main thread. refreshList switches the adapter
 * between normal and select mode and mirrors that state in the host's title, navigation and action
 * buttons. The popups and the delete dialog are created once and reused, and the host drives
 * reloads and edit mode through the short methods at the end.
 */
package app.ui.handlers

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.address.HistoryDataChecker
import app.binding.HistoryBinding
import app.dialog.ActionMenuPopup
import app.dialog.ArrowPopup
import app.dialog.ConfirmDialog
import app.location2.LocationRepository
import app.settings2.AppPreferences
import app.analytics.Analytics
import common.AppSettings
import dashboard.fragment.BaseFragment
import delegate.LazyViewBinding
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter

class HistoryListFragment : BaseFragment() {

    /**
     * The lambda calls requireView, so building the binding before the fragment's view exists
     * throws IllegalStateException.
     */
    private val bindingProperty: LazyViewBinding<HistoryBinding> = LazyViewBinding { fragment: Fragment ->
        HistoryBinding.bind(fragment.requireView())
    }
    private val binding: HistoryBinding by bindingProperty
    internal var dialog: AlertDialog? = null
    private var morePopup: ActionMenuPopup? = null
    private var longPressPopup: ArrowPopup? = null
    private var confirmDialog: ConfirmDialog? = null
    /**
     * Limits the address completion job in loadHistoryData to the first load of this fragment
     * instance.
     */
    private var firstLoad = true
    /**
     * Never set back to false, so after the first fill a later reload still reports ready while it
     * runs.
     */
    private var historyLoaded = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_histoty_list
    }

    override fun setupListView() {
        binding.historyListView.setOnItemClickListener(object : HistoryListView.HistoryItemClickListener {
            // Example: 3 selected gives the selected_items text with "3" and an enabled action
            // button; 1 gives selected_title, enabled; 0 gives selected_title with the button
            // disabled.
            override fun onSelectionCountChanged(selectedCount: Int) {
                val string: String
                val isEnabled = 0 < selectedCount
                string = if (1 < selectedCount) {
                    getString(R.string.selected_items, selectedCount.toString())
                } else {
                    getString(R.string.selected_title)
                }
                runOnActivity { activity ->
                    run {
                        activity.binding.actionButton.isEnabled = isEnabled
                        activity.binding.titleText.text = string
                    }
                }
            }

            override fun onItemClick(historyItem: RecyclerAdapter) {
                runOnActivity { activity ->
                    run {
                        activity.stopHandled = true
                        // The activity starts the details screen itself, so the result with
                        // request code 1 is delivered to the activity, not to this fragment; the
                        // trip travels as the "HistoryData" extra with from_page 0.
                        val intent = Intent(activity, HistoryDetailsActivity::class.java)
                        intent.putExtra("HistoryData", historyItem)
                        intent.putExtra("from_page", 0)
                        activity.startActivityForResult(intent, 1)
                    }
                }
            }

            override fun onMoreClick(
                itemView: View,
                moreView: View,
                historyItem: RecyclerAdapter,
            ) {
                Analytics.logEvent("history", "history_detail_setup")
                // An open menu is closed first, then the same popup instance is reused and only
                // its listener is swapped for the trip just tapped.
                if (null != morePopup) {
                    morePopup!!.dismiss()
                }
                if (null == morePopup) {
                    morePopup = ActionMenuPopup(requireActivity())
                }
                morePopup!!.listener = HistoryDetailActions(this@HistoryListFragment, historyItem)
                morePopup!!.showAsDropDown(moreView)
            }

            override fun onAddressClick(view: View) {
                // Same reuse pattern as the more menu: dismiss, create once, then show again
                // anchored to the tapped address view.
                if (null != longPressPopup) {
                    longPressPopup!!.dismiss()
                }
                if (null == longPressPopup) {
                    longPressPopup = ArrowPopup(requireActivity())
                }
                longPressPopup!!.showAtAnchor(view)
            }
        })
        // The first load starts only after the click listener is attached, then showNotify is
        // cleared in preferences.
        loadHistoryData()
        AppPreferences.showNotify = false
    }

    override fun onResume() {
        super.onResume()
        // Both events carry the mode name, so each tab logs under its own event, for example
        // history_page_Walking.
        Analytics.logFirstEvent("history_page_" + getMoveMode().name + "_first")
        Analytics.logEvent("history", "history_page_" + getMoveMode().name)
    }

    override fun onDestroy() {
        // The popups are dismissed here so they do not stay on screen after the fragment is
        // destroyed.
        if (null != morePopup) {
            morePopup!!.dismiss()
        }
        if (null != longPressPopup) {
            longPressPopup!!.dismiss()
        }
        super.onDestroy()
    }

    private fun getBindingValue(): HistoryBinding {
        return binding
    }

    /**
     * selectMode sets the adapter's edit mode, skipNotify lets a caller that redraws the list
     * itself avoid a second notify, and hasItems decides whether the action button may be enabled
     * at all.
     */
    fun refreshList(selectMode: Boolean, skipNotify: Boolean, hasItems: Boolean) {
        val listView: HistoryListView = getBindingValue().historyListView
        var adapter: HistoryListView.HistoryAdapter = listView.historyAdapter
        adapter.editMode = selectMode
        // Leaving select mode clears both the adapter's selected set and each item's selected
        // flag, so no check mark survives into the normal list.
        if (!selectMode) {
            adapter.selectedItems.clear()
            val items: MutableList<RecyclerAdapter> = adapter.items
            val iterator: Iterator<*> = items.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                val item: RecyclerAdapter = iterator.next() as RecyclerAdapter
                item.selected = false
            }
        }
        if (!skipNotify) {
            adapter.notifyDataSetChanged()
        }
        runOnActivity { activity ->
            run {
                val iconRes = if (selectMode) R.drawable.history_menu_selected else R.drawable.history_menu_selectd
                activity.binding.actionButton.setImageResource(iconRes)
                // The title and navigation button are set the same way in both branches; only the
                // action button differs, and with no items it stays disabled and dimmed whatever
                // the mode.
                if (hasItems) {
                    if (selectMode) {
                        activity.binding.titleText.text = activity.getString(R.string.selected_title)
                        activity.binding.navButton.isEnabled = false
                        // An alpha of 0.3 dims a disabled control and 1.0 restores it.
                        if (Build.VERSION.SDK_INT >= 21) {
                            activity.binding.titleText.alpha = 0.3f
                            activity.binding.navButton.alpha = 0.3f
                        }
                    } else {
                        activity.binding.titleText.text = activity.getString(R.string.history)
                        activity.binding.navButton.isEnabled = true
                        if (Build.VERSION.SDK_INT >= 21) {
                            activity.binding.titleText.alpha = 1.0f
                            activity.binding.navButton.alpha = 1.0f
                        }
                    }
                    // With items present, the action button starts disabled in select mode.
                    // onSelectionCountChanged enables it once something is selected.
                    activity.binding.actionButton.isEnabled = !selectMode
                    if (Build.VERSION.SDK_INT >= 21) {
                        activity.binding.actionButton.alpha = if (selectMode) 0.3f else 1.0f
                    }
                } else {
                    if (selectMode) {
                        activity.binding.titleText.text = activity.getString(R.string.selected_title)
                        activity.binding.navButton.isEnabled = false
                        if (Build.VERSION.SDK_INT >= 21) {
                            activity.binding.titleText.alpha = 0.3f
                            activity.binding.navButton.alpha = 0.3f
                        }
                    } else {
                        activity.binding.titleText.text = activity.getString(R.string.history)
                        activity.binding.navButton.isEnabled = true
                        if (Build.VERSION.SDK_INT >= 21) {
                            activity.binding.titleText.alpha = 1.0f
                            activity.binding.navButton.alpha = 1.0f
                        }
                    }
                    activity.binding.actionButton.isEnabled = false
                    if (Build.VERSION.SDK_INT >= 21) {
                        activity.binding.actionButton.alpha = 0.3f
                    }
                }
            }
        }
    }

    fun getMoveMode(): MoveModeEnum {
        // Tab position decides the move mode; unknown positions fall back to driving
        val tabType: Int? = arguments?.getInt("position")
        var moveMode: MoveModeEnum
        // A bundle present without "position" makes getInt return 0, so that tab becomes Cycling;
        // only a null bundle or a value other than 0, 1 or 3, such as 2, gives Driving.
        when (tabType) {
            0 -> moveMode = MoveModeEnum.Cycling
            1 -> moveMode = MoveModeEnum.Motorcycle
            3 -> moveMode = MoveModeEnum.Walking
            else -> {
                moveMode = MoveModeEnum.Driving
            }
        }
        return moveMode
    }

    /**
     * Runs the block at once with the host cast to HistoryTabListActivity; requireActivity throws
     * when the fragment is detached, and any other host type fails the cast.
     */
    internal fun <T> runOnActivity(block: (HistoryTabListActivity) -> T): T {
        return block(requireActivity() as HistoryTabListActivity)
    }

    fun loadHistoryData() {
        lifecycleScope.launch {
            val routeData = withContext(Dispatchers.IO) {
                val database = AppSettings.getInstance().getRepository()
                val mode = getMoveMode().mode
                // Driving reads through getDrivingSessions and every other mode through
                // getSessions, both keyed by the mode's mode value.
                if (getMoveMode() == MoveModeEnum.Driving) {
                    database.database.dao().getDrivingSessions(mode)
                } else {
                    database.database.dao().getSessions(mode)
                }
            }
            // Untitled entries get a numbered default title, newest first
            routeData.forEachIndexed { index, route ->
                if (!route.title.isNullOrEmpty()) return@forEachIndexed
                // Example: with 5 sessions, index 0 becomes history_title-5 and index 4 becomes
                // history_title-1; titled sessions still use up their number, so the numbers shown
                // can skip values.
                route.title = String.format(
                    "%s-%s",
                    getString(R.string.history_title),
                    (routeData.size - index).toString()
                )
            }
            // Counts entries that HistoryDataChecker reports as coordinate-only; it is increased
            // inside the IO block and read only after that block has returned.
            var entryCount = 0
            val entries = withContext(Dispatchers.IO) {
                routeData.map { route ->
                    val adapter = LocationRepository.toHistoryItem(route)
                    if (HistoryDataChecker.isCoordinateOnly(adapter)) {
                        entryCount++
                    }
                    adapter
                }
            }
            // The job runs in GlobalScope, so it is not tied to this fragment's lifecycle, and it
            // is stored on HistoryDataChecker while holding a lock on that object.
            if (firstLoad) {
                firstLoad = false
                synchronized(HistoryDataChecker) {
                    HistoryDataChecker.pendingJob = GlobalScope.launch(Dispatchers.IO) {
                        HistoryDataChecker.completeAllAddresses(entries)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // A load that finishes after the view is destroyed returns here without touching
                // the binding.
                if (view == null) return@withContext
                if (entries.isEmpty()) {
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.emptyView.visibility = View.GONE
                }
                // skipNotify is true because the adapter is notified below, after its items have
                // been replaced.
                refreshList(false, true, entries.isNotEmpty())
                val listView = binding.historyListView
                val adapter = listView.historyAdapter
                // Example: 2 coordinate-only entries keep addresses shown; 3 or more turn
                // showAddress off.
                adapter.showAddress = entryCount <= 2
                adapter.items.clear()
                adapter.items.addAll(entries)
                adapter.notifyDataSetChanged()
                historyLoaded = true
            }
        }
    }

    /**
     * One dialog is reused, and each call replaces its listener, so a confirm deletes the items
     * from the most recent call.
     */
    internal fun showConfirmDialog(items: ArrayList<RecyclerAdapter>) {
        if (null == confirmDialog) {
            confirmDialog = ConfirmDialog(requireActivity())
        }
        confirmDialog!!.listener = DeleteConfirmListener2(this, items)
        confirmDialog!!.show()
    }

    // ---- the host screen's calls (HistoryTabListActivity and its actions) ----

    /** True once the page has shown its trips. */
    fun isReady(): Boolean = historyLoaded

    /**
     * Re-reads the sessions for the current mode and replaces the whole list.
     */
    fun reloadData() = loadHistoryData()

    fun setEditMode(selectMode: Boolean, skipNotify: Boolean, hasItems: Boolean) =
        refreshList(selectMode, skipNotify, hasItems)

    /** The trips checked in select mode. */
    fun selectedItems(): List<RecyclerAdapter> = binding.historyListView.historyAdapter.selectedItems

    internal fun getBinding(): HistoryBinding = binding

    companion object {
    }
}
