package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity

import android.os.Bundle
import androidx.fragment.app.commit
import app.base.AdController
import app.callbacks.MainNaviFragment
import app.model.CommonLocationModel
import app.settings2.AppPreferences
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * NavigationActivity: simple host with intent args.
 */
class NavigationActivity : AdController() {
    override val layoutId = R.layout.fragment_navigation_survival

    override fun onSetupContent(savedInstanceState: Bundle?) {
        // A missing transport type falls back to 0, and that value is still written to the
        // preferences below.
        val type = intent.getIntExtra("extra_transport_type", 0)
        val start = intent.getParcelableExtra<CommonLocationModel>("extra_start_position")
        val end = intent.getParcelableExtra<CommonLocationModel>("extra_end_position")
        AppPreferences.navigationTransportType = type

        val bundle = Bundle().apply {
            putInt("arg_transport_type", type)
            putParcelable("arg_start_position", start)
            putParcelable("arg_end_position", end)
        }
        val fragment = MainNaviFragment().apply { arguments = bundle }

        // The fragment is added only when there is no saved state, so recreation keeps the
        // restored one; allowStateLoss lets the commit run even after state is saved.
        if (savedInstanceState == null) {
            supportFragmentManager.commit(allowStateLoss = true) {
                add(R.id.mainNavigationFragmentContainer, fragment)
            }
        }
    }

}
