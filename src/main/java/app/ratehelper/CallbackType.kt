package app.ratehelper

/** Which moment of the old rate logic asked for the dialog (the AppPreferences showRateDialogWhen* flags). */
enum class CallbackType { FirstPause, FirstEnd, SecondDay, Setting }
