/*
 * Saves the state of CustomUserEventBuilderServiceImpl.userAdInteractionExt across its single
 * suspension point, holding the service, the interaction, three EventBuilder references and a
 * timestamp in fields until resume. invokeSuspend stores the awaited result, sets the sign bit of
 * label to mark a resume, and calls userAdInteractionExt again on the captured owner with this
 * continuation.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.EventProtos;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl", f = "CustomUserEventBuilderServiceImpl.kt", l = {67}, m = "userAdInteractionExt")
public final class UserAdInteractionExtContinuation extends ContinuationImpl {
    // service and owner are separate fields: owner is fixed at construction for re-entry, while
    // service is one of the saved values.
    public CustomUserEventBuilderServiceImpl service;
    public CustomUserEventBuilderService.UserInteraction interaction;
    public EventProtos.EventBuilder builder;
    public EventProtos.EventBuilder secondBuilder;
    public EventProtos.EventBuilder thirdBuilder;
    public long timestamp;
    public int label;
    public Object result;
    public final CustomUserEventBuilderServiceImpl owner;

    public UserAdInteractionExtContinuation(CustomUserEventBuilderServiceImpl customUserEventBuilderServiceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.owner = customUserEventBuilderServiceImpl;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.userAdInteractionExt(0L, null, this);
    }
}
