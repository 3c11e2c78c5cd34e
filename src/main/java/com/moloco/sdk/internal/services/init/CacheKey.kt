/*
 * Turns an app key into a versioned cache key, for example abc becomes abc___v1.
 */
package com.moloco.sdk.internal.services.init

data class CacheKey(private val appKey: String) {
    fun versionedKey(): String = "${appKey}___v1"
}
