/*
 * Runnable with four jobs chosen by kind code. Code 0 is a static hand-off, and code 1 sends
 * collected metrics as a Base64-encoded JSON POST. Code 2 loads or rejects an MRAID expand, and
 * any other code removes an overlay view from its window. The target and context fields are cast
 * to different types in each branch.
 */
package app.dispatch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import com.inmobi.media.lk;
import com.my.target.K_2;
import com.my.target.k0_2;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import logging.Logger;

import network.HttpSender;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.OverlayView;

public final class MetricsAndWebViewRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object context;

    public MetricsAndWebViewRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.context = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                com.inmobi.media.l1_2.a((com.inmobi.media.l1_2) this.target, (lk) this.context);
                return;
            case 1:
                K_2 metrics = (K_2) this.target;
                metrics.getClass();
                // Builds a flat object from map a's entries, plus an events array holding one
                // object with type and value for each entry of map b.
                JSONObject jSONObject = new JSONObject();
                try {
                    for (Map.Entry entry : (Set<Map.Entry>) metrics.a.entrySet()) {
                        jSONObject.put((String) entry.getKey(), entry.getValue());
                    }
                    JSONArray jSONArray = new JSONArray();
                    jSONObject.put("events", jSONArray);
                    for (Map.Entry entry2 : (Set<Map.Entry>) metrics.b.entrySet()) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("type", entry2.getKey());
                        jSONObject2.put("value", entry2.getValue());
                        jSONArray.put(jSONObject2);
                    }
                } catch (Throwable unused) {
                }
                String jSONObject3 = jSONObject.toString();
                Logger.log(null, "MetricMessage: Send metrics message - \n " + jSONObject3);
                // Encoded as UTF-8 and then Base64 with flag 0, which is Base64.DEFAULT and
                // inserts line breaks in long output.
                byte[] bytes = jSONObject3.getBytes(StandardCharsets.UTF_8);
                String encodeToString = Base64.encodeToString(bytes, 0);
                // The POST uses the Context held in the context field, and no response handling
                // happens here.
                new HttpSender().post((Context) this.context, "https://ad.mail.ru/sdk/ms/", encodeToString, null);
                return;
            case 2:
                k0_2.c_2 expandHandler = (k0_2.c_2) this.target;
                expandHandler.getClass();
                String str = (String) this.context;
                // A null or empty string counts as a failed expand: an error is reported for the
                // expand command and the dialog is dismissed.
                if (!TextUtils.isEmpty(str)) {
                    expandHandler.a.k(str);
                    return;
                } else {
                    expandHandler.a.g("expand", "Failed to handling mraid");
                    expandHandler.d.dismiss();
                    return;
                }
            default:
                View overlayView = (OverlayView) this.target;
                // removeViewImmediate throws for a view that is not attached, so detached overlays
                // are left alone.
                if (overlayView.isAttachedToWindow()) {
                    ((WindowManager) this.context).removeViewImmediate(overlayView);
                    return;
                }
                return;
        }
    }
}
