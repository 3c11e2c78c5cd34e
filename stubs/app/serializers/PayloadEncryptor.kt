// Stand-in for the push server's payload encryption (the algorithm and key of the delayed-push
// service are not part of this build). The local push server (stubs/pushserver/PushServer) reads
// the payload as plain JSON, so the data goes out unchanged.
package app.serializers

import android.app.Application
import crypto.Encryptor

class PayloadEncryptor(val application: Application, val mode: Int) : Encryptor {
    override fun invoke(data: String): Any? = data
}
