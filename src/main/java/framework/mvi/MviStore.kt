package framework.mvi

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Base of the screens' view models: one store of state that starts at initialState() and moves
 * on through emitState/dispatch, observed by the screen while it is at least STARTED, plus a
 * stream of one-off effects.
 */
abstract class MviStore(
    application: Application,
    val savedStateHandle: SavedStateHandle? = null
) : AndroidViewModel(application) {

    /** The state the store starts with; subclasses override this or initialState(). */
    open fun createInitialState(): UiEffect = NoEffect

    open fun initialState(): UiEffect = createInitialState()

    /** Built on first use, so a subclass's own fields are set before initialState() runs. */
    val state: StoreState by lazy { StoreState(initialState()) }

    val effect: StoreState get() = state

    val stateHolder: StoreState get() = state

    private val _effects = MutableSharedFlow<UiEffect>(extraBufferCapacity = 16)

    val effects: SharedFlow<UiEffect> get() = _effects

    /** Replaces the state with value (a UiEffect state or a UiState step). */
    fun emitState(value: Any) {
        state.set(value)
    }

    /** Moves the state on by update, which gets the current state. */
    @Suppress("UNCHECKED_CAST")
    fun <S> emitState(update: (S) -> S) {
        synchronized(state) { state.set(update(state.value as S) as Any) }
    }

    /** Moves the state on by reducer; a null result leaves it as it is. */
    fun dispatch(reducer: (Any) -> Any?) {
        synchronized(state) { reducer(state.value)?.let { state.set(it) } }
    }

    fun sendEffect(effect: UiEffect) {
        _effects.tryEmit(effect)
    }

    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launchCoroutine(block)

    fun execute(block: suspend CoroutineScope.() -> Unit): Job = launchCoroutine(block)

    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = launchCoroutine(block)

    /** Hands every state but NoEffect (nothing yet) to intentHandler while lifecycle is at least STARTED. */
    fun observe(lifecycle: Lifecycle, intentHandler: (Any) -> Any?) {
        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.collect { if (it !== NoEffect) intentHandler(it) }
            }
        }
    }

    fun observeState(lifecycle: Lifecycle, onState: (Any) -> Any?) = observe(lifecycle, onState)
}
