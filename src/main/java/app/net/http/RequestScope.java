/*
 * Scope interface adding no methods; its Companion constant points at one shared holder instance
 * created at load.
 */
package app.net.http;

import org.jetbrains.annotations.NotNull;

public interface RequestScope extends values.ScopeBase {

    final class RequestScopeHolder {
        public static final RequestScopeHolder instance = new RequestScopeHolder();
    }

    @NotNull
    public static final RequestScopeHolder Companion = RequestScopeHolder.instance;
}
