/*
 * Single-method interface whose implementations return a non-null RequestScope from createRequest.
 */
package app.net.http;

import org.jetbrains.annotations.NotNull;

public interface RequestProvider {
    @NotNull
    RequestScope createRequest();
}
