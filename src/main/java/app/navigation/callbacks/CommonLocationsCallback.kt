package app.navigation.callbacks

import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity

/** The row a location menu popup was opened for, with the screen that acts on it (modify, delete). */
class CommonLocationsCallback(val activity: CommonLocationsActivity, val location: CommonLocationModel)
