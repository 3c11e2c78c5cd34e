/*
 * Keeps the state of one getIdentifier call across its suspension points. A second source and one
 * untyped value are parked here while it is suspended, and invokeSuspend re-enters getIdentifier
 * with the resumed value.
 */
package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl", f = "UserTrackerService.kt", l = {48, 33, 36}, m = "getIdentifier")
public final class GetIdentifierContinuation extends ContinuationImpl {
    public Object L$0;
    public Object secondSource;
    public int stateBits;
    public Object result;
    public final UserTrackerServiceImpl outer;

    public GetIdentifierContinuation(UserTrackerServiceImpl userTrackerServiceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.outer = userTrackerServiceImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so getIdentifier continues from the saved state.
        this.stateBits |= Integer.MIN_VALUE;
        return outer.getIdentifier(this);
    }
}
