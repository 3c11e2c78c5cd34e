/*
 * Mutable holder for one optional LocationSessionData, null until something assigns it.
 */
package app.settings2;

import org.jetbrains.annotations.Nullable;
import session.data.LocationSessionData;

public final class SessionHolder {
    @Nullable
    public LocationSessionData session;
}
