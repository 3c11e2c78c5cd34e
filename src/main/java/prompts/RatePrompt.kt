package prompts

/** The rate prompt of the old rate logic (shown after the first finished trip and so on). */
typealias RatePrompt = app.ratehelper.SettingRatePrompt
