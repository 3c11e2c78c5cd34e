/*
 * Holds one top-level t1_2 whose initializer lambda returns null.
 */
@file:JvmName("SharedState")

package state

import Y.t1_2

@JvmField
val sharedState: t1_2<Any?> = t1_2 { null }
