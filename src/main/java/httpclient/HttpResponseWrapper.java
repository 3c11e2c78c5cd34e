/*
 * A response that pairs a saved call with an underlying response. It supplies its own headers and
 * builds the body channel from a factory. Status, version, request time and response time are
 * passed on from the wrapped response. The coroutine context is read once, when the wrapper is
 * built.
 */
package httpclient;

import content.ChannelFactory;

import date.GMTDate;

import http.Headers;
import http.HttpProtocolVersion;
import http.HttpStatusCode;

import io.ktor.utils.io.ByteReadChannel;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

import response.HttpResponse;

public final class HttpResponseWrapper extends HttpResponse {
    @NotNull
    public final SavedHttpClientCall call;
    @NotNull
    public final CoroutineContext context;
    @NotNull
    public final ChannelFactory channelFactory;

    /**
     * These are the headers the constructor was given, which getHeaders returns in place of the
     * wrapped response's headers.
     */
    @NotNull
    public final Headers requestData;
    @NotNull
    public final HttpResponse response;

    public HttpResponseWrapper(@NotNull SavedHttpClientCall savedHttpClientCall, @NotNull HttpResponse response, @NotNull ChannelFactory channelFactory, @NotNull Headers headers) {
        call = savedHttpClientCall;
        this.response = response;
        this.channelFactory = channelFactory;
        requestData = headers;
        // Captured once at construction, so getCoroutineContext gives this value even if the
        // wrapped response would report another one later.
        context = response.getCoroutineContext();
    }

    @Override
    @NotNull
    public final Headers getHeaders() {
        return requestData;
    }

    @Override
    @NotNull
    public final HttpClientCall getCall() {
        // This returns the saved call passed in, not the wrapped response's own call.
        return call;
    }

    @Override
    @NotNull
    public final ByteReadChannel getContent() {
        // The factory runs on every call and gets the wrapped response. The result is cast to
        // ByteReadChannel, so a factory that returns anything else throws a ClassCastException.
        return (ByteReadChannel) channelFactory.invoke(response);
    }

    @Override
    @NotNull
    public final GMTDate getRequestTime() {
        return response.getRequestTime();
    }

    @Override
    @NotNull
    public final GMTDate getResponseTime() {
        return response.getResponseTime();
    }

    @Override
    @NotNull
    public final HttpStatusCode getStatus() {
        return response.getStatus();
    }

    @Override
    @NotNull
    public final HttpProtocolVersion getVersion() {
        return response.getVersion();
    }

    @Override
    @NotNull
    public final CoroutineContext getCoroutineContext() {
        return context;
    }
}
