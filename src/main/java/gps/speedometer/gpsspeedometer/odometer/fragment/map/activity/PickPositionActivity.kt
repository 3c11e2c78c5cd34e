/*
 * Hosts the position-picking screen by placing a picker fragment in its container and passing it
 * the launching intent's extras as arguments. It first reads from the intent whether to add or
 * edit a location.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment.map.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.commit

import app.ui.handlers.BaseActivity

import gps.speedometer.gpsspeedometer.odometer.R

import model.LocationItem

import picker.PickPositionFragment

class PickPositionActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Indicates whether the activity was opened in Add Mode.
     * True for Add Mode, false for Edit Mode.
     */
    private var addMode = true

    override fun initContent(savedInstanceState: Bundle?) {
        addMode = intent.getBooleanExtra("is_add_mode", true)
        val editLocation: LocationItem? =
            intent.getParcelableExtra("edit_location")
        // Edit mode needs a location to edit, so a missing "edit_location" falls back to add mode.
        if (!addMode && editLocation == null) {
            addMode = true
        }
        // On recreation the fragment manager restores the existing fragment, so one is committed
        // only on first creation; otherwise two pickers would stack.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.fragmentContainer, PickPositionFragment().apply {
                    arguments = intent.extras
                }, null)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fragment_container
    }

    object IntentFactory {
        /**
         * Builds a launch intent that always opens in add mode and carries no location.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PickPositionActivity::class.java).apply {
                putExtra("is_add_mode", true)
            }
        }

    }
}
