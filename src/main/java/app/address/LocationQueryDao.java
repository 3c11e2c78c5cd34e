package app.address;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.ui.handlers.CompleteAndRefreshContinuation;
import app.ui.handlers.AddressLookupContinuation;

public interface LocationQueryDao {
    @Nullable
    Object clearAll(@NotNull ContinuationImpl continuation);

    @Nullable
    Object deleteLocations(@NotNull ArrayList arrayList, @NotNull DeleteListContinuation deleteListContinuation);

    @Nullable
    Object deleteSession(int i, @NotNull SessionDeleteContinuation sessionDeleteContinuation);

    @Nullable
    Object findAddressByKey(@Nullable String str, int i, @NotNull AddressLookupContinuation addressLookupContinuation);

    @Nullable
    Object findLocationsByName(@NotNull String str, @NotNull CompleteAndRefreshContinuation completeAndRefreshContinuation);

    @Nullable
    Object findLocationsByTag(@NotNull String str, @NotNull CompleteAndRefreshContinuation completeAndRefreshContinuation);

    @NotNull
    A3.l_2 getQueryExecutor();

    @NotNull
    List<RouteData> getRoutesByName(@NotNull String str);

    @NotNull
    List<RouteData> getSessionsByName(@NotNull String str);

    @Nullable
    Object insertLocation(@Nullable String str, @Nullable String str2, int i, @NotNull UpdateStartEndContinuation updateStartEndContinuation);

    @Nullable
    Object insertRoute(@Nullable String str, @Nullable String str2, @Nullable String str3, int i, @NotNull UpdateLatLngContinuation updateLatLngContinuation);

    @Nullable
    Object insertSession(@NotNull RouteData routeData, @NotNull SessionInsertContinuation sessionInsertContinuation);

    @Nullable
    Object loadSessions(@NotNull SuspendLambda continuation);

    @Nullable
    Object updateAddress(@Nullable String str, int i, @NotNull SuspendLambda continuation);

    @Nullable
    Object updateSession(@NotNull RouteData routeData, @NotNull SessionUpdateContinuation sessionUpdateContinuation);
}
