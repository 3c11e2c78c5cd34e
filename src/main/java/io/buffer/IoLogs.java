package io.buffer;

import java.util.logging.Logger;

public final class IoLogs {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
