package tts

/** Steps of [TtsChecker]: is a TTS engine installed, has it the voice data, done. */
enum class TtsCheckState {
    CHECK_ENGINE_EXIST,
    CHECK_DATA,
    CHECK_COMPLETE,
}
