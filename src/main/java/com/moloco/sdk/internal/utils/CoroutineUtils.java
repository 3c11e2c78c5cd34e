/*
 * Runs a suspending block under a per-owner context guard, so the block enters the guarded context
 * only once however deeply the calls nest.
 */
package com.moloco.sdk.internal.utils;

import kotlin.jvm.functions.Function1;
import ye.c_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.BuildersKt;

public final class CoroutineUtils {
    @Nullable
    public static final Object runNested(@NotNull c_2 owner, @NotNull Function1 block, @NotNull ContinuationImpl continuation) {
        // Finding an existing guard depends on keys built from the same owner matching each other
        // when looked up.
        GuardKey key = new GuardKey(owner);
        // Already inside this guard: run the block directly instead of entering it again.
        if (continuation.getContext().get(key) != null) {
            return block.invoke(continuation);
        }
        // withContext adds the guard element, so any nested runNested call for this owner inside
        // the block takes the direct path above.
        return BuildersKt.withContext(new GuardElement(key), new GuardBlock(owner, block, null), continuation);
    }
}
