package app.map.tracking

import app.simulation.CurrentLocation
import com.google.android.gms.maps.GoogleMap

/**
 * Pass-through converter that leaves coordinates unchanged.
 */
class PassThroughMapConverter(activity: android.app.Activity): MapConverter(activity) {
    /**
     * Enables conversion only for the satellite map while a simulated location is active.
     */
    override fun shouldConvert(): Boolean {
        // This is the reverse of the GCJ converter's rule: conversion applies only to the
        // satellite map and only while a simulated location is active.
        return if (!CurrentLocation.isSimulated()) false
        else map?.mapType == GoogleMap.MAP_TYPE_SATELLITE
    }

    /**
     * Identity conversion.
     */
    override fun toGcj02(latLng: com.google.android.gms.maps.model.LatLng): com.google.android.gms.maps.model.LatLng =
        latLng

    /**
     * Returns input polylines unchanged.
     */
    override fun convertPolylines(
        polylines: ArrayList<List<com.google.android.gms.maps.model.LatLng>>
    ): List<List<com.google.android.gms.maps.model.LatLng>> = polylines
}
