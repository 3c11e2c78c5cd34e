/*
 * Wraps a map through the inherited base class; only toString is added, printing "Parameters "
 * followed by entries().
 */
package app.net.http;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ParametersImpl extends values.ParametersBase implements ParametersScope {
    public ParametersImpl(Map map) {
        super(map);
    }

    @Override
    @NotNull
    public final String toString() {
        return "Parameters " + entries();
    }
}
