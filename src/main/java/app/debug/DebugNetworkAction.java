/*
 * Combines a gzip JSON HTTP upload routine with several small callbacks that each cast target to
 * the type their interface needs. sendRequest posts an encoded body through the backend held in
 * target and maps connection errors, encoding errors, redirects and non-200 codes onto a Response.
 * onEvent drives two debug actions by kind, and invoke routes to a session listener for kind 6 and
 * to an analytics sink otherwise. The then method copies a task's outcome into a
 * TaskCompletionSource. The five-argument constructor fixes kind at 7 and keeps only the payload,
 * which invoke's default branch enqueues.
 */
package app.debug;

import widget.EventListener;

import analytics.AnalyticsSink;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import descriptor.DescriptorException;

import events.ListenerGroup;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugPermissionSettingsActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.JsonEncoderBuilder;
import json.JsonEncoderContext;

import kotlin.reflect.KProperty;

import logs.DebugLog;

import mapping.Transformer;

import payloads.UploadResponse;

import player.PlayerEvents;
import player.SessionState;

import records.Encoder;
import records.Record;

import source.LoadInfo;
import source.UploadPayload;

import transport.LogUploadBackend;

public final class DebugNetworkAction implements EventListener, Transformer, Continuation, ListenerGroup.Listener {
    /**
     * Read by onEvent (0 versus anything else) and by invoke (6 versus anything else).
     * sendRequest, apply and then ignore it.
     */
    public final int kind;
    public final Object target;

    public DebugNetworkAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public DebugNetworkAction(AnalyticsSink.EventTime eventTime, LoadInfo loadInfo, UploadPayload payload,
            IOException error, boolean canceled) {
        kind = 7;
        this.target = payload;
    }

    /**
     * Returns a Response instead of throwing for failures while sending: 500 when the host can't
     * be resolved or connected, and 400 when writing or encoding the body fails. IOExceptions
     * after the body is sent, such as while reading the status code, still propagate to the
     * caller.
     */
    public LogUploadBackend.Response sendRequest(LogUploadBackend.Request request) throws IOException {
        LogUploadBackend backend = (LogUploadBackend) this.target;
        backend.getClass();
        String tag = "TRuntime.".concat("CctTransportBackend");
        // Level 4 is Log.INFO, so the request URL is logged only when that level is enabled for
        // the tag.
        boolean loggable = Log.isLoggable(tag, 4);
        URL url = request.url;
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so the Location header can be returned to the
        // caller as a URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            // The API key header is sent only when the request carries a non-null key.
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Try-with-resources closes the gzip stream, which writes the gzip trailer before the
        // response is read. Flushing the writer alone would leave the compressed body unfinished.
        try (OutputStream outputStream = connection.getOutputStream();
                GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream)) {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
            JsonEncoderBuilder builder = (JsonEncoderBuilder) backend.dataEncoder.builder;
            // Builds a fresh encoder context for each request from the backend's object encoders,
            // value encoders, fallback encoder and null-skipping flag.
            JsonEncoderContext context = new JsonEncoderContext(writer, builder.objectEncoders,
                    builder.valueEncoders, builder.fallbackEncoder, builder.ignoreNullValues);
            context.add(request.body);
            context.unnest();
            // The flush pushes the buffered JSON text into the gzip stream before the resources
            // are closed.
            context.out.flush();
        } catch (ConnectException | UnknownHostException e) {
            DebugLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new LogUploadBackend.Response(500, null, 0L);
        } catch (DescriptorException | IOException e) {
            DebugLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new LogUploadBackend.Response(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        String statusTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        DebugLog.log("CctTransportBackend", "Content-Type: %s",
                connection.getHeaderField("Content-Type"));
        DebugLog.log("CctTransportBackend", "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));
        // Statuses 301, 302 and 307 fall through to the redirect response. Any other non-200
        // status returns with no redirect and a zero wait time.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new LogUploadBackend.Response(responseCode, null, 0L);
            }
            try (InputStream inputStream = connection.getInputStream();
                    InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                            ? new GZIPInputStream(inputStream) : inputStream) {
                // A 200 reply carries the parsed wait time. For example, a parsed wait of 60000
                // yields Response(200, null, 60000).
                long nextRequestWaitMillis = UploadResponse.parseNextTime(
                        new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
                return new LogUploadBackend.Response(responseCode, null, nextRequestWaitMillis);
            }
        }
        // A redirect returns the Location header as a URL. A missing header makes the URL
        // constructor throw MalformedURLException.
        return new LogUploadBackend.Response(responseCode,
                new URL(connection.getHeaderField("Location")), 0L);
    }

    @Override
    public Object apply(Object obj) {
        // Returns the record unchanged. The cast only requires target to be an Encoder.
        Record record = (Record) obj;
        ((Encoder) this.target).getClass();
        return record;
    }

    @Override
    public void onEvent() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                KProperty<Object>[] delegatedProperties = DebugActivity.$$delegatedProperties;
                DebugPermissionSettingsActivity.Companion companion = DebugPermissionSettingsActivity.companion;
                Activity activity = ((DebugActivity) obj).getActivity();
                companion.getClass();
                Intent intent = new Intent(activity, DebugPermissionSettingsActivity.class);
                // Passes style 0, while DebugPermissionAction opens the same screen with style 1.
                intent.putExtra("style", 0);
                activity.startActivity(intent);
                break;
            default:
                DebugInsertDataActivity.Companion companion2 = DebugInsertDataActivity.Companion;
                ((DebugInsertDataActivity) obj).insertData(1, 200000);
                break;
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 6:
                ((PlayerEvents.SessionListener) obj).onTracksChanged(
                        ((SessionState) this.target).trackSelection.tracks);
                return;
            default:
                ((AnalyticsSink) obj).enqueue((UploadPayload) this.target);
                return;
        }
    }

    @Override
    public Object then(Task task) {
        // When task.q() is true, task.m() is handed to the source's d. Otherwise, a non-null
        // task.l() goes to c, and a null one leaves the source untouched. The method always
        // returns null.
        if (task.q()) {
            ((TaskCompletionSource) this.target).d(task.m());
            return null;
        }
        if (task.l() != null) {
            ((TaskCompletionSource) this.target).c(task.l());
        }
        return null;
    }
}
