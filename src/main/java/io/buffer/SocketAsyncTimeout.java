package io.buffer;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SocketAsyncTimeout extends AsyncTimeout {
    @NotNull
    public final Socket socket;

    public SocketAsyncTimeout(@NotNull Socket socket) {
        this.socket = socket;
    }

    @Override
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            IoLogs.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // Only the known getsockname failure is logged; any other assertion is rethrown.
            if (!Util.isAndroidGetsocknameError(e)) {
                throw e;
            }
            IoLogs.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
    }

    @NotNull
    public final IOException newTimeoutException(@Nullable IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }
}
