/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package app.net.http;

public final class ProtocolException extends Exception {
    public ProtocolException(String str) {
        super(str);
    }
}
