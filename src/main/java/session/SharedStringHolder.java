/*
 * Holds one static mutable string shared by all callers, null until assigned.
 */
package session;

import org.jetbrains.annotations.Nullable;

public final class SharedStringHolder {
    @Nullable
    public static String value;
}
