/*
 * Coroutine context element whose key is a GuardKey, so its presence in a context can be checked
 * by that key. Every context operation except fold and getKey uses the standard single-element
 * behaviour.
 */
package com.moloco.sdk.internal.utils;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GuardElement implements CoroutineContext.Element {
    @NotNull
    public final GuardKey guard;

    public GuardElement(@NotNull GuardKey guardKey) {
        guard = guardKey;
    }

    @Override
    public final <R> R fold(R r, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // Applies the operation once, because this element is the whole context.
        return operation.invoke(r, this);
    }

    @Override
    @Nullable
    public final <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        // Returns this element when the key matches the guard, and null otherwise.
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        // The key is the guard itself, so a context lookup by an equal GuardKey finds this
        // element.
        return guard;
    }

    @Override
    @NotNull
    public final CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        // Removing the matching key leaves the empty context, while any other key leaves this
        // element in place.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    @NotNull
    public final CoroutineContext plus(@NotNull CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
