package app.callbacks2

import androidx.lifecycle.ViewModelStoreOwner
import app.providers.OwnerProvider
import kotlin.jvm.internal.Lambda

class ViewModelStoreOwnerProvider(val ownerProducer: OwnerProvider) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
