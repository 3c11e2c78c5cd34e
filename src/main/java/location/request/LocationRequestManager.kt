/*
 * Keeps one location helper per FragmentActivity and registers it as a lifecycle observer, so it
 * is removed from the shared map when that activity is destroyed. startLocationTracking first
 * checks that the activity is not finishing or destroyed. It then checks or requests fine-location
 * permission through a fragment whose suspending requestPermissionsAsync runs on the main thread.
 * If permission is refused the location service is stopped; otherwise the service is started
 * unless its flag shows a request is active, and a single fix is read on the IO dispatcher and
 * published to LocationRepository.
 */
package location.request

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.diagnostics.AppHolder
import app.diagnostics.showToast
import app.location2.LocationClient
import app.location2.LocationRepository
import logging.Logger
import app.simulation.MapDefaults
import gps.speedometer.gpsspeedometer.odometer.map.service.CurrentLocationService
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationRequestManager : DefaultLifecycleObserver {
    
    /**
     * Holds the fragment this manager added, so a second call can reuse it before the
     * FragmentManager can find it by tag; it is set to null once the tag lookup succeeds, and on
     * destroy.
     */
    private var permissionFragment: LocationPermissionRequestFragment? = null
    /**
     * Built lazily from the application context on the first location request, so it does not keep
     * a reference to the activity itself.
     */
    private var locationClient: LocationClient? = null

    /**
     * Checks in this order: a fragment already attached under the tag, then the cached one from a
     * pending transaction, and only then a newly added one, so repeated calls reuse one fragment
     * instead of adding more.
     */
    private fun getOrAddPermissionFragment(activity: FragmentActivity): LocationPermissionRequestFragment {
        val existing =
            activity.supportFragmentManager.findFragmentByTag("permission_request")
                    as? LocationPermissionRequestFragment
        if (existing != null) {
            permissionFragment = null
            Logger.tag("LocationRequestManager").debug("从FragmentManager中找到已存在的Fragment")
            return existing
        }
        permissionFragment?.let { return it }
        LocationPermissionRequestFragment().also { fragment ->
            permissionFragment = fragment
            // Container id 0 adds the fragment without placing it in any view.
            activity.supportFragmentManager.beginTransaction()
                .add(0, fragment, "permission_request")
                .commitAllowingStateLoss()
        }
        // Non-null here because the also block above has just assigned it.
        return permissionFragment!!
    }

    suspend fun requestCurrentLocation(activity: FragmentActivity): Location? = 
        withContext(Dispatchers.IO) {
            try {
                if (locationClient == null) {
                    locationClient = LocationClient(activity.applicationContext)
                }
                
                val location = locationClient?.getCurrentLocation()
                // Only a non-null fix reaches the repository, so a failed read leaves the last
                // stored location in place.
                if (location != null) {
                    // 更新到LocationRepository
                    LocationRepository.updateLocation(location)
                }
                location
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e // 协程取消异常应该重新抛出
            } catch (e: Exception) {
                Logger.tag("LocationRequestManager").error(e, "请求位置时发生异常")
                null
            }
        }
    
    suspend fun startLocationTracking(activity: FragmentActivity): Location? {
        if (activity.isFinishing || activity.isDestroyed) {
            Logger.tag("LocationRequestManager").warn("Activity is not valid")
            return null
        }
        // May suspend until the user answers the permission prompt.
        val permissionGranted = checkOrRequestPermission(activity)
        if (!permissionGranted) {
            try {
                // Stops tracking when permission is missing; errors from stopService are
                // swallowed, and the call still returns null.
                activity.stopService(
                    Intent(activity, CurrentLocationService::class.java)
                )
            } catch (e: Exception) {
            }
            return null
        }
        // Skips startService when the service's flag shows location updates were already
        // requested.
        if (!CurrentLocationService.locationRequested) {
            try {
                activity.startService(
                    Intent(activity, CurrentLocationService::class.java)
                )
            } catch (e: Exception) {
                Logger.tag("LocationRequestManager").error(e, "启动定位服务失败")
            }
        }
        // A one-shot fix is returned whether or not the service was just started.
        return requestCurrentLocation(activity)
    }
    
    suspend fun checkOrRequestPermission(activity: FragmentActivity): Boolean {
        if (activity.isFinishing || activity.isDestroyed) {
            Logger.tag("LocationRequestManager").warn("Activity is not valid")
            return false
        }
        // Both fine-location permission and MapDefaults.hasFullLocationAccess must hold; if either
        // fails, the request flow below runs.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            MapDefaults.hasFullLocationAccess(activity)) {
            // 已有完整权限
            AppHolder.application?.showToast("已有完整权限，直接获取位置")
            return true
        }
        AppHolder.application?.showToast("需要请求权限")
        val granted = try {
            val fragment = getOrAddPermissionFragment(activity)
            // The fragment's permission request runs on the main dispatcher even when the caller
            // is on another thread.
            withContext(Dispatchers.Main) {
                fragment.requestPermissionsAsync()
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e // 协程取消异常应该重新抛出
        } catch (e: Exception) {
            Logger.tag("LocationRequestManager").error(e, "请求权限过程中发生异常")
            // This return leaves the whole function, so the log line below is skipped on failure.
            return false
        }
        Logger.tag("LocationRequestManager").debug("权限："+granted)

        return granted
    }
    
    override fun onDestroy(owner: LifecycleOwner) {
        Logger.tag("LocationRequestManager").debug("清理LocationRequestManager资源")
        permissionFragment = null
        locationClient = null
        if (owner is FragmentActivity) {
            // Drops the map entry so the shared map does not keep a destroyed activity.
            managers.remove(owner)
            Logger.tag("LocationRequestManager").debug("从Manager映射中移除Activity ${owner.javaClass.simpleName}")
        }
    }
    
    companion object {
        /**
         * Keyed by activity instance; entries are added by getOrCreate and removed in onDestroy.
         */
        private val managers = ConcurrentHashMap<FragmentActivity, LocationRequestManager>()

        /** The activity's shared manager (see [ManagerFactory]). */
        @JvmStatic
        fun create(activity: FragmentActivity): LocationRequestManager = ManagerFactory.getOrCreate(activity)

        @JvmStatic
        fun fromFragment(fragment: Fragment): LocationRequestManager? = ManagerFactory.fromFragment(fragment)
    }
    
    object ManagerFactory {
        fun fromFragment(fragment: Fragment): LocationRequestManager? {
            // A fragment that is not attached has no activity, so no manager is returned.
            val activity = fragment.activity ?: return null
            return getOrCreate(activity)
        }
        
        fun getOrCreate(activity: FragmentActivity): LocationRequestManager {
            return managers[activity] ?: run {
                val newManager = LocationRequestManager()
                activity.lifecycle.addObserver(newManager)
                Logger.tag("LocationRequestManager").debug("为Activity ${activity.javaClass.simpleName} 创建新的LocationRequestManager")
                // If another thread stored a manager first, putIfAbsent returns that one and it is
                // used instead of the new one.
                managers.putIfAbsent(activity, newManager) ?: newManager
            }
        }
    }
}
