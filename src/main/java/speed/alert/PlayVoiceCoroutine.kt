/*
 * Plays the alert voice, waits 2 s, then either marks a replay as pending if voice is blocked, or
 * resets, starts a repeat job in the scope and plays again.
 */
package speed.alert

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 播放语音序列
 *
 */
suspend fun SpeedAlertHelper.playVoiceSequence() {
    this.resetVoice()
    this.playVoice()
    delay(2000)
    this.onDelayDone()
    if (this.isVoiceBlocked) {
        this.replayPending = true
    } else {
        this.resetVoice()
        this.scope.launch {
            this@playVoiceSequence.playVoiceRepeat()
        }
        this.playVoice()
        this.finishVoice()
    }
}
