package model;

import android.net.Uri;

/**
 * Query of the permission-guide config server: which app, device and system the config is for.
 * toString() gives the path segment PermissionCheckTask appends to the server address.
 */
public final class PermissionRequest {
    public String packageName;
    public String channel;
    public String launcherPackage;
    public String systemLanguage;
    public String osVersion;
    public String manufacturer;
    public String device;
    public String appVersion;

    @Override
    public String toString() {
        Uri.Builder builder = new Uri.Builder().appendPath("permission");
        append(builder, "packageName", packageName);
        append(builder, "channel", channel);
        append(builder, "launcher", launcherPackage);
        append(builder, "language", systemLanguage);
        append(builder, "os", osVersion);
        append(builder, "manufacturer", manufacturer);
        append(builder, "device", device);
        append(builder, "appVersion", appVersion);
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
