package app.navigation.callbacks

import app.model.CommonLocationModel

class ItemSelectedFunction1 : Function1<Any?, Any?> {
    // Item clicks need no action here.
    override fun invoke(p1: Any?): Any? {
        p1 as CommonLocationModel
        return Unit
    }
}
