/*
 * IOException subtype that carries only a message, with no cause.
 */
package net.lorveno.internal;

import java.io.IOException;

public final class CioException extends IOException {
    public CioException(String message) {
        super(message);
    }
}
