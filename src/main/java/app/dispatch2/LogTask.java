/*
 * Runnable that picks its work by kind. Kind 0 sets a source string on the owner's player. Kinds 1
 * and 2 pass both payloads to static helpers. Kind 3 builds a JSON log record from a LogMessage
 * and sends it Base64-encoded through HttpSender, using the Context held in action. Any other kind
 * runs the action Runnable and then releases the Guard.Releaser held in target.
 */
package app.dispatch2;

import adcore.HttpSender;
import adcore.LogMessage;

import ads2.SdkVersion;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.view.WindowInsets;

import com.inmobi.media.L5_2;
import com.inmobi.media.gi;
import com.inmobi.media.l1_2;

import common.SdkConstants;

import java.nio.charset.StandardCharsets;

import logging.Logger;

import org.json.JSONObject;

import sync.Guard;

public final class LogTask
implements Runnable {
    public final int kind;
    public final Object target;
    public final Object action;

    public LogTask(int kind, Object target, Object action) {
        this.kind = kind;
        this.target = target;
        this.action = action;
    }

    @Override
    public final void run() {
        Object targetRef = this.target;
        Object actionRef = this.action;
        switch (this.kind) {
            case 0: {
                RegistryHolder rh = (RegistryHolder)targetRef;
		int flags = SdkConstants.constant;
               rh.binding.outer.player.setSource((String)actionRef);
               return;
            }
            case 1: {
                L5_2.b((WindowInsets) targetRef, (Context) actionRef);
                return;
            }
            case 2: {
                l1_2.b((l1_2) targetRef, (gi) actionRef);
                 return;
            }
            case 3: {
		LogMessage logMessage = (LogMessage) targetRef;
		// The fixed fields are always written. Optional fields are added only when non-null, and
		// slot only when positive, so absent values are left out of the JSON rather than sent as
		// null.
		JSONObject json = new JSONObject();
		try {
		    json.put("sdk", "myTarget");
		    String version = SdkVersion.value;
		    json.put("sdkver", "5.27.4");
		    json.put("os", "Android");
		    json.put("osver", Build.VERSION.RELEASE);
		    json.put("type", logMessage.type);
		    json.put("name", logMessage.name);
		    String appId = LogMessage.appId;
		    if (appId != null) {
		        json.put("app", appId);
		    }
		    String appVersion = LogMessage.appVersion;
		    if (appVersion != null) {
		        json.put("appver", appVersion);
		    }
		    String message = logMessage.message;
		    if (message != null) {
		        json.put("message", message);
		    }
		    int slot = logMessage.slot;
		    if (slot > 0) {
		        json.put("slot", slot);
		    }
		    String url = logMessage.url;
		    if (url != null) {
		        json.put("url", url);
		    }
		    String bannerId = logMessage.bannerId;
		    if (bannerId != null) {
		        json.put("bannerId", bannerId);
		    }
		    String data = logMessage.data;
		    if (data != null) {
		        json.put("data", data);
		    }
		} catch (Throwable ignored) {}
		// If any put throws, the catch keeps the fields already added, and that partial record is
		// still serialized and sent.
		String payload = json.toString();
		Logger.debug(null, "send message to log:\n " + payload);
		// Flag 0 is Base64.DEFAULT, which inserts line breaks every 76 characters. The encoded
		// UTF-8 text is what HttpSender.send receives along with the Context.
		String encoded = Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), 0);
		new HttpSender().send((Context) actionRef, "https://ad.mail.ru/sdk/log/", encoded, null);
		    return;

            }
            default: {
		Runnable runnable = (Runnable)actionRef;
		Guard.Releaser releaser = (Guard.Releaser) targetRef;
                // The finally block releases the guard even when the runnable throws. The
                // exception still propagates to the caller of run.
                try {
                    runnable.run();
                }
                finally {
                    releaser.release();
                }
                return;
            }
        }
    }
}
