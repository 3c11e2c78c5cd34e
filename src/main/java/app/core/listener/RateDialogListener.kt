package app.core.listener

/** Answers of the star-rating dialog. */
interface RateDialogListener {
    /** The dialog was closed, with or without an answer. */
    fun onDismissed()

    /** Five stars: the user is sent to rate the app on the store. */
    fun onPositive()

    /** One to four stars: the user is offered the feedback page. */
    fun onFeedback(ratingValue: Int)
}
