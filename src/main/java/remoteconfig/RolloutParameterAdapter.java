/*
 * Serves two roles, picked by which interface a caller uses. As a JSON object parser,
 * readParameter reads one object into a RolloutAssignment, including a nested rolloutVariant
 * object, and skips unknown keys at both levels. As a listener event, invoke casts the listener it
 * is handed to the type matching the variant code set by the constructor (0, 1, 2 or 4) and
 * null-checks it. The static addSpacerView helper stands apart from both.
 */
package remoteconfig;

import analytics.AnalyticsCallback;

import android.util.JsonReader;
import android.widget.LinearLayout;
import android.widget.Space;

import rollouts.RolloutAssignment;
import rollouts.RolloutVariant;

import playback.ListenerList;

import java.io.IOException;

import events.EventDispatcher.Listener;

import playerevents.PlayerListener;

import source.LoadInfo;
import source.MediaData;

public final class RolloutParameterAdapter implements JsonTransform.ObjectParser, ListenerList.Event, Listener {
    // Selects which listener type invoke() expects
    public final int variant;

    public RolloutParameterAdapter() {
        this.variant = 0;
    }

    public RolloutParameterAdapter(AnalyticsCallback.EventTime eventTime, float f) {
        this.variant = 1;
    }

    public RolloutParameterAdapter(AnalyticsCallback.EventTime eventTime, LoadInfo loadInfo, MediaData mediaData) {
        this.variant = 2;
    }

    public RolloutParameterAdapter(PlayerListener.EventInfo eventInfo) {
        this.variant = 4;
    }

    /**
     * Adds the given Space to the container with LinearLayout params of the given width, height
     * and weight, so a nonzero weight lets the spacer take part of the row's free space.
     */
    public static void addSpacerView(int width, int height, float weight, sg.bigo.ads.p.a_2 context, Space space) {
        context.addView(space, new LinearLayout.LayoutParams(width, height, weight));
    }

    @Override
    public Object readParameter(JsonReader reader) throws IOException {
        // Fields are collected in the builder as keys arrive, so the JSON keys may come in any
        // order; build() runs only once the object is closed.
        RolloutAssignment.Builder builder = new RolloutAssignment.Builder();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            name.getClass();
            // Each key consumes exactly one value; any key not listed falls to skipValue, which
            // keeps the reader positioned on the next name.
            switch (name) {
                case "parameterKey":
                    String s = reader.nextString();
                    if (s == null) {
                        throw new NullPointerException("Null parameterKey");
                    }
                    builder.parameterKey = s;
                    break;
                case "templateVersion":
                    builder.templateVersion = reader.nextLong();
                    break;
                case "rolloutVariant":
                    // The nested object is read inline with its own loop and must be closed with
                    // endObject before the outer loop takes the next key.
                    reader.beginObject();
                    String str3 = null;
                    String str4 = null;
                    while (reader.hasNext()) {
                        String name2 = reader.nextName();
                        name2.getClass();
                        if (name2.equals("variantId")) {
                            str4 = reader.nextString();
                            if (str4 == null) {
                                throw new NullPointerException("Null variantId");
                            }
                        } else if (name2.equals("rolloutId")) {
                            str3 = reader.nextString();
                            if (str3 == null) {
                                throw new NullPointerException("Null rolloutId");
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // Names of missing ids are collected in a fixed order: with neither id present
                    // the message ends in "rolloutId variantId", and with only variantId present
                    // it ends in "rolloutId".
                    String str = "";
                    if (str3 == null) {
                        str = " rolloutId";
                    }
                    if (str4 == null) {
                        str = str.concat(" variantId");
                    }
                    if (!str.isEmpty()) {
                        throw new IllegalStateException("Missing required properties:".concat(str));
                    }
                    // Arguments go in rolloutId, variantId order.
                    builder.rolloutVariant = new RolloutVariant(str3, str4);
                    break;
                case "parameterValue":
                    String s2 = reader.nextString();
                    if (s2 == null) {
                        throw new NullPointerException("Null parameterValue");
                    }
                    builder.parameterValue = s2;
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Closes the object opened at the start, leaving the reader just past it for the caller.
        reader.endObject();
        return builder.build();
    }

    @Override
    public void invoke(Object listener) {
        // Variants 1 and 2 expect an AnalyticsCallback; every other code, including 0 from the
        // no-argument constructor and 4, expects a PlayerListener. getClass() throws
        // NullPointerException for a null listener, and a listener of the other type fails the
        // cast with ClassCastException.
        switch (this.variant) {
            case 1:
                AnalyticsCallback analyticsListener = (AnalyticsCallback) listener;
                analyticsListener.getClass();
                break;
            case 2:
                AnalyticsCallback loadListener = (AnalyticsCallback) listener;
                loadListener.getClass();
                break;
            default:
                ((PlayerListener) listener).getClass();
                break;
        }
    }
}
