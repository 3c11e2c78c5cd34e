package com.moloco.sdk.internal.error

/**
 * Error metadata to include in the error report.
 *
 * @property mtid The MTID.
 */
internal data class ErrorMetadata(val mtid: String? = null)
