package com.zj.lib.tts.utils

/**
 * Where the TTS check of the engine guide stands: the Google engine is missing (STEP1), the engine
 * is there but the voice data of the app language is missing (STEP2), or both are there (FINISH).
 */
enum class TTSGuideStep {
    STEP1,
    STEP2,
    FINISH
}
