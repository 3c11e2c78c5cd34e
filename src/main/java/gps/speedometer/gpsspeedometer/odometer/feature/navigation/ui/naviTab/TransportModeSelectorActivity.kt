package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab

import android.os.Bundle
import app.base.AdController
import gps.speedometer.gpsspeedometer.odometer.R
import app.model.CommonLocationModel

/**
 * Activity for transport mode selection. Receives current_transport_type, start_position and
 * end_position and hosts TransportModeSelectorFragment, which returns the chosen values.
 */
class TransportModeSelectorActivity : AdController() {

    var transportType: Int = 0
    var startPosition: CommonLocationModel? = null

    override val layoutId: Int = R.layout.activity_transport_selector

    override fun onSetupContent(savedInstanceState: Bundle?) {
        transportType = intent.getIntExtra("current_transport_type", DEFAULT_TRANSPORT_TYPE)
        startPosition = intent.getParcelableExtra("start_position")
        val endPosition = intent.getParcelableExtra<CommonLocationModel>("end_position")

        if (savedInstanceState == null) {
            // Chỉ tạo fragment khi lần đầu (tránh recreate khi xoay màn hình)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    TransportModeSelectorFragment.newInstance(
                        transportType = transportType,
                        startPosition = startPosition,
                        endPosition = endPosition
                    )
                )
                .commit()
        }
    }

    companion object {
        const val DEFAULT_TRANSPORT_TYPE: Int = 0
    }
}
