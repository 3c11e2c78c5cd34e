/*
 * Forwards the given value into Limits.DEFAULT_RANGE by suspending on its emit.
 */
package app.callbacks2

import app.settings.Limits

/**
 * 内部启动协程
 */
suspend fun innerStart(i: Int) {
    Limits.DEFAULT_RANGE.emit(i)
}
