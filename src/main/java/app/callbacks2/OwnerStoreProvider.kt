package app.callbacks2

import androidx.lifecycle.ViewModelStoreOwner
import app.ui.handlers.OwnerProvider
import kotlin.jvm.internal.Lambda

class OwnerStoreProvider(
    private val owner: OwnerProvider
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = owner.invoke() as ViewModelStoreOwner
}
