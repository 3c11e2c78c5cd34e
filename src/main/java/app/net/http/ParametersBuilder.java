/*
 * Empty subclass joining the base builder with ParametersProvider; adds no members.
 */
package app.net.http;

public final class ParametersBuilder extends values.HttpHeadersBuilder implements ParametersProvider {
}
