/*
 * Declares the suspending data access operations on stored common locations: an observable query
 * of all rows, lookups by id and by type, a count of custom rows, and insert, update and delete by
 * id. Each suspending method takes a continuation and returns its result as an Object.
 */
package commonlocation.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coroutines.ContinuationImpl;
import flows.QueryFlow;

public interface CommonLocationDao {
    @NotNull
    QueryFlow observeAll();

    @Nullable
    Object getAll(@NotNull ContinuationImpl continuation);

    @Nullable
    Object getById(@NotNull String id, @NotNull ContinuationImpl continuation);

    @Nullable
    Object getByType(@NotNull String type, @NotNull ContinuationImpl continuation);

    @Nullable
    Object countCustomLocations(@NotNull GetAllLocationsContinuation continuation);

    @Nullable
    Object insert(@NotNull CommonLocation location, @NotNull ContinuationImpl continuation);

    @Nullable
    Object update(@NotNull CommonLocation location, @NotNull UpdateCommonLocationContinuation continuation);

    @Nullable
    Object deleteById(@NotNull String id, @NotNull DeleteCommonLocationContinuation continuation);
}
