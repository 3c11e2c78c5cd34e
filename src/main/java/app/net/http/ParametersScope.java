/*
 * Scope interface adding no methods; its Companion constant points at one shared holder instance
 * created at load.
 */
package app.net.http;

import org.jetbrains.annotations.NotNull;

public interface ParametersScope extends values.ScopeBase {

    final class ParametersHolder {
        public static final ParametersHolder instance = new ParametersHolder();
    }

    @NotNull
    public static final ParametersHolder Companion = ParametersHolder.instance;
}
