/*
 * Runnable that picks one of three jobs by an integer kind and casts target and payload to the
 * types that job needs. Kind 0 frames a route on the history map, and kind 1 finishes a pending
 * URL resolve. Any other kind passes the payload to an object reached through the target. A kind
 * paired with the wrong target or payload type fails with a ClassCastException when run.
 */
package app.ui.handlers

import ad.RecyclerAdapter
import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsMapViewActivity
import lists.ListUtil
import resolve.ResolveRegistry
import resolve.ResolveRequest

class DeferredTask(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> run0()
            1 -> run1()
            else -> run2()
        }
    }

    private fun run0() {
        val activity = target as HistoryDetailsMapViewActivity
        val overlay = activity.overlayView ?: return
        val data = payload as RecyclerAdapter

        val routes = data.routes
        var bounds: LatLngBounds? = null
        // Bounds are built only if some route has a point. The min/max seeds start at the opposite
        // extremes, so the first point replaces them all. For example, points (10,20) and (12,18)
        // give southwest (10,18) and northeast (12,20).
        if (routes.isNotEmpty() && routes.any { it.isNotEmpty() }) {
            var minLat = 90.0
            var maxLat = -90.0
            var minLng = 180.0
            var maxLng = -180.0

            for (route in routes) {
                for (point in route) {
                    if (point.latitude < minLat) minLat = point.latitude
                    if (point.latitude > maxLat) maxLat = point.latitude
                    if (point.longitude < minLng) minLng = point.longitude
                    if (point.longitude > maxLng) maxLng = point.longitude
                }
            }
            bounds = LatLngBounds(LatLng(minLat, minLng), LatLng(maxLat, maxLng))
        }

        var start = data.startPoint
        var end = data.endPoint

        // Missing endpoints fall back to the first point of the first route and the last point of
        // the last route; an empty first or last route leaves that endpoint null.
        if (start == null || end == null) {
            if (routes.isNotEmpty()) {
                val first = routes[0]
                if (start == null && first.isNotEmpty()) start = first[0]

                val last = routes[routes.size - 1]
                if (end == null && last.isNotEmpty()) end = ListUtil.fromEnd(last, 1)
            }
        }

        // No animation starts unless both endpoints are known; without bounds, start and end serve
        // as the corners.
        if (start != null && end != null) {
            val sw = if (bounds != null) bounds.southwest else start
            val ne = if (bounds != null) bounds.northeast else end
            activity.cleanupHelper?.startBoundsAnimation(start, end, sw, ne, overlay.width, overlay.height)
        }
    }

    private fun run1() {
        val request = target as ResolveRequest
        val pending = request.pending ?: return
        val resolvedUrl = payload as String
        val session = pending.session

        // In both branches the session is then removed from the active set and pending is cleared,
        // so a second run returns early.
        if (!TextUtils.isEmpty(resolvedUrl)) {
            ResolveRegistry.onResolved(session, pending.params, resolvedUrl)
        } else {
            session.reporter.report(2, 1, 7004, "resolvedUrl is empty, url=" + pending.url)
        }
        ResolveRegistry.active.remove(session)
        request.pending = null
    }

    private fun run2() {
        val dispatcher = target as w6.j_2
        val player = dispatcher.b.`this$0`
        player.r.O(payload as x6.d_2)
    }
}
