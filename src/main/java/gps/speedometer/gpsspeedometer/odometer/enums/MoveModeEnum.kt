/*
 * Lists four movement modes, each with a display string and a default integer. Each mode maps to a
 * string resource, a drawable and a short lowercase key through `when` on the receiver.
 */
package gps.speedometer.gpsspeedometer.odometer.enums

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

import gps.speedometer.gpsspeedometer.odometer.R

@Keep
enum class MoveModeEnum(val mode: String, val defaultValue: Int) {
    Cycling("Cycling", 25),
    Motorcycle("Motorcycle", 50),
    Driving("Driving", 100),
    Walking("Walking", 10);

    @StringRes
    fun getLabelRes(): Int {
        // Driving has no branch of its own and takes the else result, here and in both methods
        // below, so a newly added constant would also get the driving values.
        return when (this) {
            Cycling -> R.string.cycling
            Motorcycle -> R.string.motorcycling
            Walking -> R.string.walking
            else -> R.string.driving
        }
    }

    @DrawableRes
    fun getIconRes() : Int {
        return when(this) {
            Cycling -> R.drawable.ic_cycling
            Motorcycle -> R.drawable.ic_motorcycling
            Walking -> R.drawable.ic_walking
            else -> R.drawable.ic_driving
        }
    }

    fun getName() : String {
        return when(this) {
            Cycling -> "bicycle"
            Motorcycle -> "motorcycle"
            Walking -> "walk"
            else -> "car"
        }
    }
}
