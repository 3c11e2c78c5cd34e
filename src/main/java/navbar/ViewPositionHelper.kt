/*
 * Reports the vertical screen distance between a map-controls view and an optional status-bar
 * spacer once both views have been laid out. measureAfterLayout marks each view as ready either at
 * once or from a one-shot layout listener. Every marking calls notifyTopDistance, which computes
 * and delivers the value only when both flags are set. The two Ref.BooleanRef flags are the state
 * shared between the listeners and the direct calls.
 */
package navbar

import android.view.View
import logging.Logger
import kotlin.jvm.internal.Ref

object ViewPositionHelper {

    fun measureAfterLayout(mapControlsContainer: View, statusBarSpaceView: View?, block: (Int) -> Any?) {
        // ref1 tracks the controls container and ref2 tracks the spacer; a call made while only
        // one of them is set does nothing.
        val ref1 = Ref.BooleanRef()
        val ref2 = Ref.BooleanRef()
        // A view that has never been laid out, or has a layout pending, would report stale screen
        // coordinates, so the code waits for its next layout pass.
        if (!mapControlsContainer.isLaidOut() || mapControlsContainer.isLayoutRequested()) {
            mapControlsContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so it runs only once.
                    v.removeOnLayoutChangeListener(this)
                    ref1.element = true
                    notifyTopDistance(ref1, ref2, mapControlsContainer, statusBarSpaceView, block)
                }
            })
        } else {
            ref1.element = true
            notifyTopDistance(ref1, ref2, mapControlsContainer, statusBarSpaceView, block)
        }
        // A null spacer counts as ready at once, and its top is taken as 0.
        if (statusBarSpaceView == null) {
            ref2.element = true
            notifyTopDistance(ref1, ref2, mapControlsContainer, statusBarSpaceView, block)
        } else if (statusBarSpaceView.isLaidOut() && !statusBarSpaceView.isLayoutRequested()) {
            ref2.element = true
            notifyTopDistance(ref1, ref2, mapControlsContainer, statusBarSpaceView, block)
        } else {
            statusBarSpaceView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    ref2.element = true
                    notifyTopDistance(ref1, ref2, mapControlsContainer, statusBarSpaceView, block)
                }
            })
        }
    }

    private fun notifyTopDistance(
        mapControlsLaidOut: Ref.BooleanRef,
        statusBarLaidOut: Ref.BooleanRef,
        mapControlsContainer: View,
        statusBarSpaceView: View?,
        block: (Int) -> Any?
    ) {
        // Example: controls top at 300 px on screen and spacer top at 72 px give 228; with no
        // spacer the result is 300.
        if (mapControlsLaidOut.element && statusBarLaidOut.element) {
            // 获取 mapControlsContainer 的全局位置
            val mapControlsLocation = IntArray(2)
            mapControlsContainer.getLocationOnScreen(mapControlsLocation)
            val mapControlsTop = mapControlsLocation[1]
            // 获取 statusBarSpaceView 的全局位置（如果存在）
            var statusBarTop = 0
            if (statusBarSpaceView != null) {
                val statusBarLocation = IntArray(2)
                statusBarSpaceView.getLocationOnScreen(statusBarLocation)
                statusBarTop = statusBarLocation[1]
            }

            // 计算距离顶部的距离
            val distanceFromTop = mapControlsTop - statusBarTop
            Logger.tag("ScreenPositionHelper")
                .d("getDistanceFromTop - viewTop: $mapControlsTop, containerTop: $statusBarTop, result: $distanceFromTop")
            block(distanceFromTop)
        }
    }
}
