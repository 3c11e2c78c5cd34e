package app.install;

import app.installerrors.InstallErrorCodes;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

/** The exception thrown in the case of an install error. */
public final class InstallErrorException extends ApiException {

    /**
     * Constructs an InstallErrorException.
     *
     * @param installErrorCode The {@code InstallErrorCode}.
     */
    public InstallErrorException(int installErrorCode) {
        // The message is built before the zero check because super() must come first; a code of 0
        // still builds its message, then fails.
        super(new Status(installErrorCode, buildMessage(installErrorCode), null, null));

        // Code 0 is refused because a Status with code 0 would not describe an error.
        if (installErrorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    /**
     * Builds the status message; known codes get their description and a documentation link.
     *
     * @param errorCode The error code corresponding to one defined in
     *     {@link com.google.android.play.core.install.model.InstallErrorCode}.
     */
    private static String buildMessage(int errorCode) {
        HashMap messages = InstallErrorCodes.messages;
        HashMap names;
        String details;
        // A documentation link is added only when both tables hold the code; otherwise the text
        // after the colon is empty, e.g. "Install Error(-99): ".
        if (messages.containsKey(errorCode) && (names = InstallErrorCodes.names).containsKey(errorCode)) {
            details = (String) messages.get(errorCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#"
                    + (String) names.get(errorCode) + ")";
        } else {
            details = "";
        }
        return String.format(
                Locale.getDefault(),
                "Install Error(%d): %s",
                errorCode,
                details);
    }
}
