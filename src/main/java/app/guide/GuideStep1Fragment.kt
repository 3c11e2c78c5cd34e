package app.guide

import dashboard.fragment.BaseFragment
import gps.speedometer.gpsspeedometer.odometer.R

/** First guide page: the gauge picture; the guide screen writes the page's texts. */
class GuideStep1Fragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_guide_1
}
