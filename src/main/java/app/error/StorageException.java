/*
 * Checked IOException subtype that carries only a message string and no cause.
 */
package app.error;

import java.io.IOException;

public final class StorageException extends IOException {
    public StorageException(String message) {
        super(message);
    }
}
