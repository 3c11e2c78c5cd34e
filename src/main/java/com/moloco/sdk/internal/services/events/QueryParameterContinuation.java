/*
 * Saves the state of CustomUserEventBuilderServiceImpl.userAdInteractionExtAsQueryParameter across
 * its one suspension point, keeping the parameter string in a field. The owning service is
 * captured at construction, so invokeSuspend can store the result, flag label and call the method
 * back on that instance with this continuation.
 */
package com.moloco.sdk.internal.services.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl", f = "CustomUserEventBuilderServiceImpl.kt", l = {52}, m = "userAdInteractionExtAsQueryParameter")
public final class QueryParameterContinuation extends ContinuationImpl {
    public String parameter;
    public int label;
    public Object result;
    // Needed because the resumed method is an instance method, not a static one.
    public final CustomUserEventBuilderServiceImpl owner;

    public QueryParameterContinuation(CustomUserEventBuilderServiceImpl customUserEventBuilderServiceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.owner = customUserEventBuilderServiceImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.userAdInteractionExtAsQueryParameter(0L, null, null, this);
    }
}
