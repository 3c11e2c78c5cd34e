/*
 * Static helpers for argument checks, for turning encoded strings back into text with a key, and
 * for a blocking form POST whose response body comes back as one string. decode is the single
 * implementation behind decrypt and decodeString: it uses the native Decoder when its library is
 * loaded and otherwise hands back the input text. requestSubscriptionPay first checks for a
 * network connection, and every failure it meets ends in an empty string.
 */
package app.subscription2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ltd.sd.decode.Decoder;

import app.network2.NetworkUtils;

import logging.Logger;

public final class StringDecryptor {
    public static StringDecryptor instance = null;
    public static String privacyPolicyUrl = "https://vendor.example/privacypolicy.html";

    // The ad-request helpers addAdUnit/addPositionedAdUnit (no caller) are left out with their ad-SDK types.

    public static void checkArgument(String str, boolean z) {
        // Throws IllegalArgumentException with the message when z is false.
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNonNegative(int i) {
        // Zero passes; only negative values throw, and that exception has no message.
        if (i < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static String decode(String str, String str2) {
        byte[] decodeBytesNative;
        // Without the native library the key is ignored and the input's bytes are turned straight
        // back into text, so the result equals the input on a UTF-8 platform such as Android.
        if (!Decoder.nativeLoaded) {
            decodeBytesNative = str.getBytes();
        } else {
            decodeBytesNative = Decoder.decodeBytesNative(str, str2);
        }
        // Native output is read as UTF-8, so the decoder must return UTF-8 bytes for the text to
        // come out right.
        return new String(decodeBytesNative, StandardCharsets.UTF_8);
    }

    // decrypt and decodeString are the callers' names for decode (the value stays hidden).
    public static String decrypt(String str, String str2) {
        return decode(str, str2);
    }

    public static String decodeString(String str, String str2) {
        return decode(str, str2);
    }

    // Posts the form body and returns the response text, or an empty string on failure.
    public static String requestSubscriptionPay(Context context, String str) {
        // No connection is opened when the device reports no network; that empty result looks the
        // same as a failure.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        OutputStream outputStream = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL("https://gpay.vendor.example/api/v1/subscription/pay").openConnection();
            // Connect and read each wait at most 10 s; a timeout throws and is caught below,
            // giving an empty result.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Charset", "utf-8");
            // The method is set to POST and the body written only for a non-empty str; the body is
            // sent as the string's raw bytes, so str must already be form-encoded.
            if (!TextUtils.isEmpty(str)) {
                httpURLConnection.setRequestMethod("POST");
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(str.getBytes());
                outputStream.flush();
            }
            Logger.getInstance();
            Logger.log("getResponseCode:" + httpURLConnection.getResponseCode());
            // Only a 200 status has its body read; any other status leaves the buffer empty, so
            // the method returns "" without an error.
            if (200 == httpURLConnection.getResponseCode()) {
                inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
                bufferedReader = new BufferedReader(inputStreamReader, 8192);
                while (true) {
                    // readLine strips line endings, so a multi-line body comes back joined with no
                    // separators.
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
            }
        } catch (Throwable th) {
            // Any Throwable, including a timeout or the platform's refusal of network calls on the
            // main thread, is printed and turned into an empty string; the finally block still
            // runs.
            th.printStackTrace();
            return "";
        } finally {
            try {
                // A failure while closing is printed and swallowed, and the connection is still
                // disconnected afterwards.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return stringBuffer.toString();
    }

    public void logBundle(Bundle bundle) {
        // Priority 3 is Log.DEBUG, so the message is written only when debug logging is enabled
        // for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }
}
