/*
 * Declares the typed Preferences DataStore keys for user state, each bound to a fixed name string.
 * The updaters in this package write several of them, such as currentDayUseAppCounts,
 * firstInstallVersionCode, goToMark and setSpeedUnit. Each key's type fixes its value type, so set
 * accepts only a matching Integer, Long or Boolean.
 */
package app.settings2;

import org.jetbrains.annotations.NotNull;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class UserStateKeys {
    /**
     * The name string is what identifies a value in the store; renaming a constant is harmless,
     * but changing its string detaches earlier data.
     */
    @NotNull public static final Preferences.Key<Integer> sessionNum = PreferencesKeys.intKey("SESSION_NUM");
    @NotNull public static final Preferences.Key<Boolean> goToMark = PreferencesKeys.booleanKey("GO_TO_MARK");
    @NotNull public static final Preferences.Key<Long> secondEndSessionTime = PreferencesKeys.longKey("SECOND_END_SESSION_TIME");
    @NotNull public static final Preferences.Key<Boolean> secondDayAlreadyShow = PreferencesKeys.booleanKey("SECOND_DAY_ALREADY_SHOW");
    @NotNull public static final Preferences.Key<Boolean> landscapeRecover = PreferencesKeys.booleanKey("LAND_SCAPE_RECOVER");
    @NotNull public static final Preferences.Key<Boolean> setSpeedUnit = PreferencesKeys.booleanKey("SET_SPEED_UNIT");
    /**
     * Long key, so UseAppDataUpdater boxes its timestamp into a Long before calling set.
     */
    @NotNull public static final Preferences.Key<Long> useAppDayStartTime = PreferencesKeys.longKey("USE_APP_DAY_START_TIME");
    @NotNull public static final Preferences.Key<Integer> useAppDayCount = PreferencesKeys.intKey("USE_APP_DAY_COUNT");
    @NotNull public static final Preferences.Key<Integer> currentDayUseAppCounts = PreferencesKeys.intKey("CURRENT_DAY_USE_APP_COUNTS");
    @NotNull public static final Preferences.Key<Boolean> firstEndSession = PreferencesKeys.booleanKey("FIRST_END_SESSION");
    @NotNull public static final Preferences.Key<Integer> firstInstallVersionCode = PreferencesKeys.intKey("FIRST_INSTALL_VERSION_CODE");
    @NotNull public static final Preferences.Key<Boolean> firstRequestLocationPermission = PreferencesKeys.booleanKey("FIRST_REQUEST_LOCATION_PERMISSION");
    @NotNull public static final Preferences.Key<Boolean> firstRequestNotificationPermission = PreferencesKeys.booleanKey("FIRST_REQUEST_NOTIFICATION_PERMISSION");
}
