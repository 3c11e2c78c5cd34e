/*
 * Response body backed by an already open buffered source, with the length and the raw
 * Content-Type string given up front. The length and source are returned as stored, and the
 * content type string becomes a MediaType only when asked for.
 */
package net.jalvovia;

import httpcore.MediaType;
import httpcore.ResponseBody;

import httpio.BufferedSource;
import httpio.RealBufferedSource;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RawResponseBody extends ResponseBody {
    public final long contentLength;
    @Nullable
    public final String contentType;
    @NotNull
    public final RealBufferedSource source;

    public RawResponseBody(@Nullable String contentType, long contentLength, @NotNull RealBufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    @Nullable
    public final MediaType contentType() {
        // A null string gives a null MediaType. Otherwise the string is parsed again on every
        // call, because no result is cached.
        if (this.contentType != null) {
            // Reading the field makes sure MediaType is initialized.
            Pattern pattern = MediaType.PATTERN;
            return MediaType.Companion.parse(this.contentType);
        }
        return null;
    }

    @Override
    @NotNull
    public final BufferedSource source() {
        return this.source;
    }
}
