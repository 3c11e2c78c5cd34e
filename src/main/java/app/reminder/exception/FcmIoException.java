/*
 * Checked IOException subtype built from a message string alone, adding no state of its own.
 */
package app.reminder.exception;

import java.io.IOException;

public final class FcmIoException extends IOException {
    public FcmIoException(String message) {
        super(message);
    }
}
