package common

import logging.Logger

/** Runs the block and logs, instead of throwing, any exception it raises. */
inline fun tryRun(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Logger.tag("Speedometer").debug("tryRun $e")
    }
}
