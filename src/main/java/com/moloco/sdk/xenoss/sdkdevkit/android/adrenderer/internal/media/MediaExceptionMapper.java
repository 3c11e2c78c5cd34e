/*
 * Translates a caught exception into a media failure kind by testing its class in a fixed order
 * and falling back to Unknown.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.jetbrains.annotations.NotNull;

public final class MediaExceptionMapper {

    @NotNull
    public static MediaErrors.Failure.Kind mapException(@NotNull Exception exception) {
        // UnknownHostException and SocketException are subclasses of IOException, so they must be
        // tested before the generic IOException branch, or they would map to Io.
        if(exception instanceof UnknownHostException) {
            return MediaErrors.Failure.Kind.HostUnknown.INSTANCE;
        }
        if(exception instanceof SocketException) {
            return MediaErrors.Failure.Kind.Socket.INSTANCE;
        }
        // SSLHandshakeException also extends IOException; for example, a failed TLS handshake
        // reaches this check and becomes Ssl, not Io.
        if(exception instanceof SSLHandshakeException) {
            return MediaErrors.Failure.Kind.Ssl.INSTANCE;
        }
        if(exception instanceof IOException) {
            return MediaErrors.Failure.Kind.Io.INSTANCE;
        }
        if(exception instanceof SecurityException) {
            return MediaErrors.Failure.Kind.Security.INSTANCE;
        }
        if(exception instanceof MediaDownloadException) {
            return MediaErrors.Failure.Kind.Download.INSTANCE;
        }
        if(exception instanceof NumberFormatException) {
            return MediaErrors.Failure.Kind.Format.INSTANCE;
        }
        return MediaErrors.Failure.Kind.Unknown.INSTANCE;
    }
}
