/*
 * Pairs a mutable value with its update time, which defaults to 0; Java serialization also needs
 * the value itself to be serializable.
 */
package androidx.datastore.kotpref.spinfo

import java.io.Serializable

data class SpInfo<T>(var value: T, var updateTime: Long = 0L) : Serializable
