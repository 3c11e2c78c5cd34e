package framework.mvi

/**
 * A short-lived step a store emits for its screen (loading, results, idle...), as opposed to the
 * lasting UiEffect state.
 */
interface UiState
