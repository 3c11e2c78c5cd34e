/*
 * A coroutine continuation that keeps the state of a suspended HttpClientCall.bodyNullable call.
 * It holds the call, the body type info and the resume data while the call waits.
 */
package httpclient;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import reflect.TypeInfo;

@DebugMetadata(c = "io.ktor.client.call.HttpClientCall", f = "HttpClientCall.kt", l = {96, 99}, m = "bodyNullable")
public final class BodyNullableContinuation extends ContinuationImpl {
    public final HttpClientCall call;
    // Kept here across suspension, so the resumed call can read it again.
    public TypeInfo bodyInfo;
    public int label;
    public Object data;

    public BodyNullableContinuation(HttpClientCall httpClientCall,
                             ContinuationImpl continuationImpl) {
        super(continuationImpl);
        call = httpClientCall;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        data = obj;
        // Setting the sign bit marks this continuation as being resumed. bodyNullable then picks
        // up its saved state instead of starting over.
        label |= Integer.MIN_VALUE;
        return call.bodyNullable(null, this);
    }
}
