package support

/** Process-wide support flags. */
object SupportState {
    /** "1" once the trip was ended from the notification's Stop button. */
    var stopFlag: String = ""
}
