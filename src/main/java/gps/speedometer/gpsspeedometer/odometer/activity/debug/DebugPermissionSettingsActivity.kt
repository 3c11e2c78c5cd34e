/*
 * Shows the permission settings screen with preset location and protection states, then checks two
 * slices of the app signature against fixed values. The location view is re-themed each time the
 * settings flow emits while the screen is resumed. The "style" extra sets the first argument of
 * the battery-limit state calls, both at start and on click. After the views are wired, each
 * signature check compares either a random-length prefix or the whole slice, chosen by clock
 * parity. Any mismatch or exception calls the matching fail method.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.debug

import android.os.Bundle
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import app.binding.PermissionBinding
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import gps.speedometer.gpsspeedometer.odometer.view.PermissionLocationView
import gps.speedometer.gpsspeedometer.odometer.view.PermissionProtectView
import integrity.IntegrityCheck
import kotlinx.coroutines.launch
import app.support.ThemeColors
import app.dialog.TextTipPopup
import integrity.SignatureCheck
import viewbinding.ViewBindingProperty
import viewbinding.ActivityViewSource
import java.util.Arrays

class DebugPermissionSettingsActivity : BaseActivity() {

    private val binding by ViewBindingProperty { activity: ComponentActivity ->
        PermissionBinding.bind(ActivityViewSource.findRootView(activity))
    }

    override fun getLayoutId(): Int {
        return R.layout.permission_settings_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra reads as 0, and only 0 passes true as the first argument to
        // setBatteryLimitState, both here in the click handler and in the initial state below.
        val type = intent.getIntExtra("style", 0)
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the activity is at least RESUMED, cancelling
            // on pause and starting again on resume, so theming follows settings changes made
            // while the screen is visible.
            AppSettings.settingsFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collect {
                binding.permissionLocationView.applyTheme()
            }
        }
        binding.commonAppBar.setOnAppBarClickListener(object : CommonAppBar.OnAppBarClickListener {
            override fun onAppBarClick() {
                activity.finish()
            }
        })
        binding.permissionLocationView.setGpsState(false)
        binding.permissionLocationView.setLocationState(false)
        binding.permissionLocationView.onLocationClickListener = (object :
            PermissionLocationView.OnLocationClickListener {
            override fun onGpsClick() {
                binding.permissionLocationView.setLocationState(true)
            }

            override fun onLocationClick() {
                binding.permissionLocationView.setGpsState(true)
            }
        })
        binding.permissionProtectView.onProtectClickListener = (object :
            PermissionProtectView.OnProtectClickListener {
            override fun onBatteryLimitClick() {
                if (type == 0) {
                    binding.permissionProtectView.setBatteryLimitState(true, true)
                }
            }

            override fun onAutoStartClick() {

            }

            override fun onHelpClick(view: ImageView) {
                TextTipPopup(activity).showAtAnchor(view)
            }
        })
        // The second argument is false here, while the click handler passes true.
        if (type == 0) {
            binding.permissionProtectView.setBatteryLimitState(true, false)
        } else {
            binding.permissionProtectView.setBatteryLimitState(false, false)
        }
        binding.permissionProtectView.setAutoStartState(true, true)
        // Compare a fragment of the app signature with the expected value
        try {
            // The slice covers indices 2644 to 2674, so it is 31 characters long; a shorter
            // signature throws, and the catch below treats that as failure.
            val signature = IntegrityCheck.readSignature(this).substring(2644, 2675)
            val bytes = signature.toByteArray()
            val expected = "267b384c20e94871a2a9b0a77133bf3".toByteArray()
            // The parity of the current time picks the branch, so a given run may do either the
            // partial or the full comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = IntegrityCheck.random.nextInt(0, bytes.size / 2)
                // 134217728 equals 0x8000000, so the xor below gives 0 only when no byte differed;
                // a mismatch sets 16, and 16 xor 0x8000000 is non-zero, which calls fail.
                var result = 134217728
                // The range is inclusive: for 31 bytes, bytes.size / 2 is 15 and end is drawn
                // below that, so 1 to 15 leading bytes are compared.
                for (index in 0..end) {
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        // Compare a second fragment of the app signature with the expected value
        try {
            val signature = SignatureCheck.getSignature(this).substring(2249, 2280)
            val bytes = signature.toByteArray()
            val expected = "b22dd1d147ada0f4d7b0fa3f86db42b".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureCheck.random.nextInt(0, bytes.size / 2)
                var result = 134217728
                for (index in 0..end) {
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
                // Returning here keeps the partial branch from also running the full comparison
                // below.
                return
            }
            if (!Arrays.equals(expected, bytes)) {
                SignatureCheck.fail()
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
    }

    companion object
}
