package gps.speedometer.gpsspeedometer.odometer.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.binding.PermissionBinding
import app.dialog.TextTipPopup
import app.permission.PermissionManager
import app.permission.PermissionPrefs
import app.settings2.PermissionProtectStore
import app.ui.handlers.BaseActivity
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import gps.speedometer.gpsspeedometer.odometer.view.PermissionLocationView
import gps.speedometer.gpsspeedometer.odometer.view.PermissionProtectView
import kotlinx.coroutines.launch
import location.request.LocationRequestManager
import viewbinding.ViewBindingProperty as ViewBindingDelegate

/**
 * The permission settings page (Settings → permissions): the GPS and location-permission states,
 * and the battery-whitelist and auto-start steps of the maker's guide. Each row shows the current
 * state, which is read again whenever the page resumes (the user comes back from a system screen).
 */
class PermissionSettingsActivity : BaseActivity() {

    val binding: PermissionBinding by ViewBindingDelegate(ActivityWindowLambda(1))

    /** Set once the location permission was granted from this page. */
    var locationOn = false

    /** The Play services client of the location check; app/ui/handlers/GoogleConnectionFailedListener drops it when it fails. */
    var googleApiClient: com.google.android.gms.common.api.GoogleApiClient? = null

    override fun getLayoutId(): Int = R.layout.permission_settings_activity

    override fun initView(savedInstanceState: Bundle?) {
        binding.permissionLocationView.applyTheme()
        binding.commonAppBar.setOnAppBarClickListener(object : CommonAppBar.OnAppBarClickListener {
            override fun onAppBarClick() {
                activity.finish()
            }
        })
        // Both rows run the app's GPS-on and location-permission flow (explaining dialog, system
        // request, settings fallback); the page shows the outcome.
        binding.permissionLocationView.onLocationClickListener = object : PermissionLocationView.OnLocationClickListener {
            override fun onGpsClick() = requestLocation()

            override fun onLocationClick() = requestLocation()
        }
        binding.permissionProtectView.onProtectClickListener = object : PermissionProtectView.OnProtectClickListener {
            override fun onBatteryLimitClick() {
                Analytics.logEvent("battery", "battery_allow")
                val helper = PermissionManager.getInstance()
                helper.guideShownResult.value = null
                helper.progressResult.value = null
                helper.startPermissionGuide(this@PermissionSettingsActivity, helper.protectInfo, -1)
                savePref("has_apply_protect_permission")
                // Without a live system check, going through the guide counts as allowed.
                if (!helper.needsProtectPermission()) {
                    PermissionProtectStore.markBatteryWhiteAllowed()
                }
            }

            override fun onAutoStartClick() {
                val helper = PermissionManager.getInstance()
                helper.guideShownResult.value = null
                helper.progressResult.value = null
                helper.startPermissionGuide(this@PermissionSettingsActivity, helper.autoStartInfo, -1)
                savePref("has_apply_auto_permission")
                PermissionProtectStore.autoStartAllow = true
            }

            override fun onHelpClick(view: ImageView) {
                TextTipPopup(activity).showAtAnchor(view)
            }
        }
        refreshStates()
    }

    override fun onResume() {
        super.onResume()
        refreshStates()
    }

    private fun requestLocation() {
        lifecycleScope.launch {
            val granted = LocationRequestManager.create(this@PermissionSettingsActivity)
                .checkOrRequestPermission(this@PermissionSettingsActivity)
            if (granted) locationOn = true
            refreshStates()
        }
    }

    private fun savePref(key: String) {
        try {
            PermissionPrefs.getInstance().getPreferences(this).edit().putBoolean(key, true).commit()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /** Shows each permission's current state. */
    fun refreshStates() {
        val locationView = binding.permissionLocationView
        locationView.setGpsState(isGpsOn(this))
        locationView.setLocationState(hasLocationPermission(this))
        val helper = PermissionManager.getInstance()
        val protectView = binding.permissionProtectView
        // A maker without a battery-whitelist screen gets the merged explanation only.
        protectView.setBatteryLimitState(helper.hasProtectConfig(), PermissionProtectStore.isBatteryWhiteAllowed)
        if (helper.hasAutoStartConfig()) {
            val allowed = PermissionProtectStore.autoStartAllow
            protectView.setAutoStartState(allowed, !allowed)
        }
    }

    companion object {
        @JvmStatic
        fun isGpsOn(context: Context): Boolean {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            return manager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
        }

        @JvmStatic
        fun hasLocationPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
