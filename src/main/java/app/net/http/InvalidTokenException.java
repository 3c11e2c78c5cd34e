/*
 * Unchecked IllegalArgumentException subtype that carries only a message.
 */
package app.net.http;

public final class InvalidTokenException extends IllegalArgumentException {
    public InvalidTokenException(String str) {
        super(str);
    }
}
