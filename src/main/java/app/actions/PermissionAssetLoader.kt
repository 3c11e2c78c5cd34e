package app.actions

import android.content.Context

/** Lazy values; kind 0: how far (px) the first guide bubble slides up as it fades in. */
class PermissionAssetLoader(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> 24f * (target as Context).resources.displayMetrics.density
        else -> null
    }
}
