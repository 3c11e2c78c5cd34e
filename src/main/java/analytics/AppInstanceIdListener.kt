package analytics

import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes [cont] with the analytics app-instance id ("" when there is none). */
class AppInstanceIdListener(private val cont: Continuation<String>) : OnSuccessListener<String?> {
    override fun onSuccess(id: String?) {
        cont.resume(id ?: "")
    }
}
