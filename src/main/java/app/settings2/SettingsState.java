/*
 * Holds one in-memory snapshot of the app's settings as public mutable fields: theme and
 * permission flags, per-mode alert switches (speed, sound, vibrate, animation), accumulated
 * mileage per mode, the speed unit, the move modes for the speed and distance screens, per-mode
 * values and thresholds. The constructor fills every default, and three getters expose fields
 * under the names other code reads. Nothing here persists or synchronizes, so callers read and
 * write the fields directly.
 */
package app.settings2;

import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum;
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum;
import app.support.ThemeColors;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingsState {
    public boolean darkTheme;
    public boolean hasPermissions;
    /**
     * Boxed and nullable, so these three start as null, a state distinct from true or false;
     * readers must check for null before unboxing.
     */
    @Nullable
    public Boolean pendingSoundAlert;
    @Nullable
    public Boolean pendingVibrateAlert;
    @Nullable
    public Boolean pendingAnimationAlert;
    /**
     * Mileage totals start at 0.0f from the float default, since the constructor does not set
     * them.
     */
    public float totalMileageBicycle;
    public float totalMileageMotorcycle;
    public float totalMileageCar;
    public boolean windowMode;
    /** Over-speed animation switches of cycling, motorcycle and walking; driving's is darkTheme. */
    public boolean speedAnimationAlert = true;
    public boolean speedSoundAlert = true;
    public boolean speedVibrateAlert = true;
    public boolean mileageSyncEnabled;
    public boolean mileageSynced;
    public float totalMileageWalk;
    public boolean speedometerDrag;
    @NotNull
    public SpeedAndDistanceUnitEnum speedUnit = SpeedAndDistanceUnitEnum.MPH;
    public boolean speedAlertDriving = true;
    public boolean speedAlertCycling = true;
    public boolean speedAlertMotorcycle = true;
    public boolean speedAlertWalking = true;
    public boolean soundAlertDriving = true;
    public boolean soundAlertCycling = true;
    public boolean soundAlertMotorcycle = true;
    public boolean soundAlertWalking = true;
    public boolean vibrateAlertDriving = true;
    public boolean vibrateAlertCycling = true;
    public boolean vibrateAlertMotorcycle = true;
    public boolean vibrateAlertWalking = true;
    public boolean animationAlertDriving = true;
    public boolean animationAlertCycling = true;
    public boolean animationAlertMotorcycle = true;
    public boolean animationAlertWalking = true;
    public boolean showSpeedometer = true;
    public boolean showOdometer = true;
    public boolean keepScreenOn = true;
    @NotNull
    public MoveModeEnum speedMoveMode;
    @NotNull
    public MoveModeEnum distanceMoveMode;
    /**
     * Seeded in the constructor from each mode's getDefaultValue().
     */
    public int drivingModeValue;
    public int cyclingModeValue;
    public int walkingModeValue;
    public int motorcycleModeValue;
    public int themeColorResId;
    public int themeColorIndex;
    public int lowSpeedThreshold;
    public int highSpeedThreshold;
    public int shortDistanceThreshold;
    public int mediumDistanceThreshold;
    public int longDistanceThreshold;
    public int maxDistanceThreshold;

    public SettingsState() {
        // The chained assignment sets the field and a local in one step, so speedMoveMode and
        // drivingModeValue both derive from MoveModeEnum.Driving; the same holds for
        // distanceMoveMode (Cycling) and cyclingModeValue.
        MoveModeEnum drivingMode = speedMoveMode = MoveModeEnum.Driving;
        MoveModeEnum cyclingMode = distanceMoveMode = MoveModeEnum.Cycling;
        drivingModeValue = drivingMode.getDefaultValue();
        cyclingModeValue = cyclingMode.getDefaultValue();
        walkingModeValue = MoveModeEnum.Walking.getDefaultValue();
        motorcycleModeValue = MoveModeEnum.Motorcycle.getDefaultValue();
        ArrayList<Integer> colors = ThemeColors.colors;
        // default theme color resource id
        themeColorResId = 2131099699;
        // -1 is not a valid list position, so any code that indexes a list with it must check
        // first.
        themeColorIndex = -1;
        // Defaults are low 30 and high 90 for speed, and 15, 60, 100 and 200 for the four distance
        // thresholds; no range or ordering check is made here.
        lowSpeedThreshold = 30;
        highSpeedThreshold = 90;
        shortDistanceThreshold = 15;
        mediumDistanceThreshold = 60;
        longDistanceThreshold = 100;
        maxDistanceThreshold = 200;
    }

    /** WINDOW_MODE (floating window) under the name the settings view reads. */
    public boolean isFirstLaunch() {
        return windowMode;
    }

    /** The speed and distance unit. */
    public SpeedAndDistanceUnitEnum getUnit() {
        return speedUnit;
    }

    /** The move mode the speed screens and the settings show. */
    public MoveModeEnum getMoveMode() {
        // Returns speedMoveMode, not distanceMoveMode.
        return speedMoveMode;
    }
}
