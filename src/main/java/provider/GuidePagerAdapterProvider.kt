package provider

import gps.speedometer.gpsspeedometer.odometer.activity.guide.GuideActivity

/** Lazily makes the guide's page adapter. */
class GuidePagerAdapterProvider(private val activity: GuideActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = activity.GuidePagerAdapter(activity)
}
