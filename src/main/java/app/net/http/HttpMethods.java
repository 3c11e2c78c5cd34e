/*
 * Holds one shared set of allowed methods, GET, POST, PUT and a method built from the name TRACE,
 * created at class load.
 */
package app.net.http;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

import collections.Arrays2;

public final class HttpMethods {
    @NotNull
    public static final Set<HttpMethod> allowedMethods = Arrays2.setOf(new HttpMethod[]{HttpMethod.GET, HttpMethod.POST, HttpMethod.PUT, new HttpMethod("TRACE")});
}
