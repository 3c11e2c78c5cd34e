/*
 * Runs one of five actions, picked by the integer type given at construction; the stored target
 * (and sometimes the argument) is cast to the type that branch expects. Code 0 reverse-geocodes
 * the map center in MapPickerActivity and hands it back as the activity result. Code 1 submits a
 * search when the text is empty. Code 2 loads an ad when the flag is true. Code 3 forwards to
 * a2_2.a. Any other code sets k on a b_2. Every branch returns Unit except code 3, which returns
 * a2_2.a's result.
 */
package app.navigation.callbacks

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.base.AdController
import app.callbacks.ModifyPositionFragment
import org.osmdroid.util.GeoPoint as LatLng2
import logging.Logger
import app.network.GeocodeResult
import com.inmobi.media.a2_2
import com.inmobi.media.c6_2
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity
import kotlinx.coroutines.launch
import s4.b_2

/**
 * The target must have the type its code expects; a wrong pairing throws ClassCastException when
 * invoke runs.
 */
class ActionHandler(private val target: Any?, private val type: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (type) {
        0 -> {
            val activity = target as MapPickerActivity
            val mapHelper = activity.locationMarker
            // With no marker nothing is launched, and the branch just returns Unit.
            if (mapHelper != null) {
                val geoPoint = mapHelper.mapView.getMapCenter()
                val latLng = LatLng2(geoPoint.latitude, geoPoint.longitude)

                // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed during the geocode.
                activity.lifecycleScope.launch {
                    activity.lazyLocationAdapter.value.show()
                    val helper = activity.lazyLocationHelper.value

                    val result = helper.reverseGeocode(latLng.latitude, latLng.longitude)

                    // The loading indicator is dismissed before the result is inspected, so it
                    // closes on both success and error.
                    activity.lazyLocationAdapter.value.dismiss()

                    val location: CommonLocationModel? = when (result) {
                        is GeocodeResult.GeocodeSuccess -> {
                            result.data as CommonLocationModel
                        }
                        is GeocodeResult.GeocodeError -> {
                            Logger.error("Reverse geocode error: ${result.error}")
                            null
                        }
                    }

                    // On a geocode error no result is set and the activity stays open.
                    if (location != null) {
                        val resultIntent = Intent().apply {
                            putExtra("selected_location", location)
                        }
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                        // setResult comes before leaving, so the caller receives RESULT_OK with
                        // the "selected_location" extra.
                        activity.onBackPressed()
                    }
                }
            }
            Unit
        }
        1 -> {
            // The item must be a non-null String or the cast throws. Only an empty string, for
            // example a cleared field, triggers submitSearch.
            if ((item as String).length == 0) {
                (target as ModifyPositionFragment).submitSearch()
            }
            Unit
        }
        2 -> {
            // A null or false value skips loading.
            val shouldLoad = item as Boolean?
            if (shouldLoad == true) {
                val controller = target as AdController
                controller.lifecycleScope.launch {
                    controller.loadAd()
                }
            }
            Unit
        }
        3 -> {
            a2_2.a(target as a2_2, item as c6_2)
        }
        else -> {
            (target as b_2).k = true
            Unit
        }
    }
}
