package app.navigation2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import commonlocation.data.SavedLocationRepository
import ic.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import zc.CommonLocationModel

class CommonLocationsViewModel : ViewModel() {
    val repository: SavedLocationRepository =
        SavedLocationRepository.getInstance(AppSettings.getAppContext())

    private val _locations = MutableStateFlow<List<CommonLocationModel>>(emptyList())
    val locationsFlow = _locations.asStateFlow()

    init {
        viewModelScope.launch {
            loadLocations()
            // Observe database changes
            repository.dao.getAllFlow().collect {
                loadLocations()
            }
        }
    }

    suspend fun loadLocations() {
        _locations.value = repository.getAllCommonLocations()
    }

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
}
