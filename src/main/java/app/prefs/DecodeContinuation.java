/*
 * The continuation for a suspending decode call on DataConverterWrapper. When resumed, it stores
 * the incoming result in rawValue and calls decode again with itself. The decode state machine
 * then picks up from the saved state, with outer and rawValue holding its values across the
 * suspension.
 */
package app.prefs;

import converters.DataConverterWrapper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "androidx.datastore.kotpref.DataStorePrefDataConverterWrapper", f = "DataStorePrefDataConverterWrapper.kt", l = {15}, m = "decode$kotpref_release")
public final class DecodeContinuation extends ContinuationImpl {
    public DataConverterWrapper outer;
    public Object rawValue;
    public int state;
    public final DataConverterWrapper wrapper;

    public DecodeContinuation(DataConverterWrapper wrapper, ContinuationImpl continuation) {
        super(continuation);
        this.wrapper = wrapper;
    }

    @Override // continuations.ContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.rawValue = obj;
        // Setting the sign bit flags the state as resumed before decode is re-entered with this
        // same continuation.
        this.state |= Integer.MIN_VALUE;
        return this.wrapper.decode(null, this);
    }
}
