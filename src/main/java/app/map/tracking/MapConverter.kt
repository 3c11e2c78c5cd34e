package app.map.tracking

import android.app.Activity
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import session.data.PositionMarker

/**
 * Draws on a Google map in the coordinates the subclass chooses: GcjMapConverter shifts points to
 * GCJ-02 in mainland China, PassThroughMapConverter keeps them. Markers, the trip's track and the
 * camera all go through [convert].
 */
abstract class MapConverter(val context: Activity) {

    var map: GoogleMap? = null
    val scope: CoroutineScope = MainScope()
    var boundsJob: Job? = null
    /** The position marker, created on the first update. */
    var marker: Marker? = null
    /** Whether points are converted at all; read per point while a track is converted. */
    val convertEnabled: Boolean get() = shouldConvert()
    var isDrawing = false
    val finishedPolylines: MutableList<Polyline> = ArrayList()
    private val addedMarkers: MutableList<Marker> = ArrayList()

    /** The live track's current line (AddPolylineCoroutine fills it point by point). */
    @JvmField var polylineOptions: PolylineOptions = PolylineOptions()
    /** A point a new line starts from, so it joins the line drawn before (set by [restore]). */
    @JvmField var pendingPoint: LatLng? = null
    /** The last raw point added to the live track. */
    @JvmField var lastPoint: LatLng? = null
    @JvmField var currentPolyline: Polyline? = null
    private var trackVisible = true

    open fun shouldConvert(): Boolean = false

    open fun toGcj02(latLng: LatLng): LatLng = latLng

    open fun convertPolylines(polylines: ArrayList<List<LatLng>>): List<List<LatLng>> = polylines

    fun convert(latLng: LatLng): LatLng = if (shouldConvert()) toGcj02(latLng) else latLng

    fun createMarker(positionMarker: PositionMarker): Marker? {
        val googleMap = map ?: return null
        return googleMap.addMarker(
            MarkerOptions()
                .position(positionMarker.position)
                .anchor(0.5f, 0.5f)
                .icon(markerIcon(positionMarker.iconRes))
        )
    }

    /** Adds a marker that stays until [clear] (the trip's start and end). */
    fun addMarker(positionMarker: PositionMarker): Marker? =
        createMarker(positionMarker)?.also { addedMarkers.add(it) }

    /** Moves the position marker (creating it first) and, when [animate], the camera with it. */
    fun update(positionMarker: PositionMarker, animate: Boolean) {
        val googleMap = map ?: return
        positionMarker.position = convert(positionMarker.position)
        val current = marker
        if (current == null) marker = createMarker(positionMarker) else current.position = positionMarker.position
        if (animate) googleMap.animateCamera(CameraUpdateFactory.newLatLng(positionMarker.position))
    }

    /** Draws a finished trip: one round-capped line per segment (segments are split at pauses). */
    fun drawRoute(routes: List<List<LatLng>>, colorRes: Int, widthPx: Float) {
        val googleMap = map ?: return
        for (segment in convertPolylines(ArrayList(routes))) {
            if (segment.size < 2) continue
            finishedPolylines.add(
                googleMap.addPolyline(
                    PolylineOptions().addAll(segment)
                        .color(ContextCompat.getColor(context, colorRes))
                        .width(widthPx)
                        .startCap(RoundCap()).endCap(RoundCap())
                        .jointType(JointType.ROUND)
                )
            )
        }
    }

    /**
     * Whether this helper's track is shown: the setting asks for it and this helper is the one
     * drawing for the current map (the GCJ helper unless a satellite map in mainland China, where
     * the pass-through helper draws) — the same rule as [shouldConvert].
     */
    fun polylineVisible(visible: Boolean): Boolean = visible && trackVisible && shouldConvert()

    /** After a point was added: the archived lines follow the current visibility rule. */
    fun onPolylineUpdated(visible: Boolean) {
        val shown = polylineVisible(visible)
        finishedPolylines.forEach { it.isVisible = shown }
        currentPolyline?.isVisible = shown
    }

    /** Adds one point to the live track, on the main thread, in call order. */
    fun addPolylineFinal(latLng: LatLng, visible: Boolean) {
        scope.launch { AddPolylineCoroutine(this@MapConverter, latLng, visible, null).invokeSuspend(Unit) }
    }

    /** Adds [points] to the live track; [moveCamera] then centres the map on the last one. */
    fun addPolylines(points: List<LatLng>, visible: Boolean, moveCamera: Boolean) {
        points.forEach { addPolylineFinal(it, visible) }
        if (moveCamera && points.isNotEmpty()) scope.launch {
            map?.animateCamera(CameraUpdateFactory.newLatLng(convert(points.last())))
        }
    }

    /** Draws a running trip's segments as the live track, one line per segment. */
    fun drawRoute(routes: List<List<LatLng>>, visible: Boolean, moveCamera: Boolean) {
        for (segment in routes) {
            scope.launch { startNewLine() }
            addPolylines(segment, visible, false)
        }
        if (moveCamera) routes.lastOrNull { it.isNotEmpty() }?.let { last ->
            scope.launch { map?.animateCamera(CameraUpdateFactory.newLatLng(convert(last.last()))) }
        }
    }

    /** Archives the current line; the next point starts a new, unjoined one. */
    private fun startNewLine() {
        currentPolyline?.let { finishedPolylines.add(it) }
        currentPolyline = null
        polylineOptions = PolylineOptions()
        pendingPoint = null
    }

    /** A new trip: the live track is removed and the next point starts afresh. */
    fun reset() {
        scope.launch {
            finishedPolylines.forEach { it.remove() }
            finishedPolylines.clear()
            currentPolyline?.remove()
            startNewLine()
            lastPoint = null
            isDrawing = false
        }
    }

    /** Back on screen: the next line joins the last point drawn before. */
    fun restore() {
        if (polylineOptions.points.isEmpty()) pendingPoint = lastPoint
        isDrawing = true
    }

    /** Shows or hides this helper's whole track. */
    fun setVisible(visible: Boolean) {
        trackVisible = visible
        polylineOptions.visible(visible)
        finishedPolylines.forEach { it.isVisible = visible }
        currentPolyline?.isVisible = visible
    }

    fun clear() {
        currentPolyline?.remove()
        currentPolyline = null
        polylineOptions = PolylineOptions()
        finishedPolylines.forEach { it.remove() }
        finishedPolylines.clear()
        addedMarkers.forEach { it.remove() }
        addedMarkers.clear()
        marker?.remove()
        marker = null
        isDrawing = false
    }

    private fun markerIcon(iconRes: Int) = try {
        BitmapDescriptorFactory.fromResource(iconRes)
    } catch (e: Exception) {
        null
    }
}
