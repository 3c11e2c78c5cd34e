/*
 * Checks and requests location permission, then keeps CurrentLocationService in step and fetches a
 * location. toggleLocationService returns null if the activity is finishing or destroyed.
 * Otherwise it checks permission, asking through a headless PermissionRequestFragment if needed,
 * and stops the service when access is denied. When access is granted it starts the service if it
 * is not running and fetches a location on the IO dispatcher. getPermissionFragment reuses a
 * fragment found under the "permission_request" tag, then the cached one, and only then adds a new
 * one. onDestroy clears the cached references and drops the owner from the shared pendingRequests
 * map.
 */
package gps.speedometer.gpsspeedometer.odometer.map.location

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import gps.speedometer.gpsspeedometer.odometer.map.service.CurrentLocationService
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import appcontext.AppContextHolder
import unnamed.CoroutineCalls
import unnamed.FragmentHostActivity
import unnamed.IoDispatcher
import unnamed.LifecycleCallbacks
import unnamed.LifecycleProvider
import unnamed.LocationFetchTask
import unnamed.LocationListenerHandle
import unnamed.LocationPermissions
import unnamed.PermissionCompat
import unnamed.PermissionFragmentTask
import unnamed.PermissionRequestFragment
import unnamed.ProcessScope
import unnamed.StatusLogTask
import unnamed.TransactionRecord
import unnamed.UiDispatcher

class LocationRequestManager : LifecycleCallbacks {
    var locationListener: LocationListenerHandle? = null

    var permissionFragment: PermissionRequestFragment? = null

    fun getPermissionFragment(activity: FragmentHostActivity): PermissionRequestFragment {
        // The fragment manager is checked first; when it has the fragment, the cached field is
        // cleared because the manager now holds it.
        val fragment = activity.supportFragmentManager.findFragmentByTag("permission_request") as? PermissionRequestFragment
        if (fragment != null) {
            permissionFragment = null
            return fragment
        }

        // The cached fragment covers the gap between committing a new fragment and the manager
        // returning it by tag.
        permissionFragment?.let { return it }

        val newFragment = PermissionRequestFragment()
        permissionFragment = newFragment
        val supportFragmentManager = activity.supportFragmentManager
        val transaction = TransactionRecord(supportFragmentManager)
        transaction.addFragmentOp(0, newFragment, "permission_request", 1)
        transaction.commitOps(true, true)
        return newFragment
    }

    suspend fun requestLocation(activity: FragmentHostActivity): Any? {
        // LocationFetchTask runs on the IO dispatcher and its result is returned untyped.
        return CoroutineCalls.withContext(IoDispatcher.instance, LocationFetchTask(this, activity, null, 18))
    }

    suspend fun toggleLocationService(activity: FragmentHostActivity): Any? {
        // A finishing or destroyed activity returns null without touching the service.
        if (activity.isFinishing || activity.isDestroyed) {
            return null
        }

        if (!checkLocationPermission(activity)) {
            // Without permission the service is stopped, any exception is ignored, and the result
            // is null.
            try {
                activity.stopService(
                    Intent(
                        activity,
                        CurrentLocationService::class.java
                    )
                )
            } catch (e: Exception) {
            }

            return null
        }
        // The service's static running flag keeps repeated toggles from starting it again.
        if (!CurrentLocationService.isRunning) {
            try {
                activity.startService(
                    Intent(
                        activity,
                        CurrentLocationService::class.java
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // A location is fetched whether the service was already running or was just started.
        val location = requestLocation(activity)
        return location
    }


    suspend fun checkLocationPermission(activity: FragmentHostActivity): Boolean {
        if (activity.isFinishing || activity.isDestroyed) {
            return false
        }

        // Both the fine-location grant and LocationPermissions.hasFullAccess are required; fine
        // location alone still goes to the request path.
        if (PermissionCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && LocationPermissions.hasFullAccess(activity)
        ) {
            // The status log is launched fire-and-forget in the process scope, is skipped when no
            // application is held, and does not delay the return.
            AppContextHolder.application?.let {
                CoroutineCalls.launch(
                    ProcessScope.instance,
                    IoDispatcher.instance,
                    StatusLogTask(
                        it,
                        true,
                        true,
                        "已有完整权限，直接获取位置",
                        null
                    ),
                    2
                )
            }
            return true
        }
        AppContextHolder.application?.let {
            CoroutineCalls.launch(
                ProcessScope.instance,
                IoDispatcher.instance,
                StatusLogTask(it, true, true, "需要请求权限", null),
                2
            )
        }
        // Ask through the headless permission fragment; failures count as not granted
        val granted = try {
            // The fragment is obtained on the calling thread and the request is awaited on the UI
            // dispatcher; a non-Boolean result throws ClassCastException and ends up as false.
            val permFragment = getPermissionFragment(activity)
            CoroutineCalls.withContext(UiDispatcher.instance, PermissionFragmentTask(permFragment, null, 1)) as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        return granted
    }

    override fun onDestroy(owner: LifecycleProvider) {
        // Clears the cached fragment and listener so they are not kept after the owner is
        // destroyed.
        permissionFragment = null

        locationListener = null
        (owner as? FragmentHostActivity)?.let {
            // Owners that are not a FragmentHostActivity leave pendingRequests unchanged.
            pendingRequests.remove(it)
        }
    }

    companion object {
        /**
         * The concurrent map is shared by all instances, so removal by activity key is safe from
         * any thread.
         */
        @JvmField
        val pendingRequests = ConcurrentHashMap<Any, Any>()
    }
}
