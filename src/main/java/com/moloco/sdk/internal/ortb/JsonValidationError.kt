/*
 * Represents JSON validation failures: unparseable input with its cause, or absent required
 * fields.
 */
package com.moloco.sdk.internal.ortb

internal sealed class JsonValidationError {
    data class InvalidJson(val cause: Exception) : JsonValidationError()
    data class MissingRequiredFields(val fields: ArrayList<String>) : JsonValidationError()
}
