/*
 * A coroutine continuation for the suspended SavedCallKt.save call. It holds the call being saved
 * and the resume data.
 */
package httpclient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "io.ktor.client.call.SavedCallKt", f = "SavedCall.kt", l = 36, m = "save")
public final class SaveContinuation extends ContinuationImpl {
    public HttpClientCall call;
    public int label;
    public Object data;

    public SaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        data = obj;
        // Setting the sign bit marks this as a resumption, so save continues from its saved state.
        // It gets null for the call argument, because the call lives in this object.
        label |= Integer.MIN_VALUE;
        return SavedCallKt.save(null, this);
    }
}
