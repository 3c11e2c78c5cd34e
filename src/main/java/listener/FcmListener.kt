package listener

/** Told the push server's reply text after an upload (FcmSender). */
fun interface FcmListener {
    operator fun invoke(response: String): Any?
}
