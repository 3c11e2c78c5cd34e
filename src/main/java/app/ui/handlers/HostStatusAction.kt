/*
 * Updates the history list's app bar and action button for the current state, but only when the
 * view pager is showing the tab that matches the owner's move mode. isAdShow picks between two
 * layouts of the selector, title and delete control, and mVisible decides whether the delete
 * control shows in the false case. Last, it posts HostStatusRunnable to the root layout so more
 * work runs after these view changes.
 */
package app.ui.handlers

import android.view.View
import app.permission.FeatureFlags
import app.support.ThemeColors
import androidx.core.content.ContextCompat
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import logging.Logger

// This file contains logic for changeHostStatus (Lambda)
class HostStatusAction(
    private val isAdShow: Boolean,
    private val mVisible: Boolean,
    private val owner: HistoryListActivityOwner
) : Function1<HistoryTabListActivity, Unit> {
    override fun invoke(activity: HistoryTabListActivity) {
        val moveMode = owner.getMoveMode()
        // Maps the mode to a tab: Cycling 0, Motorcycle 1, Walking 3, and every other mode 2.
        val itemIndex = when (moveMode) {
            MoveModeEnum.Cycling -> 0
            MoveModeEnum.Motorcycle -> 1
            MoveModeEnum.Walking -> 3
            else -> 2
        }
        // If another tab is showing, only a skip message with the index is logged and no view
        // changes.
        if (itemIndex != activity.binding.viewPager.currentItem) {
            Logger.tag("HistoryListActivity").log(
                FeatureFlags.format(
                    itemIndex,
                    "changeHostStatus: ",
                    " skip"
                )
            )
        } else {
            with(activity.binding.appBar) {
                selectView.isSelected = isAdShow
                // In the false case, the delete control keeps its layout space when hidden
                // (INVISIBLE) and is tinted with the current theme colour from ThemeColors.
                if (!isAdShow) {
                    selectView.setBackgroundResource(2131165838)
                    titleView.text = resources.getString(2131951993)
                    if (mVisible) {
                        deleteView.visibility = View.VISIBLE
                    } else {
                        deleteView.visibility = View.INVISIBLE
                    }
                    val skinId = ThemeColors.currentColorRes()
                    deleteView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            skinId
                        )
                    )
                } else {
                    selectView.setBackgroundResource(2131165839)
                    deleteView.visibility = View.INVISIBLE
                    titleView.text = resources.getString(2131952340)
                }
            }
            // When isAdShow is false, the action button is hidden, disabled and given its default
            // text.
            if (isAdShow) {
                activity.binding.actionButton.visibility = View.VISIBLE
            } else {
                activity.binding.actionButton.visibility = View.GONE
                activity.binding.actionButtonText.text = activity.resources.getString(2131951838)
                activity.binding.actionButton.isEnabled = false
            }
            // Posting queues the runnable on the view's message queue, so it runs after this
            // method returns.
            activity.binding.rootLayout.post(HostStatusRunnable(activity, isAdShow))
        }
    }
}
