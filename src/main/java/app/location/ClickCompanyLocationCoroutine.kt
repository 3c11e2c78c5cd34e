package app.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clickCompanyLocationCoroutine(
    fragment: AddDestinationLayerFragment
) {
    val model = fragment.locationViewModel.value
    val repository = model.repository
    val model2 = repository.getCompanyLocation()
    if (model2 != null) {
        fragment.selectEndPosition(model2)
        return
    }
    val mainDispatcher = Dispatchers.Main
    // No stored company location: open the position picker on the main thread
    withContext(mainDispatcher, { companyPickerCoroutine(fragment) })
}
