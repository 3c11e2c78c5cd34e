/*
 * Serves several unrelated callback interfaces with one small class. Each method casts the
 * constructor's extra object to the type it needs: a DebugActivity for a choice dialog, an
 * RgbColorSpace for a clamped transfer function, a video or playback object for a listener event,
 * and nothing for the continuation, which turns a messaging response Bundle into a token string.
 * Only invoke reads payload. An instance must be created with an extra that matches the interface
 * it is used through, or the cast in that method throws ClassCastException.
 */
package push;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.debug.ChoiceListener;
import app.settings2.DebugConfig;
import arrays.Arrays2;
import colors.DoubleTransform;
import colors.RgbColorSpace;
import events.EventDispatcher;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import mathutil.Ranges;
import media.ListenerList;
import playback.PlaybackController;
import playback.PlaybackInfo;
import player.VideoDimensions;
import player.VideoPlayer;
import widget.EventListener;

import java.io.IOException;

public final class TokenTask implements Continuation, EventListener, ListenerList.Event, DoubleTransform,
        EventDispatcher.Listener {
    /**
     * Read only by invoke: 2 selects the video-size event, and any other value selects the
     * playback-state event.
     */
    public final int payload;
    public final Object extra;

    public TokenTask(Object extra, int payload) {
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onEvent() {
        DebugActivity activity = (DebugActivity) extra;
        int[] variants = {0, 1, 2, 3};
        // The stored choice is looked up in variants; a negative index falls back to the first
        // item. For example, a stored 2 preselects the third item.
        int index = Arrays2.indexOf(DebugConfig.INSTANCE.getRateResultBack(), variants);
        int checkedItem = index >= 0 ? index : 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("\u4e2a\u6027\u5316\u5b9e\u9a8c rate_resultBack1");
        // The four labels match variants by position, and ChoiceListener receives the same
        // variants array along with the activity.
        builder.setSingleChoiceItems(new String[]{"\u8ddf\u968f\u4e91\u63a7", "\u7b2c1\u6b21",
                "\u7b2c2\u6b21", "\u7b2c3\u6b21"}, checkedItem, new ChoiceListener(variants, activity));
        builder.show();
    }

    @Override
    public double apply(double value) {
        RgbColorSpace space = (RgbColorSpace) extra;
        // The transfer result is clamped into the space's range; with min 0 and max 1, a
        // transferred 1.2 becomes 1 and -0.1 becomes 0.
        return Ranges.coerceIn(space.transfer.apply(value), space.min, space.max);
    }

    @Override
    public void invoke(Object listener) {
        // payload selects which listener event is delivered
        switch (payload) {
            case 2:
                ((VideoPlayer.Listener) listener).onVideoSizeChanged((VideoDimensions) extra);
                return;
            default:
                ((PlaybackController.Listener) listener).onStateChanged(((PlaybackInfo) extra).state);
                return;
        }
    }

    @Override
    public Object then(Task task) throws IOException {
        // The task's result is cast to a Bundle, and a null result is reported as the service
        // being unavailable.
        Bundle bundle = (Bundle) task.n();
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // The token is looked up under "registration_id" first and then under "unregistered";
        // whichever is non-null first is returned.
        String token = bundle.getString("registration_id");
        if (token == null) {
            token = bundle.getString("unregistered");
            if (token == null) {
                String error = bundle.getString("error");
                // An "RST" error gets its own message and any other error string is rethrown as it
                // is; a bundle holding none of the three keys is logged with a stack trace and
                // reported as unavailable.
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return token;
    }
}
