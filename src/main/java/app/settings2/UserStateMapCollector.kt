/*
 * Turns each Preferences snapshot into a new UserStateHolder and passes it to the wrapped
 * collector.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserStateMapCollector(
	private val upstream: FlowCollector<UserStateHolder>,
) : FlowCollector<Preferences> {
	override suspend fun emit(value: Preferences) {
		// A fresh holder for every snapshot, so no value carries over from an earlier emission.
		val userState = UserStateHolder()

		val sessionNum = value[UserStateKeys.sessionNum]
		val goPk = value[UserStateKeys.goToMark]
		// Absent keys take defaults: active false, showTips, soundEnabled, vibrateEnabled and
		// animationEnabled true, and lastTime, useCount, sessionCount and mode zero.
		userState.active = goPk ?: false
		var secondDaySave = value[UserStateKeys.secondDayAlreadyShow]
		var lastGoCallTime = value[UserStateKeys.secondEndSessionTime]
		val recoverScreenDirection = value[UserStateKeys.landscapeRecover]
		var showSpeedUnitTips = value[UserStateKeys.setSpeedUnit]
		userState.showTips = showSpeedUnitTips ?: true
		userState.lastTime = value[UserStateKeys.useAppDayStartTime] ?: 0L
		userState.useCount = value[UserStateKeys.useAppDayCount] ?: 0
		userState.sessionCount = value[UserStateKeys.currentDayUseAppCounts] ?: 0
		userState.soundEnabled = value[UserStateKeys.firstEndSession] ?: true
		userState.mode = value[UserStateKeys.firstInstallVersionCode] ?: 0
		userState.vibrateEnabled = value[UserStateKeys.firstRequestLocationPermission] ?: true
		userState.animationEnabled = value[UserStateKeys.firstRequestNotificationPermission] ?: true

		// Forwarded only after every field is set, so downstream never sees a half-filled holder.
		upstream.emit(userState)
	}
}
