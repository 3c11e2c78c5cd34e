/*
 * Suspend extension that plays the helper's voice once, with no reset or delay.
 */
package speed.alert

/**
 * 播放语音
 *
 */
suspend fun SpeedAlertHelper.playVoiceTail() {
    this.playVoice()
}
