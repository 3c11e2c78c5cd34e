/*
 * Unchecked IllegalArgumentException subtype that carries only a message.
 */
package app.net.http;

public final class InvalidHeaderException extends IllegalArgumentException {
    public InvalidHeaderException(String str) {
        super(str);
    }
}
