/*
 * Single-method interface whose implementations return a non-null HttpRequest from createResponse.
 */
package app.net.http;

import org.jetbrains.annotations.NotNull;

public interface ResponseProvider {
    @NotNull
    HttpRequest createResponse();
}
