/*
 * Defines the abstract segment contract for sharing, decoding, views, readiness and region
 * updates, and holds static helpers for opening links, HTTPS setup, event reporting, JSON reading
 * and logging. decode and decodeFrame check the sample's buffer and then hand it to the subclass's
 * decodeBuffer or decodeFrameBuffer. The static fields are shared by all callers: debug gates the
 * debug and error log calls, and sslContextHolder must hold an SSLContext for
 * applySslSocketFactory to act.
 */
package app.buffer3;

import fcm.FCMUtil;

import app.error.ErrorHandler;

import util.ValueHolder;

import sdk.AppData;
import sdk.SdkHolder;
import sdk.SdkState;
import sdk.Section;
import sdk.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.buffer2.BufferState;
import app.dispatch.ActionRunnable2;
import app.ads.PermissionResponses;
import app.ui.ModuleHelper;

import media.DecodedFrame;

import metadata.DecodedMetadata;
import metadata.MetadataSample;

import request.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * The base class of the segment.
 */
public abstract class SegmentBase {

    public static ValueHolder sslContextHolder;

    public static boolean debug;

    public SegmentBase() {}

    /**
     * Prepares a section for use.
     */
    public abstract Section prepare(Section section, Settings settings, RequestParams params, Context context);

    /**
     * Records one more shared copy.
     */
    public abstract void share();

    /**
     * Decodes the sample's data; returns null when the sample has the flag {@link Integer#MIN_VALUE} set.
     */
    public DecodedMetadata decode(MetadataSample src) {
        ByteBuffer bufferA = src.data;
        // Dereferences the data first, so a sample with no buffer fails with a
        // NullPointerException before any check or decoding.
        bufferA.getClass();
        PermissionResponses.checkArgument(bufferA.position() == 0 && bufferA.hasArray() && bufferA.arrayOffset() == 0);
        if (src.hasFlag(Integer.MIN_VALUE)) {
            return null;
        }
       return decodeBuffer(src, bufferA);
    }

    /**
     * Delegate for the body of {@link #decode(MetadataSample)}; the buffer's position is 0 and it is
     * backed by an array at offset 0.
     */
    public abstract DecodedMetadata decodeBuffer(MetadataSample var1, ByteBuffer var2);

    /**
     * Decodes the frame held in the buffer's data.
     */
    public DecodedFrame decodeFrame(BufferState srcBuffer) {
        ByteBuffer bufferA = srcBuffer.data;
        bufferA.getClass();
        // Passes the same buffer condition as decode, but there is no flag here that skips
        // decoding.
        FCMUtil.checkArgument(bufferA.position() == 0 && bufferA.hasArray() && bufferA.arrayOffset() == 0);
        return decodeFrameBuffer(srcBuffer, bufferA);
    }

    /**
     * Delegate for the body of {@link #decodeFrame(BufferState)}; the buffer's position is 0 and it is
     * backed by an array at offset 0.
     */
    public abstract DecodedFrame decodeFrameBuffer(BufferState srcBuffer, ByteBuffer bufferA);

    public abstract boolean isShared();

    public abstract View createView(int i);

    public abstract boolean isReady();

    public abstract boolean release();

    public abstract void updateRegion(int i, int j, byte[] data);

    /**
     * Returns 1 when min exceeds max by more than 1e-6, -1 when it falls below by more than that,
     * and otherwise 0; for example, 1.0 and 1.0000005 compare as 0.
     */
    public static int compareWithEpsilon(float min, float max) {
        float diff = (float) (min - max);
        if (diff > 1.0E-6f)
            return 1;

        if (diff < -1.0E-6f)
            return -1;

        return 0;
    }


    public static boolean openLink(String ifa, String packageName, Intent intent, Bundle bundleExtra,
                                   Context context) {
        boolean result = true;
        try {
            if (intent == null) {
                // Without a caller-built intent, a view intent is made from the ifa string parsed
                // as a URI.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ifa));
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as a service or the application.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            if (bundleExtra != null) {
                intent.putExtras(bundleExtra);
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            ModuleHelper.logThrowable(e, new StringBuilder("IntentUtils: Unable to open link - "), null);
            result = false;
        }
        return result;
    }

    public static void applySslSocketFactory(HttpURLConnection httpUrlConn) {
        ValueHolder sslContextHolder = SegmentBase.sslContextHolder;
        // Does nothing unless the holder is set and the connection is HTTPS; plain HTTP
        // connections are left untouched.
        if (sslContextHolder != null) {
            if (httpUrlConn instanceof HttpsURLConnection) {
                try {
                    ((HttpsURLConnection) httpUrlConn).setSSLSocketFactory(((SSLContext) sslContextHolder.value).getSocketFactory());
                } catch (Throwable t) {
                    ModuleHelper.logThrowable(t, new StringBuilder("DigitalGovCertsUtils: can't setSSLSocketFactory to httpsURLConnection"), null);
                }
            }
        }
    }

    public static void reportEvent(Context context, String code, String In_country_code2_upper) {
        AppData event = new AppData(code, In_country_code2_upper);
        SdkState instance = SdkHolder.instance;
        // Stores the event and the context on the shared SdkState before the task is submitted.
        instance.appData = event;
        instance.context = context;
        String packageName = event.packageName;
        // trustedApp is set when the package name starts with the given prefix or equals either of
        // the two listed names; this method only sets it and never clears it.
        if (!TextUtils.isEmpty(packageName) && packageName.startsWith("com.my.targetdemo5.") || "ru.mail.mailapp".equals(packageName) ||
                "com.vkontakte.android".equals(packageName)) {
            instance.trustedApp = true;
        }
        ActionRunnable2 action = instance.task;
        // The shared task runs on the executor, not on the calling thread.
        instance.executor.execute(action);

    }

    /**
     * Returns defaultValue when the key is missing or empty, or when Color.parseColor rejects the
     * string; in that last case the bad value is logged.
     */
    public static int optColor(JSONObject jsonStr, String key, int defaultValue) {
        String colorString = jsonStr.optString(key);
        if (!TextUtils.isEmpty(colorString)) {
            try {
                defaultValue = Color.parseColor(colorString);
            } catch (Throwable th) {
                logError(null, "JsonParser: Error parsing color " + colorString);
            }
        }
        return defaultValue;
    }

    /**
     * Returns the printed stack trace as text; if writing it fails, the error is logged and a
     * fixed placeholder is returned.
     */
    public static String stackTraceToString(Throwable th) {
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             PrintStream printStream = new PrintStream(byteArrayOutputStream)) {
            th.printStackTrace(printStream);
            return byteArrayOutputStream.toString();
        } catch (Throwable e) {
            logDebugWithTag(null, e.toString());
            return "cannot get stacktrace";
        }
    }

    public static String optNullableString(JSONObject json, String key) {
        // JSONObject.isNull is also true for a missing key, so both an absent key and JSON null
        // give null, while other values come back as strings.
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * Logs the debug message when {@link #debug} is set.
     *
     * @param tag     is prepended before the message
     * @param message to be logged
     */
    public static void logDebugWithTag(String tag, String message) {
        if (debug) {
            Log.d("[myTarget]", formatMessage(tag, message));
        }
    }

    public static void logDebugMessage(String message) {
        logDebugWithTag(null, message);
    }

    public static void logError(String tag, String message) {
        if (debug) {
            Log.e("[myTarget]", formatMessage(tag, message));
        }
    }

    /**
     * Prefixes the tag and ": " only for a non-null tag and substitutes a placeholder for a null
     * message; for example, tag "A" with a null message gives "A: <empty log>".
     */
    public static String formatMessage(String tag, String message) {
        return new StringBuilder().append(tag == null ? "" : tag.concat(": ")).append(message != null ? message : "<empty log>").toString();
    }

    /**
     * Unlike the debug and error helpers, this logs whether or not debug is set.
     */
    public static void logInfo(String message) {
        Log.i("[myTarget]", formatMessage(null, message));
    }

    public static ErrorHandler.Listener callback;

    public static boolean initialized;

    public SegmentBase(int i) {}

}
