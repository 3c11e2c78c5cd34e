/*
 * Value type pairing a protocol name with major and minor version numbers, with HTTP/1.1 prebuilt
 * once at class load. Two instances are equal when name (compared case-sensitively), major and
 * minor all match, and hashCode is built from those same three fields, so equal versions hash
 * alike.
 */
package app.net.http;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import hashing.HashUtils;

public final class HttpProtocolVersion {
    @NotNull
    public static final HttpProtocolVersion HTTP_1_1;

    static {
        HttpProtocolVersion httpProtocolVersion = new HttpProtocolVersion("HTTP", 1, 1);
        HTTP_1_1 = httpProtocolVersion;
    }

    @NotNull
    public final String name;
    public final int major;
    public final int minor;

    public HttpProtocolVersion(@NotNull String str, int i, int i2) {
        this.name = str;
        this.major = i;
        this.minor = i2;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HttpProtocolVersion)) {
            return false;
        }
        HttpProtocolVersion httpProtocolVersion = (HttpProtocolVersion) obj;
        String str = httpProtocolVersion.name;
        if (!this.name.equals(str)) {
            return false;
        }
        if (this.major != httpProtocolVersion.major) {
            return false;
        }
        if (this.minor != httpProtocolVersion.minor) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.minor) + HashUtils.combine(this.major, this.name.hashCode() * 31, 31);
    }

    @Override
    @NotNull
    public final String toString() {
        // Formats as name/major.minor, e.g. ("HTTP", 1, 1) gives "HTTP/1.1".
        return this.name + "/" + this.major + "." + this.minor;
    }
}
