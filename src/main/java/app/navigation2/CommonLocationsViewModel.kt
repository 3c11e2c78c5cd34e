/*
 * Exposes saved locations from SavedLocationRepository as a state flow and answers id checks
 * against that repository. On creation it loads the list once, then reloads the whole list every
 * time the DAO flow emits, for as long as viewModelScope is active. Deletion goes through
 * DeleteLocationContinuation, which reaches the repository through the public repository field.
 */
package app.navigation2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import commonlocation.data.SavedLocationRepository
import common.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.model.CommonLocationModel

class CommonLocationsViewModel : ViewModel() {
    val repository: SavedLocationRepository =
        SavedLocationRepository.getInstance(AppSettings.getAppContext())

    private val _locations = MutableStateFlow<List<CommonLocationModel>>(emptyList())
    val locationsFlow = _locations.asStateFlow()
    val locations get() = locationsFlow

    init {
        viewModelScope.launch {
            loadLocations()
            // Observe database changes
            repository.dao.getAllFlow().collect {
                // The emitted value is ignored; each emission triggers a full re-query instead.
                loadLocations()
            }
        }
    }

    suspend fun loadLocations() {
        _locations.value = repository.getAllCommonLocations()
    }

    /**
     * Returns false for a null name or for a HOME or COMPANY entry whose address is empty; an
     * unknown id or any other entry returns true.
     */
    suspend fun isNameValid(name: String?): Boolean {
        if (name == null) return false
        val common = repository.getCommonLocationById(name)
        if (common == null) return true
        if (common.type == "HOME" || common.type == "COMPANY") {
            if (common.address.isEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * True when the place with this id is already saved, so saving it again is an edit. The HOME and
     * COMPANY placeholders (empty address) do not count.
     */
    suspend fun hasLocation(id: String?): Boolean {
        if (id == null) return false
        val common = repository.getCommonLocationById(id) ?: return false
        if (common.type == "HOME" || common.type == "COMPANY") return common.address.isNotEmpty()
        return true
    }

    /**
     * A null id returns false without touching the repository; otherwise the repository's delete
     * result is returned.
     */
    suspend fun deleteById(id: String?): Boolean = id?.let { DeleteLocationContinuation(this, it)() } ?: false
}
