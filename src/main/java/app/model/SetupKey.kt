/*
 * Value key of origin, nullable tag and type; equality compares all three.
 */
package app.model

import app.types.SetupOrigin
import app.types.SetupType

data class SetupKey(
    val origin: SetupOrigin,
    val tag: String?,
    val type: SetupType
) : SetupEntry()
