package app.feedback.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity.ImageItem
import gps.speedometer.gpsspeedometer.odometer.activity.vm.FeedbackState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeedbackViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle
) :
    AndroidViewModel(application) {
    private val _queryText = MutableStateFlow("")
    val queryTextFlow = _queryText.asStateFlow()

    private val _selectedOption = MutableStateFlow<Set<Int>>(emptySet())
    val selectedOptionFlow = _selectedOption.asStateFlow()

    private val _photos =
        MutableStateFlow(listOf<ImageItem>(ImageItem(id = 1)))
    val photosFlow = _photos.asStateFlow()

    private val _canSubmit = MutableStateFlow(false)
    val canSubmitFlow = _canSubmit.asStateFlow()


    init {
        savedStateHandle.get<FeedbackState>("KEY_FEEDBACK_STATE")?.let {
            _photos.value = it.photos
            _selectedOption.value = it.option
            updateSubmitEnabled()
        }

    }

    private fun updateSubmitEnabled() {
        val enoughText = _queryText.value.trim().length >= 6
        _canSubmit.value = enoughText && _selectedOption.value.isNotEmpty()
    }


    fun toggleSelection(type: Int, isCheck: Boolean) {
        val current = _selectedOption.value
        _selectedOption.value = if (isCheck) {
            current + type
        } else {
            current - type
        }
        updateSubmitEnabled()
    }
}
