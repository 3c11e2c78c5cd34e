/*
 * Hosts SearchHistoryFragment in the navigation container. It reads an add-mode flag and an
 * optional location to edit from the intent. IntentBuilder.createIntent is the shown way to start
 * it, and it always sets add mode to true.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.base.AdController
import app.callbacks.SearchHistoryFragment
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.R

class PickPositionActivity : AdController() {
    override val layoutId = R.layout.fragment_navigation_survival

    private var isAddMode = true

    override fun onSetupContent(savedInstanceState: Bundle?) {
        isAddMode = intent.getBooleanExtra(IntentBuilder.EXTRA_IS_ADD_MODE, true)
        val editData = intent.getParcelableExtra<CommonLocationModel?>("edit_location")

        // Edit mode with no location to edit falls back to add mode.
        if (!isAddMode && editData == null) {
            isAddMode = true
        }

        // The fragment is placed only on first creation, so a recreated activity keeps the
        // restored fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // The fragment gets the raw intent extras, so the corrected isAddMode above stays
                // in this field only.
                val fragment = SearchHistoryFragment().apply { arguments = intent.extras }
                replace(R.id.mainNavigationFragmentContainer, fragment)
            }
        }
    }

    companion object IntentBuilder {
        const val EXTRA_IS_ADD_MODE = "is_add_mode"
        fun createIntent(context: Context) = Intent(context, PickPositionActivity::class.java).apply {
            putExtra(EXTRA_IS_ADD_MODE, true)
        }
    }
}
