/*
 * Extends the base provider interface and adds no methods of its own.
 */
package app.net.http;

public interface ParametersProvider extends values.ProviderBase {
}
