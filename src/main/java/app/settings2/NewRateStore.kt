/*
 * Holds flags, times and counters under the store name "new_rate_store_v127". These are install
 * markers, a cached and an enabled switch, a last show time, a finished flag, four triggered flags
 * and two counts. Every public var delegates to a private preference field. lastShowTime and
 * finished come from PreferenceModel factories bound to this object; the rest use direct
 * constructors.
 */
package app.settings2

import preference.BooleanPreference
import preference.IntPreference
import preference.LongPreference
import storage.PreferenceModel
import storage.TypedPreferenceModel

internal object NewRateStore : TypedPreferenceModel<NewRateStore>() {
    override val storeName: String get() = "new_rate_store_v127"

    private val isNewInstall127Pref = BooleanPreference("isNewInstall127", false, true)
    var isNewInstall127 by isNewInstall127Pref

    private val installDayStartMsPref = LongPreference("installDayStartMs", 0L, true)
    var installDayStartMs by installDayStartMsPref

    private val switchCachedPref = BooleanPreference("switchCached", false, true)
    var switchCached by switchCachedPref

    private val switchEnabledPref = BooleanPreference("switchEnabled", false, true)
    var switchEnabled by switchEnabledPref

    private val lastShowTimePref = PreferenceModel.longPreference(this, "lastShowTime", 0L)
    var lastShowTime by lastShowTimePref

    private val finishedPref = PreferenceModel.booleanPreference(this, "finished", false)
    var finished by finishedPref

    /**
     * Each triggered flag has its own key, so setting one leaves the other three as they were.
     */
    private val triggeredResultBack1Pref = BooleanPreference("triggeredResultBack1", false, true)
    var triggeredResultBack1 by triggeredResultBack1Pref

    private val triggeredResultBack2Pref = BooleanPreference("triggeredResultBack2", false, true)
    var triggeredResultBack2 by triggeredResultBack2Pref

    private val triggeredPausePref = BooleanPreference("triggeredPause", false, true)
    var triggeredPause by triggeredPausePref

    private val triggeredDailyFirstPref = BooleanPreference("triggeredDailyFirst", false, true)
    var triggeredDailyFirst by triggeredDailyFirstPref

    /**
     * resultBackCount and activeShowCount are Int values. An increment through the property is a
     * read followed by a separate write on the delegate.
     */
    private val resultBackCountPref = IntPreference("resultBackCount", 0, true)
    var resultBackCount by resultBackCountPref

    private val activeShowCountPref = IntPreference("activeShowCount", 0, true)
    var activeShowCount by activeShowCountPref
}
