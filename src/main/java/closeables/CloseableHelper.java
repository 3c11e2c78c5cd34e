package closeables;

import java.io.Closeable;

import kotlin.ExceptionsKt;

import org.jetbrains.annotations.Nullable;

public final class CloseableHelper {
    // Closes the resource; when a cause is given, a failure while closing is added to it as suppressed
    public static final void closeWithCause(@Nullable Closeable closeable, @Nullable Throwable cause) {
        try {
            if (closeable != null) {
                // Without a cause, a close failure propagates unchanged.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    ExceptionsKt.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable error) {
            // Lets a checked exception from close escape without a throws clause. The helper never
            // returns normally.
            throw rethrowUnchecked(error);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
