/*
 * Invokes ownerProducer on every call and casts its result. A producer that returns any other type
 * fails the cast.
 */
package app.callbacks2

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreOwnerProvider(val ownerProducer: () -> Any?  /* an OwnerProvider */) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
