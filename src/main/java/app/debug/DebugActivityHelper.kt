package app.debug

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity

/** The debug screen's helper, made by ActionInvoker2 kind 2 (no caller here reads a member). */
class DebugActivityHelper(val activity: DebugActivity)
