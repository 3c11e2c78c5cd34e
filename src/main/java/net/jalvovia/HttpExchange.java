/*
 * Operations one HTTP exchange must offer: writing request headers and a body sink, flushing and
 * finishing the request, reading response headers and the body source, reporting content length
 * and timeout, and cancelling.
 */
package net.jalvovia;

import httpconn.Timeout;

import httpcore.Request;
import httpcore.Response;

import httpio.Sink;
import httpio.Source;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HttpExchange {
    void cancel();

    @NotNull
    Sink createRequestBody(@NotNull Request request, long contentLength);

    void finishRequest();

    void flushRequest();

    @NotNull
    Source openResponseBodySource(@NotNull Response response);

    /**
     * The Nullable annotation means callers must handle a null builder.
     */
    @Nullable
    Response.Builder readResponseHeaders(boolean expectContinue);

    long reportedContentLength(@NotNull Response response);

    @NotNull
    Timeout timeout();

    void writeRequestHeaders(@NotNull Request request);
}
