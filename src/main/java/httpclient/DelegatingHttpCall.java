/*
 * An HttpRequest that forwards method, attributes, headers, coroutine context and URL to a wrapped
 * request unchanged.
 */
package httpclient;

import http.Headers;
import http.HttpMethod;
import http.Url;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

import request.HttpRequest;

import util.Attributes;

public final class DelegatingHttpCall implements HttpRequest {
    public final HttpRequest delegate;

    /**
     * Only the request is stored. Each getter below reads straight from it on every call, so later
     * changes in the delegate show through.
     */
    public DelegatingHttpCall(@NotNull SavedHttpClientCall savedHttpClientCall, @NotNull HttpRequest request) {
        delegate = request;
    }

    @Override
    @NotNull
    public final HttpMethod getMethod() {
        return delegate.getMethod();
    }

    @Override
    @NotNull
    public final Attributes getAttributes() {
        return delegate.getAttributes();
    }

    @Override
    @NotNull
    public final Headers getHeaders() {
        return delegate.getHeaders();
    }

    @Override
    @NotNull
    public final CoroutineContext getCoroutineContext() {
        return delegate.getCoroutineContext();
    }

    @Override
    @NotNull
    public final Url getUrl() {
        return delegate.getUrl();
    }
}
