/*
 * Streams device location fixes while a trip runs and answers one-off requests for the last known
 * location. start() checks permission and GPS availability, resets the shared LocationBuffer, then
 * registers a fused-provider callback (only when Google Play is available) and the platform GPS
 * listener; both deliver fixes on the main looper. Platform fixes go through onLocationChanged,
 * which buffers them until a warm-up ends and only then passes them to filterLocation. stop()
 * unregisters both sources.
 */
package app.location2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import android.location.LocationListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import common.AppSettings
import app.simulation.LocationBuffer
import app.simulation.MapDefaults
import app.ui6.TaskFailureReleaser
import androidx.core.content.ContextCompat

class LocationTracker2(context: Context) : LocationTracker(context), LocationListener {

	/**
	 * Created on first use, so a tracker that never reaches the fused path never builds the
	 * client.
	 */
	private val fusedClient: FusedLocationProviderClient by lazy {
		LocationServices.getFusedLocationProviderClient(context)
	}
	/**
	 * Null when the system service is not a LocationManager; every use goes through a safe call,
	 * so the platform path then does nothing.
	 */
	private val locationManager: LocationManager? by lazy {
		context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
	}
	/**
	 * Kept so stop() can unregister the same callback object; it stays null unless start() took
	 * the Google Play branch.
	 */
	private var locationCallback: LocationUpdateCallback? = null

	/**
	 * The parent stops first, then both update sources are removed; removing the platform listener
	 * is attempted even when it was never registered.
	 */
	override fun stop() {
		super.stop()
		locationCallback?.let { fusedClient.removeLocationUpdates(it) }
		locationManager?.removeUpdates(this)
	}

	/**
	 * Returns early, before the repository is touched, when fine-location permission or the GPS
	 * provider is missing, so the location and state keep their previous values.
	 */
	@SuppressLint("MissingPermission")
	override fun start() {
		super.start()

		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return
		}
		if (!MapDefaults.isGpsProviderAvailable(context)) {
			return
		}
		// The sources start anew for each trip, so their first fixes go through the warm-up again
		// (LocationBuffer was otherwise warmed up once per process).
		LocationBuffer.getInstance().reset()
		// Without Google Play only the platform GPS listener below is registered; with it, both
		// sources run side by side at a 1000 ms interval.
		if (MapDefaults.isGooglePlayAvailable(context)) {
			val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
				.setMinUpdateIntervalMillis(1000L)
				.setWaitForAccurateLocation(true)
				.build()
			val c = LocationUpdateCallback(this)
			locationCallback = c
			val task = fusedClient.requestLocationUpdates(request, c, Looper.getMainLooper())
			task.addOnFailureListener(TaskFailureReleaser())
			task.addOnSuccessListener(SessionCallbacks(this))
		}
		// A fix is delivered only after at least 1000 ms and 1 m of movement since the previous
		// one.
		locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1f, this)

		// The location is cleared and the state is set only after both sources are registered.
		LocationRepository.setLocation(null)
		LocationRepository.setState(1)
	}

	/**
	 * A location already in the repository wins. Otherwise the result is null without permission,
	 * comes from the providers without Google Play, or comes from the fused last location, falling
	 * back to the providers when that is null or its task fails.
	 */
	@SuppressLint("MissingPermission")
	suspend fun fetchLastLocation(): Location? {
		return LocationRepository.locationFlow.value
			?: if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				null
			} else if (!MapDefaults.isGooglePlayAvailable(context)) {
				fetchLocationFromProviders()
			} else {
				suspendCancellableCoroutine<Location?> { continuation ->
					fusedClient.lastLocation.apply {
						addOnSuccessListener { continuation.resume(it) }
						addOnFailureListener { continuation.resume(null) }
					}
				} ?: fetchLocationFromProviders()
			}
	}

	/**
	 * Exceptions thrown while querying the providers resume the coroutine with null instead of
	 * propagating.
	 */
	private suspend fun fetchLocationFromProviders(): Location? {
		return suspendCancellableCoroutine<Location?> { continuation ->
			try {
				var location: Location? = null
				val ll = locationManager?.getProviders(true)
				ll?.forEach { provider ->
					val l = locationManager?.getLastKnownLocation(provider)
					// The first provider's value is always taken, even if null; later ones replace
					// it only when more accurate. For example, accuracies 20 then 8 give 8, and an
					// equal accuracy keeps the earlier fix.
					if (location == null || (l != null && l.accuracy < (location?.accuracy ?: 0f))) {
						location = l
					}
				}
				location?.let { LocationRepository.locationFlow.value = it }
				continuation.resume(location)
			} catch (ex: Exception) {
				continuation.resume(null)
			}
		}
	}

	/**
	 * Enabling or disabling a provider is ignored, and the GPS registration is left in place.
	 */
	override fun onProviderEnabled(provider: String) {}

	override fun onProviderDisabled(provider: String) {}

	/**
	 * While filterState is not 2, each fix is buffered. Because setLastTime runs first, the
	 * elapsed time is measured up to the current fix: a third fix arriving 6000 ms after startTime
	 * switches the state to 2, and that same fix is filtered. Once in state 2, each fix clears the
	 * buffer and is passed to filterLocation unless AppSettings.locationBlocked is set.
	 */
	override fun onLocationChanged(location: Location) {
		val b = LocationBuffer.getInstance()
		b.setLastTime(SystemClock.elapsedRealtime())
		val clear = b.filterState == 2
		val ll = b.locations
		if (clear) {
			ll.clear()
		} else {
			ll.add(location)
			// after at least 3 buffered fixes spanning more than 5 s, switch to state 2
			if (ll.size >= 3 && b.getLastTime() - b.startTime > 5000L) {
				ll.clear()
				b.filterState = 2
			}
		}
		if (b.filterState == 2) {
			if (!AppSettings.locationBlocked) {
				filterLocation(location)
			}
		}
	}

	override fun onLocationChanged(locations: List<Location>) {
		super.onLocationChanged(locations)
	}

}
