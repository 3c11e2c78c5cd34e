/*
 * Holds one process-wide ExceptionSuppressor, created when the class is loaded.
 */
package exception.suppress;

import errors.ExceptionSuppressor;

import org.jetbrains.annotations.NotNull;

public final class SharedInstances {
    @NotNull
    public static final ExceptionSuppressor sharedInstance = new ExceptionSuppressor();
}
