package app.ads.banner

import user.UserState

/** New users get the new-user ad placements. */
object BannerConfig {
    @JvmStatic
    val newUserEnabled: Boolean get() = UserState.isNewUser
}
