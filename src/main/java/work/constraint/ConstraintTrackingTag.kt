/*
 * Holds a log tag made by WorkManager's Logger.tagWithPrefix.
 */
package work.constraint

import androidx.work.Logger

object ConstraintTrackingTag {

    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
