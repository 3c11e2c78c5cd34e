package crypto

/** Encrypts the push-server payload (FcmSender); returns the encrypted text, or null if it cannot. */
fun interface Encryptor {
    operator fun invoke(data: String): Any?
}
