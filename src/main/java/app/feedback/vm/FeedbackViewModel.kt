/*
 * Holds the feedback screen's typed text, chosen option ids and image tiles in state flows, and
 * derives a submit flag that needs both enough text and at least one option. The activity writes
 * text through contact and images through mutableImages, and these writes do not recompute the
 * flag, so checkSubmitEnable must be called after them; toggleSelection and init recompute it
 * themselves. Init restores photos and options, but not the text, from a FeedbackState saved under
 * "KEY_FEEDBACK_STATE".
 */
package app.feedback.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity.ImageItem
import gps.speedometer.gpsspeedometer.odometer.activity.vm.FeedbackState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File

class FeedbackViewModel(
    application: Application,
    val savedStateHandle: SavedStateHandle
) :
    AndroidViewModel(application) {
    private val _queryText = MutableStateFlow("")
    val queryTextFlow = _queryText.asStateFlow()

    private val _selectedOption = MutableStateFlow<Set<Int>>(emptySet())
    val selectedOptionFlow = _selectedOption.asStateFlow()

    /**
     * The list starts with a single null-file item of type 1; removeImage counts type 0 items as
     * picked images, so this starting item is the add tile.
     */
    private val _photos =
        MutableStateFlow(listOf<ImageItem>(ImageItem(null, 1)))
    val photosFlow = _photos.asStateFlow()

    private val _canSubmit = MutableStateFlow(false)
    val canSubmitFlow = _canSubmit.asStateFlow()


    // The names the activity reads: the chosen option ids, the submit flag, the image tiles (the
    // writable flow for adding) and the typed text.
    val selectedOptions = selectedOptionFlow
    val submitEnabled = canSubmitFlow
    val mutableImages = _photos
    val images = photosFlow
    val contact = _queryText

    init {
        savedStateHandle.get<FeedbackState>("KEY_FEEDBACK_STATE")?.let {
            _photos.value = it.photos
            _selectedOption.value = it.option
            updateSubmitEnabled()
        }

    }

    fun checkSubmitEnable() = updateSubmitEnabled()

    /** Drops the picked image of [file]; the add tile comes back when fewer than four are left. */
    fun removeImage(file: File) {
        val list = _photos.value.filter { it.file != file }.toMutableList()
        // An add tile is appended only when no item of non-zero type is left, so an existing one
        // is never doubled: removing one of [img, add] leaves [add], and removing one of four
        // images leaves three images plus a new add tile.
        if (list.none { it.type != 0 }) list.add(ImageItem(null, 1))
        _photos.value = list
    }

    private fun updateSubmitEnabled() {
        // Example: "  hello " trims to five characters, so the flag stays false.
        val enoughText = _queryText.value.trim().length >= 6
        _canSubmit.value = enoughText && _selectedOption.value.isNotEmpty()
    }


    fun toggleSelection(type: Int, isCheck: Boolean) {
        val current = _selectedOption.value
        _selectedOption.value = if (isCheck) {
            // Set arithmetic, so adding an id already chosen or removing one not chosen leaves the
            // selection unchanged.
            current + type
        } else {
            current - type
        }
        updateSubmitEnabled()
    }
}
