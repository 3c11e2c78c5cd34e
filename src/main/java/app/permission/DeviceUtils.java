/*
 * Static Android helpers that check whether an intent resolves to any activity, read system
 * properties, pull an integer out of a property with a regex, and report whether the active
 * network is connected. The methods share no state, and getSystemPropertyInt reads its property
 * through getSystemProperty.
 */
package app.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceUtils {
    public static String cachedProperty;

    /**
     * Returns false when the context, its package manager or the intent is null, and otherwise
     * true only if queryIntentActivities with flags 0 finds at least one matching activity.
     */
    public static boolean isIntentResolvable(final Context context, final Intent intent) {
        if (context != null && context.getPackageManager() != null && intent != null) {
            List<ResolveInfo> activities = context.getPackageManager()
                    .queryIntentActivities(intent, 0);
            return activities != null && activities.size() > 0;
        }
        return false;
    }

    /**
     * Reads the first line printed by the getprop command. Only if that gives null, after an
     * IOException or with no output, does it call SystemProperties.get through reflection, and it
     * returns "" if that also throws.
     */
    public static String getSystemProperty(String key) {
        BufferedReader buffer = null;
        String value = null;
        Process process = null;

        try {
            process = Runtime.getRuntime()
                    .exec("getprop ".concat(key));
            buffer = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            final String line = buffer.readLine();
            buffer.close();
            value = line;
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            // The finally block destroys the process and closes the reader even when readLine
            // throws; closing a BufferedReader that is already closed has no effect.
            if (process != null) {
                process.destroy();
            }
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }

        if (value != null) {
            return value;
        }

        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            // get is static, so the object passed to invoke is ignored.
            return (String) method.invoke(spClz, key);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return "";
    }

    /**
     * The pattern must have at least one capturing group, or group(1) throws outside the try. No
     * match, a null group or an unparsable number gives 0, and a property of "12.1" with pattern
     * "(\\d+)" gives 12.
     */
    public static int getSystemPropertyInt(final String key, final Pattern pattern) {
        final String property = getSystemProperty(key);
        final Matcher matcher = pattern.matcher(property);
        if (matcher.find()) {
            final String match = matcher.group(1);
            if (match != null) {
                try {
                    return Integer.parseInt(match);
                } catch (Throwable throwable) {
                }
            }
        }
        return 0;
    }

    /**
     * Returns false when the service is missing, there is no active network, or any exception
     * occurs.
     */
    public static boolean isNetworkConnected(final ContextWrapper wrapper) {
        boolean connected = false;
        try {
            final ConnectivityManager manager = (ConnectivityManager) wrapper.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                connected = networkInfo != null && networkInfo.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connected;
    }
}
