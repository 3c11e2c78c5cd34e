/*
 * Unchecked IllegalStateException subtype that carries a message together with a cause.
 */
package app.net.http;

public final class StateException extends IllegalStateException {
    public StateException(String str, Throwable th) {
        super(str, th);
    }
}
