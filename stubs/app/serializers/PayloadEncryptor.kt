// Stand-in for the push server's payload encryption (the algorithm and key of the delayed-push
// service are not part of this build). It cannot encrypt, so it answers null and FcmSender sends
// no reminder data.
package app.serializers

import android.app.Application
import crypto.Encryptor

class PayloadEncryptor(val application: Application, val mode: Int) : Encryptor {
    override fun invoke(data: String): Any? = null
}
