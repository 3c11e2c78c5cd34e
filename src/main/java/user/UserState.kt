package user

/** Whether this run is a new user's, decided once per process by BaseApplication.checkAppFlagIsNew(). */
object UserState {
    @JvmStatic var isNewUser = false
}
