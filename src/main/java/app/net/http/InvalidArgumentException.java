/*
 * Unchecked IllegalArgumentException subtype that carries only a message.
 */
package app.net.http;

public final class InvalidArgumentException extends IllegalArgumentException {
    public InvalidArgumentException(String str) {
        super(str);
    }
}
