package app.settings2;

import org.jetbrains.annotations.NotNull;

public final class UserStateKeys {
    @NotNull public static final T1.d_2.a_2<Integer> sessionNum = T1.f_2.c("SESSION_NUM");
    @NotNull public static final T1.d_2.a_2<Boolean> goToMark = T1.f_2.a("GO_TO_MARK");
    @NotNull public static final T1.d_2.a_2<Long> secondEndSessionTime = T1.f_2.d("SECOND_END_SESSION_TIME");
    @NotNull public static final T1.d_2.a_2<Boolean> secondDayAlreadyShow = T1.f_2.a("SECOND_DAY_ALREADY_SHOW");
    @NotNull public static final T1.d_2.a_2<Boolean> landscapeRecover = T1.f_2.a("LAND_SCAPE_RECOVER");
    @NotNull public static final T1.d_2.a_2<Boolean> setSpeedUnit = T1.f_2.a("SET_SPEED_UNIT");
    @NotNull public static final T1.d_2.a_2<Long> useAppDayStartTime = T1.f_2.d("USE_APP_DAY_START_TIME");
    @NotNull public static final T1.d_2.a_2<Integer> useAppDayCount = T1.f_2.c("USE_APP_DAY_COUNT");
    @NotNull public static final T1.d_2.a_2<Integer> currentDayUseAppCounts = T1.f_2.c("CURRENT_DAY_USE_APP_COUNTS");
    @NotNull public static final T1.d_2.a_2<Boolean> firstEndSession = T1.f_2.a("FIRST_END_SESSION");
    @NotNull public static final T1.d_2.a_2<Integer> firstInstallVersionCode = T1.f_2.c("FIRST_INSTALL_VERSION_CODE");
    @NotNull public static final T1.d_2.a_2<Boolean> firstRequestLocationPermission = T1.f_2.a("FIRST_REQUEST_LOCATION_PERMISSION");
    @NotNull public static final T1.d_2.a_2<Boolean> firstRequestNotificationPermission = T1.f_2.a("FIRST_REQUEST_NOTIFICATION_PERMISSION");
}
