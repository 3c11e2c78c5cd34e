package debugtools

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity

/** The debug screen a two-value input dialog stores its values for. */
class DebugInputHost(val activity: DebugActivity)
